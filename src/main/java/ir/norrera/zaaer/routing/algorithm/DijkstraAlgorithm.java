/*
 * Computes the shortest distance from one start node to every node of a graph, using the quadratic
 * array form of Dijkstra's algorithm. It records each node's last edge so routes can be rebuilt.
 * runAlgorithm must run before getRoute, getDistance or getParent, which read the arrays it fills;
 * each run replaces those arrays. Edge lengths must be non-negative.
 */
package ir.norrera.zaaer.routing.algorithm;

import ir.norrera.routing.model.navigation.Route;
import ir.norrera.routing.model.navigation.Step;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.Graph;
import ir.norrera.zaaer.routing.model.Node;

import java.util.ArrayList;

public class DijkstraAlgorithm {

	double[] distance;
	int nodeCount;
	Edge[] parent;
	boolean[] used;
	Graph graph;
	

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public void runAlgorithm(Node node)
	{
		runAlgorithm(graph.getNodeIndex(node));
	}
	
	private void runAlgorithm(int startNodeNumber)
	{
		nodeCount = graph.getNodes().size();

		distance = new double[nodeCount];

		parent = new Edge[nodeCount];
		used = new boolean[nodeCount];

		for (int i = 0; i < nodeCount; i++){
			distance[i] = Double.MAX_VALUE;
			parent[i] = null ;
			used[i] = false;
		}
		distance[startNodeNumber] = 0;
		int current;
		// The loop stops only when every node is used, including unreachable ones. Those keep
		// Double.MAX_VALUE and never improve a neighbour.
		while (true) {
			current = getMinimumDistanceNode();
			if(current == -1){
				break;
			}
			used[current] = true;
			updateNeighbours(current);
		}
	}

	private int getMinimumDistanceNode()
	{ 
		int ans = -1;

		for (int i = 0; i < graph.getNodes().size(); i++) 
			if (!used[i]&&(ans == -1 || distance[i] < distance[ans])){
				ans = i;
			}

		return ans;
	}

	private void updateNeighbours(int currentNode)
	{
		double currentDist;
		int adj;
		for (Edge edge : graph.getNodes().get(currentNode).getDepartureEdges())
		{
			currentDist = distance[currentNode] + edge.getLength();
			adj = graph.getNodeIndex(edge.getEnd());
			// Example: from A, the edge A-C of length 10 first sets C to 10. After B is settled at
			// 5, B-C of length 3 lowers C to 8 and makes B-C its parent.
			if (currentDist < distance[adj]) {
				distance[adj] = currentDist;
				this.parent[adj] = edge ;
			}
		}
	}

	public Route getRoute(Node node)
	{
		return getRoute(graph.getNodeIndex(node));
	}

	private Route getRoute(int nodeNumber)
	{
		// The start node and unreachable nodes both have no parent edge, so both give null.
		if (parent[nodeNumber] == null)
			return null;

		ArrayList<Edge> edges=new ArrayList<Edge>();
		
		while(parent[nodeNumber]!=null)
		{
			edges.add(parent[nodeNumber]);		
			nodeNumber=graph.getNodeIndex(parent[nodeNumber].getStart());
		}	

		Route route=new Route();
		
		// Edges were gathered from the target back to the start, e.g. [B-C, A-B]. Adding them in
		// reverse gives steps A-B then B-C.
		for (int i = edges.size()-1; i>=0;i--) {
			route.addStep(new Step(edges.get(i).getLineString()));
		}
		
		return route;
	}

	public double getDistance(Node node)
	{
		return getDistance(graph.getNodeIndex(node));
	}

	private double getDistance(int nodeNumber)
	{
		return distance[nodeNumber];
	}

	public Edge getParent(Node node)
	{
		return getParent(graph.getNodeIndex(node));
	}

	private Edge getParent(int nodeNumber)
	{
		return parent[nodeNumber];
	}
	
}
