package ir.norrera.zaaer.model.treasure.json;

import java.util.ArrayList;

/**
 * Wraps a list of MomenaneJson entries; the setter stores the passed list itself without copying
 * it.
 */
public class MomenaneListJson {

	private ArrayList<MomenaneJson> list;

	public ArrayList<MomenaneJson> getList() {
		return list;
	}

	public void setList(ArrayList<MomenaneJson> list) {
		this.list = list;
	}
	
}
