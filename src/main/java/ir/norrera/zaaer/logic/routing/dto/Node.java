/*
 * Node is a graph vertex with an id, city, type, name and location, plus its own lists of
 * departing and arriving edges that Graph fills. Equality depends on the id alone. Ordering
 * instead uses a separate estimate value set from outside, so sorted or queued nodes follow
 * whatever estimate was last set on each.
 */
package ir.norrera.zaaer.logic.routing.dto;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class Node implements Comparable<Node> {
	private ArrayList<Edge> departingEdges = new ArrayList<Edge>();
	private ArrayList<Edge> arrivingEdges = new ArrayList<Edge>();
	private String id;
	private City city;
	private String type;
	private String name;
	private GeoPoint point;

	public static final boolean DEPARTURE_DIRECTION = true;

	/**
	 * Copies the fields and makes new edge lists that hold the same Edge objects, so adding or
	 * removing edges on the copy leaves the source's lists unchanged.
	 */
	Node(Node node) {
		this.id = node.id;
		this.city = node.city;
		this.type = node.type;
		this.name = node.name;
		this.point = node.point;

		for (Edge edge : node.departingEdges)
			departingEdges.add(edge);
		for (Edge edge : node.arrivingEdges)
			arrivingEdges.add(edge);

	}

	/**
	 * The city gets only the node's city extuid, a null region and a country that carries only the
	 * country extuid.
	 */
	public Node(ir.norrera.zaaer.model.routing.Node zaaerNode) {
		Country country = new Country();
		country.setExtuid(zaaerNode.getCountry().getExtuid());
		this.id = zaaerNode.getUid();
		this.city = new City();
		city.setExtuid(zaaerNode.getCity().getExtuid());
		city.setRegion(null);
		city.setCountry(country);
		this.type = zaaerNode.getType();
		this.name = zaaerNode.getName();

		this.point = new GeoPoint(zaaerNode.getLatitude(),
				zaaerNode.getLongitude());
	}

	public Node(String id) {
		this.id = id;
	}

	public void addDepartingEdge(Edge edge) {
		departingEdges.add(edge);
	}

	public void addArrivingEdge(Edge edge) {
		arrivingEdges.add(edge);
	}

	// direction : true=departing edges, false=arriving edges
	public ArrayList<Edge> getEdges(boolean direction) {
		return direction == DEPARTURE_DIRECTION ? getDepartingEdges()
				: getArrivingEdges();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Edge> getDepartingEdges() {
		return departingEdges;
	}

	public void setDepartingEdges(ArrayList<Edge> edges) {
		this.departingEdges = edges;
	}

	public void setArrivingEdges(ArrayList<Edge> edges) {
		this.arrivingEdges = edges;
	}

	public ArrayList<Edge> getArrivingEdges() {
		return arrivingEdges;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	private double estimate;

	public void setEstimate(double estimate) {
		this.estimate = estimate;
	}

	// rough path length: latitude leg then longitude leg, scaled by 1.3
	public double Estimate(Node node) {
		GeoPoint end = node.getPoint();
		// The corner point shares this node's latitude and the target's longitude. For example,
		// legs of 300 and 400 give 1.3 × 700 = 910.
		GeoPoint circle = new GeoPoint(this.point.getLatitude(),
				end.getLongitude());
		return 1.3 * (	point.distanceTo(circle) + circle.distanceTo(end)	);
	}

	public void removeDepartingEdge(Node endNode) {
		
		// Removes only the first edge whose end node equals endNode. The break is needed because
		// continuing a for-each loop after remove would throw ConcurrentModificationException.
		for (Edge edge : departingEdges) {
			if (edge.getEndNode().equals(endNode)) {
				departingEdges.remove(edge);
				break;
			}
		}
		
	}
	public void removeArrivalEdge(Node startNode) {
		// The same single-match rule applies to arriving edges, matched on the start node.
		for (Edge edge : arrivingEdges) {
			if (edge.getStartNode().equals(startNode)) {
				arrivingEdges.remove(edge);
				break;
			}
		}
	}



	@Override
	public boolean equals(Object arg0) {
		if (arg0 == null || !(arg0 instanceof Node))
			return false;
		Node node = (Node) arg0;
		return node.getId().equals(id);
	}
	/**
	 * Compares estimate values, which stay 0 until setEstimate is called, so nodes without an
	 * estimate tie.
	 */
	@Override
	public int compareTo(Node arg0) {
		return Double.compare(estimate, arg0.estimate);
	}

}
