/*
 * Builds in code the views that BaseMapActivity.initMapView looks up by id: a FrameLayout holding
 * a MapView, a location icon and a zoom text. It then initializes the map at zoom 15 around 32.6,
 * 44.0 and registers itself through setInstance, which other screens' tests rely on to reach this
 * map.
 */
package ir.norrera.commons.map.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.map.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/** A map screen as the modules build theirs on BaseMapActivity: the views initMapView looks up, then initMapView. */
public class TestMapActivity extends BaseMapActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.setId(R.id.mapLayout);
		MapView map = new MapView(this);
		map.setId(R.id.mapview);
		layout.addView(map);
		ImageView locationIcon = new ImageView(this);
		locationIcon.setId(R.id.location_icon);
		layout.addView(locationIcon);
		TextView zoom = new TextView(this);
		zoom.setId(R.id.zoom_level_text);
		layout.addView(zoom);
		// The layout must be the content view before initMapView runs, because initMapView finds
		// these views by their ids.
		setContentView(layout);
		initMapView(15, new GeoPoint(32.6, 44.0), "", null);
		// The instance is registered only after initMapView, so whoever reaches it gets a map that
		// is already set up.
		setInstance(this);
	}
}
