/*
 * Draws map icons over the tiles. On each non-shadow draw it asks the provider for the icons
 * inside the visible box at the current zoom, gets each icon's bitmap by type from a cache built
 * on the same provider, and draws it centred on the icon's pixel position.
 */
package org.osmdroid.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * Draws the icons an IconProviderBase gives for the visible box, each bitmap centred on its
 * position; the bitmaps come through an IconCache, one per icon type.
 */
public class IconOverlay extends Overlay {

    private final IconProviderBase iconProvider;
    private final IconCache iconCache;
    /**
     * toPixels writes into this one point for every icon, so a draw pass allocates no point per
     * icon.
     */
    private final Point point = new Point();

    public IconOverlay(Context context, IconProviderBase iconProvider) {
        super(context);
        this.iconProvider = iconProvider;
        this.iconCache = new IconCache(iconProvider);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Only the non-shadow pass draws, so the icons are drawn once and not twice when both
        // passes run.
        if (shadow)
            return;
        BoundingBox box = mapView.getBoundingBox();
        GeoPoint northWest = new GeoPoint(box.getLatNorth(), box.getLonWest());
        GeoPoint southEast = new GeoPoint(box.getLatSouth(), box.getLonEast());
        Projection projection = mapView.getProjection();
        for (Icon icon : iconProvider.getIcons(northWest, southEast, mapView.getZoomLevel())) {
            Bitmap bitmap = iconCache.getIcon(icon.getType());
            // Icons whose type has no bitmap are skipped and not drawn.
            if (bitmap == null)
                continue;
            projection.toPixels(icon.getPosition(), point);
            // Subtracting half the bitmap's size centres it: a 32×24 bitmap at pixel (100, 50) is
            // drawn from (84, 38).
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight() / 2f, null);
        }
    }
}
