package era.soft.criclive.model.scorecard;

import com.google.gson.annotations.SerializedName;

public class Extras{

	@SerializedName("total")
	private String total;

	@SerializedName("penalty")
	private String penalty;

	@SerializedName("legbyes")
	private String legByes;

	@SerializedName("noballs")
	private String noBalls;

	@SerializedName("byes")
	private String byes;

	@SerializedName("wides")
	private String wides;


	// HTML summary: bold total followed by the breakdown of each kind of extra
	@Override
 	public String toString(){
		// Every field must be non-null here, or trim() throws NullPointerException. Example: total
		// 12, b 1, w 5, nb 2, lb 4, p 0 gives <b>12</b> ( b 1, w 5, nb 2, lb 4, p 0).
		return 
			"<b>"+total.trim()+"</b> ( b "+byes.trim()+", w "+wides.trim()+", nb "+noBalls.trim()+", lb "+legByes.trim()+", p "+penalty.trim()+")";
		}
}
