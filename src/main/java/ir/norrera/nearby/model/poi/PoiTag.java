/*
 * PoiTag maps one tag row for ORMLite, keyed by a long id the caller assigns. It holds a display
 * name, the nameGoogle and nameOsm names, an optional parent tag, a display zoom, a significance
 * and four flags stored as 1 or 0 shorts. Tags form a tree through poiTagParent. Poi refers to its
 * main tag by id and compares a tag's parent id when it filters its tag list.
 */
package ir.norrera.nearby.model.poi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PoiTag {
	public static final String NAME_COLUMN = "name";
	public static final String NAME_OSM_COLUMN = "nameOsm";
	public static final String NAME_GOOGLE_COLUMN = "nameGoogle";
	public static final String ID_COLUMN = "id";
	public static final String POI_TAG_PARENT = "poiTagParent";
	public static final String IS_ESSENTIAL = "isEssential";
	public static final String SHOW_IN_ADD_LIST = "showInAddList";
	public static final String IS_IRAN_GARD = "isIranGard";
	public static final String SHOW_IN_SEARCH_LIST = "showInSearchList";
	public static final String ICON_URI_COLUMN = "iconUri" ;
	public static final String SIGNIFICANCE_COLUMN = "significance" ;
	public static final String MIN_DISPLAY_ZOOM_COLUMN = "minDisplayZoom" ;

	@DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
	private String name;
	/**
	 * The field is the key as given and is not generated, so it must be set before the tag is
	 * created; Poi.getPOITags compares parents by this value.
	 */
	@DatabaseField(columnName = ID_COLUMN, id = true)
	private long id;
	/**
	 * Both start as empty strings because their columns are declared not null, so a new tag can be
	 * saved without setting them; name is also not null but has no default.
	 */
	@DatabaseField(columnName = NAME_GOOGLE_COLUMN, canBeNull = false)
	private String nameGoogle = "";
	@DatabaseField(columnName = NAME_OSM_COLUMN, canBeNull = false)
	private String nameOsm = "";
	/**
	 * Stored as the parent's id. With auto refresh off, a loaded tag's parent holds only that id,
	 * which is enough for the id comparison in Poi.getPOITags. Null means the tag has no parent.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = POI_TAG_PARENT, foreignAutoCreate = false, foreignAutoRefresh = false)
	private PoiTag poiTagParent;
	/**
	 * Each flag starts at 0, which reads as false, until a setter stores 1.
	 */
	@DatabaseField(columnName = IS_ESSENTIAL, dataType = DataType.SHORT)
	private short isEssential = 0;

	@DatabaseField(columnName = SHOW_IN_ADD_LIST, dataType = DataType.SHORT)
	private short showInAddList = 0;
	
	@DatabaseField(columnName = IS_IRAN_GARD, dataType = DataType.SHORT)
	private short isIranGard = 0;
	
	@DatabaseField(columnName = SHOW_IN_SEARCH_LIST, dataType = DataType.SHORT)
	private short showInSearchList = 0;
	
	@DatabaseField(columnName = ICON_URI_COLUMN , canBeNull = true)
	private String iconUri ;
	
	/**
	 * New tags start at zoom 15 unless it is set; loaded rows take the stored value.
	 */
	@DatabaseField(columnName = MIN_DISPLAY_ZOOM_COLUMN)
	private int minDisplayZoom = 15 ;
	
	@DatabaseField(columnName = SIGNIFICANCE_COLUMN)
	private int significance ;
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PoiTag getPoiTagParent() {
		return this.poiTagParent;
	}

	public void setPoiTagParent(PoiTag parentTag) {
		this.poiTagParent = parentTag;
	}

	public String getNameGoogle() {
		return this.nameGoogle;
	}

	public void setNameGoogle(String nameGoogle) {
		this.nameGoogle = nameGoogle;
	}

	public String getNameOsm() {
		return this.nameOsm;
	}

	/**
	 * Writes the same field as setNameOsm below.
	 */
	public void setNameOSM(String nameOSM) {
		this.nameOsm = nameOSM;
	}

	public boolean isEssential() {
		return (this.isEssential != 0);
	}

	public void setEssential(boolean essential) {
		this.isEssential = (short) (essential ? 1 : 0);
	}
	
	/**
	 * isIranGard with setIranGard and getIsIranGard with setIsIranGard read and write the same
	 * field, so either pair gives the same result.
	 */
	public boolean isIranGard() {
		return (this.isIranGard != 0);
	}

	public void setIranGard(boolean IranGard) {
		this.isIranGard = (short) (IranGard ? 1 : 0);
	}

	
	public boolean isShowInSearchList() {
		return (this.showInSearchList != 0);
	}

	public void setShowInSearchList(boolean showInSearchList) {
		this.showInSearchList = (short) (showInSearchList ? 1 : 0);
	}
	
	/**
	 * Any non-zero stored value reads as true.
	 */
	public boolean getShowInAddList() {
		return (this.showInAddList != 0);
	}

	public void setShowInAddList(boolean showInAddList) {
		this.showInAddList = (short) (showInAddList ? 1 : 0);
	}
	
	public boolean getIsIranGard() {
		return (this.isIranGard != 0);
	}

	public void setIsIranGard(boolean isIranGard) {
		this.isIranGard = (short) (isIranGard ? 1 : 0);
	}


	/**
	 * @return the iconUri
	 */
	public String getIconUri() {
		return iconUri;
	}

	/**
	 * @param iconUri the iconUri to set
	 */
	public void setIconUri(String iconUri) {
		this.iconUri = iconUri;
	}

	public void setNameOsm(String nameOsm) {
		this.nameOsm = nameOsm;
	}

	/**
	 * @return the minDisplayZoom
	 */
	public int getMinDisplayZoom() {
		return minDisplayZoom;
	}

	/**
	 * @param minDisplayZoom the minDisplayZoom to set
	 */
	public void setMinDisplayZoom(int minDisplayZoom) {
		this.minDisplayZoom = minDisplayZoom;
	}

	/**
	 * @return the significance
	 */
	public int getSignificance() {
		return significance;
	}

	/**
	 * @param significance the significance to set
	 */
	public void setSignificance(int significance) {
		this.significance = significance;
	}

}
