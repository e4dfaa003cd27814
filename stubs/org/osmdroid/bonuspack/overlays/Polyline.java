/*
 * Stand-in for org.osmdroid.bonuspack.overlays.Polyline (osmbonuspack, not served on Maven
 * Central): osmdroid 5.6.5's own Polyline.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

public class Polyline extends org.osmdroid.views.overlay.Polyline {

    public Polyline(Context context) {
        super(context);
    }
}
