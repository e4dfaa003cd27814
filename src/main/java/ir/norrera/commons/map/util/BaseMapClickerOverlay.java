/*
 * Map overlay that draws nothing and only reacts to gestures. A double tap zooms the map in. A
 * scroll switches the given image to its inactive location icon and sets BaseMapActivity.drag.
 */
package ir.norrera.commons.map.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.ui.BaseMapActivity;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class BaseMapClickerOverlay extends Overlay {
	Context context;
	ImageView imageView;

	public BaseMapClickerOverlay(Context context, ImageView imageView) {
		super(context);
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e, MapView mapView) {
		return mapView.getController().zoomIn();
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY,
			MapView mapView) {
		imageView.setImageResource(R.drawable.ic_location_deactive);
		BaseMapActivity.drag = true;
		// This handler only has side effects; whether the scroll counts as consumed is left to the
		// superclass result, so the map's own panning is not blocked here.
		return super.onScroll(event1, event2, distanceX, distanceY, mapView);
	}
}
