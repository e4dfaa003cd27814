/*
 * A GeoLocation subtype that only forwards its three constructors; Node stores one as its foreign
 * location.
 */
package ir.norrera.zaaer.model.routing;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

public class GeoLocationNode extends GeoLocation {

	public GeoLocationNode() {
		super();
	}

	public GeoLocationNode(double latitude, double longitude) {
		super(latitude, longitude);	
	}

	public GeoLocationNode(IGeoPoint geoPoint) {
		super(geoPoint);
	}

}
