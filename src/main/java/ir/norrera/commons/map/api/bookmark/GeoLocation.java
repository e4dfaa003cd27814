/*
 * Coordinate pair on the API side; its lat and lon fields make up the serialized point of a
 * bookmark. It can be built from the app's model location.
 */
package ir.norrera.commons.map.api.bookmark;

class GeoLocation {
    double lat;
    double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public GeoLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public GeoLocation(ir.norrera.commons.map.model.geolocation.GeoLocation geoLocation) {
        this.lat = geoLocation.getLatitude();
        this.lon = geoLocation.getLongitude();
    }
}
