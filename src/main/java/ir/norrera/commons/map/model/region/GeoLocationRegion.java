/*
 * Region-specific GeoLocation subtype, used as a Region's stored location; each constructor
 * forwards its latitude/longitude or IGeoPoint to GeoLocation.
 */
package ir.norrera.commons.map.model.region;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

public class GeoLocationRegion extends GeoLocation {
	public GeoLocationRegion() {
		super();
	}

	public GeoLocationRegion(double latitude, double longitude) {
		super(latitude, longitude);
	}

	public GeoLocationRegion(IGeoPoint geoPoint) {
		super(geoPoint);
	}
}
