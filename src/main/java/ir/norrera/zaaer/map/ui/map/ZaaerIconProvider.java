/*
 * Supplies map icons for points of interest in the visible area. getIcons stores the corner
 * coordinates and zoom, queries the POI manager for that bounding box, sorts the results and turns
 * each one into an Icon. Each Icon is keyed by the POI's icon URI with "map" appended.
 * getIconBitmap later resolves that key as a raw resource name in the host activity's package to
 * decode the bitmap.
 */
package ir.norrera.zaaer.map.ui.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osmdroid.icon.Icon;
import org.osmdroid.icon.IconProviderBase;
import org.osmdroid.util.GeoPoint;

public class ZaaerIconProvider extends IconProviderBase {

	private MapActivity context;
	private List<Icon> icons;
	/**
	 * The four bounds and the zoom hold the values from the most recent getIcons call.
	 */
	private double latNorth;
	private double latSouth;
	private double lonEast;
	private double lonWest;
	private int zoom;
	
	public ZaaerIconProvider(MapActivity context) {
		this.context = context;
		icons = new ArrayList<Icon>();
	}
	
	@Override
	public List<Icon> getIcons(GeoPoint northWestCornerGeopoint,
			GeoPoint southEEastCornerGeopoint, int currentZoom) {
		this.zoom = currentZoom;
		List<Icon> temp = new ArrayList<Icon>();
		List<ZaaerPOI> zaaerPois = new ArrayList<ZaaerPOI>();

		this.zoom = currentZoom;
		latNorth = northWestCornerGeopoint.getLatitude();
		latSouth = southEEastCornerGeopoint.getLatitude();
		lonEast = southEEastCornerGeopoint.getLongitude();
		lonWest = northWestCornerGeopoint.getLongitude();

		try {
			// Argument order is south, north, west, east. If the query throws, the empty list
			// created above is returned, so no icons are drawn.
			zaaerPois = ZaaerPoiMgr.getVisiblePoisInBoundingBox(latSouth, latNorth,
					lonWest, lonEast,currentZoom);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Uses ZaaerPOI's natural ordering, which sets the order in which the icons are returned.
		Collections.sort(zaaerPois);

		// debug output when a fixed reference point is inside the visible box
		if(latSouth < 32.010055 && latNorth > 32.010055 && lonWest < 44.351113 && lonEast > 44.351113 ){
			Log.i("Tester", ""+zaaerPois.size());
		}
		for (ZaaerPOI poi : zaaerPois ) {
			// The type key is the icon URI plus "map", so a URI "hotel" asks getIconBitmap for the
			// raw resource "hotelmap".
			temp.add(new Icon(new GeoPoint(poi.getLocation().getLatitude(),
					poi.getLocation().getLongitude()), currentZoom, poi
					.getIconUri() + "map"));
		}

		return temp;
	}

	@Override
	public Bitmap getIconBitmap(String iconType) {
		InputStream is;
		
		try {
			// getIdentifier yields 0 for an unknown name, and opening resource 0 throws, which
			// sends the catch branch to the default icon.
			int id = context.getResources().getIdentifier(iconType, "raw", context.getPackageName());
			is = context.getResources().openRawResource(id);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ZaaerIconProvider", "iconType: " + iconType);
			int id = context.getResources().getIdentifier("poitagdefaultmap", "raw", context.getPackageName());
			is = context.getResources().openRawResource(id);
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	public int getMaxIconPixelSize() {
		// The icon size limit reported to the osmdroid icon layer, in pixels.
		return 32;
	}

}
