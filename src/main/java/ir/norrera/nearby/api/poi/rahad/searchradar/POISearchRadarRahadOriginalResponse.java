/*
 * Holds the places that Gson reads from the place_list key of the server's nested response; the
 * list stays null if that key is absent.
 */
package ir.norrera.nearby.api.poi.rahad.searchradar;

import com.google.gson.annotations.SerializedName;

import ir.norrera.nearby.api.poi.rahad.POIRahad;

import java.util.List;

public class POISearchRadarRahadOriginalResponse {
	
	@SerializedName("place_list")
	List<POIRahad> points;

	public List<POIRahad> getPoints() {
		return points;
	}

	public void setPoints(List<POIRahad> points) {
		this.points = points;
	}

}
