/*
 * ORMLite entity for a routing point, keyed by uid, with a name, a type, a foreign location, city
 * and country, and its own latitude and longitude columns. Two lazy foreign collections list the
 * Edge rows whose start or end column holds this node's uid. getEdges chooses between them, so one
 * call can walk the graph forward or backward. NodeMgr finds these rows by name prefix, and
 * RoutingSearchHistory points at them.
 */
package ir.norrera.zaaer.routing.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;

@DatabaseTable()
public class Node {

    public static final String EXTUID_COLUMN = "uid";

    public static final String NAME_COLUMN = "name";

    public static final String TYPE_COLUMN = "type";

    public static final String LOCATION_COLUMN = "location";

    public static final String DEPARTING_EDGES_COLUMN = "departingEdges";

    public static final String ARRIVING_EDGES_COLUMN = "arrivingEdges";

    public static final String CITY_COLUMN = "city";

    public static final String COUNTRY_COLUMN = "country";

    public static final String LATITUDE_COLUMN = "latitude";

    public static final String LONGITUDE_COLUMN = "longitude";

    /**
     * Values for the type column; TYPE_CITY shares the string "city" with CITY_COLUMN but is a
     * value, not a column name.
     */
    public static final String TYPE_CITY = "city";

    public static final String TYPE_AIRPORT = "airport";

    public static final String TYPE_TAXI_STATION = "taxi_station";

    public static final String TYPE_TRAIN_STATION = "train_station";

    public static final String TYPE_BOUNDARY = "boundary";

    public static final String TYPE_TERMINAL = "terminal";

    /**
     * Primary key that the caller sets; Edge rows and history rows refer to a node through this
     * value.
     */
    @DatabaseField(id = true, columnName = EXTUID_COLUMN)
    String uid;

    @DatabaseField(canBeNull = false, columnName = NAME_COLUMN)
    String name;

    @DatabaseField(canBeNull = false, columnName = TYPE_COLUMN)
    String type;

    /**
     * Foreign fields store only the referenced row's id; with canBeNull false, ORMLite makes
     * location, city and country NOT NULL columns in a table it creates, so saving a node without
     * one of them fails.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = LOCATION_COLUMN)
    GeoLocationNode location;

    /**
     * foreignFieldName must name the Edge field, not a column; this works because START_COLUMN
     * equals the field name start and END_COLUMN equals end. With eager false, each iteration
     * queries the Edge table, and on a Node made with new the collection stays null until ORMLite
     * loads it or a setter fills it.
     */
    @ForeignCollectionField(eager = false, columnName = DEPARTING_EDGES_COLUMN, foreignFieldName = Edge.START_COLUMN)
    ForeignCollection<Edge> departureEdges;

    @ForeignCollectionField(eager = false, columnName = ARRIVING_EDGES_COLUMN, foreignFieldName = Edge.END_COLUMN)
    ForeignCollection<Edge> arrivingEdges;

    @DatabaseField(canBeNull = false, foreign = true, columnName = CITY_COLUMN)
    City city;

    @DatabaseField(canBeNull = false, foreign = true, columnName = COUNTRY_COLUMN)
    Country country;

    @DatabaseField(canBeNull = false, columnName = LATITUDE_COLUMN)
    protected double latitude;

    @DatabaseField(canBeNull = false, columnName = LONGITUDE_COLUMN)
    protected double longitude;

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
     * true gives edges that start here, false gives edges that end here; for an edge A→B, both
     * A.getEdges(true) and B.getEdges(false) contain it.
     */
    public ForeignCollection<Edge> getEdges(boolean departing) {
        return departing ? getDepartureEdges() : getArrivingEdges();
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

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

}
