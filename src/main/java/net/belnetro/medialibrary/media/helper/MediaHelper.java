/*
 * Reads a media file's duration in milliseconds. From API level GINGERBREAD_MR1 up it uses
 * MediaMetadataRetriever, and its exceptions reach the caller after the retriever is released.
 * Below that level it uses MediaPlayer, and any exception there gives -1.
 */
package net.belnetro.medialibrary.media.helper;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

public class MediaHelper {

    public static long getMediaDuration(String filePath) {
        long ret = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(filePath);
                String durationTemp = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is a decimal string, so "215000" parses to 215000. A
                // missing key yields null, and parseLong then throws.
                ret = Long.parseLong(durationTemp);
            } finally {
                // release() declares IOException on newer SDKs; it is ignored here.
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { }
            }
        } else {
            // Any exception from construction, setDataSource or getDuration sets the result to -1.
            try {
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(filePath);
                ret = mp.getDuration();
                mp.release();
            } catch (Exception e) {
                ret = -1;
            }
        }

        return ret;
    }
}
