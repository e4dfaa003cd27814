/*
 * A routing graph vertex keyed by a uid the caller supplies, with a name, type, coordinates, a
 * foreign GeoLocationNode, a country and a city. Its two lazy collections hold the Edges that
 * start here and the Edges that end here, matched by the Edge start and end columns. getEdges
 * picks one of the two by direction. NodeMgr searches nodes by name, and RoutingSearchHistory
 * refers to them.
 */
package ir.norrera.zaaer.model.routing;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;

@DatabaseTable
public class Node {

	/**
	 * Type is stored as a free string; nothing here checks it against these constants.
	 */
	public static final String TYPE_AIRPORT = "airport";
	public static final String TYPE_CITY = "city";
	public static final String TYPE_TRAIN_STATION = "train_station";
	public static final String TYPE_TAXI_STATION = "taxi_station";
	public static final String TYPE_TERMINAL = "terminal";
	public static final String TYPE_BOUNDARY = "boundary";

	public static final String EXTUID_COLUMN = "uid";
	public static final String NAME_COLUMN = "name";
	public static final String TYPE_COLUMN = "type";
	public static final String LOCATION_COLUMN = "location";
	public static final String LATITUDE_COLUMN = "latitude";
	public static final String LONGITUDE_COLUMN = "longitude";
	public static final String COUNTRY_COLUMN = "country";
	public static final String CITY_COLUMN = "city";
	public static final String DEPARTING_EDGES_COLUMN = "departingEdges";
	public static final String ARRIVING_EDGES_COLUMN = "arrivingEdges";

	/**
	 * This primary key is not generated, so it must be set before the node is created.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	String uid;

	@DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
	String name;

	@DatabaseField(columnName = TYPE_COLUMN, canBeNull = false)
	String type;

	/**
	 * Kept as plain columns beside the foreign location; no code here keeps the two in step.
	 */
	@DatabaseField(columnName = LATITUDE_COLUMN, canBeNull = false)
	protected double latitude;

	@DatabaseField(columnName = LONGITUDE_COLUMN, canBeNull = false)
	protected double longitude;

	/**
	 * These three references may not be null when the node is written, and they are stored by id
	 * without being created automatically.
	 */
	@DatabaseField(columnName = LOCATION_COLUMN, foreign = true, canBeNull = false)
	GeoLocationNode location;

	@DatabaseField(columnName = COUNTRY_COLUMN, foreign = true, canBeNull = false)
	Country country;

	@DatabaseField(columnName = CITY_COLUMN, foreign = true, canBeNull = false)
	City city;

	/**
	 * Lazy: ORMLite fills these collections on nodes it loads and runs a query against the Edge
	 * table each time one is iterated. On a node built with new they stay null unless set.
	 */
	@ForeignCollectionField(columnName = DEPARTING_EDGES_COLUMN, foreignFieldName = Edge.START_COLUMN, eager = false)
	ForeignCollection<Edge> departureEdges;

	@ForeignCollectionField(columnName = ARRIVING_EDGES_COLUMN, foreignFieldName = Edge.END_COLUMN, eager = false)
	ForeignCollection<Edge> arrivingEdges;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public GeoLocationNode getLocation() {
		return location;
	}

	public void setLocation(GeoLocationNode location) {
		this.location = location;
	}
	
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public ForeignCollection<Edge> getArrivingEdges() {
		return arrivingEdges;
	}

	public void setArrivingEdges(ForeignCollection<Edge> arrivingEdges) {
		this.arrivingEdges = arrivingEdges;
	}

	public ForeignCollection<Edge> getDepartureEdges() {
		return departureEdges;
	}

	public void setDepartureEdges(ForeignCollection<Edge> departureEdges) {
		this.departureEdges = departureEdges;
	}

	/**
	 * True gives departures and false gives arrivals; for an edge from A to B, both
	 * A.getEdges(true) and B.getEdges(false) include it.
	 */
	public ForeignCollection<Edge> getEdges(boolean direction) {
		return direction ? getDepartureEdges() : getArrivingEdges();
	}
	
	public Country getCountry() {
		return country;
	}
	
	public void setCountry(Country country) {
		this.country = country;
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
}
