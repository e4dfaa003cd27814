/*
 * Map overlay that only reacts to touch gestures and hands its results to other parts of the app.
 * Scrolling sets the static BaseMapActivity.drag flag and greys out the icon view given to the
 * constructor, so this overlay shares state with that activity. A long press turns the touch point
 * into coordinates, vibrates, and starts BookmarkEditActivity with those coordinates as string
 * extras. Double tap and scroll return whatever zoomIn or the superclass reports as handled.
 */
package ir.norrera.commons.map.util.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.map.ui.bookmark.BookmarkEditActivity;
import ir.norrera.commons.ui.util.IconUtil;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * This overlay draws nothing; it handles gestures on the map: double tap
 * zooms in, scrolling disables the gps icon, and long pressing opens the
 * bookmark editor for the pressed location
 */
public class BaseMapClickerOverlay extends Overlay {

	// ===========================================================
	// Constants
	// ===========================================================
	Context context;

	/**
	 * Passed straight to Vibrator.vibrate, so the long-press buzz lasts 100 milliseconds.
	 */
	public static final int VIBRATION_TIME = 100; // set vibration time in
													// miliSecond

	// ===========================================================
	// Constructors
	// ===========================================================
	public BaseMapClickerOverlay(Context context, ImageView btn) {
		super(context);
		this.context = context;
		this.gpsIcon = btn;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	ImageView gpsIcon;

	/**
	 * Left empty because the overlay paints nothing and exists only for its gesture callbacks.
	 */
	@Override
	protected void draw(Canvas arg0, MapView arg1, boolean arg2) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e, MapView mapView) {
		// The boolean from zoomIn is returned as the handled flag for the tap.
		return mapView.getController().zoomIn();
	}

	@Override
	public boolean onScroll(MotionEvent pEvent1, MotionEvent pEvent2, float pDistanceX, float pDistanceY,
			MapView pMapView) {
		IconUtil.getInstance().setDisableIcon(gpsIcon);
		// This static flag is shared with BaseMapActivity and is set again on every scroll event,
		// before the superclass handles the scroll.
		BaseMapActivity.drag = true;
		return super.onScroll(pEvent1, pEvent2, pDistanceX, pDistanceY, pMapView);
	}

	@Override
	public boolean onLongPress(MotionEvent e, MapView mapView) {
		Projection proj = mapView.getProjection();
		GeoPoint loc = (GeoPoint) proj.fromPixels((int) e.getX(), (int) e.getY());
		// E6 values are integer micro-degrees, so dividing by 1000000 gives degrees. For example,
		// 35689200 becomes "35.6892".
		String longitude = Double.toString(((double) loc.getLongitudeE6()) / 1000000);
		String latitude = Double.toString(((double) loc.getLatitudeE6()) / 1000000);
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(VIBRATION_TIME);

		// The editor receives lat and lon as strings, plus channelEntry set to "add".
		context.startActivity(new Intent(context, BookmarkEditActivity.class).putExtra("channelEntry", "add").putExtra(
				"lat", latitude).putExtra("lon", longitude));

		return super.onLongPress(e, mapView);
	}
}
