package org.osmdroid.icon;

import org.osmdroid.util.GeoPoint;

/**
 * One icon on the map: where it stands, the zoom level it was made for and its type, the key
 * for its bitmap in IconCache.
 */
public class Icon {

    private final GeoPoint position;
    private final int zoomLevel;
    private final String type;

    public Icon(GeoPoint position, int zoomLevel, String type) {
        this.position = position;
        this.zoomLevel = zoomLevel;
        this.type = type;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public String getType() {
        return type;
    }
}
