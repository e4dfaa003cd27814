/*
 * Static manager that stores places found through a provider and queries them by area and tag.
 * addOrUpdatePOI looks a place up by an extuid built from the provider and the provider's id, then
 * either builds a new Poi or copies changed fields into the stored one and raises its count. New
 * places from the rahad provider are returned without being stored; others are written together
 * with one link row per tag. nearbySearch turns a radius in metres into a latitude-longitude box
 * and joins links, places and tags to find matches. All database access goes through the helper
 * registered in NearbyDataBaseHelper.
 */
package ir.norrera.nearby.model.poi;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class POIMgr {

	public static final String NEAR_HERE = "nearHere";
	public static final String NEAR_HERE_IRANGARD = "nearHereIrangard";
	public static final String SEARCH_POI = "searchPoi";
	public static final String ADD_TYPE = "addType";
	public static final String ADD_POI = "addPoi";
	public static final String ADD_POI_HERE = "addPoiHere";
	public static final String CHANNEL_ENTRY = "channelEntry";
	public static final String SEARCH_POI_FROM_DB = "searchPoiFromDB";

	public static final String POI_NAME = "poiName";
	public static final String POI_NAME_FA = "poiNameFa";
	public static final String POI_NAME_EN = "poiNameEn";
	public static final String POI_LAT = "poiLat";
	public static final String POI_LNG = "poiLng";
	public static final String POI_EXTUID = "poiExtuid";
	public static final String POI_PARENT_NAME = "poiParent";
	public static final String POI_ADDRESS = "poiAddress";
	public static final String POI_RATE = "poiRate";
	public static final String POI_ICON = "poiIcon";
	public static final String POI_PHOTO = "poiPhoto";
	public static final String POI_LOCAL_IMAGE = "local_";
	public static final String POI_SUMMARY = "poiReviewSummary";
	public static final String POI_DISTANCE = "poiDistance";
	public static final String POI_VICINITY = "poiVicinity";
	public static final String POI_TAG = "poiTag";
	public static final String POI_SCORE = "poiScore";
	/**
	 * Used in delete as the column name of the link table, so it must equal POITagPOI.POI_COLUMN.
	 */
	public static final String POI_CLASS = "poi";

	public static final String PROVIDER_RAHAD = "rahad";
	public static final String PROVIDER_OSM = "osm";
	public static final String PROVIDER_GOOGLE = "google";

	/**
	 * Equatorial radius of the Earth in metres; NextLatitude and NextLongitude divide by it to
	 * turn a distance into radians.
	 */
	private static final int EARTH_RADIUS = 6378137;

	/**
	 * Returns the place for this provider and id, adding it when absent and otherwise updating it.
	 * Example: a stored google place with count 3 is passed count 4, which differs, so the stored
	 * row is written again on every call. Rahad places are never stored, so they always take the
	 * add path.
	 */
	public static Poi addOrUpdatePOI(GeoLocationPOI latLng, String poiName, String provider, String idByProvider,
			String poiVicinity, List<PoiTag> poiTags, String poiAddress,
			String photosUrl, String iconUrl, double rating,
			String openingDays, String openingHours, String poiReviewSummary)
			throws SQLException {

		// queryForId returns null when no row has this extuid, and that selects the add path.
		Poi poi = NearbyDataBaseHelper.getInstance().getPOIDao().queryForId(makePOIExtuid(provider, idByProvider));

		if (poi == null) {

			poi = addPOI(latLng, poiName, provider, idByProvider, poiVicinity,
					poiTags, poiAddress, photosUrl, iconUrl, rating,
					openingDays, openingHours, poiReviewSummary);

		} else if (poi != null) {
			long count = poi.getCount();
			poi = updatePOI(latLng, poiName, poiVicinity, poiAddress, poi,
					photosUrl, ++count);
		} else {
			throw new IllegalStateException(
					"more than one poi with same provider and id");
		}

		return poi;

	}

	/**
	 * Builds a new Poi with count 1 that is not favourite, deleted, sent or manually saved, and
	 * whose creation and update times are equal.
	 */
	private static Poi addPOI(GeoLocationPOI latLng, String poiName,
			String provider, String idByProvider, String poiVicinity,
			List<PoiTag> poiTags, String poiAddress, String photosUrl,
			String iconUrl, double rating, String openingDays,
			String openingHours, String poiReviewSummary) throws SQLException {
		Poi poi = new Poi();
		poi.setExtuid(makePOIExtuid(provider, idByProvider));
		poi.setName(poiName);
		poi.setProvider(provider);
		poi.setIdByProvider(idByProvider);
		poi.setLat(latLng.getLatitude());
		poi.setLon(latLng.getLongitude());
		poi.setVicinity(poiVicinity);
		poi.setFavourite(false);
		poi.setAddress(poiAddress);
		poi.setPhotoUrls(photosUrl);
		poi.setIconUri(iconUrl);
		poi.setRating(rating);
		poi.setOpeningHour(openingHours);
		poi.setOpeningDays(openingDays);
		poi.setReviewSummary(poiReviewSummary);
		poi.setDeleted(false);
		poi.setSent(false);
		poi.setManuallySaved(false);
		poi.setCreationDate(new Date().getTime());
		poi.setLastUpdateDate(poi.getCreationDate());
		poi.setCount(1);

		// Rahad places are only returned to the caller and poiTags is not read on this path; for
		// the other providers poiTags must not be null, since it is iterated.
		if (provider.equals(PROVIDER_RAHAD)) {
			// Rahad POI will not persist in database

		} else {
			// The place row is created first so each link row below can refer to it.
			NearbyDataBaseHelper.getInstance().getPOIDao().create(poi);
			Dao<POITagPOI, Long> POITagPOIDao = NearbyDataBaseHelper
					.getInstance().getPOITagPOIDao();
			for (PoiTag tag : poiTags) {
				POITagPOI mapElement = new POITagPOI();

				mapElement.setPoi(poi);
				mapElement.setPoiTag(tag);
				POITagPOIDao.create(mapElement);
			}
		}

		return poi;
	}

	/**
	 * Copies each field whose value differs from the stored one and writes the row only if
	 * something changed. The tagCount argument is written to the count field.
	 */
	private static Poi updatePOI(GeoLocationPOI latLng, String poiName,
			String poiVicinity, String poiAddress, Poi poi, String photosUrl,
			long tagCount) throws SQLException {

		boolean needUpdate = false;
		// Example: a stored name of null with the new name Cafe matches the first half; a stored
		// Cafe with a new null matches the second half, because equals(null) is false.
		if (poi.getName() == null && poiName != null
				|| poi.getName() != null && !poi.getName().equals(poiName)) {
			needUpdate = true;
			poi.setName(poiName);
		}
		// Coordinates are compared for exact double equality, so any tiny difference triggers a
		// write.
		if (poi.getLat() != latLng.getLatitude()
				|| poi.getLon() != latLng.getLongitude()) {
			needUpdate = true;
			poi.setLat(latLng.getLatitude());
			poi.setLon(latLng.getLongitude());
		}
		if (poi.getAddress() == null && poiAddress != null
				|| poi.getAddress() != null
				&& !poi.getAddress().equals(poiAddress)) {
			needUpdate = true;
			poi.setAddress(poiAddress);
		}
		if (poi.getVicinity() == null && poiVicinity != null
				|| poi.getVicinity() != null
				&& !poi.getVicinity().equals(poiVicinity)) {
			needUpdate = true;
			poi.setVicinity(poiVicinity);
		}
		if (poi.getPhotoUrls() == null && photosUrl != null
				|| poi.getPhotoUrls() != null
				&& !poi.getPhotoUrls().equals(photosUrl)) {
			needUpdate = true;
			poi.setPhotoUrls(photosUrl);
		}
		if (poi.getCount() != tagCount) {
			needUpdate = true;
			poi.setCount(tagCount);
		}
		// A changed place is marked unsent and stamped with the current time before the update.
		if (needUpdate) {
			poi.setSent(false);
			poi.setLastUpdateDate(new Date().getTime());
			NearbyDataBaseHelper.getInstance().getPOIDao().update(poi);
		}
		return poi;
	}

	/**
	 * Removes the place's tag links before the place itself. An SQLException is printed and not
	 * rethrown, so the caller is not told whether anything was deleted.
	 */
	public static void delete(Poi poi) {
		try {
			// Matching the poi column against the Poi object lets ORMLite compare by the place's
			// id.
			List<POITagPOI> list = NearbyDataBaseHelper.getInstance()
					.getPOITagPOIDao().queryBuilder().where().eq(POI_CLASS, poi)
					.query();
			NearbyDataBaseHelper.getInstance().getPOITagPOIDao().delete(list);
			Log.i("delete", poi.getName());
			NearbyDataBaseHelper.getInstance().getPOIDao().delete(poi);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Example: provider google and id abc give google_abc.
	 */
	private static String makePOIExtuid(String provider, String id) {
		return provider + "_" + id;
	}

	/**
	 * Shifts a latitude by deltay metres, north when positive; 1000 m gives 180/π × 1000/6378137 ≈
	 * 0.00898 degrees.
	 */
	private static double NextLatitude(double lat, double deltay) {
		double dLatitude = 180 / Math.PI * (deltay / EARTH_RADIUS);
		return lat + dLatitude;
	}

	/**
	 * Same conversion east-west, divided by cos(lat) because meridians draw closer; at latitude 60
	 * the shift doubles to about 0.01797 degrees per 1000 m.
	 */
	private static double NextLongitude(double lon, double lat, double deltax) {
		double dLongitude = 180 / Math.PI * (deltax / EARTH_RADIUS)
				/ Math.cos(Math.PI / 180 * lat);
		return lon + dLongitude;
	}

	/**
	 * Returns stored places inside a square box of half-width radius around geo that carry at
	 * least one of the named tags. The box is not a circle, so its corners lie about 1.41 times
	 * radius away. One entry is added per matching link, so a place with two matching tags appears
	 * twice.
	 */
	public static List<Poi> nearbySearch(GeoLocation geo,
			List<String> poiTagNames, double radius) throws SQLException {

		double lat = geo.getLatitude();
		double lon = geo.getLongitude();

		QueryBuilder<Poi, String> qbPoi = NearbyDataBaseHelper.getInstance().getPOIDao().queryBuilder();
		// These column names, like name below, must match the columns declared on Poi and PoiTag.
		qbPoi.where().between("latitude",
				NextLatitude(lat, -radius), NextLatitude(lat, radius)).and()
				.between("longitude",
						NextLongitude(lon, lat, -radius),
						NextLongitude(lon, lat, radius));
		QueryBuilder<PoiTag, Long> qbPoiTag = NearbyDataBaseHelper.getInstance().getPOITagDao().queryBuilder();
		qbPoiTag.where().in("name", poiTagNames);
		QueryBuilder<POITagPOI, Long> qbPOITagPOI = NearbyDataBaseHelper.getInstance().getPOITagPOIDao().queryBuilder();
		// Joining both builders keeps only link rows whose place lies in the box and whose tag is
		// in the list.
		qbPOITagPOI.join(qbPoi);
		qbPOITagPOI.join(qbPoiTag);
		
		PreparedQuery<POITagPOI> preparedQuery = qbPOITagPOI.prepare();
		List<POITagPOI> listPOITagPOI = NearbyDataBaseHelper.getInstance().getPOITagPOIDao().query(preparedQuery);
		List<Poi> listPoi = new ArrayList<Poi>();
		for(POITagPOI tagPoi : listPOITagPOI){
			Poi poi = tagPoi.getPoi();
			// Link rows hold only the place id, so each place is refreshed to load its full
			// fields.
			NearbyDataBaseHelper.getInstance().getPOIDao().refresh(poi);
			listPoi.add(poi);
		}
		return listPoi;
	}

}
