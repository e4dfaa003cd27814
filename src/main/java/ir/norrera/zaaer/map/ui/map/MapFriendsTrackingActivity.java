/*
 * Shows one pin at the coordinates passed in the launching intent, on a map that opens at the last
 * saved center and zoom. onCreate sets up an RTL toolbar with a back arrow and then calls
 * initCustomUi. That method builds the map before it adds the marker and centers on it. onPause
 * saves the center and zoom, and onDestroy turns off tracking mode, both only when isFirst()
 * returns false. The options menu is suppressed.
 */
package ir.norrera.zaaer.map.ui.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

public class MapFriendsTrackingActivity extends BaseMapActivity {

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// The view state is saved only when isFirst() is false, so the next launch opens where
		// this one left off.
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(getCenter());
			ZaaerAppPropertyMgr.getInstance().setLastZoom(getZoom());
		}
		
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setTrackingMode(false);
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ****** initial top layout ******
		setContentView(R.layout.map_friends_tracking_activity); 
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(R.string.friends_tracking);
		FontUtil.getInstance().setMediumFont(true, toolbarTitle);
        if (getSupportActionBar() != null){
        	getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep the
        // default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
        	toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);  
        }  
		initCustomUi();
	}
	
	
	public void initMap() {
		final String COPYRIGHT = getString(R.string.app_name);
		final Drawable mapView_MarkerReady = getResources().getDrawable(R.drawable.ic_launcher);
		// The starting center and zoom come from the values onPause stored through
		// ZaaerAppPropertyMgr.
		final IGeoPoint initial_GeoPoint_Tehran = ZaaerAppPropertyMgr.getInstance().getLastCenterGeoPoint();
		final int initialzoom = ZaaerAppPropertyMgr.getInstance().getLastZoom();
		
		initMapView(initialzoom, initial_GeoPoint_Tehran, COPYRIGHT, mapView_MarkerReady);
	}
	
	@SuppressWarnings("deprecation")
	public void initCustomUi() {
		// initMap runs first, before mapView is used below to add the marker.
		initMap();
		// A missing extra defaults to 0, which puts the marker at latitude 0, longitude 0.
		Double Latitude = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
		Double Longitude = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
		
		Drawable myDrawable = getResources().getDrawable(R.drawable.pin_resized_1);
		Bitmap Original_Bitmap = null;
		if (myDrawable != null) {
			// The cast requires the pin resource to be a bitmap drawable.
			Original_Bitmap = ((BitmapDrawable) myDrawable).getBitmap();
		}
		// The icon is rescaled to exactly 50x50 pixels, whatever the source size.
		BitmapDrawable new_MarkerIcon_Scaled = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(Original_Bitmap,50,50,true));

		Marker marker = new Marker(mapView);
		marker.setIcon(new_MarkerIcon_Scaled);
		marker.setPosition(new GeoPoint(Latitude, Longitude)); // The initial position of the marker on the map
		// The anchor (0.5, 1.0) puts the bottom-center of the icon on the coordinate, so the tip
		// of the pin marks the point.
		marker.setAnchor(0.5f, 1.0f);
		mapView.getOverlays().add(marker);
		mapView.getController().setCenter(new GeoPoint(Latitude, Longitude)); // the map is centered on the marker
		mapView.invalidate();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is displayed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	 
		// Returning false leaves any menu selection unconsumed.
		return false;
	}


}
