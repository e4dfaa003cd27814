package ir.norrera.commons.map.model.path;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.region.Extent;

@DatabaseTable
public class Path {

	public final static String NAME_COLUMN = "name";
	public final static String EXTUID_COLUMN = "extuid";
	public final static String LINE_STRING_COLUMN = "lineString";
	public final static String CENTER_COLUMN = "center";
	public final static String EXTENT_COLUMN = "extent";

	/**
	 * extuid is the primary key. ORMLite matches rows by it on update and delete, so it must be
	 * set before saving.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	@DatabaseField(columnName = NAME_COLUMN)
	private String name;

	/**
	 * Required. Inserting a Path with a null lineString fails.
	 */
	@DatabaseField(columnName = LINE_STRING_COLUMN, canBeNull = false)
	private String lineString;

	/**
	 * foreignAutoCreate inserts the center row along with this Path when the center has no id yet.
	 * foreignAutoRefresh loads it whenever a Path is read.
	 */
	@DatabaseField(columnName = CENTER_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private GeoLocationPath center;

	@DatabaseField(columnName = EXTENT_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private Extent extent;

	/**
	 * @return the extuid
	 */
	public String getExtuid() {
		return extuid;
	}

	/**
	 * @param extuid the extuid to set
	 */
	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the lineString
	 */
	public String getLineString() {
		return lineString;
	}

	/**
	 * @param lineString the lineString to set
	 */
	public void setLineString(String lineString) {
		this.lineString = lineString;
	}

	/**
	 * @return the center
	 */
	public GeoLocationPath getCenter() {
		return center;
	}

	/**
	 * @param center the center to set
	 */
	public void setCenter(GeoLocationPath center) {
		this.center = center;
	}

	/**
	 * @return the extent
	 */
	public Extent getExtent() {
		return extent;
	}

	/**
	 * @param extent the extent to set
	 */
	public void setExtent(Extent extent) {
		this.extent = extent;
	}

}
