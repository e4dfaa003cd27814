/*
 * Launches a video picker and passes the chosen Uri to the OnPickListener once the host forwards
 * onActivityResult.
 */
package net.belnetro.medialibrary.media.pick;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import net.belnetro.medialibrary.media.pick.base.OnPickListener;
import net.belnetro.medialibrary.media.pick.base.PickUtil;
import net.belnetro.medialibrary.media.pick.helper.IntentHelper;

public class VideoPickUtil extends PickUtil {

    protected final String folderName = "Videos";

    public VideoPickUtil(FragmentActivity _activity, OnPickListener _onPickListener) {
        super(_activity, _onPickListener);
    }

    public void pickVideo() {
        activity.startActivityForResult(IntentHelper.createPickIntent("video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 6731);
    }

    /**
     * Returns true only for RESULT_OK with code 6731 or 6732. Exceptions, such as a null intent on
     * 6731, are swallowed and give false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean ret = false;
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Code 6732 reports the current fileUri without reading the intent.
                if (requestCode == 6732) {
                    pickListener.onPicked(this.fileUri);
                    ret = true;
                } else if (requestCode == 6731) {
                    // Keeps the picked Uri in fileUri before reporting it.
                    this.fileUri = intent.getData();
                    pickListener.onPicked(this.fileUri);
                    ret = true;
                }
            } catch (Exception ex) {
            }
        }
        return ret;
    }
}
