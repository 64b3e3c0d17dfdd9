package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the scorecard JSON. Its toString labels it "Response", not Response2.
 */
public class Response2 {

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
