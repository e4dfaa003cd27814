/*
 * ORMLite link row that joins one place to one tag under a generated numeric id; a place with
 * several tags has several rows.
 */
package ir.norrera.nearby.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class POITagPOI {

	public static final String ID_COLUMN = "id";
	public static final String POI_COLUMN = "poi";
	public static final String POI_TAG_COLUMN = "poiTag";
	
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private long id;
	
	/**
	 * Both foreign fields skip auto-create and auto-refresh, so the Poi and PoiTag must already
	 * exist when the link is created, and a loaded link holds only their ids until they are
	 * refreshed.
	 */
	@DatabaseField(columnName = POI_COLUMN, canBeNull = false, foreignAutoCreate = false, foreignAutoRefresh = false, foreign = true)
	private Poi poi;
	
	@DatabaseField(columnName = POI_TAG_COLUMN, canBeNull = false, foreignAutoCreate = false, foreignAutoRefresh = false, foreign = true)
	private PoiTag poiTag;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public PoiTag getPoiTag() {
		return poiTag;
	}

	public void setPoiTag(PoiTag poiTag) {
		this.poiTag = poiTag;
	}

}
