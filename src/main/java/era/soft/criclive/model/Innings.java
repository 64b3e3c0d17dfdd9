/*
 * One innings of commentary: batting team, innings number kept as a string from key no, a
 * description, and the Ball entries. Only the balls are exposed through a getter.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Innings {

    @SerializedName("battingteam")
    private String battingTeam;

    @SerializedName("no")
    private String inningsNumber;

    /**
     * The JSON key is the singular line, yet it holds an array; each element becomes one Ball, in
     * array order.
     */
    @SerializedName("line")
    private List<Ball> lines;

    @SerializedName("description")
    private String description;

    public List<Ball> getLines() {
        return lines;
    }

    @Override
    public String toString() {
        return
                "InningsItem{" +
                        "battingteam = '" + battingTeam + '\'' +
                        ",no = '" + inningsNumber + '\'' +
                        ",line = '" + lines + '\'' +
                        ",description = '" + description + '\'' +
                        "}";
    }
}
