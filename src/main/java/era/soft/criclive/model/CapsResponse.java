/*
 * Top-level response whose single key, xml, maps onto SeriesInfo; callers reach the series
 * statistics through getXml().
 */
package era.soft.criclive.model;

import com.google.gson.annotations.SerializedName;

public class CapsResponse {

	@SerializedName("xml")
	private SeriesInfo xml;

	public SeriesInfo getXml() {
		return xml;
	}

	@Override
	public String toString() {
		return
				"CapsResponce{" +
						"xml = '" + xml + '\'' +
						"}";
	}
}
