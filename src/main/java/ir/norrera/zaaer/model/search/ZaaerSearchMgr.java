/*
 * Looks up names across POI tags, search history, regions, paths and POIs, both for autocomplete
 * suggestions and for nearby results. Autocomplete stores the typed text, runs five private
 * queries that each return distinct matching names under a per-source limit, and joins their names
 * in a fixed order. Nearby search stores a second text, collects regions, paths and POIs by name,
 * and turns regions and paths into ZaaerPoi objects placed at their location or center. One shared
 * instance holds both search texts and the bounding box fields, so each call overwrites what the
 * previous call left there, and the box must be set before any map-screen query reads it.
 */
package ir.norrera.zaaer.model.search;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class ZaaerSearchMgr {

	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static ZaaerSearchMgr							instance;
	/**
	 * Bounds of the box in degrees used by the map-screen queries; set by nearbySearch2 directly
	 * or through getNewZoomLatLon, and 0 until then.
	 */
	private double latSouth;
	private double latNorth;
	private double lonEast;
	private double lonWest;
	
	/**
	 * Kept raw; the getter adds the LIKE wildcards.
	 */
	private String											searchValue;
	
	/**
	 * Kept apart from searchValue so nearby queries and autocomplete queries each read their own
	 * text.
	 */
	private String											nearBySearchValue;
	
	/**
	 * Wraps the text so LIKE matches it anywhere in the column, e.g. "bag" becomes "%bag%"; a % or
	 * _ typed by the user also acts as a wildcard, and a null text becomes "%null%".
	 */
	public String getSearchValue () {
		return "%" + searchValue + "%";
	}
	
	public void setSearchValue (String searchValue) {
		this.searchValue = searchValue;
	}

	public String getNearBySearchValue () {
		return "%" + nearBySearchValue + "%";
	}
	
	public void setNearBySearchValue (String nearBySearchValue) {
		this.nearBySearchValue = nearBySearchValue;
	}
	
	/**
	 * Lazily creates the instance; every later call returns that same object and its shared state.
	 */
	public static ZaaerSearchMgr getInstance () {
		if (instance == null) {
			instance = new ZaaerSearchMgr();
		}
		return instance;
	}
	
	/**
	 * Allows three names per source, so at most 15 suggestions.
	 */
	public List<String> getSearchAutoCompletes (String searchValue) throws SQLException {
		return getSearchAutoCompletes(searchValue, 3, 3, 3, 3, 3);
	}
	
	/**
	 * Applies one limit to all five sources, e.g. 2 gives at most 10 suggestions.
	 */
	public List<String> getSearchAutoCompletes (String searchValue, long allMaxNumber) throws SQLException {
		return getSearchAutoCompletes(searchValue, allMaxNumber, allMaxNumber, allMaxNumber, allMaxNumber, allMaxNumber );
	}
	
	/**
	 * Suggestions come in the order tags, history, regions, paths, POIs, with no removal of
	 * duplicates between sources, so one name can appear more than once.
	 */
	public List<String> getSearchAutoCompletes (String searchValue,
			long poiTagMaxNumber,
			long searchHistoryMaxNumber,
			long regionMaxNumber,
			long pathMaxNumber,
			long poiMaxNumber) throws SQLException {
		// Must come first, since each private query reads the pattern through getSearchValue.
		setSearchValue(searchValue);
		List<ZaaerPoiTag> poiTagResults = new ArrayList<ZaaerPoiTag>();
		List<ZaaerSearchHistory> searchHistoryResults = new ArrayList<ZaaerSearchHistory>();
		List<Region> regionResults = new ArrayList<Region>();
		List<Path> pathResults = new ArrayList<Path>();
		List<ZaaerPoi> poiResults = new ArrayList<ZaaerPoi>();
		List<String> searchResults = new ArrayList<String>();
		
		poiTagResults = getPoiTagAutoCompletes(poiTagMaxNumber);
		searchHistoryResults = getSearchHistoryAutoCompletes(searchHistoryMaxNumber);
		regionResults = getRegionAutoCompletes(regionMaxNumber);
		pathResults = getPathAutoCompletes(pathMaxNumber);
		poiResults = getPoiAutoCompletes(poiMaxNumber);
		
		for (ZaaerPoiTag poiTag: poiTagResults) {
			searchResults.add(poiTag.getName());
		}
		for (ZaaerSearchHistory searchHistory: searchHistoryResults) {
			searchResults.add(searchHistory.getSearchExp());
		}
		for (Region region: regionResults) {
			searchResults.add(region.getName());
		}
		for (Path path: pathResults) {
			searchResults.add(path.getName());
		}
		for (ZaaerPoi poi: poiResults) {
			searchResults.add(poi.getNameFa());
		}
		return searchResults;
	}
	
	
	private List<ZaaerPoiTag> getPoiTagAutoCompletes (long poiTagMaxNumber) throws SQLException {
		// Selects only the name column, DISTINCT, so each tag name appears once and the other
		// fields of the returned objects are left unset.
		QueryBuilder<ZaaerPoiTag, Long> poiTagQB = PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryBuilder().distinct().selectColumns("name");
		Where<ZaaerPoiTag, Long> poiTagWhere = poiTagQB.where();
		poiTagWhere.like("name", getSearchValue());
		poiTagQB.limit(poiTagMaxNumber);
		return PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().query(poiTagQB.prepare());
	}
	
	/**
	 * this method creates query for getting suggested search history
	 */
	private List<ZaaerSearchHistory> getSearchHistoryAutoCompletes (long searchHistoryMaxNumber) throws SQLException {
		QueryBuilder<ZaaerSearchHistory, String> searchHistoryQB = ZaaerDatabaseHelper.getInstance().getZaaerSearchHistoryDao().queryBuilder().distinct().selectColumns("searchExp");
		Where<ZaaerSearchHistory, String> searchHistoryWhere = searchHistoryQB.where();
		searchHistoryWhere.like("searchExp", getSearchValue());
		searchHistoryQB.limit(searchHistoryMaxNumber);
		return ZaaerDatabaseHelper.getInstance().getZaaerSearchHistoryDao().query(searchHistoryQB.prepare());
	}
	
	/**
	 * this method creates query for getting suggested region
	 */
	private List<Region> getRegionAutoCompletes (long regionMaxNumber) throws SQLException {
		QueryBuilder<Region, String> regionQB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryBuilder().distinct().selectColumns("name");
		Where<Region, String> regionWhere = regionQB.where();
		regionWhere.like("name", getSearchValue());
		regionQB.limit(regionMaxNumber);
		return ZaaerDatabaseHelper.getInstance().getRegionDao().query(regionQB.prepare());
	}
	
	/**
	 * this method creates query for getting suggested path
	 */
	private List<Path> getPathAutoCompletes (long pathMaxNumber) throws SQLException {
		QueryBuilder<Path, String> pathQB = ZaaerDatabaseHelper.getInstance().getPathDao().queryBuilder().distinct().selectColumns("name");
		Where<Path, String> pathWhere = pathQB.where();
		pathWhere.like("name", getSearchValue());
		pathQB.limit(pathMaxNumber);
		return ZaaerDatabaseHelper.getInstance().getPathDao().query(pathQB.prepare());
	}
	
	/**
	 * this method creates query for getting suggested poi
	 */
	private List<ZaaerPoi> getPoiAutoCompletes (long poiMaxNumber) throws SQLException {
		QueryBuilder<ZaaerPoi, String> poiQB = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder().distinct().selectColumns("nameFa");
		Where<ZaaerPoi, String> poiWhere = poiQB.where();
		poiWhere.like("nameFa", getSearchValue());
		poiQB.limit(poiMaxNumber);
		return PoiDatabaseHelper.getInstance().getZaaerPoiDao().query(poiQB.prepare());
	}

	/**
	 * Starts from the name-only search; only when it returns more than one result is the list
	 * replaced by a search limited to the map area, even if that second list is empty.
	 */
	public List<ZaaerPoi> nearbySearch2(GeoLocation center, BoundingBoxE6 bb, int zoomLevel,
			String nearBySearchValue) throws SQLException {
		setNearBySearchValue(nearBySearchValue);
		List<ZaaerPoi> results = new ArrayList<ZaaerPoi>();
		results = getZaaerPoiInWorld();
		
		//results from map screen
		if (results.size() > 1) {
			// Below zoom 14 the visible box is used as it is; the E6 values are divided by 1E6 to
			// get degrees, e.g. 35689000 becomes 35.689.
			if (zoomLevel < 14) {
				latNorth = bb.getLatNorthE6()/1E6;
				latSouth = bb.getLatSouthE6()/1E6;
				lonEast = bb.getLonEastE6()/1E6;
				lonWest = bb.getLonWestE6()/1E6;
				
				results = getZaaerPoisInMapScreen();
				if (results.size() >= 3 ) {
				}
			} else {
				//get Region and Path and Poi objects in a new understandable zoom.
				getNewZoomLatLon (center, bb, zoomLevel);
				results = getZaaerPoisInMapScreen();
				if (results.size() >= 3 ) {
				}
			}
		}
		return results;
	}
	
	/**
	 * Returns only the name-only search; center, box and zoom level are not used.
	 */
	public List<ZaaerPoi> nearbySearch(GeoLocation center, BoundingBoxE6 bb, int zoomLevel, String nearBySearchValue) throws SQLException {
		setNearBySearchValue(nearBySearchValue);
		List<ZaaerPoi> results = new ArrayList<ZaaerPoi>();
		results = getZaaerPoiInWorld();
		return results;
	}
	
	/**
	 * Unlike the autocomplete queries, this returns whole rows, since their locations are needed
	 * later.
	 */
	private List<Region> getRegions (long maxRow) throws SQLException {
		QueryBuilder<Region, String> regionQB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryBuilder();
		Where<Region, String> regionWhere = regionQB.where();
		regionWhere.like("name", getNearBySearchValue());
		regionQB.limit(maxRow);
		return ZaaerDatabaseHelper.getInstance().getRegionDao().query(regionQB.prepare());
	}
	
	private List<Path> getPaths (long maxRow) throws SQLException {
		QueryBuilder<Path, String> pathQB = ZaaerDatabaseHelper.getInstance().getPathDao().queryBuilder();
		Where<Path, String> pathWhere = pathQB.where();
		pathWhere.like("name", getNearBySearchValue());
		pathQB.limit(maxRow);
		return ZaaerDatabaseHelper.getInstance().getPathDao().query(pathQB.prepare());
	}
	
	private List<ZaaerPoi> getPois (long maxRow) throws SQLException {
		QueryBuilder<ZaaerPoi, String> poiQB = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder();
		Where<ZaaerPoi, String> poiWhere = poiQB.where();
		poiWhere.like("nameFa", getNearBySearchValue());
		poiQB.limit(maxRow);
		return PoiDatabaseHelper.getInstance().getZaaerPoiDao().query(poiQB.prepare());
	}
	/**
	 * Joins regions to GeoLocationRegion rows whose coordinates fall inside the stored box, so
	 * only regions with a location in the box are kept; no row limit is set.
	 */
	private List<Region> getRegionsInMapScreen () throws SQLException {
		QueryBuilder<GeoLocationRegion, Long> locationQB = getLocationRegionQB();
		
		QueryBuilder<Region, String> regionQB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryBuilder();
		Where<Region, String> regionWhere = regionQB.where();
		regionWhere.like("name", getNearBySearchValue());
		regionQB.join(locationQB);
		
		// executing
		PreparedQuery<Region> preparedQuery = regionQB.prepare();
		return ZaaerDatabaseHelper.getInstance().getRegionDao().query(preparedQuery);
	}
	
	/**
	 * Same as the region query, joined to GeoLocationPath rows inside the box.
	 */
	private List<Path> getPathsInMapScreen () throws SQLException {
		QueryBuilder<GeoLocationPath, Long> locationQB = getLocationPathQB();
		
		QueryBuilder<Path, String> pathQB = ZaaerDatabaseHelper.getInstance().getPathDao().queryBuilder();
		Where<Path, String> pathWhere = pathQB.where();
		pathWhere.like("name", getNearBySearchValue());
		pathQB.join(locationQB);
		
		// executing
		PreparedQuery<Path> preparedQuery = pathQB.prepare();
		return ZaaerDatabaseHelper.getInstance().getPathDao().query(preparedQuery);
	}
	
	/**
	 * POIs carry their own latitude and longitude columns, so they are filtered directly instead
	 * of by a join; BETWEEN includes both bounds.
	 */
	private List<ZaaerPoi> getPOIsInMapScreen () throws SQLException {
		QueryBuilder<ZaaerPoi, String> poiQB = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryBuilder();
		
		Where<ZaaerPoi, String> poiWhere = poiQB.where();
		poiWhere.like("nameFa", getNearBySearchValue()).and().between("latitude", latSouth, latNorth).and().between("longitude", lonWest, lonEast);
	
		// executing
		PreparedQuery<ZaaerPoi> preparedQuery = poiQB.prepare();
		return PoiDatabaseHelper.getInstance().getZaaerPoiDao().query(preparedQuery);
	}
	
	/**
	 * Builds the filter without running it, so the caller can join it to its own query.
	 */
	private QueryBuilder<GeoLocationPath, Long> getLocationPathQB () throws SQLException {
		QueryBuilder<GeoLocationPath, Long> locationQB = ZaaerDatabaseHelper.getInstance().getGeoLocationPathDao().queryBuilder();
		
		Where<GeoLocationPath, Long> locationWhere = locationQB.where();
		locationWhere.between("latitude", latSouth, latNorth).and().between("longitude", lonWest, lonEast);
		return locationQB;
	}

	/**
	 * Same filter for region locations, used by getRegionsInMapScreen.
	 */
	private QueryBuilder<GeoLocationRegion, Long> getLocationRegionQB () throws SQLException {
		QueryBuilder<GeoLocationRegion, Long> locationQB = ZaaerDatabaseHelper.getInstance().getGeoLocationRegionDao().queryBuilder();
		
		Where<GeoLocationRegion, Long> locationWhere = locationQB.where();
		locationWhere.between("latitude", latSouth, latNorth).and().between("longitude", lonWest, lonEast);
		return locationQB;
	}
	
	/**
	 * Asks each source for at most 20 rows, so up to 60 results; matched POIs come first, then
	 * regions and paths converted into ZaaerPoi.
	 */
	private List<ZaaerPoi> getZaaerPoiInWorld () throws SQLException {
		List<Region> regionResults = new ArrayList<Region>();
		List<Path> pathResults = new ArrayList<Path>();
		List<ZaaerPoi> poiResults = new ArrayList<ZaaerPoi>();
		
		regionResults = getRegions(20);
		pathResults = getPaths(20);
		poiResults = getPois(20);
		
		for (Region region: regionResults) {
			// Each converted entry gets only a name and a location, from the region's location or
			// the path's center.
			ZaaerPoi poi = new ZaaerPoi();
			GeoLocationPOI loc = new GeoLocationPOI();
			loc.setLatitude(region.getLocation().getLatitude());
			loc.setLongitude(region.getLocation().getLongitude());
			poi.setLocation(loc);
			poi.setName(region.getName());
			poiResults.add(poi);
		}
		
		for (Path path: pathResults) {
			ZaaerPoi poi = new ZaaerPoi();
			GeoLocationPOI loc = new GeoLocationPOI();
			loc.setLatitude(path.getCenter().getLatitude());
			loc.setLongitude(path.getCenter().getLongitude());
			poi.setLocation(loc);
			poi.setName(path.getName());
			poiResults.add(poi);
		}
		
		return poiResults;
	}
	
	/**
	 * Same merge as getZaaerPoiInWorld, but fed by the box-limited queries, which have no row
	 * limit.
	 */
	private List<ZaaerPoi> getZaaerPoisInMapScreen () throws SQLException {
		List<Region> regionResults = new ArrayList<Region>();
		List<Path> pathResults = new ArrayList<Path>();
		List<ZaaerPoi> poiResults = new ArrayList<ZaaerPoi>();
		
		regionResults = getRegionsInMapScreen();
		pathResults = getPathsInMapScreen();
		poiResults = getPOIsInMapScreen();
		
		for (Region region: regionResults) {
			ZaaerPoi poi = new ZaaerPoi();
			GeoLocationPOI loc = new GeoLocationPOI();
			loc.setLatitude(region.getLocation().getLatitude());
			loc.setLongitude(region.getLocation().getLongitude());
			poi.setLocation(loc);
			poi.setName(region.getName());
			poiResults.add(poi);
		}
		
		for (Path path: pathResults) {
			ZaaerPoi poi = new ZaaerPoi();
			GeoLocationPOI loc = new GeoLocationPOI();
			loc.setLatitude(path.getCenter().getLatitude());
			loc.setLongitude(path.getCenter().getLongitude());
			poi.setLocation(loc);
			poi.setName(path.getName());
			poiResults.add(poi);
		}
		
		return poiResults;
	}
	
	/**
	 * Builds a box centered on center whose half-height and half-width are mult times the old
	 * box's height and width, with mult = 2^(zoomLevel-15); e.g. height 0.02, center latitude
	 * 35.70, zoom 14 gives mult 0.5 and bounds 35.69 to 35.71, the same height as before, while
	 * zoom 15 doubles it and zoom 16 makes it four times as tall.
	 */
	private void getNewZoomLatLon (GeoLocation center, BoundingBoxE6 bb, int zoomLevel) {
		double latNorthOld = bb.getLatNorthE6()/1E6;
		double latSouthOld = bb.getLatSouthE6()/1E6;
		double lonEastOld = bb.getLonEastE6()/1E6;
		double lonWestOld = bb.getLonWestE6()/1E6;
		double latDiff = latNorthOld - latSouthOld;
		double lonDiff = lonEastOld - lonWestOld;
		// A negative exponent is fine here because Math.pow takes doubles, e.g. 2^-1 = 0.5.
		double mult = Math.pow(2, zoomLevel-15);
		latSouth = center.getLatitude() - (mult) * latDiff;
		latNorth = center.getLatitude() + (mult) * latDiff;
		lonEast = center.getLongitude() + (mult) * lonDiff;
		lonWest = center.getLongitude() - (mult) * lonDiff;
	}
	
}
