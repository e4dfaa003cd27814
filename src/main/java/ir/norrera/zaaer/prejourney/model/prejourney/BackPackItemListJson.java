/*
 * Holds a list of backpack item JSON objects that starts empty, and the setter replaces the list
 * reference itself.
 */
package ir.norrera.zaaer.prejourney.model.prejourney;

import java.util.ArrayList;

public class BackPackItemListJson {

	private ArrayList<BackPackItemJson> backpack_list = new ArrayList<BackPackItemJson>();

	public ArrayList<BackPackItemJson> getBackpack_list() {
	return backpack_list;
	}
	
	public void setBackpack_list(ArrayList<BackPackItemJson> backpackItemList) {
	this.backpack_list = backpackItemList;
	}

}
