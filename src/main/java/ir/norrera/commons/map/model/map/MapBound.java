/*
 * Stores the four edges of an offline map's area as ORMLite int columns under a database-generated
 * id. The edges are north and south latitudes and west and east longitudes, each in E6 form like
 * GeoLocation's E6 getters. Map refers to a row of this table as its optional bound and creates or
 * reloads it with the map.
 */
package ir.norrera.commons.map.model.map;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A repository to store bounding information about an offline map.
 *
 */
@DatabaseTable
public class MapBound {

	public static final String ID_COLUMN = "id";
	public static final String LAT_NORTH_E6_COLUMN = "lat_north_e6";
	public static final String LAT_SOUTH_E6_COLUMN = "lat_south_e6";
	public static final String LON_WEST_E6_COLUMN = "lon_west_e6";
	public static final String LON_EAST_E6_COLUMN = "lon_east_e6";

	/**
	 * Set by the database on insert and 0 until then. There is no setter, so the value only comes
	 * from ORMLite.
	 */
	@DatabaseField(columnName=ID_COLUMN, generatedId = true)
	private long id;
	
	@DatabaseField(columnName=LAT_NORTH_E6_COLUMN, canBeNull=false)
	private int latNorthE6;

	@DatabaseField(columnName=LAT_SOUTH_E6_COLUMN, canBeNull=false)
	private int latSouthE6;

	@DatabaseField(columnName=LON_WEST_E6_COLUMN, canBeNull=false)
	private int lonWestE6;

	@DatabaseField(columnName=LON_EAST_E6_COLUMN, canBeNull=false)
	private int lonEastE6;

	public MapBound() {
		super();
	}

	/**
	 * Takes the edges in north, south, west, east order and stores them as given. Nothing checks
	 * that north is greater than south or that west is less than east.
	 */
	public MapBound(int north, int south, int west, int east) {
		super();
		this.latNorthE6 = north;
		this.latSouthE6 = south;
		this.lonWestE6 = west;
		this.lonEastE6 = east;
	}
	
	public long getId() {
		return id;
	}

	public int getLatNorthE6() {
		return latNorthE6;
	}

	public void setLatNorthE6(int latNorthE6) {
		this.latNorthE6 = latNorthE6;
	}

	public int getLatSouthE6() {
		return latSouthE6;
	}

	public void setLatSouthE6(int latSouthE6) {
		this.latSouthE6 = latSouthE6;
	}

	public int getLonWestE6() {
		return lonWestE6;
	}

	public void setLonWestE6(int lonWestE6) {
		this.lonWestE6 = lonWestE6;
	}

	public int getLonEastE6() {
		return lonEastE6;
	}

	public void setLonEastE6(int lonEastE6) {
		this.lonEastE6 = lonEastE6;
	}

}
