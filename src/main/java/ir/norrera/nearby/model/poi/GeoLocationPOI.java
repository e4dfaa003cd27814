/*
 * GeoLocation subtype for places that adds no state. Each constructor passes straight through to
 * the matching superclass constructor, including the one taking an osmdroid point.
 */
package ir.norrera.nearby.model.poi;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

public class GeoLocationPOI extends GeoLocation {

	public GeoLocationPOI() {
		super();
	}

	public GeoLocationPOI(double latitude, double longitude) {
		super(latitude, longitude);
	}


	public GeoLocationPOI(IGeoPoint geoPoint) {
		super(geoPoint);
	}

	
}
