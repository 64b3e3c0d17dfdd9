/*
 * Gson maps one fall-of-wickets entry into this class: overs, batsman, runs and player id as
 * strings, plus an nbr field. Getters cover overs, batsman and runs, while playerid and nbr are
 * read only by toString.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class WicketItem{

	@SerializedName("overs")
	private String overs;

	@SerializedName("batsman")
	private String batsman;

	@SerializedName("runs")
	private String runs;

	@SerializedName("playerid")
	private String playerId;

	@SerializedName("nbr")
	private String nbr;

	public String getOvers(){
		return overs;
	}

	public String getBatsman(){
		return batsman;
	}

	public String getRuns(){
		return runs;
	}

	@Override
 	public String toString(){
		return 
			"WicketItem{" + 
			"overs = '" + overs + '\'' + 
			",batsman = '" + batsman + '\'' + 
			",runs = '" + runs + '\'' + 
			",playerid = '" + playerId + '\'' + 
			",nbr = '" + nbr + '\'' + 
			"}";
		}
}
