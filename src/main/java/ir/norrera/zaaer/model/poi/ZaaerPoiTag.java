/*
 * A tag entity that extends PoiTag with two nullable string expressions, one for adding a poi and
 * one for editing its data.
 */
package ir.norrera.zaaer.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.nearby.model.poi.PoiTag;

@DatabaseTable 
public class ZaaerPoiTag extends PoiTag {
	
	public static final String EIDT_POI_EXPR_COLUMN = "editPoiExpr";
	public static final String ADD_POI_EXPR_COLUMN = "addPoiExpr";

	@DatabaseField(columnName=ADD_POI_EXPR_COLUMN)
	private String addPoiExpression;
	
	/**
	 * Stored in the column editPoiExpr; changing the constant renames the column, and rows already
	 * written under the old name are no longer read.
	 */
	@DatabaseField(columnName=EIDT_POI_EXPR_COLUMN)
	private String editDataExpression;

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
