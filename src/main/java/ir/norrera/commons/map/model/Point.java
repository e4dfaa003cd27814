package ir.norrera.commons.map.model;

import org.osmdroid.util.GeoPoint;

/**
 * A named place on the map, such as an address found by name or the start or end of a route.
 */
public class Point {
	private double latitude;
	private double longitude;
	private String name;

	public Point(double latitude, double longitude, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GeoPoint getGeoPoint() {
		return new GeoPoint(latitude, longitude);
	}
}
