/*
 * Holds a latitude/longitude pair whose field names lat and lon become the JSON keys when Gson
 * serializes it inside Rahad place records. It is built either from raw degrees or from a
 * GeoLocation.
 */
package ir.norrera.nearby.api.poi.rahad;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

public class GeoLocationRahad {

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    double lat;
    double lon;

    public GeoLocationRahad(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public GeoLocationRahad(GeoLocation geoLocation) {
        this.lat = geoLocation.getLatitude();
        this.lon = geoLocation.getLongitude();
    }
}
