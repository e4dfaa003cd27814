/*
 * Dialog offering five choices: take a photo, pick an image, pick a video, pick audio, or send the
 * current location. Each media choice closes the dialog and hands off to its picker field, so
 * those fields must be set before a tap. The location choice relies on a tracker started in
 * onCreate and stopped in onStop. Depending on the tracker, it opens location settings, asks the
 * user to wait for a fix, or passes the coordinates to locationListener and closes.
 */
package ir.solvotro.messenger.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import im.delight.android.location.SimpleLocation;

import ir.solvotro.messenger.R;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.medialibrary.media.pick.ImagePickUtil;
import net.belnetro.medialibrary.media.pick.VideoPickUtil;
import net.belnetro.medialibrary.media.pick.VoicePickUtil;

public class PickDialog extends Dialog {

    public Context context;
    ImagePickUtil imagePicker;
    VideoPickUtil videoPicker;
    VoicePickUtil voicePicker;

    SimpleLocation location;
    /**
     * Receives the coordinates; it must be set before the location option is tapped while a fix is
     * available.
     */
    OnPickLocation locationListener;

    protected PickDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_dialog);

        // Updates begin as soon as the dialog is created, so a fix may be ready when the user taps
        // location; onStop ends them.
        location = new SimpleLocation(context);
        location.beginUpdates();

        LinearLayout camera = (LinearLayout) findViewById(R.id.camera);
        LinearLayout gallery = (LinearLayout) findViewById(R.id.gallery);
        LinearLayout video = (LinearLayout) findViewById(R.id.video);
        LinearLayout audio = (LinearLayout) findViewById(R.id.audio);
        // This local view shadows the location field, so the click handler below reaches the
        // tracker through PickDialog.this.location.
        LinearLayout location = (LinearLayout) findViewById(R.id.location);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                imagePicker.takePhoto();
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                imagePicker.pickImage();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                videoPicker.pickVideo();
            }
        });

        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                voicePicker.pickAudio();
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!PickDialog.this.location.hasLocationEnabled()) {
                    MessageHelper.showMessage(Helper.getString(R.string.turn_on_GPS));
                    SimpleLocation.openSettings(context);
                    // In this branch the dialog closes after opening settings, and nothing is sent
                    // to the listener.
                    dismiss();
                } else {
                    double latitude = PickDialog.this.location.getLatitude();
                    double longitude = PickDialog.this.location.getLongitude();
                    // a zero coordinate means no fix has been found yet
                    if (latitude == 0 || longitude == 0) {
                        // The dialog stays open here, so the user can tap again once a fix
                        // arrives.
                        MessageHelper.showMessage(Helper.getString(R.string.wait_for_find_location));
                    } else {
                        locationListener.onLocationPicked(latitude, longitude);
                        dismiss();
                    }
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        location.endUpdates();
    }

    public interface OnPickLocation {

        void onLocationPicked(double latitude, double longitude);
    }
}
