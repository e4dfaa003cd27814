/*
 * Wraps a list of PoiTagJson records under one tags property, which stays null until setTags is
 * called.
 */
package ir.norrera.zaaer.core.db.datasuite.util;

import java.util.ArrayList;

public class PoiTagListJson {
	private ArrayList<PoiTagJson> tags;
	
	public ArrayList<PoiTagJson> getTags() {
		return tags;
	}
	public void setTags(ArrayList<PoiTagJson> tags) {
		this.tags = tags;
	}
}
