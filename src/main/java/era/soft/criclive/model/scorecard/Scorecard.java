/*
 * Gson maps the scorecard body into this class: a list of innings, the match header and the live
 * current scores, plus a prevOvers string that only toString reads. The getters hand out the
 * stored innings list, the Match and the CurrentScores objects directly.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Scorecard{

	@SerializedName("prevOvers")
	private String prevOvers;

	@SerializedName("innings")
	private List<InningsItem> innings;

	@SerializedName("match")
	private Match match;

	@SerializedName("currentscores")
	private CurrentScores currentScores;

	public List<InningsItem> getInnings(){
		return innings;
	}

	public Match getMatch(){
		return match;
	}

	public CurrentScores getCurrentScores(){
		return currentScores;
	}

	@Override
 	public String toString(){
		return 
			"Scorecard{" + 
			"prevOvers = '" + prevOvers + '\'' + 
			",innings = '" + innings + '\'' + 
			",match = '" + match + '\'' + 
			",currentscores = '" + currentScores + '\'' + 
			"}";
		}
}
