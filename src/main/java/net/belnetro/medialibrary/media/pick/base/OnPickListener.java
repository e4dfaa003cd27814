/*
 * Callback that receives the Uri of a captured or picked media file.
 */
package net.belnetro.medialibrary.media.pick.base;

import android.net.Uri;

public interface OnPickListener {
    void onPicked(Uri resultUri);
}
