/*
 * Holds a list of pre-journey item JSON objects that starts empty and is replaced whole by the
 * setter.
 */
package ir.norrera.zaaer.prejourney.model.prejourney;

import java.util.ArrayList;

public class PreJourneyItemList {
	private ArrayList<PreJourneyItemJson> prejourney_list;

	public PreJourneyItemList() {
		prejourney_list = new ArrayList<PreJourneyItemJson>();
	}

	public ArrayList<PreJourneyItemJson> getPreJourney_list() {
		return prejourney_list;
	}

	public void setPreJourney_list(ArrayList<PreJourneyItemJson> preJourneyItemList) {
		this.prejourney_list = preJourneyItemList;
	}
}
