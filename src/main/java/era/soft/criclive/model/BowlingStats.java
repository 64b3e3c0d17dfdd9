/*
 * Holds a series' bowling statistics: a PlayerList plus the series-type string, which only
 * toString uses because just the players have a getter.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlingStats implements Serializable {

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
				"T20BowlingStats{" +
						"players = '" + players + '\'' +
						",series-type = '" + seriesType + '\'' +
						"}";
	}
}
