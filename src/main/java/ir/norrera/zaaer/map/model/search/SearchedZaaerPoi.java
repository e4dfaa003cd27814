/*
 * Ranks one search hit against the user's position and the map centre. The score adds three terms:
 * 3 over the squared degree distance to the user, 1 over the squared degree distance to the map
 * centre, and 1 over the name length. compareTo orders hits from highest to lowest score, so
 * Collections.sort puts the best hit first.
 */
package ir.norrera.zaaer.map.model.search;

import android.location.Location;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;

public class SearchedZaaerPoi implements Comparable<SearchedZaaerPoi> {

	private static final int BETA = 1;
	private static final int ALPHA = 3;
	private static final int GAMMA = 1;
	private ZaaerPOI poi;
	private double score;
	private boolean scoreCalculated = false;
	private Location userLocation;
	private GeoLocation mapCenter;

	public SearchedZaaerPoi(ZaaerPOI poi, Location userLocation,
			GeoLocation mapCenter) {
		this.poi = poi;
		this.userLocation = userLocation;
		this.mapCenter = mapCenter;
	}

	public double getScore() {
		if (!scoreCalculated)
			calculateScore();
		return score;
	}

	public ZaaerPOI getPoi() {
		return poi;
	}

	@Override
	public int compareTo(SearchedZaaerPoi another) {
		// A larger score returns -1, so sorting places higher scores earlier; equal scores give 0.
		return getScore() - another.getScore() > 0 ? -1 : getScore()
				- another.getScore() < 0 ? 1 : 0;
	}

	private void calculateScore() {
		// Example: a hit 0.1° of latitude from the user (squared 0.01, giving 300), 0.2° from the
		// centre (0.04, giving 25) and with a 5-character name (0.2) scores 325.2.
		score = getSquareDistanceFromUserLocation(userLocation, this.poi)
				+ getSquareDistanceFromMapCenter(mapCenter, this.poi)
				+ getLengthScore(this.poi);
	}

	private double getSquareDistanceFromUserLocation(Location userLocation,
			ZaaerPOI poi) {
		// A missing user fix, or one with zero latitude or longitude, adds nothing. So does a hit
		// at exactly the user's point, which would otherwise divide by zero.
		if (userLocation == null || userLocation.getLatitude() == 0
				|| userLocation.getLongitude() == 0)
			return 0;
		double squareDistance = Math.pow(poi.getLocation().getLatitude()
				- userLocation.getLatitude(), 2)
				+ Math.pow(poi.getLocation().getLongitude()
						- userLocation.getLongitude(), 2);
		return squareDistance == 0 ? 0 : 3 / squareDistance;
	}

	private double getSquareDistanceFromMapCenter(GeoLocation mapCenter,
			ZaaerPOI poi) {

		double squareDistance = Math.pow(poi.getLocation().getLatitude()
				- mapCenter.getLatitude(), 2)
				+ Math.pow(poi.getLocation().getLongitude()
						- mapCenter.getLongitude(), 2);

		return squareDistance == 0 ? 0 : 1 / squareDistance;
	}

	private double getLengthScore(ZaaerPOI poi) {
		// An empty name adds 0 instead of dividing by zero; shorter names score higher.
		return poi.getName().length() == 0 ? 0 : 1.0d / poi.getName().length();
	}

}
