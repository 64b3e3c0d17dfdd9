/*
 * Gson maps the batting side of one innings into this class: the team name, plus a Players wrapper
 * whose list holds one PlayerItem per batter.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class BatTeam{

	@SerializedName("players")
	private Players players;

	@SerializedName("name")
	private String name;

	public Players getPlayers(){
		return players;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		return 
			"Batteam{" + 
			"players = '" + players + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
