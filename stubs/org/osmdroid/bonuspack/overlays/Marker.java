/*
 * Stand-in for org.osmdroid.bonuspack.overlays.Marker (osmbonuspack, not served on Maven Central):
 * osmdroid 5.6.5's own Marker, built with its icon as the app's routing code builds it.
 */
package org.osmdroid.bonuspack.overlays;

import android.graphics.drawable.Drawable;

import org.osmdroid.views.MapView;

public class Marker extends org.osmdroid.views.overlay.Marker {

    public Marker(MapView mapView, Drawable icon) {
        super(mapView);
        setIcon(icon);
    }
}
