/*
 * Mutable singleton holding a route request's inputs: start and end Points, an ordered via-point
 * list, mode and preference checkboxes, and UI flags. getTransportation and getRoutePreference
 * reduce the checkboxes to single enum values by fixed priority. getNavigationRequestVira packs
 * those values with start and end into a request. The marker and point-list methods dereference
 * both start and end, so both must be set. getViaPointString saves the via points as text and
 * setViaPoints parses that text back.
 */
package ir.norrera.routing.navigationmanager;

import android.graphics.drawable.Drawable;

import ir.norrera.commons.map.model.Point;
import ir.norrera.routing.NavigationUISetting;
import ir.norrera.routing.publictransportation.NavigationRequestRoutePreference;
import ir.norrera.routing.publictransportation.NavigationRequestVira;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.FolderOverlay;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class RouteOption {
	
	/**
	 * getViaPoints returns this list directly, so callers share and can change it; setViaPoints
	 * replaces it with a new list.
	 */
	ArrayList<GeoPoint> viaPoints=new ArrayList<GeoPoint>();
	Point startPoint=null;
	Point endPoint=null;
	boolean originFromUser=true;
	boolean routing=false;
	
	/**
	 * With these defaults getTransportation returns TAXI_BUS and getRoutePreference returns
	 * LEAST_TIME.
	 */
	boolean busSelected=true;
	boolean taxiSelected=true;
	boolean metroSelected=false;
	
	boolean carSelected=false;
	
	boolean costSelected=false;
	boolean walkSelected=false;
	boolean timeSelected=true;
	
	boolean showOriginName=false;
	boolean showDestinationName=false;
	
	boolean isChoosingViaPoint=false;
	
	
	public static RouteOption instance=null;

	/**
	 * Creates the default instance lazily; setInstance can swap it, or set it to null so the next
	 * call builds a fresh default.
	 */
	public static RouteOption getInstance() {
		if(instance==null){
			instance=new RouteOption();
		}
		return instance;
	}
	
	
	public static void setInstance(
			RouteOption instance) {
		RouteOption.instance = instance;
	}
	
	public boolean getShowOriginName() {
		return showOriginName;
	}
	public boolean getShowDestinationName() {
		return showDestinationName;
	}
	public void setShowOriginName(boolean showOriginName) {
		this.showOriginName = showOriginName;
	}
	public void setShowDestinationName(boolean showDestinationName) {
		this.showDestinationName = showDestinationName;
	}
	
	public Point getStartPoint() {
		return startPoint;
	}
	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}
	public Point getEndPoint() {
		return endPoint;
	}
	public void setEndPoint(Point destPoint) {
		this.endPoint = destPoint;
	}

	
	public boolean isOriginFromUser() {
		return originFromUser;
	}

	public void setOriginFromUser(boolean originFromUser) {
		this.originFromUser = originFromUser;
	}


	public boolean isRouting() {
		return routing;
	}


	public void setRouting(boolean routing) {
		this.routing = routing;
	}


	public boolean isBusSelected() {
		return busSelected;
	}


	public void setBusSelected(boolean busSelected) {
		this.busSelected = busSelected;
	}


	public boolean isTaxiSelected() {
		return taxiSelected;
	}


	public void setTaxiSelected(boolean taxiSelected) {
		this.taxiSelected = taxiSelected;
	}


	public boolean isMetroSelected() {
		return metroSelected;
	}


	public void setMetroSelected(boolean metroSelected) {
		this.metroSelected = metroSelected;
	}


	public boolean isCarSelected() {
		return carSelected;
	}


	public void setCarSelected(boolean carSelected) {
		this.carSelected = carSelected;
	}


	public boolean isCostSelected() {
		return costSelected;
	}


	public void setCostSelected(boolean costSelected) {
		this.costSelected = costSelected;
	}


	public boolean isWalkSelected() {
		return walkSelected;
	}


	public void setWalkSelected(boolean walkSelected) {
		this.walkSelected = walkSelected;
	}


	public boolean isTimeSelected() {
		return timeSelected;
	}


	public void setTimeSelected(boolean timeSelected) {
		this.timeSelected = timeSelected;
	}
	
	/**
	 * Bus and taxi together come first, then bus alone, then taxi alone; metro and car flags are
	 * never read, so with neither bus nor taxi the result is WALKING.
	 */
	public NavigationRequestTransportation getTransportation(){
		if(busSelected && taxiSelected)
		{
			return NavigationRequestTransportation.TAXI_BUS;
		}else if(busSelected)
		{	
			return NavigationRequestTransportation.BUS;
		}
		else if(taxiSelected)
		{		
			return NavigationRequestTransportation.TAXI;
		}
		else 
		{
			return NavigationRequestTransportation.WALKING;
		}
	}
	
	/**
	 * The first set flag wins in the order cost, walking, time; e.g. cost and time both set gives
	 * LEAST_COST.
	 */
	public NavigationRequestRoutePreference getRoutePreference(){
		if(costSelected)
		{	
			return NavigationRequestRoutePreference.LEAST_COST;
		}
		else if(walkSelected)
		{
			return NavigationRequestRoutePreference.LEAST_WALKING;
		}
		else if(timeSelected)
		{	
			return NavigationRequestRoutePreference.LEAST_TIME;
		}
		else
		{	
			return NavigationRequestRoutePreference.ANY;
		}
	}
	
	
	
	
	public void clearStartPoint() {
		this.startPoint=null;
	}
	public void clearEndPoint() {
		this.endPoint=null;
	}
	
	public void addViaPoint(GeoPoint viaPoint) {
		this.viaPoints.add(viaPoint);
	}
	
	/**
	 * Follows ArrayList.add rules: index may equal the size, and a larger or negative index throws
	 * IndexOutOfBoundsException.
	 */
	public void addViaPoint(int index, GeoPoint viaPoint) {
		this.viaPoints.add(index,viaPoint);
	}
	public void removeViaPoint(int index) {
		this.viaPoints.remove(index);
	}
	
	public ArrayList<GeoPoint> getViaPoints() {
		return this.viaPoints;
	}
	
	/**
	 * The order is start, via points in list order, then end, so two via points give four points.
	 * Throws NullPointerException if start or end is unset.
	 */
	public ArrayList<GeoPoint> getPoints(){
		ArrayList<GeoPoint> points=new ArrayList<GeoPoint>();
		points.add(this.startPoint.getGeoPoint());
		for (GeoPoint viaPoint : this.viaPoints) {
			points.add(viaPoint);
		}
		points.add(this.endPoint.getGeoPoint());
		
		return points;
	}
	
	private Marker getMarker(MapView map ,Drawable icon, GeoPoint point) {
		Marker marker = new Marker(map, icon);
		marker.setPosition(point);
		// Anchored at horizontal center and bottom, so the icon's lower edge sits on the point.
		marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		return marker;
	}
	
	public Marker getStartMarker(MapView map) {
		return getMarker(map, NavigationUISetting.getStartIcon(),
				startPoint.getGeoPoint());
	}
	public Marker getEndMarker(MapView map) {
		return getMarker(map, NavigationUISetting.getEndIcon(),
				endPoint.getGeoPoint());
	}
	/**
	 * Adds the start marker, then one marker per via point in list order, then the end marker.
	 */
	public FolderOverlay getPointsOverlay(MapView map) {
		FolderOverlay folder = new FolderOverlay(map.getContext());
		folder.add(getStartMarker(map));
		for (GeoPoint point :this.viaPoints) {
			folder.add(getMarker(map, NavigationUISetting.getViaPointIcon(),point));
		}
		folder.add(getEndMarker(map));
		return folder;
	}
	
	public void removeAllViaPoints() {
		this.viaPoints.clear();
	}


	public void setChoosingViaPoint(boolean b) {
		isChoosingViaPoint=b;
	}
	public boolean isChoosingViaPoint() {
		return isChoosingViaPoint;
	}
	
	/**
	 * Via points are not passed; the request carries only start, end, mode and preference.
	 */
	public NavigationRequestVira getNavigationRequestVira() {
		NavigationRequestVira requestVira = new NavigationRequestVira(
				startPoint.getGeoPoint(), endPoint.getGeoPoint(),
				getTransportation(),getRoutePreference());				

		return requestVira;
	}
	
	/**
	 * Each point becomes "lat,lng,alt-" using Java's double formatting; one point at 35.7, 51.4
	 * with altitude 0 gives "35.7,51.4,0.0-", and an empty list gives "".
	 */
	public String getViaPointString() {
		String str = "";
		for(int i = 0; i < this.viaPoints.size(); i++) {
			GeoPoint p = this.viaPoints.get(i);
			str += p.getLatitude() + "," + p.getLongitude() + "," +
				p.getAltitude() + "-";
		}
		return str;
	}
	/**
	 * Parses getViaPointString's format into a new list. Values left over after the last full
	 * triple are dropped, and an empty string yields no via points. Tracing "35.7,51.4,0.0-": 35.7
	 * becomes lat, 51.4 becomes lng, and the final '-' closes 0.0 as alt and adds the point.
	 */
	public void setViaPoints(String str) {
		this.viaPoints = new ArrayList<GeoPoint>();
		double lat = 0;
		double lng = 0;
		double alt = 0;
		String strValue = "";
		int count = 0;
		// every separator ends a value; values come in lat, lng, alt triples
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// Digits, '.', an exponent 'E' and a '-' that starts a value or follows 'E' belong to
			// the value; any other character ends it. The trailing '-' closes the
			// altitude and adds the point. Two separators in a row give an empty value, and
			// parseDouble throws.
			if ((Character.isDigit(ch)) || (ch == '.') || (ch == 'E') || (ch == 'e')
					|| (ch == '-' && (strValue.length() == 0 || strValue.endsWith("E")
							|| strValue.endsWith("e")))) {
				strValue += ch;
			} else {
				if (count % 3 == 0) {
					lat = Double.parseDouble(strValue);
				} else if (count % 3 == 1) {
					lng = Double.parseDouble(strValue);
				} else if (count % 3 == 2) {
					alt = Double.parseDouble(strValue);
					this.viaPoints.add(new GeoPoint(lat,lng,alt));
				}
				strValue = "";
				count++;
			}
		}
	}
}
