/*
 * Stand-in for org.osmdroid.bonuspack.routing.RoadManager (osmbonuspack, not served on Maven
 * Central): the base of road managers and the overlay that draws a road.
 */
package org.osmdroid.bonuspack.routing;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.util.GeoPoint;

public abstract class RoadManager {

    /** Extra URL parameters appended to each request, each starting with "&". */
    protected String mOptions;

    public RoadManager() {
        mOptions = "";
    }

    public abstract Road getRoad(ArrayList<GeoPoint> waypoints);

    /** "lat,lon" in plain decimal degrees. */
    protected String geoPointAsString(GeoPoint p) {
        return p.getLatitude() + "," + p.getLongitude();
    }

    /** A line along the road: semi-transparent blue, 5 px wide. */
    public static Polyline buildRoadOverlay(Road road, Context context) {
        Polyline roadOverlay = new Polyline(context);
        roadOverlay.setColor(0x800000FF);
        roadOverlay.setWidth(5.0f);
        if (road != null) {
            roadOverlay.setPoints(road.mRouteHigh);
        }
        return roadOverlay;
    }
}
