package org.osmdroid.icon;

import android.graphics.Bitmap;

import org.osmdroid.util.GeoPoint;

import java.util.List;

/**
 * Supplies the point icons a map draws over its tiles: which icons lie in the visible box and the
 * bitmap for each icon type (IconCache keeps the bitmaps by type).
 */
public abstract class IconProviderBase {

    /**
     * The icons inside the box spanned by the two corners, at the given zoom level.
     */
    public abstract List<Icon> getIcons(GeoPoint northWestCornerGeopoint, GeoPoint southEastCornerGeopoint,
            int currentZoom);

    public abstract Bitmap getIconBitmap(String iconType);

    /**
     * The largest side, in pixels, of any icon bitmap.
     */
    public abstract int getMaxIconPixelSize();
}
