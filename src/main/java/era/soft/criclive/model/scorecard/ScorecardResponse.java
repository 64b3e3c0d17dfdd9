package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the scorecard JSON. Its toString labels it "Response", not ScorecardResponse.
 */
public class ScorecardResponse {

	@SerializedName("scorecard")
	private Scorecard scorecard;

	public Scorecard getScorecard(){
		return scorecard;
	}

	@Override
 	public String toString(){
		return 
			"Response{" + 
			"scorecard = '" + scorecard + '\'' + 
			"}";
		}
}
