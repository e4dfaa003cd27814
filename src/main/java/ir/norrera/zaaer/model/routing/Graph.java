/*
 * Holds a name with lists of nodes and edges; it has no database mapping.
 */
package ir.norrera.zaaer.model.routing;

import java.util.List;

public class Graph {
	String name;
	
	List<Node> nodes;
	
	List<Edge> edges;
}
