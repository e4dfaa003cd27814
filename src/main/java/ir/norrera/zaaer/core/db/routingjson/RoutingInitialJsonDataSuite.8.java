package ir.norrera.zaaer.core.db.routingjson;
import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Extent;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.core.db.datasuite.util.GoogleXMLDirectionsHandler;
import ir.norrera.zaaer.core.db.datasuite.util.PolylineEncoder;
import ir.norrera.zaaer.model.routing.Boundary;
import ir.norrera.zaaer.model.routing.Edge;
import ir.norrera.zaaer.model.routing.GeoLocationNode;
import ir.norrera.zaaer.model.routing.Node;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;

/**
 * The Class RoutingInitialJsonDataSuite.
 */
public class RoutingInitialJsonDataSuite {
	/** The base directory of the routing input data. */
	private static String BASE_DIR;
	
	/** The directory of the railway edges, relative to BASE_DIR. */
	private static String RAILWAY_DIR;
	
	/** The directory of the google edges, relative to BASE_DIR. */
	private static String NEW_GOOGLE_EDGES_DIRE;
	static {
		// The paths use backslash separators, so they resolve as intended only on Windows.
		// RAILWAY_DIR and NEW_GOOGLE_EDGES_DIRE start with a separator because they are appended
		// directly to BASE_DIR.
		BASE_DIR = "E:\\AndroidStudio\\Project\\ZaaerAS\\zaaer\\data\\DataInputAutomation\\routing";
		RAILWAY_DIR = "\\railway edges";
		NEW_GOOGLE_EDGES_DIRE = "\\google_edges";
	}

	private Node ahvazAirwayNode;
	private Node asaluyehAirwayNode;
	private Node baghdadAirwayNode;
	private Dao<Boundary, String> boundaryDao;
	private Dao<City, String> cityDao;
	private Dao<Edge, String> edgeDao;
	private Dao<GeoLocationNode, Long> geoLocationNodeDao;
	private Node ilamAirwayNode;
	private Node isfahanAirwayNode;
	private Node karbalanorthterminalNode;
	private Node karbalasouthterminalNode;
	private Node kermanshahAirwayNode;
	private Node khanonnasterminalNode;
	private Node kharkAirwayNode;
	private Node khorramabadAirwayNode;
	private Node kishAirwayNode;
	private Node kufehMosqueNode;
	private Node marzechazzabehiraqNode;
	private Node marzechazzabeiranNode;
	private Node marzekhosraviiranNode;
	private Node marzekhosraviiraqNode;
	private Node marzemehraniranNode;
	private Node marzemehraniraqNode;
	private Node marzeshalamchehiraqNode;
	private Node marzeshalamcheiranNode;
	private Node mashhadAirwayNode;
	private Node najafAirwayNode;
	private Node najafnorthterminalNode;
	private Node najafsouthterminalNode;
	private Dao<Node, String> nodeDao;
	private Node nowshahrAirwayNode;
	private Node rashtAirwayNode;
	private Dao<Region, String> regionDao;
	private Node sahlehmasqueNode;
	private Node sariAirwayNode;
	private Node shareolmadinehterminalNode;
	private Node sharesoorterminalNode;
	private Node shirazAirwayNode;
	private Node taxistation1Node;
	private Node taxistation2Node;
	private Node taxistationAlThawraNode;
	private Node taxistationThawraalEshreenNode;
	private Node taxistationalhayatNode;
	private Node taxistationhorNode;
	private Node tehranemamkhomeiniAirwayNode;
	private Node tehranmehrabadAirwayNode;
	/**
	 * These count calls to createNode and createEdgeFromGoogle, and they set the cap of 20 stored
	 * items for each.
	 */
	private int testNumEdge;
	private int testNumNode;
	/**
	 * These hold only the nodes and edges that passed the cap and were written to the database.
	 */
	private ArrayList<Node> nodes = new ArrayList<Node>();
	private ArrayList<Edge> edges = new ArrayList<Edge>();

	/**
	 * An airway edge is a straight two-point segment between the node locations. Its length is the
	 * great-circle distance between them.
	 */
	private void createEdgeFromAirwayNodes(Node start, Node end) throws SQLException {	
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setLineString(PolylineEncoder.encode(polyline, 10));
		edge.setUid(getEdgeUid(start, end));
		edge.setType("airway");
		edge.setLength(getLength(polyline));		
		edgeDao.create(edge);
	}

	/**
	 * Creates an edge from the airway node 'start' to 'end', and another one
	 * vice versa. The edge, therefore, is two-way.
	 * 
	 * @param start
	 *            the Node from which you would like the edge to begin.
	 * @param end
	 *            the Node that you would like the edge to end into.
	 * @throws SQLException
	 */
	private void createTwoSideEdgeFromAirwayNodes(Node start, Node end)
			throws SQLException {
		// Two separate rows are written, one per direction, each with its own uid.
		createEdgeFromAirwayNodes(start, end);
		createEdgeFromAirwayNodes(end, start);
	}

	/**
	 * Creates the two side boundary from airway nodes.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createTwoSideBoundaryFromAirwayNodes(Node start, Node end)
			throws SQLException {

		createBoundaryFromAirwayNodes(start, end);
		createBoundaryFromAirwayNodes(end, start);
	}

	/**
	 * Creates the boundary from airway nodes.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createBoundaryFromAirwayNodes(Node start, Node end) throws SQLException {
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Boundary boundary = new Boundary();
		boundary.setStart(start);
		boundary.setEnd(end);
		boundary.setLineString(PolylineEncoder.encode(polyline, 10));
		boundary.setUid(getEdgeUid(start, end));
		boundary.setType("airway");
		boundary.setLength(getLength(polyline));
		boundaryDao.create(boundary);
	}

	/**
	 * Creates the iran airway edges.
	 *
	 * @throws SQLException the sQL exception
	 */
	private void createIranAirwayEdges() throws SQLException {
		createTwoSideEdgeFromAirwayNodes(kishAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(mashhadAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(shirazAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(kharkAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(asaluyehAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(rashtAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(nowshahrAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(isfahanAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				ilamAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(shirazAirwayNode, kermanshahAirwayNode);		
		createTwoSideEdgeFromAirwayNodes(mashhadAirwayNode, kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(asaluyehAirwayNode,
				kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(kishAirwayNode, kermanshahAirwayNode);						
	}

	/**
	 * Creates the iran iraq airway edges.
	 *
	 * @throws SQLException the sQL exception 
	 */
	private void createIranIraqAirwayEdges() throws SQLException {
		// These links between the two countries are stored as airway Boundary rows through the
		// boundary DAO, not as Edge rows.
		createTwoSideBoundaryFromAirwayNodes(tehranemamkhomeiniAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(isfahanAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(sariAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(mashhadAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(khorramabadAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(tehranemamkhomeiniAirwayNode, baghdadAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(mashhadAirwayNode, baghdadAirwayNode);
	}

	/**
	 * Creates the node. Only the first 20 nodes are stored.
	 *
	 * @param id the id
	 * @param name the name
	 * @param type the type
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception
	 */
	private Node createNode(String id, String name, String type, GeoLocationNode location, City city) throws SQLException {
		// The counter counts every call from both overloads and is never reset. Only the first 20
		// nodes are added to the list and written to the database. Later nodes are still built and
		// returned but are not persisted.
		testNumNode++;
		Node node = new Node();
		node.setUid(id);		
		node.setName(name);
		node.setType(type);
		node.setLocation(location);
		node.setCity(city);
		// The country is copied from the city, so the city must already have its country set.
		node.setCountry(city.getCountry());
		// Latitude and longitude are copied onto the node as well as kept in its location object.
		node.setLatitude(location.getLatitude());
		node.setLongitude(location.getLongitude());
		// The counter is incremented before this check, so the 21st call is the first one that is
		// not stored.
		if (testNumNode <= 20) {

			nodes.add(node);
			nodeDao.create(node);
		}
		return node;
	}

	/**
	 * Creates the node.
	 *
	 * @param name the name
	 * @param type the type
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createNode(String name, String type, GeoLocationNode location, City city) throws SQLException {
		// Derives the uid from the name, so "najafAirway" gets the uid "najafAirwayExtuid". Two
		// nodes with the same name therefore share a uid.
		return createNode(name + "Extuid", name, type, location, city);
	}

	/**
	 * Creates the city.
	 *
	 * @param extuid the extuid
	 * @param region the region
	 * @param country the country
	 * @param name the name
	 * @return the city
	 * @throws SQLException the sQL exception  
	 */
	private City createCity(String extuid, Region region, Country country, String name) throws SQLException {
		City city = new City();
		city.setExtuid(extuid);
		city.setRegion(region);
		city.setCountry(country);
		city.setName(name);
		cityDao.create(city);
		return city;
	}

	/**
	 * Creates the region.
	 *
	 * @param polyline the polyline
	 * @param extuid the extuid
	 * @param extent the extent
	 * @param location the location
	 * @param name the name
	 * @return the region
	 * @throws SQLException the sQL exception  
	 */
	
	private Region createRegion(ArrayList<GeoLocation> polyline, String extuid, Extent extent, GeoLocationRegion location, String name) throws SQLException {
		Region region = new Region();
		// The border is stored encoded, not as a list of points.
		region.setBorderLineString(PolylineEncoder.encode(polyline, 10));
		region.setExtuid(extuid);
		region.setExtent(extent);
		region.setLocation(location);
		region.setName(name);
		regionDao.create(region);
		return region;
	}

	/**
	 * Distance to.
	 *
	 * @param geoLocation1 the geo location1
	 * @param geoLocation2 the geo location2
	 * @return the double
	 */
	public double distanceTo(GeoLocation geoLocation1,
			GeoLocation geoLocation2) {
		// Converts degrees to radians, and the distance is the spherical law of cosines on a
		// sphere of radius 6378137, the WGS-84 equatorial radius in metres, so the result is in
		// metres. Two points one degree of latitude apart on the same meridian give about 0.017453
		// rad times 6378137, roughly 111319 m.
		double d2r = 0.01745329238474369;
		double lat1r = d2r * geoLocation1.getLatitude();
		double lon1r = d2r * geoLocation1.getLongitude();
		double lat2r = d2r * geoLocation2.getLatitude();
		double lon2r = d2r * geoLocation2.getLongitude();		
		double radius = 6378137;
		double r = Math.acos(Math.cos(lon1r) * Math.cos(lat1r) * Math.cos(lat2r) * Math.cos(lon2r) + 
				Math.sin(lon1r) * Math.cos(lat1r) * Math.cos(lat2r) * Math.sin(lon2r) + 
				Math.sin(lat1r) * Math.sin(lat2r));
		// Rounding can push the acos argument slightly above 1, for example when both points are
		// the same, and acos then yields NaN. The NaN is only reported here and is still returned,
		// so callers must handle it.
		if (Double.isNaN(r)) {
			System.err.println("!! " + geoLocation1.getLatitude() + " , " + geoLocation1.getLongitude() + " , " + geoLocation2.getLatitude() + " , " + geoLocation2.getLongitude());
		}
		return r * radius;
	}

	/**
	 * Creates the geo location node.
	 *
	 * @param lat the lat
	 * @param lng the lng
	 * @return the geo location node
	 * @throws SQLException the sQL exception  
	 */
	private GeoLocationNode createGeoLocationNode(double lat, double lng) throws SQLException {
		GeoLocationNode location = new GeoLocationNode(lat, lng);
		geoLocationNodeDao.create(location);
		return location;
	}

	/**
	 * Gets the length.
	 *
	 * @param points the points
	 * @return the length
	 */
	private double getLength(ArrayList<GeoLocation> points) {
		double ans = 0;
		for (int i = 1; i < points.size(); i++) {
			double distance = this.distanceTo(points.get(i - 1), points.get(i));
			// A NaN segment is skipped rather than added, so one degenerate pair of points adds
			// nothing instead of turning the whole length into NaN. An empty or single-point list
			// gives 0.
			if (Double.isNaN(distance)) {
				System.err.println(" !! " + i);
			} else {
				ans += distance;
			}
		}
		return ans;
	}

	/**
	 * Gets the edge uid.
	 *
	 * @param start the start
	 * @param end the end
	 * @return the edge uid
	 */
	private String getEdgeUid(Node start, Node end) {
		// The uid depends on direction: A to B gives "A_B" and B to A gives "B_A", so the two
		// halves of a two-way link get distinct uids.
		return start.getUid() + "_" + end.getUid();
	}

	/**
	 * Creates the airway node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createAirwayNode(String name, GeoLocationNode location, City city) throws SQLException{
		return createNode(name, "airport", location, city);
	}

	/**
	 * Creates the railway node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createRailwayNode(String name, GeoLocationNode location, City city) throws SQLException{
		return createNode(name, "train_station", location, city);
	}

	/**
	 * Creates the taxi node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createTaxiNode(String name, GeoLocationNode location, City city) throws SQLException {
		return createNode(name, "taxi_station", location, city);
	}

	/**
	 * Creates an edge for the railway connecting 'start' and 'end'. Reads the
	 * edge points from the file 'filePath'
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @param sameDirection the same direction
	 * @throws SQLException the sQL exception  
	 */
	private void createEdgeFromRailwayPoints(String filePath, Node start, Node end, boolean sameDirection) throws SQLException {
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setType("railway");
		edge.setUid(getEdgeUid(start, end));
		ArrayList<GeoLocation> points = readPolyline(BASE_DIR + RAILWAY_DIR + File.separator + filePath);
		// Both directions read the same point file. For the reverse edge the points are reversed
		// so that its geometry runs from its own start to its own end. The length is the same
		// either way.
		if (!sameDirection) {
			Collections.reverse(points);
		}		
		edge.setLineString(PolylineEncoder.encode(points, 10));
		edge.setLength(getLength(points));		
		edgeDao.create(edge);		
	}

	/**
	 * Creates two edges connecting node 'start' and 'end' and vice versa.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createTwoSideEdgeFromRailwayPoints(String filePath,Node start, Node end) throws SQLException {
		createEdgeFromRailwayPoints(filePath, start, end, true);
		// The second edge swaps start and end, so its uid is "<endUid>_<startUid>" and does not
		// clash with the first.
		createEdgeFromRailwayPoints(filePath, end, start, false);
	}

	/**
	 * Reads all lines of the file and joins them without line separators.
	 *
	 * @param filePath the file path
	 * @return the string, or null if the file could not be read
	 */
	private String readFile(String filePath) {
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(filePath));
			String s = "";
			String line;
			// Lines are joined with no separator, so the line breaks in the file are lost.
			while ((line = br.readLine()) != null) {		
				s += line;
			}
			br.close();
			return s;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed.
		return null;
	}

	/**
	 * Gets the locations from file.
	 *
	 * @param filePath file path
	 * @return the locations from file
	 */
	private ArrayList<GeoLocation> getLocationsFromFile(String filePath) {
		String s =  readFile(filePath);
		String tmpFirst = "This XML file does not appear to have any style information associated with it. The document tree is shown below.";
		String tmp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		// Text saved from a browser view of the XML starts with this notice, which is stripped so
		// that the parser sees markup first. Otherwise the XML declaration is prepended when it is
		// missing.
		if (s.startsWith(tmpFirst)) {
			s = s.replaceFirst(tmpFirst, "");
			s.replace("\\r\\n", "\\n");
		} else if(!s.startsWith(tmp)) {			
			s.replace("\r\n", "\n");
			s = tmp + s;
		}	
		InputStream secondStream = null;
		try {
			secondStream = IOUtils.toInputStream(s, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		GoogleXMLDirectionsHandler handler = new GoogleXMLDirectionsHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			// A failure at any stage is only printed. Whatever locations the handler holds at that
			// point are returned, so a bad file can yield a short or empty list rather than an
			// exception.
			parser.parse(secondStream, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return handler.getAllGeoLocations();
	}

	/**
	 * Gets the line string from file.
	 *
	 * @param filePath the file path
	 * @return the line string from file
	 */
	private String getLineStringFromFile(String filePath) {
		return PolylineEncoder.encode(getLocationsFromFile(filePath), 10);
	}

	/**
	 * Creates the edge from google. Only the first 20 edges are stored.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createEdgeFromGoogle(String filePath, Node start, Node end) throws SQLException {
		// The same cap as for nodes applies: only the first 20 calls store their edge. Later edges
		// still read and parse their file, but are neither listed nor persisted.
		testNumEdge++;
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setUid(getEdgeUid(start, end));
		edge.setType("freeway");
		// The file is found from the edge uid, so it must be named "<startUid>_<endUid>.txt"
		// inside the google edges directory under BASE_DIR.
		String lineString = getLineStringFromFile(BASE_DIR + NEW_GOOGLE_EDGES_DIRE + File.separator + edge.getUid() + ".txt");
		edge.setLineString(lineString);
		// The length is taken from the decoded line string, so it measures the stored, encoded
		// geometry rather than the raw parsed points.
		edge.setLength(this.getLength(PolylineEncoder.decode(lineString, 10, false)));
		if (testNumEdge <= 20) {

			edges.add(edge);
			edgeDao.create(edge);
		}
	}
	
	/**
	 * Creates the taxi edge from google.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createTaxiEdgeFromGoogle(String filePath, Node start, Node end ) throws SQLException {
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		// The "_taxi" suffix keeps this uid apart from a freeway edge between the same two nodes.
		// It also names the file read below, for example "<startUid>_<endUid>_taxi.txt".
		edge.setUid(getEdgeUid(start, end) + "_taxi");
		edge.setType("publicTransport");
		String lineString = getLineStringFromFile(BASE_DIR + NEW_GOOGLE_EDGES_DIRE + File.separator + edge.getUid() + ".txt");
		edge.setLineString(lineString);
		edge.setLength(this.getLength(PolylineEncoder.decode(lineString, 10, false)));
		edgeDao.create(edge);
	}	

	/**
	 * Creates the boundary edges.
	 *
	 * @throws SQLException the sQL exception  
	 */
	private void createBoundryEdges() throws SQLException {
		// Each crossing is created in both directions, as two separate rows with opposite uids.
		createBoundary(marzekhosraviiranNode, marzekhosraviiraqNode);
		createBoundary(marzekhosraviiraqNode, marzekhosraviiranNode);
		createBoundary(marzeshalamcheiranNode, marzeshalamchehiraqNode);
		createBoundary(marzeshalamchehiraqNode, marzeshalamcheiranNode);
		createBoundary(marzechazzabeiranNode, marzechazzabehiraqNode);
		createBoundary(marzechazzabehiraqNode, marzechazzabeiranNode);
		createBoundary(marzemehraniranNode, marzemehraniraqNode);
		createBoundary(marzemehraniraqNode, marzemehraniranNode);
	}

	/**
	 * Creates the iraq taxi edges.
	 *
	 * @throws SQLException the sQL exception
	 */
	private void createIraqTaxiEdges() throws SQLException {
		createTaxiEdgeFromGoogle("karbalasouthterminal_khanonnasterminal.txt", karbalasouthterminalNode, khanonnasterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_karbalasouthterminal.txt", khanonnasterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_najafnorthterminal.txt", khanonnasterminalNode, najafnorthterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_taxistationThawraalEshreen.txt", khanonnasterminalNode, taxistationThawraalEshreenNode);
		createTaxiEdgeFromGoogle("kufehMosque _taxistation2.txt", kufehMosqueNode, taxistation2Node);
		createTaxiEdgeFromGoogle("kufehMosque_sahlehmasque.txt", kufehMosqueNode, sahlehmasqueNode);
		createTaxiEdgeFromGoogle("najafAirway_shareolmadinehterminal.txt", najafAirwayNode, shareolmadinehterminalNode);
		createTaxiEdgeFromGoogle("najafsouthterminal_karbalasouthterminal.txt", najafsouthterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("najafsouthterminal_taxistationThawraalEshreen.txt", najafsouthterminalNode, taxistationThawraalEshreenNode);
		createTaxiEdgeFromGoogle("sahlehmasque_kufehmasque.txt", sahlehmasqueNode, kufehMosqueNode);
		createTaxiEdgeFromGoogle("shareolmadinehterminal_baghdadAirway.txt", shareolmadinehterminalNode, baghdadAirwayNode);
		createTaxiEdgeFromGoogle("shareolmadinehterminal_karbalasouthterminal.txt", shareolmadinehterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("sharesoorterminal_karbalasouthterminal.txt", sharesoorterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("taxistation1_kufehMosque .txt", taxistation1Node, kufehMosqueNode);
		createTaxiEdgeFromGoogle("kufehMosque_najafAirway.txt", kufehMosqueNode, najafAirwayNode);
		createTaxiEdgeFromGoogle("taxistation1_najafnorthterminal.txt", taxistation1Node, najafnorthterminalNode);
		createTaxiEdgeFromGoogle("taxistation1_taxistation2.txt", taxistation1Node, taxistation2Node);
		createTaxiEdgeFromGoogle("taxistation2_kufehMosque .txt", taxistation2Node, kufehMosqueNode);
		createTaxiEdgeFromGoogle("taxistation2_taxistation1.txt", taxistation2Node, taxistation1Node);
		createTaxiEdgeFromGoogle("taxistation2_taxistationThawraalEshreen.txt", taxistation2Node, taxistationThawraalEshreenNode);
		createTaxiEdgeFromGoogle("taxistationalhayat -taxistationAlThawra.txt", taxistationalhayatNode, taxistationAlThawraNode);
		createTaxiEdgeFromGoogle("taxistationalhayat_karbalanorthterminal.txt", taxistationalhayatNode, karbalanorthterminalNode);
		createTaxiEdgeFromGoogle("taxistationalhayat_karbalasouthterminal.txt", taxistationalhayatNode, karbalasouthterminalNode);	
		createTaxiEdgeFromGoogle("taxistationAlThawra_taxistationalhayat.txt", taxistationAlThawraNode, taxistationalhayatNode);
		createTaxiEdgeFromGoogle("taxistationAlThawra_taxistationhor.txt", taxistationAlThawraNode, taxistationhorNode);
		createTaxiEdgeFromGoogle("taxistationhor_taxistationAlThawra.txt", taxistationhorNode, taxistationAlThawraNode);
		createTaxiEdgeFromGoogle("taxistationThawraalEshreen_taxistation1.txt", taxistationThawraalEshreenNode, taxistation1Node);
		createTaxiEdgeFromGoogle("taxistationThawraalEshreen_taxistation2.txt", taxistationThawraalEshreenNode, taxistation2Node);
	}
	
	/**
	 * Creates the boundary.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createBoundary(Node start, Node end) throws SQLException {
		if (start.getType() != "boundary" || end.getType() != "boundary") {
			throw new RuntimeException();
		}
		ArrayList<GeoLocation> polyline = new ArrayList <GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Boundary boundary = new Boundary();
		boundary.setStart(start);
		boundary.setEnd(end);
		// Land crossings are typed "road", unlike the airway boundaries created from airway nodes.
		boundary.setType("road");
		boundary.setUid(getEdgeUid(start, end));
		boundary.setLineString(PolylineEncoder.encode(polyline, 10));
		boundary.setLength(getLength(polyline));
		boundaryDao.create(boundary);
	}

	/**
	 * Gets the road xml.
	 *
	 * @param istream the istream
	 * @return the road xml
	 */
	public ArrayList<GeoLocation> getRoadXML(InputStream istream) {
		// Same parsing as in getLocationsFromFile, but on a stream supplied by the caller. Errors
		// are only printed, and the handler's locations are returned.
		GoogleXMLDirectionsHandler handler = new GoogleXMLDirectionsHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(istream, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return handler.getAllGeoLocations();
	}
}
