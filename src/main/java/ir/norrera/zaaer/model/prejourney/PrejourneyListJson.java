/*
 * Wraps a list of PrejourneyJson entries that starts empty; the setter keeps the given list
 * itself, so passing null makes the getter return null.
 */
package ir.norrera.zaaer.model.prejourney;

import java.util.ArrayList;

public class PrejourneyListJson {

	private ArrayList<PrejourneyJson> prejourney_list;
	
	public PrejourneyListJson() {
		prejourney_list = new ArrayList<PrejourneyJson>();
	}

	public ArrayList<PrejourneyJson> getPrejourney_list() {
		return prejourney_list;
	}

	public void setPrejourney_list(ArrayList<PrejourneyJson> prejourney_list) {
		this.prejourney_list = prejourney_list;
	}
}
