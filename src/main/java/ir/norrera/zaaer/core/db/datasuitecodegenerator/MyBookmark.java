/*
 * ORMLite mapping of the bookmark table, keyed by the string extuid. Location is a foreign row,
 * flags are stored as shorts and timestamps as longs. The column-name constants let queries and
 * annotations share one spelling. The extractor classes read name, name_en and location through
 * the getters.
 */
package ir.norrera.zaaer.core.db.datasuitecodegenerator;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;

@DatabaseTable(tableName="bookmark")
public class MyBookmark {
	public static final String EXTUID_COLUMN = "extuid";
	public static final String NAME_COLUMN = "name";
	public static final String LOCALTION_COLUMN = "location";
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	public static final String MARKER_COLUMN = "marker";
	public static final String NAME_EN_COLUMN = "name_en";


	/**
	 * extuid is the primary key, so id-based DAO calls such as queryForId go by this string.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	@DatabaseField(canBeNull = false, columnName = NAME_COLUMN)
	private String name;
	
	/**
	 * Not nullable. The generators splice this value straight into generated variable names and
	 * file names, so it has to form a valid identifier there.
	 */
	@DatabaseField(canBeNull = false, columnName = NAME_EN_COLUMN)
	private String name_en;

	/**
	 * foreignAutoCreate inserts the location row when a bookmark is created with a location that
	 * has no id yet. foreignAutoRefresh loads the location's fields on every query, which lets
	 * callers read latitude and longitude without a separate fetch.
	 */
	@DatabaseField(canBeNull = false, columnName = LOCALTION_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private GeoLocationBookmark location;

	@DatabaseField(columnName = DESCRIPTION_COLUMN)
	private String description;

	/**
	 * Booleans are kept as SHORT columns: the setters write 1 or 0, and the getters treat any
	 * nonzero value as true, so a stored 2 also reads as true.
	 */
	@DatabaseField(canBeNull = false, columnName = IS_DELETED_COLUMN, dataType = DataType.SHORT)
	private short isDeleted;

	@DatabaseField(canBeNull = false, columnName = IS_SENT_COLUMN, dataType = DataType.SHORT)
	private short isSent;

	/**
	 * Both timestamps are primitives, so a value never set is stored as 0.
	 */
	@DatabaseField(canBeNull = false, columnName = CREATION_DATE_COLUMN)
	private long creationDate;
	
	@DatabaseField(canBeNull = false, columnName = LAST_UPDATE_DATE_COLUMN)
	private long lastUpdateDate;

	@DatabaseField(canBeNull = false, columnName = MARKER_COLUMN)
	private String markerName;


	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GeoLocationBookmark getLocation() {
		return location;
	}

	public void setLocation(GeoLocationBookmark location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDeleted() {
		return isDeleted != 0;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short)(isDeleted ? 1 : 0);
	}

	public boolean isSent() {
		return isSent != 0;
	}

	public void setSent(boolean isSent) {
		this.isSent = (short)(isSent ? 1 : 0);
	}
	public long getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getMarkerName() {
		return markerName;
	}

	public void setMarkerName(String markerName) {
		this.markerName = markerName;
	}

	public String getNameEn() {
		return name_en;
	}

	public void setNameEn(String name_en) {
		this.name_en = name_en;
	}


}
