/*
 * Content of the xml key in CapsResponse: a series name and id plus its SeriesStats, which leads
 * on to the batting and bowling player lists.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

public class SeriesInfo {

    @SerializedName("series-name")
    private String seriesName;

    /**
     * Only the stats have a getter; the name and id appear only in toString.
     */
    @SerializedName("series-stats")
    private SeriesStats seriesStats;

    @SerializedName("series-id")
    private String seriesId;

    public SeriesStats getSeriesStats() {
        return seriesStats;
    }

    @Override
    public String toString() {
        return
                "Xml{" +
                        "series-name = '" + seriesName + '\'' +
                        ",series-stats = '" + seriesStats + '\'' +
                        ",series-id = '" + seriesId + '\'' +
                        "}";
    }
}
