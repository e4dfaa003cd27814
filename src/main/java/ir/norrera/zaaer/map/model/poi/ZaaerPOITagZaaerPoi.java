/*
 * ORMLite link table that pairs one ZaaerPOI with one ZaaerPOITag, so a POI can carry several
 * tags. ZaaerPoiMgr writes one row per saved POI and joins this table in nearbySearch.
 */
package ir.norrera.zaaer.map.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ZaaerPOITagZaaerPoi{
	public static final String ID_COLUMN = "id";
	/**
	 * Generated by the database on create, so it stays 0 until the row is inserted.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private long id;
	public static final String POI_COLUMN = "poi";
	/**
	 * Both foreign columns reject null, and neither is auto-created or auto-refreshed. The
	 * referenced POI and tag must already exist with ids, and a loaded row holds only their ids
	 * until refreshed.
	 */
	@DatabaseField(columnName = POI_COLUMN, foreign = true, canBeNull = false, foreignAutoCreate = false, foreignAutoRefresh = false)
	private ZaaerPOI poi;
	public static final String POI_TAG_COLUMN = "poiTag";
	@DatabaseField(columnName = POI_TAG_COLUMN, foreign = true, canBeNull = false, foreignAutoCreate = false, foreignAutoRefresh = false)
	private ZaaerPOITag poiTag;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public ZaaerPOI getPoi() {
		return poi;
	}
	public void setPoi(ZaaerPOI poi) {
		this.poi = poi;
	}
	public ZaaerPOITag getPOITag() {
		return poiTag;
	}
	public void setPOITag(ZaaerPOITag poiTag) {
		this.poiTag = poiTag;
	}
}
