/*
 * Gson wraps the JSON "wicket" array here, one WicketItem per dismissal; the list has no getter,
 * so only toString reads it.
 */
package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FallOfWickets{

	@SerializedName("wicket")
	private List<WicketItem> wickets;


	@Override
 	public String toString(){
		return 
			"Fallofwickets{" + 
			"wicket = '" + wickets + '\'' + 
			"}";
		}
}
