/*
 * Stand-in for org.osmdroid.bonuspack.routing.Road (osmbonuspack, not served on Maven Central):
 * a road given by its points, as the app builds one for each step of a route.
 */
package org.osmdroid.bonuspack.routing;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class Road {
    public static final int STATUS_OK = 0;
    public static final int STATUS_TECHNICAL_ISSUE = 1;

    /** STATUS_OK, or STATUS_TECHNICAL_ISSUE for a road that is only the straight line through its points. */
    public int mStatus;
    /** The shape of the road, in full detail. */
    public ArrayList<GeoPoint> mRouteHigh;
    /** Length in km. */
    public double mLength;

    /** The straight road through the given points. */
    public Road(ArrayList<GeoPoint> waypoints) {
        mStatus = STATUS_TECHNICAL_ISSUE;
        mRouteHigh = new ArrayList<GeoPoint>(waypoints);
        for (int i = 1; i < mRouteHigh.size(); i++) {
            mLength += mRouteHigh.get(i - 1).distanceTo(mRouteHigh.get(i)) / 1000.0;
        }
    }
}
