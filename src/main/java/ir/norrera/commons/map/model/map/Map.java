/*
 * Describes an offline map as an ORMLite entity. It holds a caller-assigned string key, a title, a
 * description, a required center GeoLocation, an optional MapBound, and the MapZoomItem rows that
 * point back to it. It also stores min and max zoom columns, deleted and sent flags, and two long
 * timestamps. ORMLite creates the center and bound rows on insert when they are new and reloads
 * them on read. The zoom items are read eagerly whenever a map is queried. getMaxZooom and
 * getMinZooom derive the zoom range from those items, separately from the stored minZoom and
 * maxZoom columns. Equality and hashing use only extuid.
 */
package ir.norrera.commons.map.model.map;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import ir.norrera.commons.map.model.geolocation.GeoLocation;

import org.osmdroid.util.GeoPoint;

/**
 * A repository to store information about an offline map.
 *
 */
public class Map {

	public static final String EXTUID_COLUMN = "extuid";
	public static final String TITLE_COLUMN = "title";
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String CENTER_COLUMN = "center";
	public static final String MAP_BOUND_COLUMN = "mapBound";
	public static final String MAP_ZOOM_ITEMS_COLUMN = "mapZoomItems";
	public static final String MIN_ZOOM_COLUMN = "minZoom";
	public static final String MAX_ZOOM_COLUMN = "maxZoom";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	

	/**
	 * String primary key that the caller must set; hashCode and equals depend on it being
	 * non-null.
	 */
	@DatabaseField(columnName=EXTUID_COLUMN, id=true)
	private String extuid;

	@DatabaseField(columnName=TITLE_COLUMN, canBeNull=false)
	private String title;

	@DatabaseField(columnName=DESCRIPTION_COLUMN, canBeNull=false)
	private String description;

	/**
	 * Only the GeoLocation id is stored here. On insert, ORMLite creates the center row when its
	 * id is still 0, and on read it reloads the center's coordinates.
	 */
	@DatabaseField(columnName=CENTER_COLUMN, canBeNull=false, foreign=true,
			foreignAutoRefresh=true, foreignAutoCreate=true)
	private GeoLocation center;

	/**
	 * Handled the same way as center, except the column may be null, so getMapBound can return
	 * null.
	 */
	@DatabaseField(columnName=MAP_BOUND_COLUMN, foreign=true,
			foreignAutoRefresh=true, foreignAutoCreate=true)
	private MapBound mapBound;

	/**
	 * Filled by ORMLite from the MapZoomItem rows whose map column holds this map's extuid; eager
	 * means all items are loaded together with the map. On a Map built with new, this field stays
	 * null until it is set.
	 */
	@ForeignCollectionField(eager=true, columnName=MAP_ZOOM_ITEMS_COLUMN)
	private ForeignCollection<MapZoomItem> mapZoomItems;

	@DatabaseField(columnName=MIN_ZOOM_COLUMN, canBeNull=false)
	private int minZoom;
	
	@DatabaseField(columnName=MAX_ZOOM_COLUMN, canBeNull=false)
	private int maxZoom;
	
	/**
	 * Starts as not deleted; isSent also starts at 0 because that is the Java default for a field.
	 */
	@DatabaseField(columnName=IS_DELETED_COLUMN, canBeNull=false, dataType=DataType.SHORT)
	private short isDeleted = 0;
	
	@DatabaseField(columnName=IS_SENT_COLUMN, canBeNull=false, dataType=DataType.SHORT)
	private short isSent;

	@DatabaseField(columnName=CREATION_DATE_COLUMN, canBeNull=false)
	private long creationDate;
	
	@DatabaseField(columnName=LAST_UPDATE_DATE_COLUMN, canBeNull=false)
	private long lastUpdateDate;
	
	public Map() {
		super();
	}

	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public GeoLocation getCenter() {
		return center;
	}

	public void setCenter(GeoLocation center) {
		this.center = center;
	}

	public MapBound getMapBound() {
		return mapBound;
	}

	public void setMapBound(MapBound mapBound) {
		this.mapBound = mapBound;
	}

	public ForeignCollection<MapZoomItem> getMapZoomItems() {
		return mapZoomItems;
	}

	public void setMapZoomItems(ForeignCollection<MapZoomItem> mapZoomItems) {
		this.mapZoomItems = mapZoomItems;
	}
	public int getMinZoom() {
		return minZoom;
	}

	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}
	public int getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}
	
	public boolean isDeleted() {
		return (isDeleted==0)?false:true;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short)((isDeleted)?1:0);
	}
	
	public boolean isSent() {
		return (isSent==0)?false:true;
	}

	public void setSent(boolean isSent) {
		this.isSent = (short)((isSent)?1:0);		
	}

	public long getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Scans every zoom item for the largest zoom, starting from Integer.MIN_VALUE so that any
	 * item's value replaces it; zooms 12, 15 and 9 give 15. Throws IllegalStateException when
	 * there are no items, and needs mapZoomItems to be non-null.
	 */
	public int getMaxZooom() {
		if (mapZoomItems.size() == 0) {
			throw new IllegalStateException("There is no map zoom item in this map!");
		}
		int res = Integer.MIN_VALUE;
		for (MapZoomItem mapZoomItem:mapZoomItems) {
			if(mapZoomItem.getZoom() > res) {
				res = mapZoomItem.getZoom();
			}
		}
		return res;
	}

	/**
	 * Same scan for the smallest zoom, starting from Integer.MAX_VALUE; zooms 12, 15 and 9 give 9.
	 * An empty collection throws the same exception.
	 */
	public int getMinZooom() {
		if (mapZoomItems.size() == 0) {
			throw new IllegalStateException("There is no map zoom item in this map!");
		}
		int res = Integer.MAX_VALUE;
		for (MapZoomItem mapZoomItem:mapZoomItems) {
			if(mapZoomItem.getZoom() < res) {
				res = mapZoomItem.getZoom();
			}
		}
		return res;
	}

	public final boolean containsPoint(GeoPoint toCheck) {
		return true;
	}

	/**
	 * Hashes extuid alone to match equals, so two instances with the same key land in the same
	 * hash bucket; extuid must be set before a Map is put in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return (extuid.hashCode());
	}
	/**
	 * Two maps are equal when the other object is a Map whose extuid equals this one's; the other
	 * map's extuid must be non-null, or getExtuid().equals throws.
	 */
	@Override
	public boolean equals(Object obj) {
		return ((obj instanceof Map) && ((Map)obj).getExtuid().equals(extuid));
	}

}
