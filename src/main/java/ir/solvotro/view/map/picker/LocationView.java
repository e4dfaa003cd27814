/*
 * Shows a fixed location after the map is ready. The camera is centred at zoom 17 on the
 * "latitude"/"longitude" extras, or on the default when either is -1. A marker is added only when
 * the boolean "type" extra is true.
 */
package ir.solvotro.view.map.picker;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import ir.solvotro.R;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;

public class LocationView extends BaseMapActivity {

    private void setupToolbar() {
        setToolbarTitle(R.string.select_location);
        initMapUi();
    }

    @Override
    public void onMapInitialized() {
        setupToolbar();

        if (mapContainer.getMap() == null) return;

        // These reads are not wrapped in a try, so the launching intent must carry an extras
        // bundle.
        double latitude = getIntent().getExtras().getDouble("latitude", -1);
        double longitude = getIntent().getExtras().getDouble("longitude", -1);

        LatLng defaultLocation = MapHelper.getDefaultLocation();
        LatLng targetLocation = (latitude == -1 || longitude == -1) ? defaultLocation : new LatLng(latitude, longitude);
        if (getIntent().getExtras().getBoolean("type")) MapHelper.addMarker(mapContainer, targetLocation, null);
        MapHelper.moveCamera(mapContainer.getMap(), targetLocation, false, 17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState, R.layout.activity_map_view_location);
    }

}
