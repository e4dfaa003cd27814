/*
 * Seeds a database through ORMLite with a small road network used for routing tests. provide
 * builds one DAO per entity type, then inserts shared placeholder extent and location rows, two
 * countries with encoded border polylines, cities whose regions have empty borders, nodes with
 * their own stored coordinates, and edges added in opposite-direction pairs. Each create helper
 * builds one entity, persists it with its DAO and returns it, so later rows can reference rows
 * already written. The helpers read the DAO fields, so they only work once provide has assigned
 * them. Edges carry a length from distanceTo and a line string from the delta polyline encoding in
 * encode.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Extent;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.GeoLocationNode;
import ir.norrera.zaaer.routing.model.Node;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class RoutingTestDataSuite {

	/**
	 * These DAOs are null until provide assigns them, and every create helper dereferences one of
	 * them.
	 */
	private Dao<City, String> cityDao;
	private Dao<Country, String> countryDao;
	private Dao<Edge, String> edgeDao;
	private Dao<Extent, Long> extentDao;
	private Dao<GeoLocationNode, Long> geoLocationNodeDao;
	private Dao<GeoLocationPath, Long> geoLocationPathDao;
	private Dao<GeoLocationRegion, Long> geoLocationRegionDao;
	private Dao<Node, String> nodeDao;
	private Dao<Path, String> pathDao;
	private Dao<Region, String> regionDao;
	
	/**
	 * The float constant is widened to double when multiplied by the latitudes and longitudes in
	 * distanceTo, so conversions carry float precision.
	 */
	public static final float DEG2RAD = 0.017453292f;
	public static final float RAD2DEG = 57.29578f;
	/**
	 * Used as the sphere radius in distanceTo, so edge lengths come out in meters.
	 */
	public static final int RADIUS_EARTH_METERS = 6378137;
	
	/**
	 * Zigzag-maps a signed delta so the lowest bit holds the sign: 3 shifts to 6, while -3 shifts
	 * to -6 and inverts to 5, giving a non-negative value for encodeNumber.
	 */
	private static StringBuffer encodeSignedNumber(int num) {
		int sgn_num = num << 1; // shift the whole negative number
		if (num < 0) {
			sgn_num = ~(sgn_num); // if negative, invert every bit
		}
		return encodeNumber(sgn_num);
	}
 
	/**
	 * Emits the value in 5-bit groups, lowest first, adding 63 to each so it lands on a printable
	 * character; every group but the last also carries 0x20 as a "more follows" flag. Example: 40
	 * gives (0x20|8)+63 = 103 'g', then 1+63 = 64 '@', so "g@"; any value under 32 is one
	 * character.
	 */
	private static StringBuffer encodeNumber(int num) {
		StringBuffer encodeString = new StringBuffer();
		// Values below 0x20 fit in the final group, which is written without the continuation
		// flag.
		while (num >= 0x20) {
			int nextValue = (0x20 | (num & 0x1f)) + 63;
			encodeString.append((char) (nextValue));
			num >>= 5;
		}
		num += 63;
		encodeString.append((char) (num));

		return encodeString;
	}
	
	/**
	 * Each point is written as its latitude delta then its longitude delta from the previous
	 * point, starting from 0,0, so the first point is stored in full. Coordinates are the E6
	 * integers divided by precision with Java integer division, which truncates toward zero. An
	 * empty list yields an empty string.
	 */
	public static String encode(ArrayList<GeoLocation> polyline, int precision) {
		StringBuffer encodedPoints = new StringBuffer();
		int prev_lat = 0;
		int prev_lng = 0;

		for (GeoLocation trackpoint : polyline) {
			int lat = trackpoint.getLatitudeE6() / precision;
			int lng = trackpoint.getLongitudeE6() / precision;
			encodedPoints.append(encodeSignedNumber(lat - prev_lat));
			encodedPoints.append(encodeSignedNumber(lng - prev_lng));
			// Deltas use the truncated values, so rounding does not accumulate from point to
			// point.
			prev_lat = lat;
			prev_lng = lng;
		}

		return encodedPoints.toString();
	}

	/**
	 * All DAOs share one connection source; the calls below only insert rows, so the tables have
	 * to exist already.
	 */
	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		// creating dao services for ORM
		edgeDao = DaoManager.createDao(connectionSource, Edge.class);
		nodeDao = DaoManager.createDao(connectionSource, Node.class);		
		pathDao = DaoManager.createDao(connectionSource, Path.class);
		cityDao = DaoManager.createDao(connectionSource, City.class);
		countryDao = DaoManager.createDao(connectionSource, Country.class);
		regionDao = DaoManager.createDao(connectionSource, Region.class);
		extentDao = DaoManager.createDao(connectionSource, Extent.class);
		geoLocationNodeDao = DaoManager.createDao(connectionSource, GeoLocationNode.class); 
		geoLocationRegionDao = DaoManager.createDao(connectionSource, GeoLocationRegion.class); 
		geoLocationPathDao = DaoManager.createDao(connectionSource, GeoLocationPath.class);

		//creating dummy preobjects
		Extent mockExtent = new Extent(0, 0, 0, 0);
		extentDao.create(mockExtent);
		
		GeoLocationRegion mockLocation = new GeoLocationRegion(0d,0d);
		geoLocationRegionDao.create(mockLocation);
		
		GeoLocationPath mockLocationPath = new GeoLocationPath(0d,0d);
		geoLocationPathDao.create(mockLocationPath);

		//creating country
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(new GeoLocation(37.834372, 61.201171));
		polyline.add(new GeoLocation(24.793383, 61.875));
		polyline.add(new GeoLocation(28.459033, 48.691406));
		polyline.add(new GeoLocation(39.594401, 45.087890));
		polyline.add(new GeoLocation(37.834372, 61.201171));

		Country iran = new Country();
		iran.setExtuid("iran-extuid");
		iran.setRegion(createRegion(polyline,"iranRegionExtuid",mockExtent,mockLocation,"iranRegionName"));
		countryDao.create(iran);

		//creating country
		ArrayList<GeoLocation> polyline1 = new ArrayList<GeoLocation>();
		polyline1.add(new GeoLocation(37.101923, 44.882812));
		polyline1.add(new GeoLocation(29.904154, 48.837890));
		polyline1.add(new GeoLocation(29.280010, 41.059570));
		polyline1.add(new GeoLocation(36.397704, 40.913085));

		Country iraq = new Country();
		iraq.setExtuid("iraq-extuid");
		iraq.setRegion(createRegion(polyline1,"iraqRegionExtuid",mockExtent,mockLocation,"iraqRegionName"));
		countryDao.create(iraq);
		
		// Every city region gets an empty polyline, so its border line string is the empty string.
		// The kermanshah, najaf and karbala cities are stored but get no node.
		City ahvazCity = createCity("ahvazCityExtuid",createRegion(new ArrayList<GeoLocation>(),"ahvazRegionExtuid",mockExtent,mockLocation,"ahvazRegionName"),iran);
		City bostanCity = createCity("bostanCityExtuid",createRegion(new ArrayList<GeoLocation>(),"bostanRegionExtuid",mockExtent,mockLocation,"bostanRegionName"),iran);
		City shalamcheCity = createCity("shalamcheCityExtuid",createRegion(new ArrayList<GeoLocation>(),"shalamcheRegionExtuid",mockExtent,mockLocation,"shalamcheRegionName"),iran);
		City khoramshahrCity = createCity("khoramshahrCityExtuid",createRegion(new ArrayList<GeoLocation>(),"khoramshahrRegionExtuid",mockExtent,mockLocation,"khoramshahrRegionName"),iran);
		City ilamCity = createCity("ilamCityExtuid",createRegion(new ArrayList<GeoLocation>(),"ilamRegionExtuid",mockExtent,mockLocation,"ilamRegionName"),iran);
		City mehranCity = createCity("mehranCityExtuid",createRegion(new ArrayList<GeoLocation>(),"mehranRegionExtuid",mockExtent,mockLocation,"mehranRegionName"),iran);
		createCity("kermanshahCityExtuid",createRegion(new ArrayList<GeoLocation>(),"kermanshahRegionExtuid",mockExtent,mockLocation,"kermanshahRegionName"),iran);
		City tehranCity = createCity("tehranCityExtuid",createRegion(new ArrayList<GeoLocation>(),"tehranRegionExtuid",mockExtent,mockLocation,"tehranRegionName"),iran);
		City esfahanCity = createCity("esfahanCityExtuid",createRegion(new ArrayList<GeoLocation>(),"esfahanRegionExtuid",mockExtent,mockLocation,"esfahanRegionName"),iran);
		City shirazCity = createCity("shirazCityExtuid",createRegion(new ArrayList<GeoLocation>(),"shirazRegionExtuid",mockExtent,mockLocation,"shirazRegionName"),iran);
		City neishabourCity = createCity("neishabourCityExtuid",createRegion(new ArrayList<GeoLocation>(),"neishabourRegionExtuid",mockExtent,mockLocation,"neishabourRegionName"),iran);
		City mashhadCity = createCity("mashhadCityExtuid",createRegion(new ArrayList<GeoLocation>(),"mashhadRegionExtuid",mockExtent,mockLocation,"mashhadRegionName"),iran);
		City hamedanCity = createCity("hamedanCityExtuid",createRegion(new ArrayList<GeoLocation>(),"hamedanRegionExtuid",mockExtent,mockLocation,"hamedanRegionName"),iran);
		City tabrizCity = createCity("tabrizCityExtuid",createRegion(new ArrayList<GeoLocation>(),"tabrizRegionExtuid",mockExtent,mockLocation,"tabrizRegionName"),iran);
		City basraCity = createCity("basrahExtuid",createRegion(new ArrayList<GeoLocation>(),"basrehRegionExtuid",mockExtent,mockLocation,"basrahRegionName"),iraq);
		City baghdadCity = createCity("baghdadCityExtuid",createRegion(new ArrayList<GeoLocation>(),"baghdadRegionExtuid",mockExtent,mockLocation,"baghdadRegionName"),iraq);
		createCity("najafCityExtuid",createRegion(new ArrayList<GeoLocation>(),"najafRegionExtuid",mockExtent,mockLocation,"najafRegionName"),iraq);
		createCity("karbalaCityExtuid",createRegion(new ArrayList<GeoLocation>(),"karbalaRegionExtuid",mockExtent,mockLocation,"karbalaRegionName"),iraq);

		// Nodes are created after their cities so each can reference a stored city; each call
		// first inserts a fresh coordinate row through createGeoLocationNode. The three crossing
		// points use type "boundary" and the rest "city"; the chazzabe node belongs to the bostan
		// city.
		Node mehranNode = createNode("mehranExtuid","mehran","boundary",createGeoLocationNode(33.118383,46.181945),mehranCity);
		Node chazzabeNode = createNode("chazzabeExtuid","chazzabe","boundary",createGeoLocationNode(31.928383,47.781945),bostanCity);
		Node shalamcheNode = createNode("shalamcheExtuid","shalamche","boundary",createGeoLocationNode(30.418383,48.171945),shalamcheCity);
		Node ilamNode = createNode("ilamExtuid","ilam","city",createGeoLocationNode(34.418383,48.171945),ilamCity);
		Node ahvazNode = createNode("ahvazExtuid","ahvaz","city",createGeoLocationNode(31.328383,48.171945),ahvazCity);
		Node tabrizNode = createNode("tabrizExtuid","tabriz","city",createGeoLocationNode(38.068383,46.301945),tabrizCity);
		Node khoramshahrNode = createNode("khoramshahrExtuid","khoramshahr","city",createGeoLocationNode(30.428383,48.181945),khoramshahrCity);
		Node hamedanNode = createNode("hamedanExtuid","hamedan","city",createGeoLocationNode(34.808383,48.521945),hamedanCity);
		Node esfahanNode = createNode("esfahanExtuid","esfahan","city",createGeoLocationNode(32.648383,51.671945),esfahanCity);
		Node shirazNode = createNode("shirazExtuid","shiraz","city",createGeoLocationNode(29.608383,52.531945),shirazCity);
		Node tehranNode = createNode("tehranExtuid","tehran","city",createGeoLocationNode(35.678383,51.411945),tehranCity);
		// These four nodes are not endpoints of any edge below, so routing cannot reach them.
		createNode("neishabourExtuid","neishabour","city",createGeoLocationNode(36.218383,58.791945),neishabourCity);
		createNode("mashhadExtuid","mashhad","city",createGeoLocationNode(36.308383,59.591945),mashhadCity);
		createNode("basrahExtuid","basrah","city",createGeoLocationNode(30.498383,47.821945),basraCity);
		createNode("baghdadExtuid","baghdad","city",createGeoLocationNode(33.348383,44.401945),baghdadCity);
		
		// Each connection is inserted once per direction because an edge has a fixed start and
		// end; the uid start_end keeps the two directions distinct, e.g. mehranExtuid_ilamExtuid
		// and ilamExtuid_mehranExtuid. The twelve pairs link the eleven other nodes into one
		// connected graph, all typed "freeway".
		createEdge(mehranNode, ilamNode, mockLocationPath, mockExtent, "freeway");
		createEdge(ilamNode, mehranNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(chazzabeNode, ahvazNode, mockLocationPath, mockExtent, "freeway");
		createEdge(ahvazNode, chazzabeNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(shalamcheNode, khoramshahrNode, mockLocationPath, mockExtent, "freeway");
		createEdge(khoramshahrNode, shalamcheNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(ahvazNode, khoramshahrNode, mockLocationPath, mockExtent, "freeway");
		createEdge(khoramshahrNode, ahvazNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(ahvazNode, esfahanNode, mockLocationPath, mockExtent, "freeway");
		createEdge(esfahanNode, ahvazNode, mockLocationPath, mockExtent, "freeway");

		createEdge(khoramshahrNode, shirazNode, mockLocationPath, mockExtent, "freeway");
		createEdge(shirazNode, khoramshahrNode, mockLocationPath, mockExtent, "freeway");

		createEdge(shirazNode, esfahanNode, mockLocationPath, mockExtent, "freeway");
		createEdge(esfahanNode, shirazNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(tehranNode, esfahanNode, mockLocationPath, mockExtent, "freeway");
		createEdge(esfahanNode, tehranNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(ilamNode, tabrizNode, mockLocationPath, mockExtent, "freeway");
		createEdge(tabrizNode, ilamNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(tabrizNode, tehranNode, mockLocationPath, mockExtent, "freeway");
		createEdge(tehranNode, tabrizNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(hamedanNode, tehranNode, mockLocationPath, mockExtent, "freeway");
		createEdge(tehranNode, hamedanNode, mockLocationPath, mockExtent, "freeway");
		
		createEdge(hamedanNode, ilamNode, mockLocationPath, mockExtent, "freeway");
		createEdge(ilamNode, hamedanNode, mockLocationPath, mockExtent, "freeway");
	}

	/**
	 * Every path gets a random UUID extuid and an empty name, so two runs produce different path
	 * identifiers for the same edges.
	 */
	private Path createPath(GeoLocationPath location, Extent extent , String lineString) throws SQLException {
		Path path = new Path();
		path.setCenter(location);
		path.setExtent(extent);
		path.setExtuid(UUID.randomUUID().toString());
		path.setLineString(lineString);
		path.setName("");
		pathDao.create(path);
		return path;
	}

	/**
	 * The polyline holds just the two node locations, so the line string is a straight segment;
	 * the length is the great-circle distance between them.
	 */
	private Edge createEdge(Node start, Node end, GeoLocationPath location, Extent extent, String type) throws SQLException {
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());

		Edge edge = new Edge();
		edge.setUid(start.getUid()+"_"+end.getUid());
		edge.setLength(distanceTo(start.getLocation(), end.getLocation()));
		edge.setStart(start);
		edge.setEnd(end);
		edge.setType(type);
		// Precision 10 divides each E6 coordinate by 10 before delta-encoding.
		edge.setLineString(encode(polyline, 10));
		// The path is stored before the edge insert so the edge references an existing path row;
		// it reuses the edge's line string.
		edge.setPath(createPath(location, extent, edge.getLineString()));

		edgeDao.create(edge);
		return edge;
	}

	/**
	 * The given id becomes the node uid, which createEdge concatenates into edge uids.
	 */
	private Node createNode(String id, String name, String type, GeoLocationNode location, City city) throws SQLException {
		Node node = new Node();
		node.setUid(id);
		node.setName(name);
		node.setType(type);
		node.setLocation(location);
		node.setCity(city);
		nodeDao.create(node);
		return node;
	}

	private City createCity(String extuid, Region region, Country country) throws SQLException {
		City city = new City();
		city.setExtuid(extuid);
		city.setRegion(region);
		city.setCountry(country);
		cityDao.create(city);
		return city;
	}

	/**
	 * The border is encoded with precision 10, as edge line strings are; an empty polyline stores
	 * an empty border.
	 */
	private Region createRegion(ArrayList<GeoLocation> polyline, String extuid, Extent extent, GeoLocationRegion location, String name) throws SQLException {
		Region region = new Region();
		region.setBorderLineString(encode(polyline,10));
		region.setExtuid(extuid);
		region.setExtent(extent);
		region.setLocation(location);
		region.setName(name);
		regionDao.create(region);
		return region;
	}

	/**
	 * Computes the great-circle distance with the spherical law of cosines: t1 + t2 expands
	 * cos(lat1)cos(lat2)cos(lng1 - lng2) through cos(a - b) = cos a cos b + sin a sin b, and t3
	 * adds sin(lat1)sin(lat2). acos gives the central angle in radians, scaled by the radius.
	 * Example: two points one degree of latitude apart on the same meridian give an angle of
	 * 0.017453292, about 111319 meters.
	 */
	public double distanceTo(GeoLocation start, GeoLocation end){
        double a1 = DEG2RAD * start.getLatitude();
        double a2 = DEG2RAD * start.getLongitude();
        double b1 = DEG2RAD * end.getLatitude();
        double b2 = DEG2RAD * end.getLongitude();

        double cosa1 = Math.cos(a1);
        double cosb1 = Math.cos(b1);

        double t1 = cosa1*Math.cos(a2)*cosb1*Math.cos(b2);
        double t2 = cosa1*Math.sin(a2)*cosb1*Math.sin(b2);
        double t3 = Math.sin(a1)*Math.sin(b1);
        double tt = Math.acos(t1 + t2 + t3);

        return RADIUS_EARTH_METERS*tt;
    }

	private GeoLocationPath createGeoLocationPath(double lat, double lng) throws SQLException {
		GeoLocationPath location = new GeoLocationPath(lat,lng);
		geoLocationPathDao.create(location);
		return location;
	}
	
	/**
	 * Each call inserts a new coordinate row, so nodes never share a location even when their
	 * coordinates match.
	 */
	private GeoLocationNode createGeoLocationNode(double lat, double lng) throws SQLException {
		GeoLocationNode location = new GeoLocationNode(lat,lng);
		geoLocationNodeDao.create(location);
		return location;
	}
	
	private GeoLocationRegion createGeoLocationRegion(double lat, double lng) throws SQLException {
		GeoLocationRegion location = new GeoLocationRegion(lat,lng);
		geoLocationRegionDao.create(location);
		return location;
	}
}
