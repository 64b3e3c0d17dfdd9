/*
 * The officials are grouped from the JSON object with the capitalized keys Umpire1, Umpire2,
 * ThirdUmpire and MatchReferee, each bound to its own name-and-country class. There are no
 * getters, and toString nests each official's own text.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Umpires{

	@SerializedName("Umpire1")
	private Umpire1 umpire1;

	@SerializedName("Umpire2")
	private Umpire2 umpire2;

	@SerializedName("ThirdUmpire")
	private ThirdUmpire thirdUmpire;

	@SerializedName("MatchReferee")
	private MatchReferee matchReferee;

	@Override
 	public String toString(){
		return 
			"Umpires{" + 
			"umpire1 = '" + umpire1 + '\'' + 
			",umpire2 = '" + umpire2 + '\'' + 
			",thirdUmpire = '" + thirdUmpire + '\'' + 
			",matchReferee = '" + matchReferee + '\'' + 
			"}";
		}
}
