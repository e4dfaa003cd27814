/*
 * Path-specific GeoLocation subtype; its three constructors only delegate to the matching
 * GeoLocation constructors and add no fields or behavior.
 */
package ir.norrera.commons.map.model.path;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

public class GeoLocationPath extends GeoLocation {
	public GeoLocationPath() {
		super();
	}

	public GeoLocationPath(double latitude, double longitude) {
		super(latitude, longitude);
	}

	public GeoLocationPath(IGeoPoint geoPoint) {
		super(geoPoint);
	}

}
