/*
 * Static helpers that find or create local tags by name. Google and osm names are first mapped to
 * a local name through the nameGoogle or nameOsm column; if nothing matches, the name becomes the
 * provider in brackets followed by the raw name. A tag created this way gets its id from the row
 * count plus one and takes the tag named unknown as its parent.
 */
package ir.norrera.nearby.model.poi;

import ir.norrera.nearby.core.db.NearbyDataBaseHelper;

import java.sql.SQLException;
import java.util.List;

public class POITagMgr {

	public static String UNKNOWN_POI_TAG = "unknown";
	public static String POITAG_ID = "poitagId";

	public static PoiTag getUnknownParent() throws SQLException {

		return NearbyDataBaseHelper.getInstance().getPOITagDao()
				.queryBuilder().where()
				.eq("name", UNKNOWN_POI_TAG).queryForFirst();

	}

	/**
	 * Throws for any provider other than rahad, google or osm, and when more than one tag has the
	 * resolved name.
	 */
	public static PoiTag addOrUpdatePOITag(String provider, String tagName)
			throws SQLException {

		String poiTagRahadName = null;

		if (provider.equals(POIMgr.PROVIDER_RAHAD)) {
			poiTagRahadName = tagName;
		} else if (provider.equals(POIMgr.PROVIDER_GOOGLE)) {
			poiTagRahadName = toRahadName(provider, tagName);
		} else if (provider.equals(POIMgr.PROVIDER_OSM)) {
			poiTagRahadName = toRahadName(provider, tagName);
		} else {
			throw new IllegalStateException("unknown provider:" + provider);
		}

		List<PoiTag> tagList = NearbyDataBaseHelper.getInstance().getPOITagDao()
				.queryBuilder().where().eq("name", poiTagRahadName)
				.query();

		PoiTag poiTag = null;
		if (tagList.size() == 0) {

			poiTag = new PoiTag();
			// Example: with 12 tags stored, the new tag gets id 13.
			poiTag.setId(getLocalId());
			poiTag.setName(poiTagRahadName);
			// getUnknownParent returns null when no tag is named unknown, which leaves the new tag
			// without a parent.
			poiTag.setPoiTagParent(getUnknownParent());
			NearbyDataBaseHelper.getInstance().getPOITagDao().create(poiTag);
		} else if (tagList.size() == 1) {
			poiTag = tagList.get(0);
		} else {
			throw new IllegalStateException(
					"more than one tag with same name!");
		}
		return poiTag;

	}

	/**
	 * Returns null when no tag has this id; the provider argument is not used.
	 */
	public static PoiTag getOrDropPOITag(String provider, Long poiTagId)
			throws SQLException {

		List<PoiTag> tagList = NearbyDataBaseHelper.getInstance().getPOITagDao()
				.queryBuilder().where().eq("id", poiTagId).query();
		PoiTag poiTag = null;

		if (tagList.size() == 0) {
			poiTag = null;
		} else if (tagList.size() == 1) {
			poiTag = tagList.get(0);
		} else {
			throw new IllegalStateException("more than one tag with same id!");
		}
		return poiTag;
	}

	/**
	 * Example: an unmatched google name bar becomes (google)bar, while a match returns the first
	 * matching tag's own name.
	 */
	private static String toRahadName(String provider, String name)
			throws SQLException {
		List<PoiTag> tagList = null;
		String poiTagName;
		if (provider.equals(POIMgr.PROVIDER_GOOGLE)) {
			tagList = NearbyDataBaseHelper.getInstance().getPOITagDao()
					.queryBuilder().where()
					.eq("nameGoogle", name).query();
			if (tagList.size() == 0) {
				poiTagName = "(" + provider + ")" + name;
			} else {
				poiTagName = tagList.get(0).getName();
			}
		} else if (provider.equals(POIMgr.PROVIDER_OSM)) {
			tagList = NearbyDataBaseHelper.getInstance().getPOITagDao()
					.queryBuilder().where().eq("nameOsm", name)
					.query();
			if (tagList.size() == 0) {
				poiTagName = "(" + provider + ")" + name;
			} else {
				poiTagName = tagList.get(0).getName();
			}
		} else {
			throw new IllegalStateException(
					"more than one tag with same name!");
		}
		return poiTagName;

	}

	public static long getLocalId() throws SQLException {
		return NearbyDataBaseHelper.getInstance().getPOITagDao().countOf() + 1;
	}
}
