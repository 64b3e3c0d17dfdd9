/*
 * Gson maps a match outcome into this class: the winning team, the margin in wickets or runs, and
 * a type, all as strings. It has no getters, so Match shows it only through toString.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Result{

	@SerializedName("winningteam")
	private String winningTeam;

	@SerializedName("wonbywickets")
	private String wonByWickets;

	@SerializedName("wonbyruns")
	private String wonByRuns;

	@SerializedName("type")
	private String type;

	@Override
 	public String toString(){
		return 
			"Result{" + 
			"winningteam = '" + winningTeam + '\'' + 
			",wonbywickets = '" + wonByWickets + '\'' + 
			",wonbyruns = '" + wonByRuns + '\'' + 
			",type = '" + type + '\'' + 
			"}";
		}
}
