/*
 * Lets the user choose a point by panning the map. Once the base map activity reports the map is
 * ready, it sets up the toolbar and map UI, then centres the camera at zoom 17 on the intent's
 * coordinates or on the default location. The check action returns the camera centre as "latitude"
 * and "longitude" extras with RESULT_OK.
 */
package ir.solvotro.view.map.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import ir.solvotro.R;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;

public class LocationPicker extends BaseMapActivity {

    private void setupToolbar() {
        setToolbarTitle(R.string.select_location);
        toolbar.addAction(R.drawable.icon_check_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no map there is no camera target to return, so the tap does nothing and the
                // page stays open.
                if (mapContainer.getMap() == null) return;
                setResult(RESULT_OK, new Intent()
                        .putExtra("latitude", mapContainer.getMap().getCameraPosition().target.latitude)
                        .putExtra("longitude", mapContainer.getMap().getCameraPosition().target.longitude));
                finish();
            }
        });
        initMapUi();
    }

    @Override
    public void onMapInitialized() {
        // The toolbar is set up before the null check, so it exists even when the map failed to
        // load.
        setupToolbar();

        if (mapContainer.getMap() == null) return;

        // -1 marks a coordinate as not supplied; when the intent has no extras bundle, the
        // exception is swallowed and both stay at -1.
        double latitude = -1, longitude = -1;
        try {
            latitude = getIntent().getExtras().getDouble("latitude", -1);
            longitude = getIntent().getExtras().getDouble("longitude", -1);
        } catch (Exception e) {
            // Ignore it
        }

        LatLng defaultLocation = MapHelper.getDefaultLocation();
        // If either coordinate is -1 the default is used, so a caller must send both.
        LatLng targetLocation = (latitude == -1 || longitude == -1) ? defaultLocation : new LatLng(latitude, longitude);
        MapHelper.moveCamera(mapContainer.getMap(), targetLocation, false, 17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState, R.layout.activity_map_pick_location);
    }

}
