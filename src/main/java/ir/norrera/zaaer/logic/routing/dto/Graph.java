/*
 * Graph builds a directed routing graph from model edges, creating one Node per uid and keeping a
 * TreeMap from each node id to that node's position in the nodes list. Any step that adds a node
 * must store the id in map under the index the node gets in nodes, because edges keep those
 * indexes and getNodeIndex and getNodeFromId rely on them. addStartNode and addEndNode join a new
 * point to every existing node with straight edges whose length is the Node.Estimate guess.
 * Calling addStartNode before addEndNode therefore also gives the start a direct edge to the end.
 */
package ir.norrera.zaaer.logic.routing.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.osmdroid.bonuspack.utils.PolylineEncoder;
import org.osmdroid.util.GeoPoint;

public class Graph {

	private ArrayList<Node> nodes = new ArrayList<Node>();
	private Map<String, Integer> map = new TreeMap<String, Integer>();
	private ArrayList<Edge> edges = new ArrayList<Edge>();

	/**
	 * Nodes are copied into new Node objects, but the Edge objects are shared, so each edge still
	 * refers to the source graph's nodes.
	 */
	public Graph(Graph copyingGraph) {
		for (Node node : copyingGraph.getNodes())
			nodes.add(new Node(node));

		for (Edge edge : copyingGraph.getEdges())
			edges.add(edge);

		for (Map.Entry<String, Integer> pair : copyingGraph.getMap()
				.entrySet()) {
			String key = pair.getKey();
			Integer value = pair.getValue();
			map.put(key, value);
		}
	}

	/**
	 * Edges are added in list order. A node shared by several edges is reused through findNode, so
	 * its departing and arriving lists collect all of those edges.
	 */
	public Graph(List<ir.norrera.zaaer.model.routing.Edge> zaaerEdges) {

		for (ir.norrera.zaaer.model.routing.Edge edge : zaaerEdges)
			edges.add(makeEdge(edge));

	}

	private String makeLineString(Node start, Node end) {
		ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
		list.add(start.getPoint());
		list.add(end.getPoint());
		// Encodes only the two end points, which gives a straight segment.
		return PolylineEncoder.encode(list, 10);
	}

	public Node addStartNode(GeoPoint origin) {
		Node start = new Node(UUID.randomUUID().toString());
		start.setPoint(origin);
		// The new node's index is nodes.size() taken before the node is appended, so with three
		// nodes present it gets index 3.
		map.put(start.getId(), nodes.size());
		// The start node is appended only after this loop, so it gets no edge to itself; it gets
		// one departing edge for each existing node.
		for (Node node : nodes) {
			Edge edge = new Edge(start.Estimate(node), nodes.size(),
					map.get(node.getId()), makeLineString(start, node), start,
					node, "type");
			start.addDepartingEdge(edge);
			node.addArrivingEdge(edge);
			edges.add(edge);
		}
		nodes.add(start);
		return start;
	}

	public Node addEndNode(GeoPoint destination) {
		Node end = new Node(UUID.randomUUID().toString());
		end.setPoint(destination);
		map.put(end.getId(), nodes.size());
		// Every existing node, including a start node added earlier, gets an edge leading into the
		// new end node.
		for (Node node : nodes) {
			Edge edge = new Edge(node.Estimate(end), map.get(node.getId()),
					nodes.size(), makeLineString(node, end), node, end,
					"type");
			node.addDepartingEdge(edge);
			end.addArrivingEdge(edge);
			edges.add(edge);
		}
		nodes.add(end);
		return end;
	}

	private Node findNode(ir.norrera.zaaer.model.routing.Node zaaerNode) {
		String id = zaaerNode.getUid();
		Node node;
		if (map.containsKey(id))// if node is already in graph
			node = nodes.get(map.get(id));
		else { // else: make a new node and put it in graph
			node = new Node(zaaerNode);
			nodes.add(node);
			// After the add, size minus one is the index the new node was given.
			map.put(id, nodes.size() - 1);
		}
		return node;
	}

	private Edge makeEdge(ir.norrera.zaaer.model.routing.Edge zaaerEdge) {
		// makeNodes
		String startID = zaaerEdge.getStart().getUid();
		String endID = zaaerEdge.getEnd().getUid();
		Node startNode = findNode(zaaerEdge.getStart());
		Node endNode = findNode(zaaerEdge.getEnd());

		// making edge
		Edge edge = new Edge(zaaerEdge.getLength(), map.get(startID),
				map.get(endID), zaaerEdge.getLineString(), startNode, endNode,
				zaaerEdge.getType());

		// add edge to nodes
		startNode.addDepartingEdge(edge);
		endNode.addArrivingEdge(edge);

		return edge;
	}

	/**
	 * Only the first matching edge is removed from each node's lists; the graph's own edges list
	 * still holds it.
	 */
	public void removeEdge(Node startNode, Node endNode) {
		startNode.removeDepartingEdge(endNode);
		endNode.removeArrivalEdge(startNode);
	}

	public Map<String, Integer> getMap() {
		return map;
	}

	public void setMap(Map<String, Integer> map) {
		this.map = map;
	}

	/**
	 * Replacing nodes or map on their own breaks the index agreement between the two.
	 */
	public void setNodes(ArrayList<Node> nodes) {
		this.nodes = nodes;
	}

	public void setEdges(ArrayList<Edge> edges) {
		this.edges = edges;
	}

	/**
	 * The map value is unboxed, so an unknown id throws NullPointerException; getNodeFromId checks
	 * first and returns null instead.
	 */
	public int getNodeIndex(String id) {
		return map.get(id);
	}

	public int getNodeIndex(Node node) {
		return getNodeIndex(node.getId());
	}

	public Node getNodeFromId(String id) {
		if (map.containsKey(id))
			return nodes.get(getNodeIndex(id));
		else
			return null;
	}

	public ArrayList<Node> getNodes() {
		return nodes;
	}

	public ArrayList<Edge> getEdges() {
		return edges;
	}
}
