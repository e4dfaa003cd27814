/*
 * Looks up search text across POI tags, search history, regions, paths and POIs through ORMLite
 * DAOs, both to build autocomplete strings and to return places for a nearby search. The search
 * text is held in fields and wrapped in % wildcards for substring LIKE matches, so each public
 * entry point sets it first and the private queries then read it. The nearby search ranks up to
 * 500 each of regions, paths and POIs with SearchedZaaerPoi, turning regions and paths into
 * transient ZaaerPOI objects. It may then swap that list for an unranked set found inside a
 * latitude/longitude box. The box bounds are instance fields that nearbySearch2 fills before the
 * screen queries read them, and getInstance shares one lazily created instance.
 */
package ir.norrera.zaaer.map.model.search;

import android.location.Location;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.map.core.db.MapDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class ZaaerSearchMgr {

	private String searchValue;

	/**
	 * Wrapping the text in % makes the LIKE clause match it anywhere in the column; a null value
	 * becomes "%null%" under Java string concatenation.
	 */
	public String getSearchValue() {
		return "%" + searchValue + "%";
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	private String nearBySearchValue;

	/**
	 * Same wrapping for the nearby search text, which is held in its own field so autocomplete and
	 * nearby searches each read their own value.
	 */
	public String getNearBySearchValue() {
		return "%" + nearBySearchValue + "%";
	}

	public void setNearBySearchValue(String nearBySearchValue) {
		this.nearBySearchValue = nearBySearchValue;
	}

	private static ZaaerSearchMgr instance;

	public static ZaaerSearchMgr getInstance() {
		if (instance == null)
			instance = new ZaaerSearchMgr();
		return instance;
	}

	/**
	 * Takes up to three entries from each of the five sources, so at most 15 strings.
	 */
	public List<String> getSearchAutoCompletes(String text) throws SQLException {
		return getSearchAutoCompletes(text, 3, 3, 3, 3, 3);

	}

	public List<String> getSearchAutoCompletes(String text, long limit)
			throws SQLException {
		return getSearchAutoCompletes(text, limit, limit, limit, limit, limit);

	}

	public List<String> getSearchAutoCompletes(String text, long poiTagLimit,
			long histLimit, long regionLimit, long pathLimit, long poiLimit)
			throws SQLException {
		// Must be set before the helper queries run, since each of them reads it through
		// getSearchValue.
		setSearchValue(text);
		List<String> autocompletes = new ArrayList<String>();
		List<ZaaerPOITag> poiTagList = getPOITagAutoCompletes(poiTagLimit);
		List<ZaaerSearchHistory> histList = getSearchHistoryAutoCompletes(histLimit);
		List<Region> regionList = getRegionAutoCompletes(regionLimit);
		List<Path> pathList = getPathAutoCompletes(pathLimit);
		List<ZaaerPOI> poiList = getPoiAutoCompletes(poiLimit);

		// Results are appended in source order: tags, history, regions, paths, then POIs. The same
		// text coming from two sources appears twice.
		for (ZaaerPOITag curPoiTag : poiTagList)
			autocompletes.add(curPoiTag.getName());
		for (ZaaerSearchHistory curHist : histList)
			autocompletes.add(curHist.getSearchExp());
		for (Region curRegion : regionList)
			autocompletes.add(curRegion.getName());
		for (Path curPath : pathList)
			autocompletes.add(curPath.getName());
		for (ZaaerPOI curPoi : poiList)
			autocompletes.add(curPoi.getNameFa());

		return autocompletes;
	}

	private List<ZaaerPOITag> getPOITagAutoCompletes(long limit)
			throws SQLException {
		QueryBuilder<ZaaerPOITag, Long> poiTagQB = MapPoiDatabaseHelper
				.getInstance().getZaaerPOITagDao().queryBuilder();
		// Only the name column is selected with DISTINCT, so each returned tag object carries just
		// the value the list needs and repeated names collapse to one row.
		poiTagQB.distinct().selectColumns("name");
		poiTagQB.where().like("name", new SelectArg(getSearchValue()));
		poiTagQB.limit(limit);
		return MapPoiDatabaseHelper.getInstance().getZaaerPOITagDao()
				.query(poiTagQB.prepare());
	}

	private List<ZaaerSearchHistory> getSearchHistoryAutoCompletes(long limit)
			throws SQLException {
		QueryBuilder<ZaaerSearchHistory, String> histQB = MapDatabaseHelper
				.getInstance().getZaaerSearchHistoryDao().queryBuilder();
		// Same DISTINCT single-column pattern on the stored search expressions.
		histQB.distinct().selectColumns("searchExp");
		histQB.where().like("searchExp",
				new SelectArg(getSearchValue()));
		histQB.limit(limit);
		return MapDatabaseHelper.getInstance().getZaaerSearchHistoryDao()
				.query(histQB.prepare());
	}

	private List<Region> getRegionAutoCompletes(long limit) throws SQLException {
		QueryBuilder<Region, String> regionQB = MapDatabaseHelper.getInstance()
				.getRegionDao().queryBuilder();
		regionQB.distinct().selectColumns("name");
		regionQB.where().like("name", new SelectArg(getSearchValue()));
		regionQB.limit(limit);
		return MapDatabaseHelper.getInstance().getRegionDao()
				.query(regionQB.prepare());

	}

	private List<Path> getPathAutoCompletes(long limit) throws SQLException {
		QueryBuilder<Path, String> pathQB = MapDatabaseHelper.getInstance()
				.getPathDao().queryBuilder();
		pathQB.distinct().selectColumns("name");
		pathQB.where().like("name", new SelectArg(getSearchValue()));
		pathQB.limit(limit);
		return MapDatabaseHelper.getInstance().getPathDao()
				.query(pathQB.prepare());
	}

	private List<ZaaerPOI> getPoiAutoCompletes(long limit) throws SQLException {
		QueryBuilder<ZaaerPOI, String> poiQB = MapPoiDatabaseHelper
				.getInstance().getZaaerPoiDao().queryBuilder();
		poiQB.distinct().selectColumns("nameFa");
		// Only rows with isManuallySaved equal to 0 are offered; the nearby POI queries apply the
		// same filter.
		poiQB.where()
				.like("nameFa", new SelectArg(getSearchValue()))
				.and()
				.eq("isManuallySaved", 0);
		poiQB.limit(limit);
		return MapPoiDatabaseHelper.getInstance().getZaaerPoiDao()
				.query(poiQB.prepare());
	}

	/**
	 * This cap applies separately to the region, path and POI queries of the world search, so up
	 * to 1500 candidates are ranked.
	 */
	private static final int WORLD_SUB_SEARCH_MAX_RESULT = 500;

	/**
	 * Search box in degrees, shared between methods: nearbySearch2 writes it, and
	 * getLocationPathQB, getLocationRegionQB and getPOIsInMapScreen read it. Before the first
	 * nearbySearch2 call all four values are 0.
	 */
	private double latNorth;
	private double latSouth;
	private double lonEast;
	private double lonWest;

	public List<ZaaerPOI> nearbySearch2(GeoLocation centralPoint,
			BoundingBoxE6 bbox, int zoomLevel, String searchExp)
			throws SQLException {
		setNearBySearchValue(searchExp);
		// The ranked world search runs first. When it finds more than one result, the screen-area
		// query replaces it only if that finds at least three.
		List<ZaaerPOI> resultPois = getZaaerPoiInWorld(centralPoint);
		// With zero or one ranked hit, the ranked list is returned untouched and no box is
		// computed.
		if (resultPois.size() > 1) {
			if (zoomLevel < 14) {
				// Below zoom 14 the visible map bounds are used directly, converted from
				// microdegrees (e.g. 35700000 becomes 35.7).
				latNorth = bbox.getLatNorthE6() / 1E6;
				latSouth = bbox.getLatSouthE6() / 1E6;
				lonEast = bbox.getLonEastE6() / 1E6;
				lonWest = bbox.getLonWestE6() / 1E6;
				List<ZaaerPOI> screenPois = getZaaerPoisInMapScreen();
				// The screen list is not ranked, and it replaces the ranked list only when it has
				// at least three entries.
				if (screenPois.size() >= 3) {
					resultPois = screenPois;
				}
			} else {
				// From zoom 14 upward, the box is recentred on centralPoint and resized by
				// getNewZoomLatLon before the screen queries read it.
				getNewZoomLatLon(centralPoint, bbox, zoomLevel);
				List<ZaaerPOI> screenPois = getZaaerPoisInMapScreen();
				if (screenPois.size() >= 3) {
					resultPois = screenPois;
				}
			}
		}
		return resultPois;
	}

	public List<ZaaerPOI> nearbySearch(GeoLocation centralPoint,
			BoundingBoxE6 bbox, int zoomLevel, String searchExp)
			throws SQLException {
		setNearBySearchValue(searchExp);
		// Ignores bbox and zoomLevel and returns only the ranked world search.
		return getZaaerPoiInWorld(centralPoint);
	}

	/**
	 * Unlike the autocomplete queries, these read whole rows with no DISTINCT, because the
	 * location and name are needed to build ranked hits.
	 */
	private List<Region> getRegions(long limit) throws SQLException {
		QueryBuilder<Region, String> regionQB = MapDatabaseHelper.getInstance()
				.getRegionDao().queryBuilder();
		regionQB.where().like("name", new SelectArg(getNearBySearchValue()));
		regionQB.limit(limit);
		return MapDatabaseHelper.getInstance().getRegionDao()
				.query(regionQB.prepare());
	}

	private List<Path> getPaths(long limit) throws SQLException {
		QueryBuilder<Path, String> pathQB = MapDatabaseHelper.getInstance()
				.getPathDao().queryBuilder();
		pathQB.where().like("name", new SelectArg(getNearBySearchValue()));
		pathQB.limit(limit);
		return MapDatabaseHelper.getInstance().getPathDao()
				.query(pathQB.prepare());
	}

	private List<ZaaerPOI> getPois(long limit) throws SQLException {
		QueryBuilder<ZaaerPOI, String> poiQB = MapPoiDatabaseHelper
				.getInstance().getZaaerPoiDao().queryBuilder();
		poiQB.where()
				.like("nameFa", new SelectArg(getNearBySearchValue()))
				.and()
				.eq("isManuallySaved", 0);
		poiQB.limit(limit);
		return MapPoiDatabaseHelper.getInstance().getZaaerPoiDao()
				.query(poiQB.prepare());
	}

	private List<Region> getRegionsInMapScreen() throws SQLException {
		// The box condition is built from the current bound fields, so they must already be set.
		QueryBuilder<GeoLocationRegion, Long> locRegionQB = getLocationRegionQB();
		QueryBuilder<Region, String> regionQB = MapDatabaseHelper.getInstance()
				.getRegionDao().queryBuilder();
		regionQB.where().like("name", new SelectArg(getNearBySearchValue()));
		// The inner join with the location query keeps only regions linked to a location row
		// inside the box; no limit is applied.
		regionQB.join(locRegionQB);
		PreparedQuery<Region> preparedQuery = regionQB.prepare();
		return MapDatabaseHelper.getInstance().getRegionDao()
				.query(preparedQuery);
	}

	private List<Path> getPathsInMapScreen() throws SQLException {
		QueryBuilder<GeoLocationPath, Long> locPathQB = getLocationPathQB();
		QueryBuilder<Path, String> pathQB = MapDatabaseHelper.getInstance()
				.getPathDao().queryBuilder();
		pathQB.where().like("name", new SelectArg(getNearBySearchValue()));
		// Same join for paths, using the path location rows inside the box.
		pathQB.join(locPathQB);
		PreparedQuery<Path> preparedQuery = pathQB.prepare();
		return MapDatabaseHelper.getInstance().getPathDao()
				.query(preparedQuery);
	}

	private List<ZaaerPOI> getPOIsInMapScreen() throws SQLException {
		QueryBuilder<ZaaerPOI, String> poiQB = MapPoiDatabaseHelper
				.getInstance().getZaaerPoiDao().queryBuilder();
		// BETWEEN includes both bounds, so points exactly on the box edge match.
		poiQB.where()
				.like("nameFa", new SelectArg(getNearBySearchValue()))
				.and()
				.eq("isManuallySaved", 0)
				.and()
				.between(
						"latitude",
						latSouth, latNorth)
				.and()
				.between(
						"longitude",
						lonWest, lonEast);
		PreparedQuery<ZaaerPOI> preparedQuery = poiQB.prepare();
		return MapPoiDatabaseHelper.getInstance().getZaaerPoiDao()
				.query(preparedQuery);
	}

	private QueryBuilder<GeoLocationPath, Long> getLocationPathQB()
			throws SQLException {
		QueryBuilder<GeoLocationPath, Long> locationPathQB = MapDatabaseHelper
				.getInstance().getGeoLocationPathDao().queryBuilder();
		locationPathQB
				.where()
				.between(
						"latitude",
						latSouth, latNorth)
				.and()
				.between(
						"longitude",
						lonWest, lonEast);
		return locationPathQB;
	}

	private QueryBuilder<GeoLocationRegion, Long> getLocationRegionQB()
			throws SQLException {
		QueryBuilder<GeoLocationRegion, Long> locationRegionQB = MapDatabaseHelper
				.getInstance().getGeoLocationRegionDao().queryBuilder();
		locationRegionQB
				.where()
				.between(
						"latitude",
						latSouth, latNorth)
				.and()
				.between(
						"longitude",
						lonWest, lonEast);
		return locationRegionQB;
	}

	private List<ZaaerPOI> getZaaerPoiInWorld(GeoLocation centralPoint)
			throws SQLException {
		List<Region> regionList = getRegions(WORLD_SUB_SEARCH_MAX_RESULT);
		List<Path> pathList = getPaths(WORLD_SUB_SEARCH_MAX_RESULT);
		List<ZaaerPOI> poiList = getPois(WORLD_SUB_SEARCH_MAX_RESULT);
		// If this is null, SearchedZaaerPoi scores the user-distance term as 0 rather than
		// failing.
		Location userLoc = GPSTrackUtil.getInstance().refreshLocation();
		ArrayList<SearchedZaaerPoi> searchedPois = new ArrayList<SearchedZaaerPoi>();
		for (Region curRegion : regionList) {
			// Each region becomes a transient ZaaerPOI carrying only the region's location and
			// name, so it can be ranked beside real POIs; nothing here saves it.
			ZaaerPOI curPoi = new ZaaerPOI();
			GeoLocationPOI curGeoLocPoi = new GeoLocationPOI();
			curGeoLocPoi.setLatitude(curRegion.getLocation().getLatitude());
			curGeoLocPoi.setLongitude(curRegion.getLocation().getLongitude());
			curPoi.setLocation(curGeoLocPoi);
			curPoi.setName(curRegion.getName());
			SearchedZaaerPoi searchedZaaerPoi = new SearchedZaaerPoi(curPoi,
					userLoc, centralPoint);
			searchedPois.add(searchedZaaerPoi);
		}
		for (Path curPath : pathList) {
			ZaaerPOI curPoi = new ZaaerPOI();
			GeoLocationPOI curGeoLocPoi = new GeoLocationPOI();
			// Paths are placed at their center point for distance scoring.
			curGeoLocPoi.setLatitude(curPath.getCenter().getLatitude());
			curGeoLocPoi.setLongitude(curPath.getCenter().getLongitude());
			curPoi.setLocation(curGeoLocPoi);
			curPoi.setName(curPath.getName());
			SearchedZaaerPoi searchedZaaerPoi = new SearchedZaaerPoi(curPoi,
					userLoc, centralPoint);
			searchedPois.add(searchedZaaerPoi);
		}
		for (ZaaerPOI curPoi : poiList) {
			SearchedZaaerPoi searchedZaaerPoi = new SearchedZaaerPoi(curPoi,
					userLoc, centralPoint);
			searchedPois.add(searchedZaaerPoi);
		}
		// Sorts by descending score through SearchedZaaerPoi.compareTo.
		Collections.sort(searchedPois);
		// The list returned by the POI query is cleared and refilled with every ranked hit, so it
		// ends up holding regions, paths and POIs in score order.
		poiList.clear();
		for (SearchedZaaerPoi curSearchedPoi : searchedPois)
			poiList.add(curSearchedPoi.getPoi());

		return poiList;
	}

	private List<ZaaerPOI> getZaaerPoisInMapScreen() throws SQLException {
		// No limit and no ranking here: POIs from the query come first, then regions, then paths,
		// each in query order.
		List<Region> regionList = getRegionsInMapScreen();
		List<Path> pathList = getPathsInMapScreen();
		List<ZaaerPOI> poiList = getPOIsInMapScreen();
		for (Region curRegion : regionList) {
			ZaaerPOI curPoi = new ZaaerPOI();
			GeoLocationPOI curGeoLocPoi = new GeoLocationPOI();
			curGeoLocPoi.setLatitude(curRegion.getLocation().getLatitude());
			curGeoLocPoi.setLongitude(curRegion.getLocation().getLongitude());
			curPoi.setLocation(curGeoLocPoi);
			curPoi.setName(curRegion.getName());
			poiList.add(curPoi);
		}
		for (Path curPath : pathList) {
			ZaaerPOI curPoi = new ZaaerPOI();
			GeoLocationPOI curGeoLocPoi = new GeoLocationPOI();
			curGeoLocPoi.setLatitude(curPath.getCenter().getLatitude());
			curGeoLocPoi.setLongitude(curPath.getCenter().getLongitude());
			curPoi.setLocation(curGeoLocPoi);
			curPoi.setName(curPath.getName());
			poiList.add(curPoi);
		}
		return poiList;
	}

	/**
	 * Builds a box centred on centralPoint whose half-height and half-width equal the screen's
	 * full height and width times 2^(zoomLevel-15). Example: a screen 0.02° tall at zoom 16 gives
	 * scale 2 and dy 0.04, so the box spans the centre ±0.04°, four times the screen height. At
	 * zoom 14 the scale is 0.5, which gives a box the size of the screen.
	 */
	private void getNewZoomLatLon(GeoLocation centralPoint, BoundingBoxE6 bbox,
			int zoomLevel) {
		double curLatNorth = bbox.getLatNorthE6() / 1E6;
		double curLatSouth = bbox.getLatSouthE6() / 1E6;
		double curLonEast = bbox.getLonEastE6() / 1E6;
		double curLonWest = bbox.getLonWestE6() / 1E6;
		double deltaY = curLatNorth - curLatSouth;
		double deltaX = curLonEast - curLonWest;
		double scale = Math.pow(2, zoomLevel - 15);
		double dy = scale * deltaY;
		double dx = scale * deltaX;
		latSouth = centralPoint.getLatitude() - dy;
		latNorth = centralPoint.getLatitude() + dy;
		lonEast = centralPoint.getLongitude() + dx;
		lonWest = centralPoint.getLongitude() - dx;
	}
}
