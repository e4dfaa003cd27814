/*
 * One zoom level of an offline map, stored by ORMLite under a caller-assigned string key with a
 * required foreign key to its Map. Map loads these rows through its eager mapZoomItems collection
 * and computes its zoom range from them.
 */
package ir.norrera.commons.map.model.map;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A repository to store zoom information about a map.
 *
 */
@DatabaseTable
public class MapZoomItem {

	public static final String ZOOM_COLUMN = "zoom";
	public static final String PRODUCT_ITEM_COLUMN = "productItem";
	public static final String MAP_COLUMN = "map";
	public static final String EXTUID_COLUMN = "extuid";

	@DatabaseField(columnName=EXTUID_COLUMN, id=true)
	public String extuid;
	
	@DatabaseField(columnName=ZOOM_COLUMN)
	protected int zoom;
	
	/**
	 * Stores the map's extuid. Because this field has no auto-refresh, a queried item's Map has
	 * only its extuid filled in; other Map fields stay unset until the Map is refreshed through a
	 * DAO.
	 */
	@DatabaseField(columnName=MAP_COLUMN, canBeNull=false, foreign=true)
	protected Map map;
	
	public MapZoomItem() {
		super();
	}

	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

}
