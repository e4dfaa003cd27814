/*
 * Thin GeoLocation subtype used as a Node's location; each constructor passes its arguments to the
 * matching GeoLocation constructor.
 */
package ir.norrera.zaaer.routing.model;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.api.IGeoPoint;

public class GeoLocationNode extends GeoLocation {
    public GeoLocationNode() {
        super();
    }

    public GeoLocationNode(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public GeoLocationNode(IGeoPoint origin) {
        super(origin);
    }
}
