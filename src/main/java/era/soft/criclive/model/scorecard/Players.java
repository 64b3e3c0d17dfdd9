/*
 * Gson wraps a "player" array here for both BatTeam and BowlTeam, and getPlayer returns that same
 * list reference, which is null when the key is absent.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Players{

	@SerializedName("player")
	private List<PlayerItem> player;

	public List<PlayerItem> getPlayer(){
		return player;
	}

	@Override
 	public String toString(){
		return 
			"Players{" + 
			"player = '" + player + '\'' + 
			"}";
		}
}
