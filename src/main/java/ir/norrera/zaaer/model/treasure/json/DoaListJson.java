package ir.norrera.zaaer.model.treasure.json;

import java.util.ArrayList;

/**
 * Wraps a list of DoaJson entries under one property named list.
 */
public class DoaListJson {
	
	private ArrayList<DoaJson> list;

	public ArrayList<DoaJson> getList() {
		return list;
	}

	public void setList(ArrayList<DoaJson> list) {
		this.list = list;
	}

}
