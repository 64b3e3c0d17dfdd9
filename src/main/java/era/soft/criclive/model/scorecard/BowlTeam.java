/*
 * Gson maps the bowling side of an innings into this class, and its Players list supplies the rows
 * whose overs, maidens, runsoff and wickets getters a reader uses.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class BowlTeam{

	@SerializedName("players")
	private Players players;

	@SerializedName("name")
	private String name;

	public Players getPlayers(){
		return players;
	}

	@Override
 	public String toString(){
		return 
			"Bowlteam{" + 
			"players = '" + players + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
