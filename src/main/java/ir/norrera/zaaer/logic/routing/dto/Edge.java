/*
 * Edge is a directed link from a start Node to an end Node. It carries a length, an encoded line
 * string, a type label and the two nodes' index numbers. Graph fills those numbers with positions
 * from its id-to-index map, while Boundary's model constructor sets both to -1.
 */
package ir.norrera.zaaer.logic.routing.dto;

public class Edge {

	private String lineString;
	private double length;
	private Node startNode;
	private Node endNode;
	/**
	 * Index of the start node in Graph's node list, or -1 for a Boundary built from a model
	 * boundary.
	 */
	private int startNodeNumber;
	private int endNodeNumber;
	private String type;

	public String getType() {
		return type;
	}

	public Node getStartNode() {
		return startNode;
	}

	public void setStartNode(Node startNode) {
		this.startNode = startNode;
	}

	public Node getEndNode() {
		return endNode;
	}

	/**
	 * Returns the end opposite to node, comparing with Node.equals, which looks only at the id. If
	 * node matches both ends, the end node is returned. A node on neither end throws a
	 * RuntimeException naming all three ids.
	 */
	public Node getOtherNode(Node node) {
		if (startNode.equals(node))
			return endNode;
		if (endNode.equals(node))
			return startNode;
		throw new RuntimeException("Node " + node.getId()
				+ " is not in edge between " + startNode.getId() + " and "
				+ endNode.getId());
	}

	public void setEndNode(Node endNode) {
		this.endNode = endNode;
	}

	public Edge(double length, int startNodeNumber, int endNodeNumber,
			String lineString, Node startNode, Node endNode, String type
	) {
		this.length = length;
		this.endNodeNumber = endNodeNumber;
		this.startNodeNumber = startNodeNumber;
		this.lineString = lineString;

		this.startNode = startNode;
		this.endNode = endNode;

		this.type = type;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public int getStartNodeNumber() {
		return startNodeNumber;
	}

	public void setStartNodeNumber(int startNodeNumber) {
		this.startNodeNumber = startNodeNumber;
	}

	public int getEndNodeNumber() {
		return endNodeNumber;
	}

	public void setEndNodeNumber(int endNodeNumber) {
		this.endNodeNumber = endNodeNumber;
	}

	public String getLineString() {
		return lineString;
	}

	public void setLineString(String lineString) {
		this.lineString = lineString;
	}

}
