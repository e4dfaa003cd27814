/*
 * A GeoLocation subtype used as a bookmark's location; each constructor passes its arguments
 * unchanged to the matching GeoLocation constructor.
 */
package ir.norrera.commons.map.model.bookmark;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

/**
 * A repository for bookmark geographical location.
 *
 */
public class GeoLocationBookmark extends GeoLocation{
	
	public GeoLocationBookmark(){
		super();
	}
	
	public GeoLocationBookmark(IGeoPoint geoPoint) {
		super(geoPoint);
	}
	
	public GeoLocationBookmark(double latitude,double longitude){
		super(latitude, longitude);
	}
}
