/*
 * Gson maps one player row from a team's list into this class, with batting figures (runs, balls,
 * fours, sixes, status) and bowling figures (overs, maidens, runsoff, wickets) side by side as
 * strings. Getters cover both sets, while keeper, captain and playerid are read only by toString.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class PlayerItem{

	@SerializedName("bowler")
	private String bowler;

	@SerializedName("balls")
	private String balls;

	@SerializedName("sixes")
	private String sixes;

	@SerializedName("keeper")
	private String keeper;

	@SerializedName("name")
	private String name;

	@SerializedName("captain")
	private String captain;

	@SerializedName("fours")
	private String fours;

	@SerializedName("fielder")
	private String fielder;

	/**
	 * Every figure is a string, so a caller must parse it before doing arithmetic, and a key
	 * missing from the JSON leaves its field null.
	 */
	@SerializedName("runs")
	private String runs;

	@SerializedName("status")
	private String status;

	@SerializedName("playerid")
	private String playerId;

	@SerializedName("wickets")
	private String wickets;

	@SerializedName("overs")
	private String overs;

	@SerializedName("maidens")
	private String maidens;

	@SerializedName("runsoff")
	private String runsOff;

	public String getWickets(){
		return wickets;
	}

	public String getOvers(){
		return overs;
	}

	public String getMaidens(){
		return maidens;
	}

	public String getRunsOff(){
		return runsOff;
	}

	public String getBowler(){
		return bowler;
	}

	public String getBalls(){
		return balls;
	}

	public String getSixes(){
		return sixes;
	}

	public String getName(){
		return name;
	}

	public String getFours(){
		return fours;
	}

	public String getFielder(){
		return fielder;
	}

	public String getRuns(){
		return runs;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * This lists the batting and identity fields but leaves out the four bowling figures: wickets,
	 * overs, maidens and runsoff.
	 */
	@Override
 	public String toString(){
		return 
			"PlayerItem{" + 
			"bowler = '" + bowler + '\'' + 
			",balls = '" + balls + '\'' + 
			",sixes = '" + sixes + '\'' + 
			",keeper = '" + keeper + '\'' + 
			",name = '" + name + '\'' + 
			",captain = '" + captain + '\'' + 
			",fours = '" + fours + '\'' + 
			",fielder = '" + fielder + '\'' + 
			",runs = '" + runs + '\'' + 
			",status = '" + status + '\'' + 
			",playerid = '" + playerId + '\'' + 
			"}";
		}
}
