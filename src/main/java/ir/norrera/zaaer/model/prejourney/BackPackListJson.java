/*
 * Wraps a list of BackPackJson entries that starts empty; the setter keeps the given list itself,
 * so passing null makes the getter return null.
 */
package ir.norrera.zaaer.model.prejourney;

import java.util.ArrayList;

public class BackPackListJson {
	private ArrayList<BackPackJson> backpack_list;
	
	public BackPackListJson()
	{
		backpack_list=new ArrayList<BackPackJson>();
	}

	public ArrayList<BackPackJson> getBackpack_list() {
		return backpack_list;
	}

	public void setBackpack_list(ArrayList<BackPackJson> backpack_list) {
		this.backpack_list = backpack_list;
	}
}
