/*
 * Reads and writes points of interest through the DAOs held by MapPoiDatabaseHelper, so that
 * helper's instance must be set before any method here runs. Two static queries return only rows
 * whose isManuallySaved is 0. One filters by zoom and a latitude/longitude range; the other finds
 * POIs linked to a tag or its direct children and orders them by SearchedZaaerPoi's ordering. The
 * instance methods never change existing rows: save, edit and delete each insert a new manually
 * saved, unsent POI plus one link row to a tag, and edits and deletes are written as key: value
 * text in the review summary.
 */
package ir.norrera.zaaer.map.model.poi;

import android.location.Location;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.search.SearchedZaaerPoi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.osmdroid.util.BoundingBoxE6;

public class ZaaerPoiMgr {
	/**
	 * Created on the first getInstance call and kept for the process.
	 */
	private static ZaaerPoiMgr instance;

	public static ZaaerPoiMgr getInstance() {
		if (instance == null)
			instance = new ZaaerPoiMgr();
		return instance;
	}

	/**
	 * Returns POIs whose minDisplayZoom is at most zoomLevel and whose coordinates lie inside both
	 * inclusive BETWEEN ranges. Rows created by savePoi, editPoi or deletePoi are excluded by
	 * isManuallySaved = 0. Example: at zoom 14 a POI with minDisplayZoom 11 is returned and one
	 * with 16 is not.
	 */
	public static List<ZaaerPOI> getVisiblePoisInBoundingBox(final double minLat, final double maxLat,
			final double minLon, final double maxLon,
			final int zoomLevel) throws SQLException {
		QueryBuilder<ZaaerPOI, String> queryBuilder = MapPoiDatabaseHelper
				.getInstance().getZaaerPoiDao().queryBuilder();
		Where<ZaaerPOI, String> where = queryBuilder.where();
		where.le("minDisplayZoom", zoomLevel)
				.and().eq("isManuallySaved", 0)
				.and().between("latitude", minLat, maxLat)
				.and().between("longitude", minLon, maxLon);
		PreparedQuery<ZaaerPOI> preparedQuery = queryBuilder.prepare();
		return MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().query(preparedQuery);
	}

	/**
	 * The bounding box contributes only its center, which SearchedZaaerPoi uses together with the
	 * current location; the query itself does not filter by area.
	 */
	public static List<ZaaerPOI> nearbySearch(final BoundingBoxE6 bb, final long tagId) throws SQLException {
		QueryBuilder<ZaaerPOI, String> poiQueryBuilder = MapPoiDatabaseHelper
				.getInstance().getZaaerPoiDao().queryBuilder();
		Where<ZaaerPOI, String> poiWhere = poiQueryBuilder.where();
		poiWhere.eq("isManuallySaved", 0);

		QueryBuilder<ZaaerPOITag, Long> zpoitQueryBuilder = MapPoiDatabaseHelper
				.getInstance().getZaaerPOITagDao().queryBuilder();
		Where<ZaaerPOITag, Long> zpoitWhere = zpoitQueryBuilder.where();
		// The tag id clause is pushed first; one clause per child is then added to the same where.
		zpoitWhere.eq("id", tagId);

		// match the tag itself or any of its direct children
		List<ZaaerPOITag> children = MapPoiDatabaseHelper.getInstance()
				.getZaaerPOITagDao().queryBuilder().where()
				.eq("poiTagParent", tagId).query();
		for (ZaaerPOITag tag : children) {
			zpoitWhere.eq("id", tag.getId());
		}
		// or(n) combines the last n clauses. Example: tag 5 with children 7 and 9 gives id=5 OR
		// id=7 OR id=9 with n=3, and with no children n=1 leaves only id=5.
		zpoitWhere.or(children.size() + 1);

		QueryBuilder<ZaaerPOITagZaaerPoi, Long> zpoitzpQueryBuilder = MapPoiDatabaseHelper
				.getInstance().getZaaerPOITagZaaerPoiDao().queryBuilder();
		// Joining both builders onto the link table keeps link rows whose POI is not manually
		// saved and whose tag matches.
		zpoitzpQueryBuilder.join(poiQueryBuilder);
		zpoitzpQueryBuilder.join(zpoitQueryBuilder);

		PreparedQuery<ZaaerPOITagZaaerPoi> preparedQuery = zpoitzpQueryBuilder.prepare();
		List<ZaaerPOITagZaaerPoi> poiIds = MapPoiDatabaseHelper.getInstance()
				.getZaaerPOITagZaaerPoiDao().query(preparedQuery);

		// The current location is read once and shared by every result for the sort.
		Location myLocation = GPSTrackUtil.getInstance().refreshLocation();
		GeoLocation center = new GeoLocation(bb.getCenter());

		ArrayList<SearchedZaaerPoi> poiList = new ArrayList<SearchedZaaerPoi>();
		for (ZaaerPOITagZaaerPoi poiId : poiIds) {
			ZaaerPOI poi = poiId.getPoi();
			// Refresh is required because link rows load their POI with only the id set.
			MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().refresh(poi);
			poiList.add(new SearchedZaaerPoi(poi, myLocation, center));
		}
		// The order comes from SearchedZaaerPoi's natural ordering; the wrappers are then
		// unwrapped into plain POIs.
		Collections.sort(poiList);
		ArrayList<ZaaerPOI> res = new ArrayList<ZaaerPOI>();
		for (SearchedZaaerPoi poi : poiList) {
			res.add(poi.getPoi());
		}
		return res;
	}
	
	/**
	 * Builds a new POI with a random UUID extuid, marks it unsent and manually saved, and links it
	 * to the given tag. The POI is created before the link row so the link can reference its id.
	 * An SQLException is printed and swallowed, so the POI row may exist without its link row.
	 */
	public void savePoi(GeoLocationPOI geolocation, String groupDetail, String description, ZaaerPOITag name, float rating, String uri) {
		ZaaerPOITagZaaerPoi zaaerPOITagZaaerPoi = new ZaaerPOITagZaaerPoi();
        ZaaerPOI zaaerPOI = new ZaaerPOI();
        String uuid = UUID.randomUUID().toString();
        zaaerPOI.setExtuid(uuid);
        zaaerPOI.setName(groupDetail);
        zaaerPOI.setReviewSummary(description);
        zaaerPOI.setLocation(geolocation);
        zaaerPOI.setMainZaaerTag(name);
        zaaerPOI.setRating(rating);
        
        
        zaaerPOI.setSent(false);
        zaaerPOI.setManuallySaved(true);
        // Photo URLs stay unset when uri is null.
        if(uri!=null)
        zaaerPOI.setPhotoUrls(uri);
        zaaerPOITagZaaerPoi.setPoi(zaaerPOI);
        zaaerPOITagZaaerPoi.setPOITag(name);
        
        try {
			MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().create(zaaerPOI);
			MapPoiDatabaseHelper.getInstance().getZaaerPOITagZaaerPoiDao().create(zaaerPOITagZaaerPoi);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps the POI's current photo URLs.
	 */
	public void editPoi(ZaaerPOI poi, GeoLocationPOI geolocation, String groupDetail, String description, ZaaerPOITag name, double rating) {
		editPoi(poi, geolocation, groupDetail, description, name, rating, poi.getPhotoUrls());
	}
	/**
	 * Leaves the original row untouched and records the edit as a new POI whose review summary
	 * holds the old extuid, old description and new values, one "key: value" per line. Location,
	 * main tag and rating are copied from the original, so the new values exist only in that text.
	 * Unlike savePoi, a database failure is rethrown as a RuntimeException.
	 */
	public void editPoi(ZaaerPOI poi, GeoLocationPOI geolocation, String groupDetail, String description, ZaaerPOITag name, double rating, String photoUrls) {
		ZaaerPOITagZaaerPoi zaaerPOITagZaaerPoi = new ZaaerPOITagZaaerPoi();
        String oldUid = poi.getExtuid();
        String oldDescription = poi.getReviewSummary();
        double lat = geolocation.getLatitude();
        double lng = geolocation.getLongitude();
        // name must be non-null; only its id goes into the summary.
        long tagId = name.getId();
        ZaaerPOI zaaerPOI = new ZaaerPOI();
        String uuid = UUID.randomUUID().toString();
        zaaerPOI.setExtuid(uuid);
        zaaerPOI.setName(poi.getName());
        zaaerPOI.setReviewSummary("id: " + oldUid + "\n" +
        		"lastDesc: " + oldDescription + "\n" + 
        		"name: " + groupDetail + "\n" +
        		"lat: " + lat + "\n" +
        		"lon: " + lng + "\n" +
        		"poiTag: " + tagId + "\n" + 
        		"newDesc: " + description + "\n" +
        		"rating: "  + rating + "\n" + 
        		"action: " + "edit" + "\n");
        zaaerPOI.setLocation(poi.getLocation());
        zaaerPOI.setMainZaaerTag(poi.getMainZaaerTag());
        zaaerPOI.setRating(poi.getRating());
        
        zaaerPOI.setSent(false);
        zaaerPOI.setManuallySaved(true);
        zaaerPOI.setPhotoUrls(photoUrls);
        zaaerPOITagZaaerPoi.setPoi(zaaerPOI);
        zaaerPOITagZaaerPoi.setPOITag(poi.getMainZaaerTag());
        
        try {
			MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().create(zaaerPOI);
			MapPoiDatabaseHelper.getInstance().getZaaerPOITagZaaerPoiDao().create(zaaerPOITagZaaerPoi);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Records a delete request rather than removing rows: a new POI whose summary is "id: <old
	 * extuid>\naction: delete\n", with the original's name, location, tag and rating. Photo URLs
	 * are not copied.
	 */
	public void deletePoi(ZaaerPOI poi) {
		ZaaerPOITagZaaerPoi zaaerPOITagZaaerPoi = new ZaaerPOITagZaaerPoi();
        String oldUid = poi.getExtuid();
        ZaaerPOI zaaerPOI = new ZaaerPOI();
        String uuid = UUID.randomUUID().toString();
        zaaerPOI.setExtuid(uuid);
        zaaerPOI.setName(poi.getName());
        zaaerPOI.setReviewSummary("id: " + oldUid + "\n" +
        		"action: " + "delete" + "\n");
        zaaerPOI.setLocation(poi.getLocation());
        zaaerPOI.setMainZaaerTag(poi.getMainZaaerTag());
        zaaerPOI.setRating(poi.getRating());
        
        zaaerPOI.setSent(false);
        zaaerPOI.setManuallySaved(true);
        zaaerPOITagZaaerPoi.setPoi(zaaerPOI);
        zaaerPOITagZaaerPoi.setPOITag(poi.getMainZaaerTag());
        
        try {
			MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().create(zaaerPOI);
			MapPoiDatabaseHelper.getInstance().getZaaerPOITagZaaerPoiDao().create(zaaerPOITagZaaerPoi);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Looks up a tag by its numeric id; the String overload below looks up a POI by its String id.
	 */
	public ZaaerPOITag queryForId(long id) throws SQLException {
		return MapPoiDatabaseHelper.getInstance().getZaaerPOITagDao().queryForId(id);
	}
	
	public ZaaerPOI queryForId(String code) throws SQLException {
		return MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().queryForId(code);
	}

	/**
	 * Reloads the tag's columns in place; ZaaerPOI.getIconUri calls this before reading the tag's
	 * icon.
	 */
	public void refresh(ZaaerPOITag tag) throws SQLException {
		MapPoiDatabaseHelper.getInstance().getZaaerPOITagDao().refresh(tag);
	}
}
