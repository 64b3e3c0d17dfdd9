/*
 * Outermost object of a commentary reply; data runs from here to Commentary, then to each Innings
 * and its Ball lines.
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

public class CommentaryResponse {

    @SerializedName("commentary")
    private Commentary commentary;

    public Commentary getCommentary() {
        return commentary;
    }

    @Override
    public String toString() {
        // The label reads RockResponse rather than the class name.
        return
                "RockResponse{" +
                        "commentary = '" + commentary + '\'' +
                        "}";
    }
}
