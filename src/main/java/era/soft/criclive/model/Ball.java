/*
 * One commentary line within an innings, read by Gson. Extra, runs, event and over number start as
 * "", so a key absent from the JSON leaves an empty string rather than null, while content has no
 * default.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

public class Ball {

    @SerializedName("extra")
    private String extra = "";

    @SerializedName("runs")
    private String runs = "";

    @SerializedName("event")
    private String event = "";

    @SerializedName("ovrNbr")
    private String overNumber = "";

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }

    public String getOverNumber() {
        return overNumber;
    }
}
