/*
 * Gson maps a live snapshot of the match in progress into this class: team names, runs, wickets,
 * overs, target, innings number and run rate, each kept as the raw JSON string. Only the status
 * text has a getter, so every other field is read solely by toString.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentScores{

	/**
	 * The elements are declared as Object, so Gson fills this list with its own generic types,
	 * such as maps for JSON objects, rather than a typed class; the same holds for batsman.
	 */
	@SerializedName("bowler")
	private List<Object> bowler;

	@SerializedName("batteamruns")
	private String batTeamRuns;

	@SerializedName("batteamname")
	private String batTeamName;

	@SerializedName("maxovers")
	private String maxOvers;

	@SerializedName("target")
	private String target;

	@SerializedName("batteamovers")
	private String batTeamOvers;

	@SerializedName("currentinningsno")
	private String currentInningsNo;

	@SerializedName("bwlteamname")
	private String bowlTeamName;

	@SerializedName("batteamwkts")
	private String batTeamWickets;

	/**
	 * The JSON key contains a hyphen, which no Java field name can, so this annotation is the only
	 * thing that binds it.
	 */
	@SerializedName("curr-runrate")
	private String currRunRate;

	@SerializedName("batsman")
	private List<Object> batsman;

	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}
	@Override
 	public String toString(){
		return 
			"Currentscores{" + 
			"bowler = '" + bowler + '\'' + 
			",batteamruns = '" + batTeamRuns + '\'' + 
			",batteamname = '" + batTeamName + '\'' + 
			",maxovers = '" + maxOvers + '\'' + 
			",target = '" + target + '\'' + 
			",batteamovers = '" + batTeamOvers + '\'' + 
			",currentinningsno = '" + currentInningsNo + '\'' + 
			",bwlteamname = '" + bowlTeamName + '\'' + 
			",batteamwkts = '" + batTeamWickets + '\'' + 
			",curr-runrate = '" + currRunRate + '\'' + 
			",batsman = '" + batsman + '\'' + 
			",status = '" + status + '\'' +
			"}";
		}
}
