/*
 * A link table that joins pois to tags many-to-many, one row per pair with a generated id;
 * ZaaerPoiMgr.nearbySearch joins through it.
 */
package ir.norrera.zaaer.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable 
public class ZaaerPoiTagZaaerPoi {
	
	public final static String ID_COLUMN = "id";
	public final static String POI_COLUMN = "poi";
	public final static String POI_TAG_COLUMN= "poiTag";

	@DatabaseField(generatedId = true, columnName= ID_COLUMN)
	private long id;
	/**
	 * Both references are required and neither is auto-refreshed, so a loaded row holds objects
	 * with only their ids set.
	 */
	@DatabaseField(columnName = POI_COLUMN, foreign = true, foreignAutoRefresh = false, foreignAutoCreate = false, canBeNull = false )
	private ZaaerPoi poi;
	@DatabaseField(columnName=POI_TAG_COLUMN, foreign = true, foreignAutoRefresh = false, foreignAutoCreate = false, canBeNull = false )
	private ZaaerPoiTag poiTag;
	
	/**
	 * ORMLite needs a no-argument constructor to build the rows it reads.
	 */
	public ZaaerPoiTagZaaerPoi() {
		
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	
	public ZaaerPoi getPoi() {
		return poi;
	}

	public void setPoi(ZaaerPoi poi) {
		this.poi = poi;
	}

	public ZaaerPoiTag getPoiTag() {
		return poiTag;
	}

	public void setPoiTag(ZaaerPoiTag poiTag) {
		this.poiTag = poiTag;
	}
	
}
