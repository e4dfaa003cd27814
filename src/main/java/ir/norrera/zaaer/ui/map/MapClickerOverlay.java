/*
 * Turns touch gestures on an osmdroid map into app actions and draws nothing itself. A double tap
 * zooms in one level. A scroll disables the GPS icon and raises the shared BaseMapActivity.drag
 * flag. A long press vibrates and opens MapLongPressPopUp with the touched coordinates, and a
 * single tap looks for POIs in a small box around the touch point. Each handler converts screen
 * pixels to a GeoPoint through the map's current Projection and passes results to the MapActivity
 * singleton, which must exist while the overlay receives events.
 */
package ir.norrera.zaaer.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.util.IconUtil;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.ui.IntentKeys;

import java.sql.SQLException;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class MapClickerOverlay extends Overlay {

	public static final int VIBRATION_TIME = 100;
	Context context;
	ImageView gpsIcon;
	/**
	 * Bounds of the last single-tap search box in degrees, overwritten on every tap that reaches
	 * the query.
	 */
	private double latSouth;
	private double latNorth;
	private double lonEast;
	private double lonWest;

	
	public MapClickerOverlay(Context ctx, ImageView gpsIcon) {
		super(ctx);
		context = ctx;
		this.gpsIcon = gpsIcon;
	}

	@Override
	protected void draw(Canvas canvas, MapView osmv, boolean shadow) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event, final MapView mapView) {

		return mapView.getController().zoomIn();
	}

	@Override
	public boolean onScroll(MotionEvent pEvent1, MotionEvent pEvent2, float pDistanceX, float pDistanceY,
			MapView pMapView) {
		IconUtil.getInstance().setDisableIcon(gpsIcon);
		BaseMapActivity.drag = true;
		return super.onScroll(pEvent1, pEvent2, pDistanceX, pDistanceY, pMapView);
	}

	@Override
	public boolean onLongPress(MotionEvent event, final MapView mapView) {

		Projection proj = mapView.getProjection();
		GeoPoint loc = (GeoPoint) proj.fromPixels((int) event.getX(), (int) event.getY());

		Vibrator vib4 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib4.vibrate(VIBRATION_TIME);

		// E6 values are microdegrees, so dividing by one million gives degrees; for example
		// 35689000 becomes 35.689.
		double lon = loc.getLongitudeE6() / 1000000.0;
		double lat = loc.getLatitudeE6() / 1000000.0;

		Intent i = new Intent(context, MapLongPressPopUp.class);

		i.putExtra(IntentKeys.KEY_LAT, lat);
		i.putExtra(IntentKeys.KEY_LON, lon);

		MapActivity.getInstance().startActivity(i);

		return super.onLongPress(event, mapView);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		// A true result from the base class means another handler already consumed the tap, so no
		// POI lookup runs.
		if (super.onSingleTapUp(event, mapView)) {
			return true;
		}
		
		
		// In search mode the tap is left unhandled and the current POI selection is not touched.
		if(MapActivity.getInstance().isSearchMode()){
			return false;
			
		}

		Projection proj = mapView.getProjection();
		GeoPoint loc = (GeoPoint) proj.fromPixels((int) event.getX(), (int) event.getY());

		final double lon = loc.getLongitudeE6() / 1000000.0;
		final double lat = loc.getLatitudeE6() / 1000000.0;

		// half-size of the search box around the tap, shrinking with zoom
		final double d = 32.0;
		// Each zoom step halves the box: at zoom 10 the half-size is 32 / 1024 = 0.03125 degrees,
		// at zoom 5 it is 1 degree.
		double zoom_d = d / Math.pow(2.0, mapView.getZoomLevel());

		latSouth = lat - zoom_d;
		latNorth = lat + zoom_d;
		lonEast = lon + zoom_d;
		lonWest = lon - zoom_d;

		List<ZaaerPoi> overlapsOfClick = null;
		// If the query throws, the list stays null and the tap is treated as a miss below.
		try {
			overlapsOfClick = ZaaerPoiMgr.getVisiblePoisInBoundingBox(latSouth, latNorth, lonWest, lonEast, mapView.getZoomLevel());
		} catch (SQLException e) {
			e.printStackTrace();
		}


		// On a hit, the first POI names the search bar and the whole list goes to the sliding
		// panel starting at index 0. On a miss or an empty result, any selection is cleared and
		// the tap is reported as unhandled.
		if (overlapsOfClick != null && overlapsOfClick.size() != 0) {
			MapActivity.getInstance().removePreviousMarker();
			MapActivity.getInstance().showPoiNameOnSearchBar(overlapsOfClick.get(0));
			MapActivity.getInstance().setSlidingPoiDetailVisibility(View.VISIBLE);
			MapActivity.getInstance().slidingUpPanelShowPoiDetail(overlapsOfClick, 0);
			MapActivity.getInstance().setSlidingUpPanelCollapsed();
			return true;

		} else {
			MapActivity.getInstance().unSelectPoi();
		}

		return false;
	}
}
