/*
 * Top-level schedule reply; the capitalised key Match holds the array returned by getMatches,
 * which is null when the key is absent.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleResponse {

	@SerializedName("Match")
	private List<Match> matches;

	public List<Match> getMatches() {
		return matches;
	}

	@Override
	public String toString() {
		return
				"ScheduleResponce{" +
						"match = '" + matches + '\'' +
						"}";
	}
}
