/*
 * Holds a public-transport route request, made of start and end points, a transportation mode and
 * a route preference, and turns it into a service URL. It can pass through an Android Parcel,
 * where the fields are written and read back in one fixed order. isValidInThisMap checks it before
 * any request is sent.
 */
package ir.norrera.routing.publictransportation;

import android.os.Parcel;
import android.os.Parcelable;

import ir.norrera.commons.map.model.map.Map;
import ir.norrera.routing.URLManager;
import ir.norrera.routing.navigationmanager.NavigationRequestTransportation;

import org.osmdroid.util.GeoPoint;

public final class NavigationRequestVira implements Parcelable {

	private static final String TRANSPORTATION_FIELD_KEY = "transportation";

	private static final String ROUTE_PREFERENCE_FIELD_KEY = "route_preference";

	public static final Parcelable.Creator<NavigationRequestVira> CREATOR = new Parcelable.Creator<NavigationRequestVira>() {
		public NavigationRequestVira createFromParcel(Parcel in) {
			return new NavigationRequestVira(in);
		}

		public NavigationRequestVira[] newArray(int size) {
			return new NavigationRequestVira[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes: start latitude and longitude, then end
	 * latitude and longitude as integer microdegrees, then the preference and the transportation
	 * by enum name. valueOf needs name(), not toString, so LEAST_TIME comes back from "LEAST_TIME"
	 * and not from "least_time".
	 */
	private NavigationRequestVira(Parcel in) {
		int lat = in.readInt();
		int lng = in.readInt();
		this.startPoint = new GeoPoint(lat, lng);
		lat = in.readInt();
		lng = in.readInt();
		this.endPoint = new GeoPoint(lat, lng);
		String name = in.readString();
		this.routePreference = NavigationRequestRoutePreference.valueOf(name);
		String name2 = in.readString();
		this.transportation = NavigationRequestTransportation.valueOf(name2);
	}

	private GeoPoint startPoint = null;

	private GeoPoint endPoint = null;

	private NavigationRequestTransportation transportation = null;

	private NavigationRequestRoutePreference routePreference = null;

	public NavigationRequestVira(GeoPoint startPoint, GeoPoint endPoint,
			NavigationRequestTransportation transportation, NavigationRequestRoutePreference routePreference) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.transportation = transportation;
		this.routePreference = routePreference;
	}

	public GeoPoint getStartPoint() {
		return startPoint;
	}

	public GeoPoint getEndPoint() {
		return endPoint;
	}

	public NavigationRequestTransportation getTransportation() {
		return transportation;
	}

	public NavigationRequestRoutePreference getRoutePreference() {
		return routePreference;
	}

	public final String getRequestURL(int num) {
		return URLManager.getInstance().getBaseURL(num) + "?" + generateQueryString();
	}

	/**
	 * Latitude goes in the y parameters and longitude in the x parameters; with a start of 35.7,
	 * 51.4 the string begins format=json&y1=35.7&x1=51.4. All four fields must be non-null.
	 */
	private final String generateQueryString() {
		String queryString = "format=json";
		queryString += "&y1=" + startPoint.getLatitude() + "&x1=" + startPoint.getLongitude();
		queryString += "&y2=" + endPoint.getLatitude() + "&x2=" + endPoint.getLongitude();
		queryString += "&" + TRANSPORTATION_FIELD_KEY + "=" + transportation.toString();
		queryString += "&" + ROUTE_PREFERENCE_FIELD_KEY + "=" + routePreference.toString();
		return queryString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Coordinates are stored as microdegree integers, so 35.6892 is written as 35689200 and
		// any precision beyond six decimals is lost.
		dest.writeInt(startPoint.getLatitudeE6());
		dest.writeInt(startPoint.getLongitudeE6());
		dest.writeInt(endPoint.getLatitudeE6());
		dest.writeInt(endPoint.getLongitudeE6());
		dest.writeString(routePreference.name());
		dest.writeString(transportation.name());
	}

	/**
	 * Null fields count as invalid, so a true result also means generateQueryString will not meet
	 * a null field.
	 */
	public boolean isValidInThisMap(Map map) {
		return map != null && startPoint != null && endPoint != null && transportation != null
				&& routePreference != null && map.containsPoint(startPoint)
				&& map.containsPoint(endPoint);
	}

}
