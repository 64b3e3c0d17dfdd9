/*
 * Describes one scheduled match. Gson fills it from schedule JSON by writing the annotated fields
 * directly, and because it extends BaseModel it is also stored as a DBFlow row in AppDatabase.
 * MatchAdapter maps the fields to columns by calling these setters and getters. It is
 * Serializable, so a whole match can be passed as one value.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

import era.soft.criclive.database.AppDatabase;

/**
 * MatchAdapter maps this class to table MatchItem with id as primary key, so two matches with the
 * same id share one row.
 */
@Table(database = AppDatabase.class)
public class Match extends BaseModel implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("date")
	private String date;

	@SerializedName("series")
	private String series;

	@SerializedName("description")
	private String description;

	@SerializedName("time")
	private String time;

	@SerializedName("month_year")
	private String monthYear;

	/**
	 * The JSON key vanue is kept as spelt, and MatchAdapter uses the same spelling for the column
	 * name.
	 */
	@SerializedName("vanue")
	private String venue;

	@SerializedName("result")
	private String result;

	private String teamOne;
	private String teamTwo;

	public void setTeamOne(String teamOne) {
		this.teamOne = teamOne;
	}

	public void setTeamTwo(String teamTwo) {
		this.teamTwo = teamTwo;
	}

	public String getTeamOne() {
		return teamOne;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTeamTwo() {
		return teamTwo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResult() {
		return result;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getDate() {
		return date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSeries() {
		return series;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public String getTime() {
		return time;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public String getVenue() {
		return venue;
	}

	/**
	 * Leaves out id, result and both team names, so two different matches can print identically.
	 */
	@Override
	public String toString() {
		return
				"MatchItem{" +
						"date = '" + date + '\'' +
						",series = '" + series + '\'' +
						",description = '" + description + '\'' +
						",time = '" + time + '\'' +
						",month_year = '" + monthYear + '\'' +
						",vanue = '" + venue + '\'' +
						"}";
	}
}
