/*
 * Launches an audio picker and passes the picked Uri to the listener on a RESULT_OK result for
 * code 5731.
 */
package net.belnetro.medialibrary.media.pick;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import net.belnetro.medialibrary.media.pick.base.OnPickListener;
import net.belnetro.medialibrary.media.pick.base.PickUtil;
import net.belnetro.medialibrary.media.pick.helper.IntentHelper;

public class VoicePickUtil extends PickUtil {


    public VoicePickUtil(FragmentActivity _activity, OnPickListener _onPickListener) {
        super(_activity, _onPickListener);
    }

    public void pickAudio() {
        activity.startActivityForResult(IntentHelper.createPickIntent("audio/*", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), 5731);
    }

    /**
     * Unlike the image and video classes, this never updates fileUri; the Uri goes straight from
     * the intent to the listener. A null intent throws inside the try and gives false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean ret = false;
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 5731) {
                    pickListener.onPicked(intent.getData());
                    ret = true;
                }
            }
        } catch (Exception ex) {
        }
        return ret;
    }
}
