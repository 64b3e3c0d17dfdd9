/*
 * Gson maps one innings into this class, tying together the batting and bowling sides, the extras,
 * the fall of wickets, and the run, wicket and over totals as strings. Getters expose the sides,
 * extras and totals, while declared, the innings number, followon and the fall of wickets are read
 * only by toString.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class InningsItem{

	@SerializedName("bowlteam")
	private BowlTeam bowlTeam;

	@SerializedName("declared")
	private String declared;

	/**
	 * This field is bound to the JSON key "no" and, like every count here, is kept as a string, so
	 * no number is parsed while deserializing.
	 */
	@SerializedName("no")
	private String inningsNo;

	@SerializedName("totalwickets")
	private String totalWickets;

	@SerializedName("batteam")
	private BatTeam batTeam;

	@SerializedName("extras")
	private Extras extras;

	@SerializedName("totalruns")
	private String totalRuns;

	@SerializedName("followon")
	private String followOn;

	@SerializedName("totalovers")
	private String totalOvers;

	@SerializedName("fallofwickets")
	private FallOfWickets fallOfWickets;

	public BowlTeam getBowlTeam(){
		return bowlTeam;
	}

	public String getTotalWickets(){
		return totalWickets;
	}

	public BatTeam getBatTeam(){
		return batTeam;
	}

	public Extras getExtras(){
		return extras;
	}

	public String getTotalRuns(){
		return totalRuns;
	}

	public String getTotalOvers(){
		return totalOvers;
	}

	/**
	 * Concatenation embeds each nested object's own toString, so the extras part shows the HTML
	 * summary that Extras builds rather than a field list.
	 */
	@Override
 	public String toString(){
		return 
			"InningsItem{" + 
			"bowlteam = '" + bowlTeam + '\'' + 
			",declared = '" + declared + '\'' + 
			",no = '" + inningsNo + '\'' + 
			",totalwickets = '" + totalWickets + '\'' + 
			",batteam = '" + batTeam + '\'' + 
			",extras = '" + extras + '\'' + 
			",totalruns = '" + totalRuns + '\'' + 
			",followon = '" + followOn + '\'' + 
			",totalovers = '" + totalOvers + '\'' + 
			",fallofwickets = '" + fallOfWickets + '\'' + 
			"}";
		}
}
