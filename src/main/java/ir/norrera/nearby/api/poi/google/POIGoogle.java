/*
 * Maps one Google Places result, read with Gson, and turns it into a stored Poi. toPOIAndPersist
 * first adds or updates one tag per entry in types. It then adds or updates the Poi from the
 * coordinates in geometry, the name, place id, vicinity, tags, address, a photo URL, icon and
 * rating. Last, it copies the open-now flag when opening hours were present. The nested classes
 * mirror the nested JSON objects.
 */
package ir.norrera.nearby.api.poi.google;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.api.util.GoogelAPIKeyGenerator;
import ir.norrera.nearby.api.poi.POIDTO;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.nearby.model.poi.POIMgr;
import ir.norrera.nearby.model.poi.POITagMgr;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class POIGoogle extends POIDTO {
    String icon;
    Opening_hours opening_hours;
    ArrayList<Photo> photos;
    double rating;
    String place_id;
    String vicinity;
    ArrayList<String> types;
    GeoLocationGoogle geometry;
    String name;

    /**
     * Filled from the JSON key formatted_address rather than from the field name.
     */
    @SerializedName("formatted_address")
    String address;

    public GeoLocationGoogle getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    @Override
    public Poi toPOIAndPersist() throws SQLException {
        List<PoiTag> poiTags = new ArrayList<PoiTag>();
        // types must not be null here; each entry becomes a tag under the source name google.
        for (int i = 0; i < types.size(); i++)
            poiTags.add(POITagMgr.addOrUpdatePOITag("google", types.get(i)));
        // geometry and its location must both be set; the last three arguments are passed as null.
        Poi poi = POIMgr.addOrUpdatePOI(new GeoLocationPOI(geometry.getLatitude(), geometry.getLongitude()), name, "google", place_id, vicinity, poiTags, address, buildPhotoUrl(), icon, rating, null, null, null);
        // When opening_hours is absent, the open-now flag is not set here.
        if (opening_hours != null)
            poi.setOpenNow(opening_hours.open_now);
        return poi;
    }

    /**
     * Returns null when there are no photos; otherwise it builds the URL from only the first
     * photo's reference.
     */
    private String buildPhotoUrl() {
        if (photos != null && photos.size() != 0) {
            // photo width is 30% of the screen width
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Integer arithmetic, so a 1080-pixel-wide screen gives 1080 * 30 / 100 = 324 pixels.
            int photoWidth = displayWidth * 30 / 100;
            return ServerAddress.of("https://maps.googleapis.com/maps/api/place/photo?maxwidth=") + photoWidth + "&photoreference=" + photos.get(0).photo_reference + "&key=" + GoogelAPIKeyGenerator.getAPIkey();
        } else
            return null;
    }

    /**
     * Mirrors the geometry object; both coordinate getters read location, which must be set.
     */
    class GeoLocationGoogle {
        Location location;

        public double getLatitude() {
            return location.lat;
        }

        public double getLongitude() {
            return location.lng;
        }

        public Location getLocation() {
            return location;
        }

        class Location {
            double lat;
            double lng;
        }
    }

    class Opening_hours {
        boolean open_now;
    }

    /**
     * Only photo_reference is read here, by buildPhotoUrl.
     */
    class Photo {
        double height;
        double width;
        String photo_reference;
    }
}
