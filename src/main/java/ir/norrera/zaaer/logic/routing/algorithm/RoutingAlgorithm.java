/*
 * Plans journeys between places in Iran and Iraq by combining several searches. Dijkstra runs over
 * in-memory graphs built from database edges, and GraphHopper does point-to-point road routing
 * around Najaf and Karbala. initialize must complete before any routing call: it fills the static
 * countries, regions and named stations in RoutingGeoConstants, loads the GraphHopper graph,
 * splits the stored edges into per-country, per-mode graphs and sorts the border crossings by
 * direction. The public getNavigation overloads choose a planner from whether each end is a node
 * in Iran, another node, or a raw GeoPoint. A cross-border trip joins every route on one side of
 * each candidate border with every route on the other side.
 */
package ir.norrera.zaaer.logic.routing.algorithm;

import android.util.Log;

import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.util.Instruction;
import com.graphhopper.util.InstructionList;
import com.graphhopper.util.PointList;

import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.commons.map.service.observer.NotifyMessageType;
import ir.norrera.commons.map.service.observer.Observer;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.logic.routing.RoutingGeoConstants;
import ir.norrera.zaaer.logic.routing.dto.Boundary;
import ir.norrera.zaaer.logic.routing.dto.Graph;
import ir.norrera.zaaer.logic.routing.dto.ZaaerNavigation;
import ir.norrera.zaaer.logic.routing.dto.ZaaerRoute;
import ir.norrera.zaaer.model.routing.Edge;
import ir.norrera.zaaer.model.routing.Node;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Lazily created singleton whose graphs, node index and border lists are filled by initialize and
 * then shared by every routing call. Some planners write into shared objects while they run:
 * terminal nodes get estimates set and airway borders get distances set.
 */
public class RoutingAlgorithm {

	public static final boolean MODE_DOWNLOAD_EDGES = false;
	public static final String TAG_ROUTINGALGORITHM = "routingALgorithm";
	/**
	 * Borders whose start node lies in Iran; initBoundaries puts every other border into
	 * iraqToIranBorders.
	 */
	private List<Boundary> iranToIraqBorders = new ArrayList<Boundary>();
	private List<Boundary> iraqToIranBorders = new ArrayList<Boundary>();
	
	/**
	 * Used only through findRouteNajafKarbala; it stays null if initGraphHopper failed.
	 */
	private GraphHopper najafKarbalaGraph;
	/**
	 * Threshold for findAirwayIranToIran: when the Iran road distance from start to end is below
	 * this, no flight option is offered. It is compared with Dijkstra distances, so it is in the
	 * same unit as the edge lengths.
	 */
	private static final double MIN_AIR_FLIGHT_DISTANCE = 250000;
	
	private static RoutingAlgorithm instance;

	private Graph iranRoadGraph;
	/**
	 * Holds the Iran road edges with start and end swapped. A Dijkstra search started at a node on
	 * this graph therefore gives each other node's road distance to that node rather than from it.
	 */
	private Graph iranReverseRoadGraph;
	private Graph iranRailwayGraph;
	private Graph iranAirwayGraph;

	private Graph iraqRoadGraph;
	/**
	 * Holds only edges of type "publicTransport" whose start node is outside Iran. The Iraq
	 * planners copy it before adding temporary start and end nodes, so this base graph is not
	 * changed by those additions.
	 */
	private Graph najafKarbalaPublicTransportationGraph;

	/**
	 * Index i in this list is the value that nodeHashMap stores for the node's uid.
	 */
	private List<Node> nodes;

	/**
	 * Maps a node uid to its position in nodes. If two nodes share a uid, put keeps the later
	 * index.
	 */
	private HashMap<String, Integer> nodeHashMap;
	
	public static RoutingAlgorithm getInstance(){
		if (instance == null){
			instance = new RoutingAlgorithm();
		}
		return instance;
	}
	
	RoutingAlgorithm(){
	}
	
	/**
	 * The order matters. initGraphs must run before initBoundaries and initNodesAndCities, because
	 * both resolve uids through nodes and nodeHashMap. Country and region lookups only print
	 * SQLException, while initGraphs and initBoundaries pass it on to the caller.
	 */
	public void initialize() throws SQLException{
		initCountries();
		initNajafKarbalaRegion();
		initGraphHopper();
		initGraphs();
		initBoundaries();
		initNodesAndCities();
	}
	
	private void initNajafKarbalaRegion() {
		try {
			// Looks up three fixed region ids. If a query throws, the assignments after it are
			// skipped and those constants keep their previous values.
			Region najafRegionDB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryForId("najafRegionExtuid");
			RoutingGeoConstants.najafRegion = new ir.norrera.zaaer.logic.routing.dto.Region(najafRegionDB);
			Region karbalaRegionDB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryForId("karbalaRegionExtuid");
			RoutingGeoConstants.karbalaRegion = new ir.norrera.zaaer.logic.routing.dto.Region(karbalaRegionDB);
			Region najafKarbalaRoadRegionDB = ZaaerDatabaseHelper.getInstance().getRegionDao().queryForId("najafKarbalaRoadRegionExtuid");
			RoutingGeoConstants.najafKarbalaRoadRegion = new ir.norrera.zaaer.logic.routing.dto.Region(najafKarbalaRoadRegionDB);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the prepared GraphHopper graph from the "iraq-latest-gh" folder under APP_PATH. Any
	 * failure is logged and najafKarbalaGraph stays null; routes that need it then throw, and
	 * the public getNavigation methods return an empty navigation.
	 */
	private void initGraphHopper(){
		try{
			long initialTime = System.currentTimeMillis();
			// Applies GraphHopper's mobile configuration before loading the prepared files from
			// disk.
			GraphHopper tmpHopp = new GraphHopper().forMobile();
			File mapsFolder = new File(ZaaerApplication.APP_PATH);
			String currentArea = "iraq-latest-gh";
			tmpHopp.load(new File(mapsFolder, currentArea).getAbsolutePath());
			Log.i(TAG_ROUTINGALGORITHM, "found graph " + tmpHopp.getGraph().toString() + ", nodes:" + tmpHopp.getGraph().getNodes());
			najafKarbalaGraph = tmpHopp;
			Log.i(TAG_ROUTINGALGORITHM, "after initializing from graphhopper " +(System.currentTimeMillis()-initialTime));
		}catch (Exception e) {
			Log.e(TAG_ROUTINGALGORITHM, "failed to load graphhopper graph", e);
		}
	}
	
	private void initGraphs() throws SQLException {
		long initialTime = System.currentTimeMillis();
		// Loads every edge and node. Edge endpoints as loaded are used only for their uids; the
		// loop below replaces them with the matching instances from nodes.
		List<Edge> edges = ZaaerDatabaseHelper.getInstance().getEdgeDao().queryForAll();
		nodes = ZaaerDatabaseHelper.getInstance().getNodeDao().queryForAll();
		try{
			// Only a diagnostic log of the first edge. On an empty edge list get(0) throws, and
			// the catch lets initialization continue.
			if (edges.get(0).getStart()==null){
				Log.i(TAG_ROUTINGALGORITHM, "-start is null");
	
			}else{
				Log.i(TAG_ROUTINGALGORITHM, "-latitude is "+edges.get(0).getStart().getLatitude()+" , "+edges.get(0).getStart().getName());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.i(TAG_ROUTINGALGORITHM, "after getting from database "+ (System.currentTimeMillis()-initialTime));

		try{
			if (edges.get(0).getStart()==null){
				Log.i(TAG_ROUTINGALGORITHM, "***-start is null");
	
			}else{
				Log.i(TAG_ROUTINGALGORITHM, "***-latitude is "+edges.get(0).getStart().getLatitude());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// Builds the uid index by walking nodes in list order, so each value equals the node's
		// position. Example: the third node gets 2.
		nodeHashMap = new HashMap<String, Integer>();
		int counter=0;
		for (Node node:nodes){
			nodeHashMap.put(node.getUid(), counter++);
		}
		List<Edge> iranRoadGraphEdges = new ArrayList<Edge>();
		List<Edge> iranReverseRoadGraphEdges = new ArrayList<Edge>();		
		List<Edge> iranRailwayGraphEdges = new ArrayList<Edge>();
		List<Edge> iranAirwayGraphEdges = new ArrayList<Edge>();

		List<Edge> iraqRoadGraphEdges = new ArrayList<Edge>();
		List<Edge> najafKarbalaPublicTransportationGraphEdges = new ArrayList<Edge>();


		// Each edge goes into exactly one graph, chosen by its start node's country and then its
		// type. Starting in Iran: railway, airway, or anything else as road plus a reversed copy.
		// Starting elsewhere: publicTransport, or anything else (railway and airway included) as
		// Iraq road. An endpoint uid missing from nodeHashMap makes the unboxing of null throw
		// NullPointerException, which ends initialize.
		for (Edge edge: edges){
			// Both endpoints become the shared instances from nodes, so all edges meeting at a uid
			// reference the same Node object.
			edge.setStart(nodes.get(nodeHashMap.get(edge.getStart().getUid())));
			edge.setEnd(nodes.get(nodeHashMap.get(edge.getEnd().getUid())));
			
			if (edge.getStart().getCountry().getExtuid().equals("iran-extuid")){
				if (edge.getType().equals("railway")){
					iranRailwayGraphEdges.add(edge);
				}else if(edge.getType().equals("airway")){
						iranAirwayGraphEdges.add(edge);
				}else{
					// Only Iran road edges get a reverse copy. The copy keeps length and type and
					// gets the uid "reverse_" plus the original uid, so the two stay distinct.
					iranRoadGraphEdges.add(edge);
					Edge reverseEdge = new Edge();
					reverseEdge.setStart(edge.getEnd());
					reverseEdge.setEnd(edge.getStart());
					reverseEdge.setLength(edge.getLength());
					reverseEdge.setType(edge.getType());
					reverseEdge.setUid("reverse_" + edge.getUid());
					iranReverseRoadGraphEdges.add(reverseEdge);					
				}
			}
			else{
				if (edge.getType().equals("publicTransport")){
					najafKarbalaPublicTransportationGraphEdges.add(edge);
				}else{
					iraqRoadGraphEdges.add(edge);
				}
			}
		}
		Log.i(TAG_ROUTINGALGORITHM, "after partitioning edges"+(System.currentTimeMillis()-initialTime));
		iranRoadGraph = new Graph(iranRoadGraphEdges);
		iranReverseRoadGraph = new Graph(iranReverseRoadGraphEdges);
		iranRailwayGraph = new Graph(iranRailwayGraphEdges);
		iranAirwayGraph = new Graph(iranAirwayGraphEdges);

		iraqRoadGraph = new Graph(iraqRoadGraphEdges);
		najafKarbalaPublicTransportationGraph = new Graph(najafKarbalaPublicTransportationGraphEdges);
		Log.i(TAG_ROUTINGALGORITHM, "after all works"+(System.currentTimeMillis()-initialTime));

	}

	
	private void initCountries() {
		try {
			// Looks up both countries by fixed id. A failed query leaves the later constants
			// unchanged, as in initNajafKarbalaRegion.
			Country iranDB = ZaaerDatabaseHelper.getInstance().getCountryDao().queryForId("iran-extuid");
			RoutingGeoConstants.iran = new ir.norrera.zaaer.logic.routing.dto.Country(iranDB);
			Country iraqDB = ZaaerDatabaseHelper.getInstance().getCountryDao().queryForId("iraq-extuid");
			RoutingGeoConstants.iraq = new ir.norrera.zaaer.logic.routing.dto.Country(iraqDB);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	private void initNodesAndCities(){
		// Resolves fixed station uids through nodeHashMap. If any uid is absent, the null unboxes
		// into a NullPointerException that propagates out of initialize.
		RoutingGeoConstants.ahvazRailwayNode = new ir.norrera.zaaer.logic.routing.dto.Node(nodes.get(nodeHashMap.get("ahvazRailwayExtuid")));
		RoutingGeoConstants.khorramshahrRailwayNode = new ir.norrera.zaaer.logic.routing.dto.Node(nodes.get(nodeHashMap.get("khorramshahrRailwayExtuid")));
		RoutingGeoConstants.ilamAirwayNode = new ir.norrera.zaaer.logic.routing.dto.Node(nodes.get(nodeHashMap.get("elam AirwayExtuid")));
		RoutingGeoConstants.kermanshahAirwayNode = new ir.norrera.zaaer.logic.routing.dto.Node(nodes.get(nodeHashMap.get("kermahnshahAirwayExtuid")));
		RoutingGeoConstants.ahvazAirwayNode= new ir.norrera.zaaer.logic.routing.dto.Node(nodes.get(nodeHashMap.get("ahvazAirwayExtuid")));
	}
	
	private void initBoundaries() throws SQLException {
		// Resolves each border's endpoints to shared node instances, as done for edges. The start
		// node's country decides the direction list, so a border starting outside Iran counts as
		// Iraq to Iran.
		List<ir.norrera.zaaer.model.routing.Boundary> boundaries = ZaaerDatabaseHelper.getInstance().getBoundaryDao().queryForAll();
		for (ir.norrera.zaaer.model.routing.Boundary boundary : boundaries) {
			String startExtuid = boundary.getStart().getUid();
			String endExtuid = boundary.getEnd().getUid();

			boundary.setStart(nodes.get(nodeHashMap.get(startExtuid)));
			boundary.setEnd(nodes.get(nodeHashMap.get(endExtuid)));
			
			if (boundary.getStart().getCountry().getExtuid().equals("iran-extuid")) {
				iranToIraqBorders.add(new Boundary(boundary,
							("boundary iran to iraq")));
			} else {
				iraqToIranBorders.add(new Boundary(boundary,
							("boundary iraq to iran")));
			}
		}
	
	}
	/**
	 * Dispatches on whether each node's city country equals the Iran constant; anything else
	 * counts as the Iraq side. Example: an Iran start with an Iraq end goes to
	 * getNavigationIranToIraq. Any exception in the chosen planner, including one from a null
	 * GraphHopper graph or missing borders, yields an empty ZaaerNavigation.
	 */
	public ZaaerNavigation getNavigation(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		ZaaerNavigation navigation;
		try {
			Log.i(TAG_ROUTINGALGORITHM, "getNavigation : "+start.getId()+" , "+end.getId());
			if (start.getCity().getCountry().equals(RoutingGeoConstants.iran)) {
				if (end.getCity().getCountry().equals(RoutingGeoConstants.iran)) {
					navigation = getNavigationIranToIran(start, end);
				} else {
					navigation = getNavigationIranToIraq(start, end);
				}
			} else {
				if (end.getCity().getCountry()
						.equals(RoutingGeoConstants.iran)) {
					navigation = getNavigationIraqToIran(start, end);
				} else {
					navigation = getNavigationIraqToIraq(start, end);
				}
			}
		} catch (Exception e) {
			navigation = new ZaaerNavigation();
		}
		return navigation;
	}

	/**
	 * The GeoPoint end always counts as the Iraq side. Only the start node's country decides
	 * between a cross-border plan and an Iraq-only plan.
	 */
	public ZaaerNavigation getNavigation(
			ir.norrera.zaaer.logic.routing.dto.Node start, GeoPoint end) {
		ZaaerNavigation navigation;
		try {
			if (start.getCity().getCountry().equals(RoutingGeoConstants.iran)) {
				navigation = getNavigationIranToIraq(start, end);
			} else {
				navigation = getNavigationIraqToIraq(start, end);
			}
		} catch (Exception e) {
			navigation = new ZaaerNavigation();
		}
		return navigation;
	}

	/**
	 * The GeoPoint start always counts as the Iraq side. Only the end node's country decides the
	 * planner.
	 */
	public ZaaerNavigation getNavigation(GeoPoint start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		ZaaerNavigation navigation;
		try {
			if (end.getCity().getCountry().equals(RoutingGeoConstants.iran)) {
				navigation = getNavigationIraqToIran(start, end);
			} else {
				navigation = getNavigationIraqToIraq(start, end);
			}
		} catch (Exception e) {
			navigation = new ZaaerNavigation();
		}
		return navigation;
	}

	/**
	 * Both points count as being in Iraq and are planned with GraphHopper plus the public
	 * transport graph.
	 */
	public ZaaerNavigation getNavigation(GeoPoint start, GeoPoint end) {
		ZaaerNavigation navigation;
		try {
			navigation = getNavigationIraqToIraq(start, end);
		} catch (Exception e) {
			navigation = new ZaaerNavigation();
		}
		return navigation;
	}

	/**
	 * A fresh single-source Dijkstra over the Iran road graph from start; the route to end is read
	 * from that one run.
	 */
	private ZaaerRoute findRoadIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		DijkstraAlgorithm roadDdijkstra = new DijkstraAlgorithm();
		roadDdijkstra.setGraph(iranRoadGraph);
		roadDdijkstra.runAlgorithm(start);
		return roadDdijkstra.getRoute(end);
	}

	/**
	 * Picks one of two fixed stations. The Ahvaz station goes to nodes in the ahvazCityExtuid or
	 * bostanCityExtuid cities, or to the node marzechazzabeiranNodeExtuid; every other node gets
	 * the Khorramshahr station.
	 */
	private ir.norrera.zaaer.logic.routing.dto.Node findRailwayNodeByTrainStations(ir.norrera.zaaer.logic.routing.dto.Node node){
		if (node.getCity().getExtuid().equals("ahvazCityExtuid") || node.getCity().getExtuid().equals("bostanCityExtuid") || node.getId().equals("marzechazzabeiranNodeExtuid"))
			return RoutingGeoConstants.ahvazRailwayNode;
		return RoutingGeoConstants.khorramshahrRailwayNode;
	}
	
	/**
	 * Runs a road Dijkstra from the given node and starts with the railway node of smallest road
	 * distance; on ties the earlier node in list order wins. It then moves the choice toward the
	 * Khorramshahr station along the railway tree. Passing the reverse graph makes the distances
	 * measure travel to the node instead of from it.
	 */
	private ir.norrera.zaaer.logic.routing.dto.Node findRailwayNode(
			ir.norrera.zaaer.logic.routing.dto.Node start, Graph graph) {
		DijkstraAlgorithm roadDijkstra = new DijkstraAlgorithm();
		roadDijkstra.setGraph(graph);
		roadDijkstra.runAlgorithm(start);
		ir.norrera.zaaer.logic.routing.dto.Node startRailway = iranRailwayGraph
				.getNodes().get(0);
		for (ir.norrera.zaaer.logic.routing.dto.Node node : iranRailwayGraph
				.getNodes()) {
			if (roadDijkstra.getDistance(node) < roadDijkstra
					.getDistance(startRailway)) {
				startRailway = node;
			}
		}
		// The railway search is rooted at the Khorramshahr station, so each getParent step moves
		// one edge closer to that station.
		DijkstraAlgorithm railwayDijkstra = new DijkstraAlgorithm();
		railwayDijkstra.setGraph(iranRailwayGraph);
		railwayDijkstra.runAlgorithm(RoutingGeoConstants.khorramshahrRailwayNode);
		double dist = roadDijkstra.getDistance(startRailway);
		// walk back along the railway while the station stays within 1.5 times the nearest road distance
		while (railwayDijkstra.getParent(startRailway) != null) {
			ir.norrera.zaaer.logic.routing.dto.Edge edge = railwayDijkstra
					.getParent(startRailway);
			ir.norrera.zaaer.logic.routing.dto.Node node = edge
					.getStartNode();
			// Example: if the nearest station is 40 road units away, stations up to 60 units are
			// accepted. The walk stops at the first station farther than that, even if a later
			// station is nearer.
			if (roadDijkstra.getDistance(node) <= 1.5 * dist)
				startRailway = node;
			else
				break;
		}
		return startRailway;
	}
	
	/**
	 * Builds road to startRailway, then rail to endRailway, then road to end. It returns null when
	 * that total is at least 1.3 times the direct road distance. Example: direct 100 with combined
	 * 130 gives null; combined 129 keeps the route.
	 */
	private ZaaerRoute findRailwayIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node startRailway,
			ir.norrera.zaaer.logic.routing.dto.Node endRailway,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		DijkstraAlgorithm roadDijkstra = new DijkstraAlgorithm();
		roadDijkstra.setGraph(iranRoadGraph);
		roadDijkstra.runAlgorithm(start);
		double roadDistance = roadDijkstra.getDistance(end);

		double railwayDistance = 0;

		DijkstraAlgorithm railwayDijkstra = new DijkstraAlgorithm();
		railwayDijkstra.setGraph(iranRailwayGraph);
		railwayDijkstra.runAlgorithm(startRailway);

		// The route returned for the first leg becomes the combined route; the later legs' steps
		// are appended to it in place.
		ZaaerRoute route = roadDijkstra.getRoute(startRailway);
		railwayDistance += roadDijkstra.getDistance(startRailway);

		route.addSteps(railwayDijkstra.getRoute(endRailway).getSteps());
		railwayDistance += railwayDijkstra.getDistance(endRailway);

		roadDijkstra.runAlgorithm(endRailway);

		route.addSteps(roadDijkstra.getRoute(end).getSteps());
		railwayDistance += roadDijkstra.getDistance(end);
		if (railwayDistance >= 1.3 * roadDistance)
			route = null;
		return route;
	}
	
	/**
	 * Offers rail only if at least one city can have a station. When the end city qualifies, that
	 * branch is used even if the start city also qualifies. The fixed station serves the
	 * qualifying side, and findRailwayNode picks the station on the other side.
	 */
	private ZaaerRoute findRailwayIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {

		ZaaerRoute route = null;
		if (RoutingGeoConstants.isRailwayStationPossible(end.getCity())
				|| RoutingGeoConstants.isRailwayStationPossible(start.getCity())) {
			ir.norrera.zaaer.logic.routing.dto.Node startRailway = null;
			ir.norrera.zaaer.logic.routing.dto.Node endRailway = null;
			if (RoutingGeoConstants.isRailwayStationPossible(end.getCity())){
				startRailway = findRailwayNode(start, iranRoadGraph);
				endRailway = findRailwayNodeByTrainStations(end);
			}else if(RoutingGeoConstants.isRailwayStationPossible(start.getCity())){
				startRailway = findRailwayNodeByTrainStations(start);
				// Uses the reverse road graph so the station is chosen by its road distance to
				// end.
				endRailway = findRailwayNode(end, iranReverseRoadGraph);
			}
			route = findRailwayIranToIran(start, startRailway, endRailway, end);
		}
		return route;
	}
	
	/**
	 * Keeps an airport only when all of these hold: it is nearer by road than the current pick,
	 * nearer than half the road distance from start to end, and it has an edge in the given
	 * direction to midPointFly that is more than twice its road distance. Example: with a road
	 * total of 600 and a 400-long flight leg, an airport at 150 qualifies (150 < 300 and 150 <
	 * 200), but one at 250 does not. If none qualifies, the first airway node is returned.
	 */
	private ir.norrera.zaaer.logic.routing.dto.Node findAirwayNodeNearest(
			ir.norrera.zaaer.logic.routing.dto.Node start,ir.norrera.zaaer.logic.routing.dto.Node midPointFly,
			ir.norrera.zaaer.logic.routing.dto.Node end, Graph graph, boolean edgeDirection) {
		DijkstraAlgorithm roadDijkstra = new DijkstraAlgorithm();
		roadDijkstra.setGraph(graph);
		roadDijkstra.runAlgorithm(start);
		double totalRoadDistance = roadDijkstra.getDistance(end);
		ir.norrera.zaaer.logic.routing.dto.Node startAirway = iranAirwayGraph
				.getNodes().get(0);
		double currentDistance;
		for (ir.norrera.zaaer.logic.routing.dto.Node node : iranAirwayGraph
				.getNodes()) {
			currentDistance = roadDijkstra.getDistance(node);
			if (currentDistance < roadDijkstra
					.getDistance(startAirway) && currentDistance < totalRoadDistance / 2.0) {
				for (ir.norrera.zaaer.logic.routing.dto.Edge edge:node.getEdges(edgeDirection)){
					if (edge.getOtherNode(node).equals(midPointFly) && (currentDistance < edge.getLength()/2)) {
						startAirway = node;
						break;
					}
				}
			}
		}
		return startAirway;
	}

	
	/**
	 * Cities mehranCityExtuid and kermanshahCityExtuid map to their own airway nodes; every other
	 * city falls back to the Ahvaz airway node.
	 */
	private ir.norrera.zaaer.logic.routing.dto.Node findAirwayNodeByAirports(ir.norrera.zaaer.logic.routing.dto.Node node){
		if (node.getCity().getExtuid().equals("mehranCityExtuid")){
			return RoutingGeoConstants.ilamAirwayNode;
		}else if(node.getCity().getExtuid().equals("kermanshahCityExtuid")){
			return RoutingGeoConstants.kermanshahAirwayNode;
		}else{
			return RoutingGeoConstants.ahvazAirwayNode;
		}
		
	}
	
	/**
	 * Returns null for short trips, by the road distance from start to end. Otherwise it joins
	 * three parts: the road to startFly, one flight step taken from the first airway edge from
	 * startFly ending at endFly, and the road from endFly to end. If no such edge exists, the
	 * route has no flight step.
	 */
	private ZaaerRoute findAirwayIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node startFly,
			ir.norrera.zaaer.logic.routing.dto.Node endFly,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		
		DijkstraAlgorithm roadDijkstra = new DijkstraAlgorithm();
		roadDijkstra.setGraph(iranRoadGraph);
		roadDijkstra.runAlgorithm(start);
		
		if (roadDijkstra.getDistance(end) < MIN_AIR_FLIGHT_DISTANCE){
			return null;
		}
		ZaaerRoute zaaerRoute = new ZaaerRoute();
		zaaerRoute.addSteps(roadDijkstra.getRoute(startFly).getSteps());
		// Resolves startFly by id in the airway graph, so the departing edges come from that graph
		// whichever Node instance startFly is.
		ir.norrera.zaaer.logic.routing.dto.Node node = iranAirwayGraph.getNodeFromId(startFly.getId());
		for (ir.norrera.zaaer.logic.routing.dto.Edge edge:node.getDepartingEdges()){
			if (edge.getEndNode().equals(endFly)){
				zaaerRoute.addStep(new Step(edge.getLineString()));
				break;
			}
		}
		// Rerunning the same Dijkstra object replaces the search from start. That is why the route
		// to startFly is copied before this line.
		roadDijkstra.runAlgorithm(endFly);
		zaaerRoute.addSteps(roadDijkstra.getRoute(end).getSteps());
			
		return zaaerRoute;

	}
	
	private ZaaerRoute findAirwayIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {

		ZaaerRoute route = null;
		if ((RoutingGeoConstants.isAirwayStationPossible(end.getCity())
				|| RoutingGeoConstants.isAirwayStationPossible(start.getCity()))) {
			ir.norrera.zaaer.logic.routing.dto.Node startFly = null;
			ir.norrera.zaaer.logic.routing.dto.Node endFly = null;
			if (RoutingGeoConstants.isAirwayStationPossible(end.getCity())){
				endFly = findAirwayNodeByAirports(end);
				startFly = findAirwayNodeNearest(start, endFly,end, iranRoadGraph, true);
			}else{
				 startFly = findAirwayNodeByAirports(start);
				 endFly = findAirwayNodeNearest(end,startFly, start, iranReverseRoadGraph, false);
			}
			route = findAirwayIranToIran(start, startFly, endFly, end);
		}
		return route;
	}

	/**
	 * The road route is always present; rail and air routes are added only when their finders
	 * return a route. Each route gets a fixed display name.
	 */
	private ZaaerNavigation getNavigationIranToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		Log.i(TAG_ROUTINGALGORITHM,"getNavigationIranToIran : "+start.getId()+" , "+end.getId());
		ZaaerNavigation navigation = new ZaaerNavigation();
		ZaaerRoute roadRoute = findRoadIranToIran(start, end);
		roadRoute.setName("\u0645\u0633\u06cc\u0631 \u062c\u0627\u062f\u0647 \u0627\u06cc");
		navigation.addRoute(roadRoute);
		
		ZaaerRoute railwayRoute = findRailwayIranToIran(start, end);
		if (railwayRoute != null){
			railwayRoute.setName("\u0645\u0633\u06cc\u0631 \u0628\u0627 \u0642\u0637\u0627\u0631");
			navigation.addRoute(railwayRoute);
		}
		ZaaerRoute airwayRoute = findAirwayIranToIran(start, end);
		if (airwayRoute != null){
			airwayRoute.setName("\u0645\u0633\u06cc\u0631 \u0647\u0648\u0627\u06cc\u06cc");
			navigation.addRoute(airwayRoute);
		}
		
		return navigation;

	}

	/**
	 * Gives a single road route from one Dijkstra run over the Iraq road graph.
	 */
	private ZaaerNavigation getNavigationIraqToIraq(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		DijkstraAlgorithm iraqRoadDijkstra = new DijkstraAlgorithm();
		iraqRoadDijkstra.setGraph(iraqRoadGraph);
		iraqRoadDijkstra.runAlgorithm(start);

		ZaaerNavigation navigation = new ZaaerNavigation();

		ZaaerRoute route = iraqRoadDijkstra.getRoute(end);
		route.setName("\u0645\u0633\u06cc\u0631 \u062c\u0627\u062f\u0647 \u0627\u06cc");
		navigation.addRoute(route);
		return navigation;

	}

	/**
	 * Turns every GraphHopper instruction except the last into a driving step. Each step ends with
	 * the first point of the next instruction, so consecutive steps meet. Example: three
	 * instructions give two steps.
	 */
	private ZaaerRoute getGraphHopperRoute(GHResponse resp, GeoPoint start,
			GeoPoint end) {
		ZaaerRoute route = new ZaaerRoute();
		InstructionList instructions = resp.getInstructions();
		for (int i = 0; i < instructions.size() - 1; i++) {
			Instruction instruction = instructions.get(i);
			Instruction nextInstruction = instructions.get(i + 1);
			Step step = new Step();
			PointList points = instruction.getPoints();
			for (int j = 0; j < points.size(); j++) {
				step.addPoint(new GeoPoint(points.getLat(j), points.getLon(j)));
			}
			step.addPoint(new GeoPoint(nextInstruction.getPoints().getLat(0),
					nextInstruction.getPoints().getLon(0)));
			step.setTemeporalDistance("" + instruction.getTime());
			step.setType("driving");
			route.addStep(step);
		}
		return route;
	}

	/**
	 * Asks GraphHopper for a bidirectional Dijkstra route with turn instructions, which
	 * getGraphHopperRoute needs to build steps.
	 */
	private ZaaerRoute findRouteNajafKarbala(GeoPoint start, GeoPoint end) {
		GHRequest request = new GHRequest(start.getLatitude(),
				start.getLongitude(), end.getLatitude(), end.getLongitude())
				.setAlgorithm("dijkstrabi");
		request.getHints().put("instructions", "true");
		GHResponse response = najafKarbalaGraph.route(request);
		return getGraphHopperRoute(response, start, end);
	}
	
	/**
	 * Replaces the first and last steps with GraphHopper routes between each step's own first and
	 * last points, and keeps the steps in between. Example: four steps give GH(step0), step1,
	 * step2, GH(step3). With one step only that step is replaced.
	 */
	private ZaaerRoute useGraphHopperForFirstAndEndStep(ZaaerRoute mdifyingRoute){
		ZaaerRoute route = new ZaaerRoute();
		List<Step> steps = mdifyingRoute.getSteps();
		List<GeoPoint> points = steps.get(0).getPoints();
		route.addSteps(findRouteNajafKarbala(points.get(0), points.get(points.size()-1)).getSteps());
		if (steps.size() > 1){
			route.addSteps(steps.subList(1, steps.size()-1));
			points = steps.get(steps.size()-1).getPoints();
			route.addSteps(findRouteNajafKarbala(points.get(0), points.get(points.size()-1)).getSteps());
		}
		return route;
	}
	/**
	 * The GraphHopper route is added first and sets the starting distance limit. Up to two public
	 * transport routes follow, searched on a copy of the transit graph holding the two points as
	 * temporary nodes. The edge between those two added nodes is removed before searching.
	 */
	private ZaaerNavigation getNavigationIraqToIraq(GeoPoint start, GeoPoint end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		ZaaerRoute baseRoute = findRouteNajafKarbala(start, end);
		navigation.addRoute(baseRoute);

		double baseDistance = baseRoute.getDistance();

		Graph newGraph = new Graph(najafKarbalaPublicTransportationGraph);

		ir.norrera.zaaer.logic.routing.dto.Node startNode = newGraph.addStartNode(start);
		ir.norrera.zaaer.logic.routing.dto.Node endNode = newGraph.addEndNode(end);

		newGraph.removeEdge(startNode, endNode);

		DijkstraAlgorithm publicTransPortationDijkstra = new DijkstraAlgorithm();
		publicTransPortationDijkstra.setGraph(newGraph);
		ir.norrera.zaaer.logic.routing.dto.Node currentNode;
		// Each pass keeps a transit route only if it is shorter than 1.3 times the current limit,
		// and a kept route becomes the new limit. Example: base 1000, first route 1200 is kept
		// (1200 < 1300), so the second must be below 1560.
		for (int i = 0; i < 2; i++) {
			publicTransPortationDijkstra.runAlgorithm(startNode);
			ZaaerRoute rawTransportationRoute = publicTransPortationDijkstra.getRoute(endNode);
			if (rawTransportationRoute == null) {
				break;
			}
			ZaaerRoute firstTransport = useGraphHopperForFirstAndEndStep(rawTransportationRoute);
			double currentDistance = firstTransport.getDistance();
			if (currentDistance < 1.3 * baseDistance){
				baseDistance = currentDistance;
				navigation.addRoute(firstTransport);
			}
			// Walks the found path back from the end and removes the start node's edge to every
			// node on it. The second pass therefore cannot board at any node the first route used.
			currentNode = publicTransPortationDijkstra.getParent(endNode).getStartNode();
			while (!currentNode.equals(startNode)) {
				newGraph.removeEdge(startNode, currentNode);
				currentNode = publicTransPortationDijkstra.getParent(
						currentNode).getStartNode();
			}
		}

		return navigation;
	}

	
	/**
	 * Sets each terminal's estimate to start.Estimate(node), sorts terminals by Node's natural
	 * order, and returns at most the first three. With fewer terminals the list is just shorter.
	 */
	private List<ir.norrera.zaaer.logic.routing.dto.Node> findNearestTerminalsFromNajafKarbala(
			ir.norrera.zaaer.logic.routing.dto.Node start, Graph graph) {
		ArrayList<ir.norrera.zaaer.logic.routing.dto.Node> nodes = new ArrayList<ir.norrera.zaaer.logic.routing.dto.Node>();
		for (ir.norrera.zaaer.logic.routing.dto.Node node : graph.getNodes()) {
			if ("terminal".equals(node.getType())) {
				node.setEstimate(start.Estimate(node));
				nodes.add(node);
			}
		}
		Collections.sort(nodes);
		return nodes.subList(0, Math.min(nodes.size(), 3));
	}

	/**
	 * Returns a new route holding first's steps followed by second's; neither input is changed.
	 */
	private ZaaerRoute JoinRoutes(ZaaerRoute first, ZaaerRoute second) {
		ZaaerRoute route = new ZaaerRoute();
		route.addSteps(first.getSteps());
		route.addSteps(second.getSteps());
		return route;
	}

	/**
	 * For each candidate terminal, the leg from the terminal to endNode is planned with the Iraq
	 * road planner and prefixed by the better way of reaching that terminal. A taxi route wins
	 * when it is at most 1.3 times the walking route. Example: walk 1000, taxi 1250 means taxi,
	 * taxi 1350 means walk. The first empty second leg, or a terminal with neither option, ends
	 * the loop, so later terminals are skipped.
	 */
	private ZaaerNavigation getNavigationIraqToIraq(GeoPoint start,
			ir.norrera.zaaer.logic.routing.dto.Node endNode) {
		ZaaerNavigation navigation = new ZaaerNavigation();

		Graph newGraph = new Graph(najafKarbalaPublicTransportationGraph);
		ir.norrera.zaaer.logic.routing.dto.Node startNode = newGraph.addStartNode(start);

		List<ir.norrera.zaaer.logic.routing.dto.Node> nearTerminals = 
				findNearestTerminalsFromNajafKarbala(startNode, newGraph);

		DijkstraAlgorithm publicTransPortationDijkstra = new DijkstraAlgorithm();
		publicTransPortationDijkstra.setGraph(newGraph);
		// One Dijkstra run from the added start node serves the taxi option for every candidate
		// terminal.
		publicTransPortationDijkstra.runAlgorithm(startNode);
		
		for (ir.norrera.zaaer.logic.routing.dto.Node node : nearTerminals) {
			ZaaerNavigation secondPart = getNavigationIraqToIraq(node, endNode);
			if (secondPart == null || secondPart.getRoutes() == null || secondPart.getRoutes().size() == 0)
				break;
			ZaaerRoute secondPartRoute = secondPart.getZaaerRoutes().get(0);
			ZaaerRoute walkingOption = findRouteNajafKarbala(start, node.getPoint());
			ZaaerRoute taxiOption = publicTransPortationDijkstra.getRoute(node);
			if (walkingOption == null && taxiOption == null)
				break;
			if (taxiOption != null && (walkingOption == null || taxiOption.getDistance() <= walkingOption.getDistance() * 1.3)){
				navigation.addRoute(JoinRoutes(taxiOption, secondPartRoute));
			}
			else {
				navigation.addRoute(JoinRoutes(walkingOption,secondPartRoute));
			}
		}
		return navigation;
	}
	
	/**
	 * Runs the passed Dijkstra from startNode, scores each public transport terminal by that road
	 * distance, and returns the first after sorting. The caller depends on this run having
	 * happened, because it then reads its route to the terminal from the same object. With no
	 * terminals, get(0) throws.
	 */
	private ir.norrera.zaaer.logic.routing.dto.Node findNearestTerminalFromOut(DijkstraAlgorithm iraqRoadDijkstra, ir.norrera.zaaer.logic.routing.dto.Node startNode) {
		iraqRoadDijkstra.runAlgorithm(startNode);
		ArrayList<ir.norrera.zaaer.logic.routing.dto.Node> nodes = new  ArrayList<ir.norrera.zaaer.logic.routing.dto.Node>();
		for (ir.norrera.zaaer.logic.routing.dto.Node node: najafKarbalaPublicTransportationGraph.getNodes()){
			if ("terminal".equals(node.getType())){
				node.setEstimate(iraqRoadDijkstra.getDistance(node));
				nodes.add(node);
			}
		}
		Collections.sort(nodes);
		return nodes.get(0);
	}

	/**
	 * Builds the road leg to the nearest terminal, then the cheaper way from there to the point.
	 * Here taxi must be strictly below 1.3 times the walking route. Example: walk 1000 with taxi
	 * 1300 means walk.
	 */
	private ZaaerNavigation getNavigationIraqToIraq(
			ir.norrera.zaaer.logic.routing.dto.Node startNode, GeoPoint end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		DijkstraAlgorithm iraqRoadDijkstra = new DijkstraAlgorithm();
		iraqRoadDijkstra.setGraph(iraqRoadGraph);
		ir.norrera.zaaer.logic.routing.dto.Node terminal = findNearestTerminalFromOut(iraqRoadDijkstra, startNode);
		ZaaerRoute firstPart = iraqRoadDijkstra.getRoute(terminal);
		
		Graph newGraph = new Graph(najafKarbalaPublicTransportationGraph);
		ir.norrera.zaaer.logic.routing.dto.Node endNode = newGraph.addEndNode(end);
		
		DijkstraAlgorithm publicTransPortationDijkstra = new DijkstraAlgorithm();
		publicTransPortationDijkstra.setGraph(newGraph);
		
		publicTransPortationDijkstra.runAlgorithm(terminal);
		ZaaerRoute taxiOption = publicTransPortationDijkstra.getRoute(endNode);
		ZaaerRoute walkOption = findRouteNajafKarbala(terminal.getPoint(), end);

		if (taxiOption.getDistance() < 1.3 * walkOption.getDistance()){
			navigation.addRoute(JoinRoutes(firstPart, taxiOption));
		}else{
			navigation.addRoute(JoinRoutes(firstPart, walkOption));
		}
		
		return navigation;
	}

	/**
	 * Scores each Iraq-to-Iran airway border by straight-line distance from end to its Iran
	 * endpoint. It keeps the nearest Najaf flight, the second nearest if it is below 1.5 times
	 * that, and the nearest Baghdad flight. Example: Najaf borders at 100 and 140 are both kept,
	 * at 100 and 160 only the first. Fewer than two Najaf or no Baghdad airway borders makes get
	 * throw.
	 */
	private List<Boundary> getAirbordersIraqToIran(ir.norrera.zaaer.logic.routing.dto.Node end){
		List<Boundary> najafBoundaries = new ArrayList<Boundary>();
		List<Boundary> baghdadBoundaries = new ArrayList<Boundary>();
		for (Boundary border: iraqToIranBorders){
			if (border.getType().equals("airway")){
				border.setDistance(end.getPoint().distanceTo(border.getEndNode().getPoint()));
				if (border.getStartNode().getId().equals("najafAirwayExtuid"))
					najafBoundaries.add(border);
				if (border.getStartNode().getId().equals("baghdadAirwayExtuid"))
					baghdadBoundaries.add(border);
			}
			
		}
		List<Boundary> borders = new ArrayList<Boundary>();
		Collections.sort(najafBoundaries);
		borders.add(najafBoundaries.get(0));
		if (najafBoundaries.get(1).getDistance() < 1.5 * najafBoundaries.get(0).getDistance()){
			borders.add(najafBoundaries.get(1));
		}
		Collections.sort(baghdadBoundaries);
		borders.add(baghdadBoundaries.get(0));
		return borders;
	}
	
	/**
	 * Mirrors getAirbordersIraqToIran, scoring each Iran-to-Iraq airway border by distance from
	 * start to its Iran start point and grouping by the Iraqi end airport.
	 */
	private List<Boundary> getAirbordersIranToIraq(ir.norrera.zaaer.logic.routing.dto.Node start){
		List<Boundary> najafBoundaries = new ArrayList<Boundary>();
		List<Boundary> baghdadBoundaries = new ArrayList<Boundary>();
		for (Boundary border: iranToIraqBorders){
			if (border.getType().equals("airway")){
				border.setDistance(start.getPoint().distanceTo(border.getStartNode().getPoint()));
				if (border.getEndNode().getId().equals("najafAirwayExtuid"))
					najafBoundaries.add(border);
				if (border.getEndNode().getId().equals("baghdadAirwayExtuid"))
					baghdadBoundaries.add(border);
			}
			
		}
		List<Boundary> borders = new ArrayList<Boundary>();
		Collections.sort(najafBoundaries);
		borders.add(najafBoundaries.get(0));
		if (najafBoundaries.get(1).getDistance() < 1.5 * najafBoundaries.get(0).getDistance()){
			borders.add(najafBoundaries.get(1));
		}
		Collections.sort(baghdadBoundaries);
		borders.add(baghdadBoundaries.get(0));
		return borders;
	}
	/**
	 * Adds every road border except those ending at marzemehraniranNodeExtuid to the selected air
	 * borders. The list returned by the helper is new, so the shared border list is not changed.
	 */
	private List<Boundary> getIraqToIranBorders(ir.norrera.zaaer.logic.routing.dto.Node end){
		List<Boundary> borders = getAirbordersIraqToIran(end);
		for (Boundary boundary: iraqToIranBorders){
			if (boundary.getType().equals("road") && !boundary.getEndNode().getId().equals("marzemehraniranNodeExtuid")){
				borders.add(boundary);
			}
		}
		return borders;
	}
	/**
	 * Adds every road border except those starting at marzemehraniranNodeExtuid to the selected
	 * air borders.
	 */
	private List<Boundary> getIranToIraqBorders(ir.norrera.zaaer.logic.routing.dto.Node start){
		List<Boundary> borders = getAirbordersIranToIraq(start);
		for (Boundary boundary: iranToIraqBorders){
			if ((!boundary.getStartNode().getId().equals("marzemehraniranNodeExtuid")) && boundary.getType().equals("road")){
				borders.add(boundary);
			}
		}
		return borders;
	}
	/**
	 * Returns the cross product of both navigations. Each route holds the start-side steps, one
	 * step for the border line, then the end-side steps, and is named "start - end". Example: two
	 * start routes and three end routes give six routes.
	 */
	private List<Route> Joint(ZaaerNavigation start, Boundary boundary,
			ZaaerNavigation end) {
		List<Route> routes = new ArrayList<Route>();

		for (ZaaerRoute startRoute : start.getZaaerRoutes()) {
			for (ZaaerRoute endRoute : end.getZaaerRoutes()) {
				ZaaerRoute route = new ZaaerRoute();
				route.setBoundary(boundary);
				route.addSteps(startRoute.getSteps());
				route.addStep(new Step(boundary.getLineString()));
				route.addSteps(endRoute.getSteps());
				route.setName(startRoute.getName() + " - " + endRoute.getName());
				routes.add(route);

			}
		}

		return routes;
	}

	/**
	 * For each border: an Iraq road plan to the border's start, then the Iran plan of road, rail
	 * and air from the border's end to the destination.
	 */
	private ZaaerNavigation getNavigationIraqToIran(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		List<Boundary> borders = getIraqToIranBorders(end);
		for (Boundary boundary : borders) {
			navigation
					.addRoutes(Joint(
							getNavigationIraqToIraq(start,
									boundary.getStartNode()), boundary,
							getNavigationIranToIran(boundary.getEndNode(), end)));
		}
		return navigation;
	}

	/**
	 * Same as the node version, but the Iraq leg starts from a GeoPoint and so uses the
	 * terminal-based planner.
	 */
	private ZaaerNavigation getNavigationIraqToIran(GeoPoint point,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		List<Boundary> borders = getIraqToIranBorders(end);
		for (Boundary boundary : borders) {
			navigation
					.addRoutes(Joint(
							getNavigationIraqToIraq(point,
									boundary.getStartNode()), boundary,
							getNavigationIranToIran(boundary.getEndNode(), end)));
		}
		return navigation;
	}

	/**
	 * For each border: an Iran plan from start to the border's Iran start node, then an Iraq road
	 * plan from the border's end node to the destination. All results go into one navigation.
	 */
	private ZaaerNavigation getNavigationIranToIraq(
			ir.norrera.zaaer.logic.routing.dto.Node start,
			ir.norrera.zaaer.logic.routing.dto.Node end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		List<Boundary> borders = getIranToIraqBorders(start);
		for (Boundary boundary : borders) {
			Log.i(TAG_ROUTINGALGORITHM, boundary.getStartNode().getId()+" _ "+ boundary.getEndNode().getId());
			ZaaerNavigation iranNavigation = getNavigationIranToIran(start, boundary.getStartNode());
			ZaaerNavigation iraqNavigation = getNavigationIraqToIraq(boundary.getEndNode(), end);
			List<Route> routes = Joint(iranNavigation, boundary, iraqNavigation);
			navigation.addRoutes(routes);
		}
		return navigation;
	}

	/**
	 * Same as the node version, but the Iraq leg ends at a GeoPoint and so goes through the
	 * nearest terminal.
	 */
	private ZaaerNavigation getNavigationIranToIraq(
			ir.norrera.zaaer.logic.routing.dto.Node start, GeoPoint end) {
		ZaaerNavigation navigation = new ZaaerNavigation();
		List<Boundary> borders = getIranToIraqBorders(start);
		for (Boundary boundary : borders) {
			navigation
					.addRoutes(Joint(
							getNavigationIranToIran(start,
									boundary.getStartNode()), boundary,
							getNavigationIraqToIraq(boundary.getEndNode(), end)));
		}
		return navigation;
	}

	List<ir.norrera.zaaer.logic.routing.dto.Node> allNodes = new ArrayList<ir.norrera.zaaer.logic.routing.dto.Node>();

	int counter = 0;
	Observer observer = new Observer() {

		@Override
		public void notify(NotifyMessageType notifyMessageType,
				Object lastMessage) {
		}
	};

	/**
	 * Returns a new list of the Iran road graph's nodes followed by the Iraq road graph's nodes.
	 * Nodes that appear only in rail, air or public transport graphs are not included.
	 */
	public List<ir.norrera.zaaer.logic.routing.dto.Node> getAllNodes() {
		List<ir.norrera.zaaer.logic.routing.dto.Node> nodes = new ArrayList<ir.norrera.zaaer.logic.routing.dto.Node>();
		nodes.addAll(iranRoadGraph.getNodes());
		nodes.addAll(iraqRoadGraph.getNodes());
		return nodes;
	}

	/**
	 * Searches the Iran road graph first and the Iraq road graph only on a miss; it returns null
	 * when neither graph has the id.
	 */
	public ir.norrera.zaaer.logic.routing.dto.Node getNodeFromId(String id) {
		ir.norrera.zaaer.logic.routing.dto.Node iranNode = iranRoadGraph.getNodeFromId(id);
		if (iranNode == null) {
			iranNode = iraqRoadGraph.getNodeFromId(id);
		}
		return iranNode;
	}

}
