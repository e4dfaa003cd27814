/*
 * Maps a bookmark to an ORMLite table row. The row holds a caller-assigned string key, a name, an
 * optional description, a marker name, deleted and sent flags, two long timestamps and a required
 * link to a GeoLocationBookmark row. The location is stored as a foreign key, and ORMLite creates
 * or reloads it alongside the bookmark. The two flags are stored as short 0/1 values and read and
 * written as booleans through their accessors.
 */
package ir.norrera.commons.map.model.bookmark;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A bookmark database object.
 * @see {@link GeoLocationBookmark}
 *
 */
@DatabaseTable
public class Bookmark {
	
	public static final String EXTUID_COLUMN = "extuid";
	public static final String NAME_COLUMN = "name";
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String LOCALTION_COLUMN = "location";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	/**
	 * The name of the marker used to draw this bookmark on the map.
	 */
	public static final String MARKER_COLUMN = "marker";

	/**
	 * String primary key that ORMLite does not generate, so the caller must set it before the
	 * bookmark is created. Creating a second bookmark with the same value fails because the key
	 * already exists.
	 */
	@DatabaseField(columnName=EXTUID_COLUMN, id=true)
	private String extuid;
	@DatabaseField(columnName=NAME_COLUMN,canBeNull = false)
	private String name;
	@DatabaseField(columnName=DESCRIPTION_COLUMN)
	private String description;
	/**
	 * Only the location row's id is stored here. On create, ORMLite first inserts the location if
	 * its generated id is still 0. On every read it loads the location's coordinates, so
	 * getLocation returns a filled object.
	 */
	@DatabaseField(columnName=LOCALTION_COLUMN, canBeNull=false, 
						foreign=true,foreignAutoRefresh=true,foreignAutoCreate=true)
	private GeoLocationBookmark location;
	/**
	 * Stored as a short 0/1 column. Use setDeleted and isDeleted, which write 1 or 0 and treat any
	 * nonzero stored value as true; isSent follows the same rule.
	 */
	@DatabaseField(columnName=IS_DELETED_COLUMN, canBeNull=false, dataType=DataType.SHORT)
	private short isDeleted;
	@DatabaseField(columnName=IS_SENT_COLUMN, canBeNull=false, dataType=DataType.SHORT)
	private short isSent;
	/**
	 * Both dates are kept as plain long values with no conversion in this class, so the unit is
	 * whatever the caller writes.
	 */
	@DatabaseField(columnName=CREATION_DATE_COLUMN, canBeNull=false)
	private long creationDate;
	@DatabaseField(columnName=LAST_UPDATE_DATE_COLUMN, canBeNull=false)
	private long lastUpdateDate;
	@DatabaseField(columnName=MARKER_COLUMN, canBeNull=false)
	private String markerName;
	
	public Bookmark() {
		super();
	}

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
		return (isDeleted==0)?false:true;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short)((isDeleted)?1:0);
	}

	public boolean isSent() {
		return (isSent==0)?false:true;
	}

	public void setSent(boolean isSent) {
		this.isSent = (short)((isSent)?1:0);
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

	
	
}
