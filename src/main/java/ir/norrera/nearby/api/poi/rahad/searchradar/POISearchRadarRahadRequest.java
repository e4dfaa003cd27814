/*
 * Request body that is turned into JSON field by field. There are no SerializedName annotations,
 * so each field name is also its JSON key, and renaming a field changes what is sent.
 */
package ir.norrera.nearby.api.poi.rahad.searchradar;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.nearby.api.poi.rahad.GeoLocationRahad;

import java.util.ArrayList;

public class POISearchRadarRahadRequest {
	
	ConsumerInfo consumer_info;
	GeoLocationRahad point;
	Double radius;
	String keyword;
	boolean opennow;
	String name;
	
	String page_token;

	ArrayList<Integer> poi_tags;
	public POISearchRadarRahadRequest(){}

	/**
	 * Sets only the centre point and the radius; the other fields keep their defaults, null
	 * references and false for opennow.
	 */
	public POISearchRadarRahadRequest(double lat, double lng, double radius) {
		this.point = new GeoLocationRahad(lat, lng);
		this.radius = radius;
	}

}
