/*
 * ORMLite-mapped POI tag that adds two free-text expression columns to PoiTag, one used when
 * adding a POI and one when editing its data. ZaaerPOI uses this tag for icon and zoom fallbacks.
 */
package ir.norrera.zaaer.map.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.nearby.model.poi.PoiTag;

@DatabaseTable
public class ZaaerPOITag extends PoiTag {
	
	/**
	 * Column names are public so query code can refer to them; the spelling EIDT_ is part of the
	 * constant name.
	 */
	public static final String ADD_POI_EXPR_COLUMN = "addPoiExpr";
	@DatabaseField(columnName = ADD_POI_EXPR_COLUMN)
	private String addPoiExpression;
	
	public static final String EIDT_POI_EXPR_COLUMN = "editPoiExpr";
	@DatabaseField(columnName = EIDT_POI_EXPR_COLUMN)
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
