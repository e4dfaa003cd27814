/*
 * Database queries that return ZaaerPoi lists through the DAOs from PoiDatabaseHelper. One filters
 * by display zoom and a latitude/longitude box; the other collects the pois linked to one tag
 * through the link table. Both pass SQLException to the caller.
 */
package ir.norrera.zaaer.model.poi;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class ZaaerPoiMgr {

	public static List<ZaaerPoi> getVisiblePoisInBoundingBox(double latSouth,
			double latNorth,  double lonWest, double lonEast, int zoom) throws SQLException {
		
		QueryBuilder <ZaaerPoi, String> poiQB = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder();
		// Filters on the stored column, so a poi whose stored minDisplayZoom is 0 matches any zoom
		// of 0 or more, even though its getter reports the tag's zoom. BETWEEN needs south <=
		// north and west <= east, or nothing matches.
		poiQB.where()
				.le("minDisplayZoom", zoom)
				.and()
				.between("latitude", latSouth, latNorth)
				.and()
				.between("longitude", lonWest, lonEast);

		PreparedQuery<ZaaerPoi> preparedQuery = poiQB.prepare();
		List<ZaaerPoi> zaaerPoiList = PoiDatabaseHelper.getInstance().getZaaerPoiDao().query(preparedQuery);
		
		return zaaerPoiList;
		
	}

	public static List<ZaaerPoi> nearbySearch(BoundingBoxE6 boundingBoxE6, long poitagID)
			throws SQLException{
		QueryBuilder <ZaaerPoi, String> poiQB = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder();
		QueryBuilder <ZaaerPoiTag, Long> poiTagQB = PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryBuilder();
		
		poiTagQB.where().in("id", Long.valueOf(poitagID));
		
		QueryBuilder <ZaaerPoiTagZaaerPoi, Long> poiTagPoiQB = PoiDatabaseHelper.getInstance().getZaaerPoiTagZaaerPoiDao().queryBuilder();

		// Joins the link table with the poi and tag queries
		poiTagPoiQB
			.join(poiQB)
			.join(poiTagQB);
				
		PreparedQuery<ZaaerPoiTagZaaerPoi> preparedQuery = poiTagPoiQB.prepare();
			
		// Returns one row per matching link, and each row's poi holds only its id. Each poi is
		// refreshed to load its full row, so n links cost n extra queries.
		List<ZaaerPoiTagZaaerPoi> tagPOIs = PoiDatabaseHelper.getInstance().getZaaerPoiTagZaaerPoiDao().query(preparedQuery);
		ArrayList<ZaaerPoi> pois = new ArrayList<ZaaerPoi>();
		for (ZaaerPoiTagZaaerPoi poiTagPOI: tagPOIs) {
			ZaaerPoi poi = poiTagPOI.getPoi();
			PoiDatabaseHelper.getInstance().getZaaerPoiDao().refresh(poi);
			pois.add(poi);
		}
		
		return pois;
	}

}
