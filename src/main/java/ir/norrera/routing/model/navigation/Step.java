/*
 * Models one step of a route: a list of GeoPoints, write-once text fields (distances, description,
 * type, cost), a freely settable maneuver, and a cached length. The length is the sum of
 * GeoPoint.distanceTo between consecutive points. A step can be built empty and filled point by
 * point, or decoded from an encoded polyline string.
 */
package ir.norrera.routing.model.navigation;

import ir.norrera.routing.navigationmanager.NavigationRequestTransportation;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.bonuspack.utils.PolylineEncoder;
import org.osmdroid.util.GeoPoint;

public final class Step {

	private String walkingDistance = null;
	private String temporalDistance = null;
	private String descrption = null;
	private String type = null;
	private String cost = null;
	private String geoDistance = null;
	private String maneuver=null;
	
	/**
	 * -1 means not yet computed; getDistance caches any value at or above -0.01.
	 */
	private double distance = -1;

	/**
	 * Not final: the polyline constructor replaces this list with the decoded one.
	 */
	private List<GeoPoint> points = new ArrayList<GeoPoint>();

	public Step() {
		
	}
	
	/**
	 * Fills points from the encoded polyline and sets type to the ANY transportation name; every
	 * other text field stays null, so its setters still accept one value.
	 */
	public Step(String encodedPolyline) {
		this.points = PolylineEncoder.decode(encodedPolyline, 10, false);
		this.type = NavigationRequestTransportation.ANY.name();

	}

	public final String getWalkingDistance() {
		return walkingDistance;
	}

	/**
	 * Write-once, like the other text setters: only the first value set while the field is null is
	 * kept.
	 */
	public final void setWalkingDistance(String walkingDistance) {
		if (this.walkingDistance == null) {
			this.walkingDistance = walkingDistance;
		}
	}

	/**
	 * These Temeporal-named accessors read and write the temporalDistance field.
	 */
	public final String getTemeporalDistance() {
		return temporalDistance;
	}

	public final void setTemeporalDistance(String temeporalDistance) {
		if (this.temporalDistance == null) {
			this.temporalDistance = temeporalDistance;
		}
	}

	public final String getDescrption() {
		return descrption;
	}

	public final void setDescrption(String descrption) {
		if (this.descrption == null) {
			this.descrption = descrption;
		}
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		if (this.type == null) {
			this.type = type;
		}
	}

	public final String getCost() {
		return cost;
	}

	public final void setCost(String cost) {
		if (this.cost == null) {
			this.cost = cost;
		}
	}

	public final String getGeoDistance() {
		return geoDistance;
	}

	public final void setGeoDistance(String geoDistance) {
		if (this.geoDistance == null) {
			this.geoDistance = geoDistance;
		}
	}

	/**
	 * Returns the live list; adding to it after getDistance has run does not update the cached
	 * length.
	 */
	public final List<GeoPoint> getPoints() {
		return points;
	}

	public final void addPoint(GeoPoint point) {
		this.points.add(point);
	}

	public String getManeuver() {
		return maneuver;
	}

	/**
	 * Unlike the text setters above, this overwrites any earlier value.
	 */
	public void setManeuver(String maneuver) {
		this.maneuver = maneuver;
	}

	/**
	 * With 0 or 1 points the loop does not run and the result is 0.0. With points A, B and C the
	 * result is the distance from A to B plus the distance from B to C. The value is cached, so it
	 * is computed at most once.
	 */
	public final double getDistance() {
		if (distance >= -0.01)
			return distance;

		distance = 0.0;
		for (int i = 1; i < points.size(); i++) {
			distance += points.get(i).distanceTo(points.get(i - 1));
		}
		return distance;
	}
	
}
