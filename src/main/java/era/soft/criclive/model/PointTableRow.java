/*
 * Holds one points-table row as eight strings set once by the constructor and read back through
 * getters; counts stay text rather than numbers, so nothing here parses or checks them.
 */
package era.soft.criclive.model;

/**
 * One row of the points table: a team and its cells in the points page's order.
 */
public class PointTableRow {

	private String teamName;
	private String matches;
	private String wins;
	private String lost;
	private String ties;
	private String noResult;
	private String points;
	/**
	 * Net run rate as text, so a leading plus or minus sign is kept exactly as given.
	 */
	private String nrr;

	public PointTableRow(String teamName, String matches, String wins, String lost, String ties, String noResult, String points, String nrr) {
		this.teamName = teamName;
		this.matches = matches;
		this.wins = wins;
		this.lost = lost;
		this.ties = ties;
		this.noResult = noResult;
		this.points = points;
		this.nrr = nrr;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getMatches() {
		return matches;
	}

	public String getWins() {
		return wins;
	}

	public String getLost() {
		return lost;
	}

	public String getTies() {
		return ties;
	}

	public String getNoResult() {
		return noResult;
	}

	public String getPoints() {
		return points;
	}

	public String getNrr() {
		return nrr;
	}
}
