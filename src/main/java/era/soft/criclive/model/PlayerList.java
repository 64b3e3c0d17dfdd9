/*
 * Wraps the singular JSON key player, which holds an array. getPlayers returns that list as
 * parsed, or null if the key is missing.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerList implements Serializable {

	@SerializedName("player")
	private List<Player> players;

	public List<Player> getPlayers() {
		return players;
	}

	@Override
	public String toString() {
		return
				"Players{" +
						"player = '" + players + '\'' +
						"}";
	}
}
