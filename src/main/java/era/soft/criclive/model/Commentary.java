/*
 * Holds the innings of a commentary payload. getInnings returns the stored list itself, which is
 * null when the JSON lacks the innings key.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Commentary {

    @SerializedName("innings")
    private List<Innings> innings;

    public List<Innings> getInnings() {
        return innings;
    }

    @Override
    public String toString() {
        return
                "Commentary{" +
                        "innings = '" + innings + '\'' +
                        "}";
    }
}
