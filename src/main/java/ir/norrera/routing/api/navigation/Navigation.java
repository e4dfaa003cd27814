/*
 * A Gson-serialized request body for uploading a route, built by copying values from the routing
 * model's Navigation. SerializedName maps several fields to snake_case JSON keys. The start and
 * end points become nested PointRahad objects that hold a name and a lat/lon pair. The constructor
 * never sets consumerInfo.
 */
package ir.norrera.routing.api.navigation;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.api.ConsumerInfo;

public class Navigation {

    ConsumerInfo consumerInfo;
    String extuid;
    String name;
    PointRahad start;
    PointRahad end;
    @SerializedName("desc")
    String description;
    @SerializedName("creation_time")
    long creationTime;
    @SerializedName("last_edit_time")
    long lastEditTime;

    @SerializedName("line_string")
    String lineString;

    public Navigation() {

    }

    /**
     * Each value is read from the model object. Its start and end locations are turned into this
     * class's own GeoLocation, so only lat and lon are serialized for each point.
     */
    public Navigation(ir.norrera.routing.model.navigation.Navigation navigation) {
        this.extuid = navigation.getExtuid();
        this.name = navigation.getName();
        this.start = new PointRahad(navigation.getStartName(), navigation.getStart());
        this.end = new PointRahad(navigation.getEndName(), navigation.getEnd());
        this.description = navigation.getDescription();
        this.creationTime = navigation.getCreationDate();
        this.lastEditTime = navigation.getLastUpdateDate();
        // The route is sent as the compressed string that the model returns.
        this.lineString = navigation.getCompressedNavigation();

    }

    class GeoLocation{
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

    class PointRahad{
        String name;
        GeoLocation point;
        public PointRahad() {

        }
        public PointRahad(String name, ir.norrera.commons.map.model.geolocation.GeoLocation point) {
            this.name = name;
            // The point passed in must be non-null, because the GeoLocation constructor calls its
            // latitude and longitude getters.
            this.point = new GeoLocation(point);
        }

    }


}
