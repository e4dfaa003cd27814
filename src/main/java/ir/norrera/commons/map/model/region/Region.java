package ir.norrera.commons.map.model.region;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

import org.osmdroid.bonuspack.utils.PolylineEncoder;
import org.osmdroid.util.GeoPoint;

public class Region {
	public final static String EXTUID_COLUMN = "extuid";
	public final static String NAME_COLUMN = "name";
	public final static String LOCALTION_COLUMN = "location";
	public final static String EXTENT_COLUMN = "extent";
	public final static String BORDER_COLUMN = "borderLineString";

	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	@DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
	private String name;

	@DatabaseField(columnName = LOCALTION_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private GeoLocationRegion location;

	@DatabaseField(columnName = EXTENT_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private Extent extent;

	@DatabaseField(columnName = BORDER_COLUMN, canBeNull = false)
	private String borderLineString;

	/**
	 * Not a database field. It caches the decoded border and is filled on the first getPoints
	 * call.
	 */
	private ArrayList<GeoPoint> points;

	/**
	 * Decodes once and then returns the same list instance. A later setBorderLineString does not
	 * clear it, so callers keep getting the earlier points.
	 */
	public ArrayList<GeoPoint> getPoints() {
		if (points == null)
			points = PolylineEncoder.decode(borderLineString, 10, false);
		return points;
	}

	/**
	 * @return the extuid
	 */
	public String getExtuid() {
		return extuid;
	}

	/**
	 * @param extuid
	 *            the extuid to set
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
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the location
	 */
	public GeoLocationRegion getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(GeoLocationRegion location) {
		this.location = location;
	}

	/**
	 * @return the extent
	 */
	public Extent getExtent() {
		return extent;
	}

	/**
	 * @param extent
	 *            the extent to set
	 */
	public void setExtent(Extent extent) {
		this.extent = extent;
	}

	/**
	 * @return the borderLineString
	 */
	public String getBorderLineString() {
		return borderLineString;
	}

	/**
	 * @param borderLineString
	 *            the borderLineString to set
	 */
	public void setBorderLineString(String borderLineString) {
		this.borderLineString = borderLineString;
	}

}
