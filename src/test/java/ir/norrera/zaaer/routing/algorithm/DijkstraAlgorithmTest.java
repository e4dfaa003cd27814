/*
 * Checks that Dijkstra's algorithm over a graph loaded from the routing database returns the
 * shortest route and its length. The test stores four city nodes and five road edges, builds a
 * Graph from every stored node, runs the algorithm from one node and reads the distance and route
 * to another. The lengths are set so that the direct road is not the shortest: najaf to karbala
 * costs 80 direct, 10 + 90 = 100 through kufa, and 40 + 35 = 75 through hillah.
 */
package ir.norrera.zaaer.routing.algorithm;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.routing.model.navigation.Route;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.routing.core.db.ZaaerRoutingDatabaseHelper;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.GeoLocationNode;
import ir.norrera.zaaer.routing.model.Graph;
import ir.norrera.zaaer.routing.model.Node;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.bonuspack.utils.PolylineEncoder;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DijkstraAlgorithmTest {
	private Dao<Edge, String> edges;

	/**
	 * Each node gets the same city and country, which carry only an external id and are not stored
	 * by this helper.
	 */
	private static Node node(String uid, double lat, double lon) throws Exception {
		Node node = new Node();
		node.setUid(uid);
		node.setName(uid);
		node.setType(Node.TYPE_CITY);
		node.setLocation(new GeoLocationNode(lat, lon));
		City city = new City();
		city.setExtuid("najaf");
		node.setCity(city);
		Country country = new Country();
		country.setExtuid("iraq");
		node.setCountry(country);
		node.setLatitude(lat);
		node.setLongitude(lon);
		ZaaerRoutingDatabaseHelper.getInstance().getNodeDao().create(node);
		return node;
	}

	private void edge(Node start, Node end, double length) throws Exception {
		Edge edge = new Edge();
		// The edge id joins the two node ids, for example "najafkufa", so each pair of nodes gives
		// a distinct id.
		edge.setUid(start.getUid() + end.getUid());
		edge.setStart(start);
		edge.setEnd(end);
		edge.setType(Edge.TYPE_ROAD);
		edge.setLength(length);
		// The geometry is a two-point line from start to end, so in the route each step's point 1
		// is the step's end node.
		edge.setLineString(PolylineEncoder.encode(Arrays.asList(new GeoPoint(start.getLatitude(), start.getLongitude()),
				new GeoPoint(end.getLatitude(), end.getLongitude())), 10, false));
		edges.create(edge);
	}

	@Test
	public void theRouteBetweenTwoNodesOfTheOfflineGraphIsTheShortest() throws Exception {
		ZaaerTestSupport.initApplication();
		// The edge DAO comes from the application's database helper, and the nodes from the
		// routing helper.
		edges = ZaaerDatabaseHelper.getInstance().getDao(Edge.class);
		Node najaf = node("najaf", 32.0, 44.3), kufa = node("kufa", 32.0, 44.4);
		Node hillah = node("hillah", 32.5, 44.4), karbala = node("karbala", 32.6, 44.0);
		edge(najaf, kufa, 10);
		edge(kufa, karbala, 90);
		edge(najaf, hillah, 40);
		edge(hillah, karbala, 35);
		edge(najaf, karbala, 80);

		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm();
		dijkstra.setGraph(new Graph(ZaaerRoutingDatabaseHelper.getInstance().getNodeDao().queryForAll()));
		dijkstra.runAlgorithm(najaf);
		Route route = dijkstra.getRoute(karbala);

		// The shortest path is najaf to hillah to karbala, 40 + 35 = 75.
		assertEquals(75, dijkstra.getDistance(karbala), 1e-9);
		assertEquals(2, route.getSteps().size());
		// The first step ends at hillah (latitude 32.5) and the second at karbala (32.6), which
		// shows the route runs through hillah; the 1e-5 tolerance covers rounding from encoding
		// the polyline.
		assertEquals(32.5, route.getSteps().get(0).getPoints().get(1).getLatitude(), 1e-5);
		assertEquals(32.6, route.getSteps().get(1).getPoints().get(1).getLatitude(), 1e-5);
	}
}
