/*
 * Gson maps the second on-field umpire's name and country here, bound from the capitalized JSON
 * keys "Name" and "Country".
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Umpire2{

	@SerializedName("Country")
	private String country;

	@SerializedName("Name")
	private String name;

	@Override
 	public String toString(){
		return 
			"Umpire2{" + 
			"country = '" + country + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
