/*
 * Same shape as the batting and bowling wrappers, but it has no getter, so its players and series
 * type are reachable only through toString.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BestBowlingStats implements Serializable {

	@SerializedName("players")
	private PlayerList players;

	@SerializedName("series-type")
	private String seriesType;

	@Override
	public String toString() {
		return
				"T20BestbowlingStats{" +
						"players = '" + players + '\'' +
						",series-type = '" + seriesType + '\'' +
						"}";
	}
}
