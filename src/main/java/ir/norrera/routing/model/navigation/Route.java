/*
 * Models one route as an ordered list of steps plus textual totals and a cached distance. Each
 * text setter is write-once, so the first non-null value it receives wins. getDistance sums the
 * step distances once and keeps the result. addStartAndEndStep pads the list with copies of the
 * first and last points.
 */
package ir.norrera.routing.model.navigation;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class Route {

	private String totalWalkingDistance = null;
	private String totalTemporalDistance = null;
	private String totalCost = null;
	private String totalGeoDistance = null;
	/**
	 * -1 marks the distance as not yet computed; getDistance treats any value above -0.01 as
	 * cached.
	 */
	private double distance = -1;

	private final List<Step> steps = new ArrayList<Step>();

	public final String getTotalWalkingDistance() {
		return totalWalkingDistance;
	}

	/**
	 * Takes effect only while the field is null, so later calls are ignored; passing null leaves
	 * the field open for a later value.
	 */
	public final void setTotalWalkingDistance(String totalWalkingDistance) {
		if (this.totalWalkingDistance == null) {
			this.totalWalkingDistance = totalWalkingDistance;
		}
	}

	public final String getTotalTemporalDistance() {
		return totalTemporalDistance;
	}

	public final void setTotalTemporalDistance(String totalTemporalDistance) {
		if (this.totalTemporalDistance == null) {
			this.totalTemporalDistance = totalTemporalDistance;
		}
	}

	public final String getTotalCost() {
		return totalCost;
	}

	public final void setTotalCost(String totalCost) {
		if (this.totalCost == null) {
			this.totalCost = totalCost;
		}
	}

	public final String getTotalGeoDistance() {
		return totalGeoDistance;
	}

	public final void setTotalGeoDistance(String totalGeoDistance) {
		if (this.totalGeoDistance == null) {
			this.totalGeoDistance = totalGeoDistance;
		}
	}

	public final List<Step> getSteps() {
		return steps;
	}

	public final void addStep(Step e) {
		steps.add(e);
	}

	public final void insertStep(Step e, int i) {
		steps.add(i, e);
	}

	public  final void addSteps(List<Step> list) {
		steps.addAll(list);
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	
	/**
	 * Computes once and caches. For example, steps of 120.5 and 30.0 give 150.5. Steps added
	 * afterwards are not counted unless setDistance(-1) resets the cache first.
	 */
	public final double getDistance() {
		if (distance > -0.01)
			return distance;
		distance = 0.0;
		for (Step s : getSteps()) {
			distance += s.getDistance();
		}
		return distance;
	}
	
	/**
	 * Needs at least one step, with points in both the first and last steps, or get throws
	 * IndexOutOfBoundsException. The added steps copy those endpoint GeoPoints and carry no text
	 * fields.
	 */
	public void addStartAndEndStep()
	{
		Step first=new Step();
		first.addPoint(steps.get(0).getPoints().get(0));
		insertStep(first, 0);
		Step end=new Step();
		end.addPoint(steps.get(steps.size()-1).getPoints().get(steps.get(steps.size()-1).getPoints().size()-1));
		addStep(end);
	}

}
