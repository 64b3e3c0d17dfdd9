/*
 * Gson maps the match header into this class: venue, home and away teams, dates, type,
 * description, series and state as strings, plus nested Toss, Result and Umpires objects. Only the
 * toss has a getter; everything else surfaces through toString, which nests each child's own text.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Match{

	@SerializedName("venue")
	private String venue;

	@SerializedName("away")
	private String away;

	/**
	 * The matchday, startdate and enddate values stay as the raw JSON strings, and nothing here
	 * parses them or checks their format.
	 */
	@SerializedName("matchday")
	private String matchDay;

	@SerializedName("startdate")
	private String startDate;

	@SerializedName("type")
	private String type;

	@SerializedName("toss")
	private Toss toss;

	@SerializedName("home")
	private String home;

	@SerializedName("manofmatch")
	private String manOfMatch;

	/**
	 * Result has no getters, so its winner and margin are visible from here only as text inside
	 * this class's toString.
	 */
	@SerializedName("result")
	private Result result;

	@SerializedName("manofseries")
	private String manOfSeries;

	@SerializedName("enddate")
	private String endDate;

	@SerializedName("matchdesc")
	private String matchDesc;

	@SerializedName("series")
	private String series;

	@SerializedName("umpires")
	private Umpires umpires;

	@SerializedName("state")
	private String state;

	public Toss getToss(){
		return toss;
	}

	@Override
 	public String toString(){
		return 
			"Match{" + 
			"venue = '" + venue + '\'' + 
			",away = '" + away + '\'' + 
			",matchday = '" + matchDay + '\'' + 
			",startdate = '" + startDate + '\'' + 
			",type = '" + type + '\'' + 
			",toss = '" + toss + '\'' + 
			",home = '" + home + '\'' + 
			",manofmatch = '" + manOfMatch + '\'' + 
			",result = '" + result + '\'' + 
			",manofseries = '" + manOfSeries + '\'' + 
			",enddate = '" + endDate + '\'' + 
			",matchdesc = '" + matchDesc + '\'' + 
			",series = '" + series + '\'' + 
			",umpires = '" + umpires + '\'' + 
			",state = '" + state + '\'' + 
			"}";
		}
}
