/*
 * ORMLite-mapped POI row that extends Poi with an image name and a foreign main tag, and fills in
 * missing display values from that tag when they are first read. getIconUri and getMinDisplayZoom
 * each refresh the tag from the database when their own value is unset, copy the tag's value in,
 * and fall back to a fixed default when there is no tag; compareTo orders POIs by the resulting
 * minimum zoom.
 */
package ir.norrera.zaaer.map.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;

import java.sql.SQLException;

@DatabaseTable
public class ZaaerPOI extends Poi implements Comparable<ZaaerPOI>{

	public static final String IMAGE_NAME_COLUMN = "imageName";
	@DatabaseField(columnName = IMAGE_NAME_COLUMN)
	private String imageName;
	public static final String MAIN_ZAAER_TAG_COLUMN = "mainZaaerTag";
	@DatabaseField(columnName = MAIN_ZAAER_TAG_COLUMN, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = false)
	private ZaaerPOITag mainZaaerTag;
	
	public static final int AMAKEN_SIGNIFICANCE=1;
	public static final int OTHER_SIGNIFICANCE=2;
	
	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public ZaaerPOITag getMainZaaerTag() {
		return mainZaaerTag;
	}

	public void setMainZaaerTag(ZaaerPOITag mainZaaerTag) {
		this.mainZaaerTag = mainZaaerTag;
	}
	
	/**
	 * An icon that is null or "" triggers a database refresh of the tag, because the foreign field
	 * holds only its id. The copied value is cached through setIconUri, so later calls skip the
	 * query. On SQLException the error is printed and the unset value is returned.
	 */
	@Override
	public String getIconUri() {
		if(super.getIconUri() == null || super.getIconUri().equals("")) {
			if(getMainZaaerTag() != null) {
				try {
					ZaaerPoiMgr.getInstance().refresh(getMainZaaerTag());
					setIconUri(getMainZaaerTag().getIconUri());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else
				setIconUri("poitagdefault");
		}
		
		return super.getIconUri();
	}

	/**
	 * Any value below 1 counts as unset. Example: zoom 0 with a tag whose zoom is 14 becomes 14,
	 * and with no tag it becomes 11.
	 */
	@Override
	public int getMinDisplayZoom(){
		if(super.getMinDisplayZoom() < 1) {
			if(getMainZaaerTag() != null) {
				try {
					MapPoiDatabaseHelper.getInstance().getZaaerPOITagDao().refresh(getMainZaaerTag());
					setMinDisplayZoom(getMainZaaerTag().getMinDisplayZoom());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else
				setMinDisplayZoom(11);
		}
		
		return super.getMinDisplayZoom();
	}
	
	/**
	 * Ascending by minimum display zoom, e.g. 12 against 15 gives -1. Each comparison may trigger
	 * the lazy database refresh above.
	 */
	@Override
	public int compareTo(ZaaerPOI another) {
		if(getMinDisplayZoom() - another.getMinDisplayZoom() > 0)
			return 1;
		if (getMinDisplayZoom() - another.getMinDisplayZoom() < 0)
			return -1;
		return 0;
	}

	
}
