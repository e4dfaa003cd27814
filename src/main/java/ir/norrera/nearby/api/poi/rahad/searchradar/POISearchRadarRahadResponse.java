/*
 * Adds to the common response the nested payload read from the original_response key, whose place
 * list carries the search results.
 */
package ir.norrera.nearby.api.poi.rahad.searchradar;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.api.GeneralResponse;

public class POISearchRadarRahadResponse extends GeneralResponse {
	
	@SerializedName("original_response")
	POISearchRadarRahadOriginalResponse originalResponse;

	public POISearchRadarRahadOriginalResponse getOriginalResponse() {
		return originalResponse;
	}
	
}
