/*
 * Wraps the player list of a series' batting statistics together with the series-type string read
 * from its hyphenated key. Only the players are exposed through a getter.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BattingStats implements Serializable {

	@SerializedName("players")
	private PlayerList players;

	@SerializedName("series-type")
	private String seriesType;

	public PlayerList getPlayers() {
		return players;
	}

	@Override
	public String toString() {
		return
				"T20BattingStats{" +
						"players = '" + players + '\'' +
						",series-type = '" + seriesType + '\'' +
						"}";
	}
}
