/*
 * Supplies osmdroid with point-of-interest icons for the visible map area and decodes their
 * bitmaps from raw resources. getIcons turns the requested corners into a bounding box and loads
 * the visible POIs for that box and zoom from ZaaerPoiMgr. It sorts them and wraps each as an Icon
 * whose URI is the POI's icon URI with a map suffix. getIconBitmap resolves such a URI as a raw
 * resource name in the app package and falls back to a default icon.
 */
package ir.norrera.zaaer.ui.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiMgr;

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
	
	private double latNorth;
	private double latSouth;
	private double lonEast;
	private double lonWest;
	private int zoom;
	
	public ZaaerIconProvider(MapActivity context) {
		super();
		this.context = context;
		icons = new ArrayList<>();
	}

	@Override
	public List<Icon> getIcons(GeoPoint upperLeft, GeoPoint lowerRight, int zoom) {
		this.zoom = zoom;
		List<Icon> ret = new ArrayList<>();
		List<ZaaerPoi> zaaerPoiList = new ArrayList<>();
		this.zoom = zoom;
		// The upper-left corner gives the north latitude and west longitude; the lower-right
		// corner gives the south latitude and east longitude.
		latNorth = upperLeft.getLatitude();
		latSouth = lowerRight.getLatitude();
		lonEast = lowerRight.getLongitude();
		lonWest = upperLeft.getLongitude();
		try {
			// On SQLException the list stays the empty one created above, so the call returns no
			// icons.
			zaaerPoiList = ZaaerPoiMgr.getVisiblePoisInBoundingBox(latSouth, latNorth, lonWest, lonEast, zoom);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		Collections.sort(zaaerPoiList);
		
		if (latSouth < 32.010055 && latNorth > 32.010055 && lonWest < 44.351113 && lonEast > 44.351113) {
			Log.i("Tester", zaaerPoiList.size()+ "");
		}
		
		for(ZaaerPoi p : zaaerPoiList){
			// With the appended suffix, an icon URI of abc is looked up as the raw resource abcmap
			// in getIconBitmap.
			ret.add(new Icon(new GeoPoint(p.getLocation().getLatitude(), p.getLocation().getLongitude()), zoom, p.getIconUri() + "map"));
		}
		
		
		return ret;
	}
	
	@Override
	public Bitmap getIconBitmap(String uri) {
		InputStream is;
		try {
			int rid = context.getResources().getIdentifier(uri, "raw", context.getPackageName());
			Resources res = context.getResources();
		    is = res.openRawResource(rid);
		} catch (Exception e) {
			e.printStackTrace();
			// When the name has no raw resource, getIdentifier returns 0 and openRawResource
			// throws, so this fallback loads poitagdefaultmap instead.
			int rid = context.getResources().getIdentifier("poitagdefaultmap", "raw", context.getPackageName());
			Resources res = context.getResources();
		    is = res.openRawResource(rid);
		}
		
		BitmapFactory.Options option=new BitmapFactory.Options();
		option.inPreferredConfig=Bitmap.Config.ARGB_8888;
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getMaxIconPixelSize() {
		return 32;
	}
}
