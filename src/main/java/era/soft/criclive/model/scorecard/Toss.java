/*
 * Gson maps the toss into this class: the winner and the decision as raw strings, both readable by
 * getters and reached through Match.getToss().
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Toss{

	@SerializedName("winner")
	private String winner;

	@SerializedName("decision")
	private String decision;

	public String getWinner(){
		return winner;
	}

	public String getDecision(){
		return decision;
	}

	@Override
 	public String toString(){
		return 
			"Toss{" + 
			"winner = '" + winner + '\'' +
			",decision = '" + decision + '\'' +
			"}";
		}
}
