/*
 * Stand-in for org.osmdroid.bonuspack.clustering.StaticCluster (osmbonuspack, not served on Maven
 * Central): the markers of one grid cell and the marker that stands for them on the map.
 */
package org.osmdroid.bonuspack.clustering;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

public class StaticCluster {
    protected final ArrayList<Marker> mItems = new ArrayList<Marker>();
    protected GeoPoint mCenter;
    protected Marker mMarker;

    public StaticCluster(GeoPoint center) {
        mCenter = center;
    }

    public GeoPoint getPosition() {
        return mCenter;
    }

    public int getSize() {
        return mItems.size();
    }

    public Marker getItem(int index) {
        return mItems.get(index);
    }

    public boolean add(Marker marker) {
        return mItems.add(marker);
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }
}
