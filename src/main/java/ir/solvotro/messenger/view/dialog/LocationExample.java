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

        location = new SimpleLocation(this);

        if (!location.a()) {
            // ask the user to enable GPS
            SimpleLocation.a(this);
        }

        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read fresh on every click from the SimpleLocation kept in the
                // field.
                double latitude = location.d();
                double longitude = location.e();
            }
        });
    }

    /**
     * b() runs after super.onResume and c() before super.onPause, so each visible period gets one
     * b() and one matching c().
     */
    @Override
    protected void onResume() {
        super.onResume();
        location.b();
    }

    @Override
    protected void onPause() {
        location.c();
        super.onPause();
    }
}
