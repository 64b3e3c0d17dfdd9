/*
 * One player's entry in a statistics list. Every figure stays the raw JSON string, so callers must
 * parse values such as runs or average before doing arithmetic. Batting and bowling lists share
 * this class, and any key a given list lacks leaves its field null.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Player implements Serializable {

	@SerializedName("average")
	private String average;

	@SerializedName("centuries")
	private String centuries;

	@SerializedName("player-name")
	private String playerName;

	@SerializedName("strike-rate")
	private String strikeRate;

	@SerializedName("player-id")
	private String playerId;

	@SerializedName("matches")
	private String matches;

	@SerializedName("highest-score")
	private String highestScore;

	@SerializedName("half-centuries")
	private String halfCenturies;

	@SerializedName("notouts")
	private String notOuts;

	@SerializedName("sixes")
	private String sixes;

	@SerializedName("innings")
	private String innings;

	@SerializedName("fours")
	private String fours;

	@SerializedName("runs")
	private String runs;

	/**
	 * Wickets is the one field that toString does not print.
	 */
	@SerializedName("wickets")
	private String wickets;

	/**
	 * Only wickets, name, id and runs have getters; the other figures are reachable only through
	 * toString.
	 */
	public String getWickets() {
		return wickets;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getRuns() {
		return runs;
	}

	@Override
	public String toString() {
		return
				"PlayerItem{" +
						"average = '" + average + '\'' +
						",centuries = '" + centuries + '\'' +
						",player-name = '" + playerName + '\'' +
						",strike-rate = '" + strikeRate + '\'' +
						",player-id = '" + playerId + '\'' +
						",matches = '" + matches + '\'' +
						",highest-score = '" + highestScore + '\'' +
						",half-centuries = '" + halfCenturies + '\'' +
						",notouts = '" + notOuts + '\'' +
						",sixes = '" + sixes + '\'' +
						",innings = '" + innings + '\'' +
						",fours = '" + fours + '\'' +
						",runs = '" + runs + '\'' +
						"}";
	}
}
