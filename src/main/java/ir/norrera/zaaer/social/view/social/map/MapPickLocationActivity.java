/*
 * Lets the user pick a point on a map and hands it back to the activity that started it. onCreate
 * takes the starting center from the KEY_LAT/KEY_LON extras, or from the stored last center if
 * either is zero. initMap then opens the map at that center with the stored zoom. Accept returns
 * the current map center under the same keys with RESULT_OK. Reject and the back key both return
 * RESULT_CANCELED. While the screen pauses, it saves the map's center and zoom, so the next
 * opening without extras starts where this one stopped.
 */
package ir.norrera.zaaer.social.view.social.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.social.R;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class MapPickLocationActivity extends BaseMapActivity {

	/**
	 * Passed to the header as the menu and download handlers; both icons are set to GONE in
	 * initHeaderFragment.
	 */
	private View.OnClickListener menuOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener downloadOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Extra keys, used both for the incoming start point and for the returned result.
	 */
	public static final String KEY_LAT = "lat";
	public static final String KEY_LON = "lon";
	/**
	 * Starting center read by initMap; acceptOnClick reads the live map center instead.
	 */
	IGeoPoint center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_pick_location_activity);

		Double lat = getIntent().getDoubleExtra(KEY_LAT, 0.0);
		Double lon = getIntent().getDoubleExtra(KEY_LON, 0.0);

		// Either coordinate being exactly 0 counts as no extra, so (35.7, 0.0) falls back to the
		// stored last center.
		if (lat != 0 && lon != 0)
			center = new GeoPoint(lat, lon);
		else
			center = CommonsMapAppPropertyMgr.getInstance().getLastCenterGeoPoint();

		initUI();

	}

	@Override
	protected void onPause() {
		// The state is saved only when isFirst() is false, so nothing is written while it reports
		// true.
		if (!isFirst()) {
			CommonsMapAppPropertyMgr.getInstance().setLastCenterGeoPoint(getCenter());
			CommonsMapAppPropertyMgr.getInstance().setLastZoom(getZoom());
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (!isFirst())
			CommonsMapAppPropertyMgr.getInstance().setTrackingMode(false);
		super.onDestroy();
	}

	@Override
	public void initCustomUi() {
		// initMap must run after onCreate has assigned center, since it passes that field straight
		// to initMapView.
		initMap();
		View rejectView = findViewById(R.id.rejectButton);
		View acceptView = findViewById(R.id.acceptButton);

		FontUtil.getInstance().setMediumFont(false, rejectView, acceptView);

	}

	public void initMap() {
		String appName = getString(R.string.app_name);
		Drawable appIcon = getResources().getDrawable(R.drawable.ic_launcher);
		int zoomLevel = CommonsMapAppPropertyMgr.getInstance().getLastZoom();
		initMapView(zoomLevel, center, appName, appIcon);
	}

	public void rejectOnClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * The local center shadows the field and holds where the map is now, not where it started.
	 */
	public void acceptOnClick(View v) {
		GeoPoint center = getCenter();
		Intent intentResult = new Intent();
		intentResult.putExtra(KEY_LAT, center.getLatitude());
		intentResult.putExtra(KEY_LON, center.getLongitude());
		setResult(RESULT_OK, intentResult);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back is treated as a rejection, so the caller always receives a result.
		rejectOnClick(null);
	}


	@Override
	protected void initHeaderFragment() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// setUIItems is called before the fragment is added because ZaaerHeaderFragment applies
		// its stored values only when its view is created. Only the back icon is visible; the
		// separator is INVISIBLE, which keeps its space.
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.icon_menu,
				getResources().getColor(R.color.dark_blue),
				getResources().getColor(R.color.black),
				getResources().getString(R.string.select_place),
				View.GONE, View.VISIBLE, View.GONE,
				View.INVISIBLE, menuOnClick, downloadOnClick);

		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();

	}
}
