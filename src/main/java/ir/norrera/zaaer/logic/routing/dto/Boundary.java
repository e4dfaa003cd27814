/*
 * Boundary is an Edge that also carries a name and a mutable distance, so sorting a list of
 * boundaries puts them in order of distance, smallest first.
 */
package ir.norrera.zaaer.logic.routing.dto;

public class Boundary extends Edge implements Comparable<Boundary> {

	public Boundary(double length, int startNodeNumber, int endNodeNumber, String lineString, Node startNode,
			Node endNode, String type, String name) {
		super(length, startNodeNumber, endNodeNumber, lineString, startNode, endNode, type);
		this.name = name;
	}
	/**
	 * Builds from the model boundary with both node numbers set to -1 and with its start and end
	 * each wrapped in a new Node.
	 */
	public Boundary(ir.norrera.zaaer.model.routing.Boundary boundary, String name) {
		super(boundary.getLength(), -1, -1, boundary.getLineString(), 
			  new Node(boundary.getStart()), new Node(boundary.getEnd()),
				boundary.getType() 
				);
		this.name = name;
	}
	public String getName() {
		return name;
	}

	String name;
	
	/**
	 * Stays 0 until setDistance is called; compareTo reads it directly from both objects.
	 */
	private double distance;
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}

	
	@Override
	public int compareTo(Boundary boundary) {
		return Double.compare(distance, boundary.distance);
	}
}
