/*
 * Gson maps the match referee's name and country here, bound through the capitalized JSON keys
 * "Name" and "Country".
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class MatchReferee{

	@SerializedName("Country")
	private String country;

	@SerializedName("Name")
	private String name;

	@Override
 	public String toString(){
		return 
			"MatchReferee{" + 
			"country = '" + country + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
