/*
 * Builds a small, fixed-height osmdroid map at zoom 14, centered on one point with a pin marker,
 * for callers to place in their layouts. A latitude or longitude of -1 means no location and gives
 * null, and so does a missing pin drawable.
 */
package ir.norrera.zaaer.commons.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.zaaer.commons.R;
import net.belnetro.helper.simple.helper.Helper;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class ViewMemoryMapView {
	public static ViewGroup initMapView(Context context,double latitude, double longitude) {
		
		MapView mapview = null;
		// -1 marks a missing location, so a real coordinate of exactly -1 also gets no map.
		if(latitude==-1||longitude==-1)
			return mapview;

		mapview = new MapView(context);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				Helper.DTP(150.0));
		mapview.setLayoutParams(params);

        mapview.setTilesScaledToDpi(true);

        mapview.setTileSource(new GoogleMapTileSourceBase(0, 20));

		mapview.setBuiltInZoomControls(false);
		mapview.setClickable(true);
		mapview.setMultiTouchControls(true);
		
		MapController controller = (MapController) mapview.getController();
		controller.setZoom(14);
		controller.setCenter(new GeoPoint(latitude,longitude));
		
		Drawable markerPin = context.getResources().getDrawable(R.drawable.pin);
		// Null is returned here too, so callers must handle null from both checks.
		if(markerPin==null){
			return null;
		}
		Bitmap clockBitmap = ((BitmapDrawable) markerPin).getBitmap();
		BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
				Bitmap.createScaledBitmap(clockBitmap, 80, 80, true));
		Marker marker = new Marker(mapview);
		marker.setIcon(bitmapDrawable);
		marker.setPosition(new GeoPoint(latitude, longitude));
		// Anchor (0.5, 1.0) puts the bottom center of the 80 by 80 pin on the point, so the pin
		// tip marks the location.
		marker.setAnchor(0.5f, 1.0f);
		mapview.getOverlays().add(marker);
		
		return mapview;
	}
}
