/*
 * Activity that creates a location tracker, opens location settings when location is turned off,
 * and reads the current latitude and longitude when the add button is tapped. Updates begin in
 * onResume and end in onPause, so they run only while the screen is in the foreground.
 */
package ir.solvotro.messenger.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import im.delight.android.location.SimpleLocation;

import ir.solvotro.messenger.R;

public class LocationExample extends Activity{
    private SimpleLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_example);

        location = new SimpleLocation(this);

        if (!location.hasLocationEnabled()) {
            // ask the user to enable GPS
            SimpleLocation.openSettings(this);
        }

        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        location.beginUpdates();
    }

    @Override
    protected void onPause() {
        // Updates are ended before super.onPause, the reverse of onResume, which begins them after
        // super.onResume.
        location.endUpdates();
        super.onPause();
    }
}
