/*
 * Starts camera capture or gallery image picking from a FragmentActivity and passes the resulting
 * Uri to the OnPickListener. takePhoto, pickImage and retakeImage each launch an intent with their
 * own request code. The host must forward onActivityResult here. fileUri is shared state: capture
 * and retake set it before launching, and picking sets it from the result. With continuous
 * capture, a capture or pick leads into a retake instead of being reported, and only the retake
 * result (7731) reaches the listener.
 */
package net.belnetro.medialibrary.media.pick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import net.belnetro.medialibrary.media.pick.base.OnPickListener;
import net.belnetro.medialibrary.media.pick.base.PickUtil;
import net.belnetro.medialibrary.media.pick.helper.IntentHelper;
import net.belnetro.medialibrary.media.pick.helper.UriHelper;

public class ImagePickUtil extends PickUtil {

    protected final String folderName = "Images";
    private Boolean continuousCapture = false;


    public ImagePickUtil(FragmentActivity _activity, OnPickListener _pickListener) {
        super(_activity, _pickListener);
    }

    public ImagePickUtil(FragmentActivity _activity, boolean continuous
            , OnPickListener _onPickListener) {
        super(_activity, _onPickListener);

        continuousCapture = continuous;
    }

    /**
     * Uses the previous fileUri as the source and a new timestamped file as the target. It then
     * points fileUri at the new file, so the 7731 result reports the retaken image.
     */
    public void retakeImage() {
        Uri newFileUri = UriHelper.createTimestampedUri(this.subFolder, "jpg");
        activity.startActivityForResult(IntentHelper.createRetakeIntent(this.fileUri, newFileUri), 7731);
        this.fileUri = newFileUri;
    }

    public void takePhoto() {
        this.fileUri = UriHelper.createTimestampedUri(this.subFolder, "jpg");
        activity.startActivityForResult(IntentHelper.createCaptureIntent(this.fileUri), 7733);
    }

    public void pickImage() {
        activity.startActivityForResult(IntentHelper.createPickIntent("image/*", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 7732);
    }


    /**
     * Returns true only for RESULT_OK with code 7731, 7732 or 7733 that completes without
     * throwing. Exceptions, such as a null intent on 7732 or a throwing listener, are swallowed
     * and give false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean ret = false;
        if (resultCode == Activity.RESULT_OK) {
            try {

                if (requestCode == 7733) {
                    if (continuousCapture)
                        retakeImage();
                    else
                        pickListener.onPicked(this.fileUri);
                    ret = true;
                }
                else if (requestCode == 7732) {
                    this.fileUri = intent.getData();
                    if (continuousCapture)
                        retakeImage();
                    else
                        pickListener.onPicked(this.fileUri);
                    ret = true;
                }
                else if (requestCode == 7731) {
                    pickListener.onPicked(this.fileUri);
                    ret = true;
                }

            } catch (Exception ex) {
            }
        }
        return ret;
    }
}
