/*
 * Keeps the chosen start and end of a route and resolves each point to a graph node when it is
 * set. Points inside the Najaf, Karbala or road regions resolve to null, so the controller sends
 * their raw coordinates instead. Points in Iran or Iraq get the node chosen by findNode, and
 * points elsewhere throw. On first creation the singleton also registers itself as the base
 * RouteOption instance.
 */
package ir.norrera.zaaer.logic.routing;

import ir.norrera.commons.map.model.Point;
import ir.norrera.routing.navigationmanager.RouteOption;
import ir.norrera.zaaer.logic.routing.algorithm.PointInPolygonAlgorithm;
import ir.norrera.zaaer.logic.routing.algorithm.RoutingAlgorithm;
import ir.norrera.zaaer.logic.routing.dto.Node;

import java.util.Collections;
import java.util.List;

public class ZaaerRouteOption extends RouteOption{

	private static ZaaerRouteOption instance;
	
	public static ZaaerRouteOption getInstance()
	{
		if(instance==null)
		{
			instance=new ZaaerRouteOption();
			RouteOption.setInstance(instance);
		}
			
		return instance;
	}
	
	public String getStartString() {
		
		// Uses the resolved node's name, or the point's own name when no node was resolved.
		return (startNode!=null)?startNode.getName():getStartPoint().getName();
	}

	public String getEndString() {

		return (endNode!=null)?endNode.getName():getEndPoint().getName();
	}

	@Override
	public void setStartPoint(Point startPoint) {
		super.setStartPoint(startPoint);
		// Runs after the base class has stored the point. If getNode throws, the point stays set
		// while startNode keeps its earlier value.
		startNode=getNode(startPoint);

	}

	@Override
	public void setEndPoint(Point endPoint) {
		super.setEndPoint(endPoint);
		endNode=getNode(endPoint);
	}
	
	/**
	 * Overwrites every node's estimate with its distance to the point, sorts the given list in
	 * place by Node's natural ordering, and returns the first element; an empty list throws.
	 */
	public Node findNode(List<Node> nodes,Point point)
	{
		for (Node node : nodes) {
			node.setEstimate(point.getGeoPoint().distanceTo(node.getPoint()));
		}
		
		Collections.sort(nodes);
		return nodes.get(0);
	}
	
	private boolean isPointInNajafKarbala(Point point)
	{
		// A new checker is made for each call because it holds the tested region in a field.
		PointInPolygonAlgorithm pinp=new PointInPolygonAlgorithm();
		
		 
		return pinp.isPointInPolygon(RoutingGeoConstants.najafRegion, point.getGeoPoint())||
				pinp.isPointInPolygon(RoutingGeoConstants.karbalaRegion, point.getGeoPoint())||
				pinp.isPointInPolygon(RoutingGeoConstants.najafKarbalaRoadRegion, point.getGeoPoint());
		
	}
	
	public Node getNode(Point point)
	{
		if(isPointInNajafKarbala(point))
			return null;
		PointInPolygonAlgorithm pinp=new PointInPolygonAlgorithm();
		if(pinp.isPointInPolygon(RoutingGeoConstants.iran.getRegion(),point.getGeoPoint()))
		{
			return findNode(RoutingAlgorithm.getInstance().getAllNodes(),point);
		}
		
		else if(pinp.isPointInPolygon(RoutingGeoConstants.iraq.getRegion(),point.getGeoPoint()))
			return findNode(RoutingAlgorithm.getInstance().getAllNodes(),point);
		else{
			throw new RuntimeException("point not iran and iraq");
		}
	}
	
	Node startNode;
	public Node getStartNode() {
		return startNode;
	}

	public void setStartNode(Node startNode) {
		this.startNode = startNode;
	}

	public Node getEndNode() {
		return endNode;
	}

	public void setEndNode(Node endNode) {
		this.endNode = endNode;
	}

	Node endNode;
	
	/**
	 * Maps a model node to the routing-graph node whose id equals its uid.
	 */
	public void setStartNode(ir.norrera.zaaer.model.routing.Node node) {
		setStartNode(RoutingAlgorithm.getInstance().getNodeFromId(node.getUid()));
	}
	
	public void setEndNode(ir.norrera.zaaer.model.routing.Node node) {
		setEndNode(RoutingAlgorithm.getInstance().getNodeFromId(node.getUid()));
	}
}
