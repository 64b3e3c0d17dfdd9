/*
 * Groups the three statistics blocks of a series, each under a key beginning with t20- and each
 * mapped to its own wrapper around a PlayerList. A block missing from the JSON makes its getter
 * return null.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeriesStats implements Serializable {

	/**
	 * Best-bowling stats have no getter here, so only batting and bowling are reachable from
	 * outside.
	 */
	@SerializedName("t20-bestbowling-stats")
	private BestBowlingStats bestBowlingStats;

	@SerializedName("t20-batting-stats")
	private BattingStats battingStats;

	@SerializedName("t20-bowling-stats")
	private BowlingStats bowlingStats;

	public BattingStats getBattingStats() {
		return battingStats;
	}

	public BowlingStats getBowlingStats() {
		return bowlingStats;
	}

	@Override
	public String toString() {
		return
				"SeriesStats{" +
						"t20-bestbowling-stats = '" + bestBowlingStats + '\'' +
						",t20-batting-stats = '" + battingStats + '\'' +
						",t20-bowling-stats = '" + bowlingStats + '\'' +
						"}";
	}
}
