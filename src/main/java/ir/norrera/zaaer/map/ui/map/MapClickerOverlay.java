/*
 * Turns map gestures into actions through the static MapActivity instance. A long press turns the
 * touch pixel into coordinates, vibrates, and opens MapLongPressPopUp with the latitude and
 * longitude. A single tap searches a small box around the tapped point for visible POIs. On a hit
 * it shows the first POI's details in the sliding panel; on a miss it clears the selection. The
 * draw method is empty, so the overlay adds gestures only and paints nothing.
 */
package ir.norrera.zaaer.map.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.sql.SQLException;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class MapClickerOverlay extends Overlay {
	/**
	 * The box edges from the latest tap. onSingleTapUp overwrites them on each call and uses them
	 * only within that call.
	 */
	private double latSouth, latNorth, lonWest, lonEast;
	Context context;

	public MapClickerOverlay(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public void draw(Canvas arg0, MapView arg1, boolean arg2) {
	}

	@Override
	public boolean onLongPress(final MotionEvent e, final MapView mapView) {
		GeoPoint p = (GeoPoint) mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
		Vibrator vibr = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibr.vibrate(100);
		// E6 values are microdegrees as integers; for example 35689200 / 1E6 = 35.6892 degrees.
		double longitude = (p.getLongitudeE6() * 1.0) / 1E6;
		double latitude = (p.getLatitudeE6() * 1.0) / 1E6;
		Intent i = new Intent(context, MapLongPressPopUp.class);
		i.putExtra(IntentKeys.KEY_LAT, latitude);
		i.putExtra(IntentKeys.KEY_LON, longitude);
		MapActivity.getInstance().startActivity(i);

		// The overlay does its own work and then still returns the superclass result.
		return super.onLongPress(e, mapView);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e, MapView mapView) {
		boolean methodRes = true;

		// If another handler in the superclass chain takes the tap, the tap is treated as handled
		// and no POI lookup runs.
		if (super.onSingleTapUp(e, mapView)) {
			methodRes = true;
		} else if (MapActivity.getInstance() == null) {
			methodRes = false;
		} else {
			GeoPoint p = (GeoPoint) mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
			double longitude = (p.getLongitudeE6() * 1.0) / 1E6;
			double latitude = (p.getLatitudeE6() * 1.0) / 1E6;
			double DEFAULT_DELTA = 32;
			// The half-width of the box halves with each zoom level: at zoom 15, 32 / 32768 ≈
			// 0.000977 degrees. The same delta applies to latitude and longitude.
			double zoomDelta = (DEFAULT_DELTA / Math.pow(2.0, mapView.getZoomLevel()));

			latSouth = latitude - zoomDelta;

			latNorth = latitude + zoomDelta;

			lonEast = longitude + zoomDelta;

			lonWest = longitude - zoomDelta;

			List<ZaaerPOI> poiList = null;
			try {
				poiList = ZaaerPoiMgr.getVisiblePoisInBoundingBox(latSouth, latNorth, lonWest, lonEast, mapView.getZoomLevel());
			} catch (SQLException exception) {
				// After an SQLException poiList stays null, so the tap falls into the "no POI"
				// branch below.
				exception.printStackTrace();
			}

			if (poiList != null && poiList.size() != 0) {
				// Remove Available on Search Bar
				if (MapActivity.getInstance().isSearchMode()) {
					// Filter Map Click if this click same the click on search result
					if (MapActivity.getInstance().isPoiInSearchResults(poiList.get(0))) {
						// In search mode, a tap on a POI that is already among the search results
						// returns false and leaves the search open.
						methodRes = false;
					} else {
						MapActivity.getInstance().closeSearch();
					}
				}

				if (methodRes == true) {
					MapEventLogMgr.addGeneralLog("method_poi_detail", "access_from_map_click");
					MapActivity.getInstance().removePreviousMarker();
					MapActivity.getInstance().showPoiNameOnSearchBar(poiList.get(0));
					MapActivity.getInstance().setSlidingPoiDetailVisibility(View.VISIBLE);
					MapActivity.getInstance().slidingUpPanelShowPoiDetail(poiList, 0);
					MapActivity.getInstance().setSlidingUpPanelCollapsed();
					methodRes = true;
				}
			} else {
				if (!MapActivity.getInstance().isSearchMode()) {
					MapActivity.getInstance().unSelectPoi();
				}

				// When no POI is hit, the result is false. Outside search mode the current
				// selection is also cleared.
				methodRes = false;
			}

		}

		return methodRes;
	}
}
