/*
 * Stand-in for org.osmdroid.bonuspack.overlays.FolderOverlay (osmbonuspack, not served on Maven
 * Central): osmdroid 5.6.5's own FolderOverlay, a group of overlays drawn and touched together.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

public class FolderOverlay extends org.osmdroid.views.overlay.FolderOverlay {

    public FolderOverlay(Context context) {
        super(context);
    }
}
