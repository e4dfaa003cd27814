/*
 * Shows a map screen that starts from the center and zoom stored in ZaaerAppPropertyMgr and draws
 * the navigation overlay from NavigationManager on top. On creation it can ask the MapActivity
 * instance to mark an address passed as latitude and longitude extras. When isFirst() is false,
 * pausing saves the current center and zoom back to the same store, where initMap reads them on
 * the next start. In that case destruction also turns tracking mode off.
 */
package ir.norrera.zaaer.ui.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.routing.navigationmanager.NavigationManager;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.ui.IntentKeys;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.Overlay;

public class MapNavigationActivity extends BaseMapActivity {
	private static final String TAG = "MapNavigationActivity";
	
	/**
	 * Secondmode holds if this activity is second or first
	 */
	private boolean isSecondMode;
	
	public String secondModeEntry;
	
	boolean hasStartedHide = false;
	boolean hasStartedShow = false;
	
	private View.OnClickListener searchTextOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private View.OnClickListener headerMenuIconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private View.OnClickListener searchOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	public MapNavigationActivity() {
		secondModeEntry = "";
	}
	
	// //////////////////////////////////////////////////////////
	// event methods
	// //////////////////////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (!isFirst()) {
			// The save happens before super.onPause, and initMap later reads these values as its
			// starting center and zoom.
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(getCenter());
			ZaaerAppPropertyMgr.getInstance().setLastZoom(getZoom());
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setTrackingMode(false);
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_routing_activity);
		initUI();
		isSecondMode = false;
		if(getIntent() != null){
			try {
				// getDoubleExtra yields 0.0 for a missing key. An intent with only a latitude such
				// as 32.0 therefore gets a longitude of 0.0, and the check below skips it.
				Double lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0.0);
				Double lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0.0);
				// an address overlay is only added when both coordinates are given
				if(0.0 == lat || 0.0 == lon){
					return;
				}
				// The overlay goes onto the MapActivity instance, not onto this activity's map.
				// Any exception here is only logged, so creation still completes.
				MapActivity.getInstance().addAddressOverlay(lat, lon);
			} catch (Exception e) {			
				Log.e(TAG, "Could not add address overlay", e);
			}
		}
	}

	public void initMap() {
		String mapTitleName = getString(R.string.app_name);
		Drawable mapIcon = getResources().getDrawable(R.drawable.ic_launcher);
		IGeoPoint center = ZaaerAppPropertyMgr.getInstance().getLastCenterGeoPoint();
		int zoomLevel = ZaaerAppPropertyMgr.getInstance().getLastZoom();
		initMapView(zoomLevel, center, mapTitleName, mapIcon);
	}

	
	@Override
	public void initCustomUi() {

		// initMap runs first, so mapView is set up with the saved center and zoom before the
		// navigation overlay is built for it and added to its overlays.
		initMap();
		Overlay navigationOverlay = NavigationManager.getInsatnce().getNavigationOverlay(mapView);
		mapView.getOverlays().add(navigationOverlay);

	}

	@Override
	protected void initHeaderFragment() {
	}

	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling the base class back handling.
		this.finish();
	}

}
