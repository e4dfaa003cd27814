/*
 * Lets the user pick a map location and returns it to the caller as an activity result. onCreate
 * builds the toolbar, chooses the starting center from the intent's latitude and longitude extras
 * or, when either is zero, from the last saved center, and initCustomUi passes it with the saved
 * zoom to initMapView. Accepting returns RESULT_OK with the current map center under "lat" and
 * "lon"; rejecting, the toolbar arrow and the back key all return RESULT_CANCELED. onPause saves
 * center and zoom for the next map when isFirst() is false.
 */
package ir.norrera.zaaer.commons.ui.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.IntentKeys;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class MapPickLocationActivity extends BaseMapActivity {
	/**
	 * Starting center set in onCreate; it must be assigned before initCustomUi, which hands it to
	 * initMapView.
	 */
	IGeoPoint center;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_pick_location_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.select_place);
        FontUtil.getInstance().setMediumFont(true, toolbarTitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapPickLocationActivity.this.onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        Double gpsLat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
        Double gpsLon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
        // Zero is the default for a missing extra, so a real zero also counts as missing: lat 35.7
        // with lon 0 falls back to the saved center.
        if (gpsLat != 0 && gpsLon != 0) {
            center = new GeoPoint(gpsLat, gpsLon);
        } else {
            center = CommonsMapAppPropertyMgr.getInstance().getLastCenterGeoPoint();
        }
		initCustomUi();
	}

	@Override
	public void onPause() {
		// Center and zoom are saved only when isFirst() is false; MapLayout reads them back as its
		// starting view.
		if (!isFirst()) {
			CommonsMapAppPropertyMgr.getInstance().setLastCenterGeoPoint(
					getCenter());
			CommonsMapAppPropertyMgr.getInstance().setLastZoom(getZoom());
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		ZaaerCommonsEventLogMgr.addGeneralLog(
				ZaaerCommonsEventLogMgr.TYPE_ACTIVITY_MAP_PICK_LOCATION,
				"destroyed", 2);
		if (!isFirst()) {
			// Tracking mode is switched off under the same isFirst() check as the save in onPause.
			CommonsMapAppPropertyMgr.getInstance().setTrackingMode(false);
		}
		super.onDestroy();
	}

	public void initCustomUi() {
		initMap();
		View rejectButton = findViewById(R.id.rejectButton);
		View acceptButton = findViewById(R.id.acceptButton);
		FontUtil.getInstance().setMediumFont(false, rejectButton, acceptButton);
	}

	public void initMap() {
		// The app name and launcher icon become the marker's title and balloon image passed to
		// initMapView.
		String markerTitle = getString(R.string.app_name);
		Drawable markerBalloon = getResources().getDrawable(
				R.drawable.ic_launcher);
		initMapView(CommonsMapAppPropertyMgr.getInstance().getLastZoom(),
				center, markerTitle, markerBalloon);
	}

	public void rejectOnClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Returns the map's center at the moment of the tap, not a tapped point; the keys match
	 * IntentKeys.KEY_LAT and KEY_LON.
	 */
	public void acceptOnClick(View view) {
		GeoPoint point = getCenter();
		Intent data = new Intent();
		data.putExtra("lat", point.getLatitude());
		data.putExtra("lon", point.getLongitude());
		setResult(RESULT_OK, data);
		finish();
	}

    /**
     * Back always cancels instead of going back through history, so the caller always gets a
     * result.
     */
    @Override
    public void onBackPressed() {
        rejectOnClick(null);
    }
}
