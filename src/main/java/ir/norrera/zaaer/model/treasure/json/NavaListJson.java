package ir.norrera.zaaer.model.treasure.json;

import java.util.ArrayList;

/**
 * Wraps a list of NavaJson entries under one property named list.
 */
public class NavaListJson {

	private ArrayList<NavaJson> list;

	public ArrayList<NavaJson> getList() {
		return list;
	}

	public void setList(ArrayList<NavaJson> list) {
		this.list = list;
	}
}
