/*
 * Holds one tag record as plain properties with getters and setters and no validation or defaults
 * beyond Java's. PoiTagListJson keeps a list of these records, and each one can point to a parent
 * through its id.
 */
package ir.norrera.zaaer.core.db.datasuite.util;

public class PoiTagJson {
	private int id;
	/**
	 * The parent is linked by id only; being a primitive, an unset parent reads as 0.
	 */
	private int poiTagParentId;
	private String name;
	/**
	 * Both expressions are kept as raw strings; nothing here parses or checks them.
	 */
	private String addPoiExpression;
	private String editDataExpression;
	/**
	 * The two list flags default to false when never set.
	 */
	private boolean showInAddList;
	private boolean showInSearchList;
	/**
	 * Unset zoom and significance values read as 0.
	 */
	private int minDisplayZoom;
	private int significance;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isShowInAddList() {
		return showInAddList;
	}
	public void setShowInAddList(boolean showInAddList) {
		this.showInAddList = showInAddList;
	}
	public boolean isShowInSearchList() {
		return showInSearchList;
	}
	public void setShowInSearchList(boolean showInSearchList) {
		this.showInSearchList = showInSearchList;
	}
	public int getSignificance() {
		return significance;
	}
	public void setSignificance(int significance) {
		this.significance = significance;
	}
	public int getMinDisplayZoom() {
		return minDisplayZoom;
	}
	public void setMinDisplayZoom(int minDisplayZoom) {
		this.minDisplayZoom = minDisplayZoom;
	}
	public int getPoiTagParentId() {
		return poiTagParentId;
	}
	public void setPoiTagParentId(int poiTagParentId) {
		this.poiTagParentId = poiTagParentId;
	}
	public String getAddPoiExpression() {
		return addPoiExpression;
	}
	public void setAddPoiExpression(String addPoiExpression) {
		this.addPoiExpression = addPoiExpression;
	}
	public String getEditDataExpression() {
		return editDataExpression;
	}
	public void setEditDataExpression(String editDataExpression) {
		this.editDataExpression = editDataExpression;
	}

}
