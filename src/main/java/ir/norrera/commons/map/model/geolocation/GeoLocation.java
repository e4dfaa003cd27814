/*
 * Persists a latitude/longitude pair as an ORMLite row with a database-generated numeric id, and
 * converts to and from osmdroid points. Coordinates are held as doubles. The int constructor and
 * the E6 getters convert to and from those doubles multiplied by one million.
 */
package ir.norrera.commons.map.model.geolocation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

/**
 * A repository for a geographical latitude and longitude.
 *
 */
@DatabaseTable
public class GeoLocation {

	public static final String LONGITUDE_COLUMN = "longitude";
	public static final String LATITUDE_COLUMN = "latitude";
	public static final String ID_COLUMN = "id";
	
	/**
	 * Assigned by the database on insert and 0 before that. ORMLite's foreignAutoCreate in
	 * referring classes uses this 0 to decide that the row still has to be inserted.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	protected long id;

	@DatabaseField(columnName = LATITUDE_COLUMN, canBeNull = false)
	protected double latitude;

	@DatabaseField(columnName = LONGITUDE_COLUMN, canBeNull = false)
	protected double longitude;

	public GeoLocation() {
		super();
	}

	/**
	 * Divides each value by one million, so 35689200 becomes 35.6892.
	 */
	public GeoLocation(int latitudeE6, int longitudeE6) {
		this.latitude = ((double) latitudeE6) / 1E6;
		this.longitude = ((double) longitudeE6) / 1E6;
	}

	public GeoLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Copies only the two coordinates from the point; the id stays 0 until the row is saved.
	 */
	public GeoLocation(IGeoPoint geoPoint) {
		this.setGeoPoint(geoPoint);
	}

	public void setGeoPoint(IGeoPoint geoPoint) {
		this.latitude = geoPoint.getLatitude();
		this.longitude = geoPoint.getLongitude();
	}

	/**
	 * Builds a new GeoPoint on each call, so changing the returned point does not change this
	 * object.
	 */
	public GeoPoint getGeoPoint() {
		return new GeoPoint(this.latitude, this.longitude);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Multiplies by one million, and the int cast truncates toward zero, so 35.6892 gives 35689200
	 * and -0.0000004 gives 0.
	 */
	public int getLatitudeE6() {
		return (int) (this.latitude * 1E6);
	}

	public int getLongitudeE6() {
		return (int) (this.longitude * 1E6);
	}
	
	/**
	 * Equal only when both coordinates match exactly as doubles; the id is ignored. If the
	 * argument is null or not a GeoLocation, the cast or the getter call throws, and that
	 * exception is caught and reported as not equal.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			GeoLocation g = (GeoLocation)o;
			return (g.getLatitude()==latitude && g.getLongitude()==longitude);
		}catch(Exception e) {
			return false;
		}
	}

}
