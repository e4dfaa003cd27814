/*
 * A point of interest that fills a missing icon or minimum display zoom from its main tag and
 * sorts by that zoom. Each overridden getter consults the tag only when its own value is unset. It
 * then reloads the tag row and copies the tag's value in through the setter.
 */
package ir.norrera.zaaer.model.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;

import java.sql.SQLException;

@DatabaseTable
public class ZaaerPoi extends Poi implements Comparable<ZaaerPoi>{

	public final static String IMAGE_NAME_COLUMN = "imageName";
	public final static String MAIN_ZAAER_TAG_COLUMN = "mainZaaerTag";
	public final static int AMAKEN_SIGNIFICANCE = 1;
	public final static int OTHER_SIGNIFICANCE = 2;

	
	@DatabaseField(columnName=IMAGE_NAME_COLUMN)
	private String imageName;
	/**
	 * Not auto-refreshed, so on a loaded poi this tag carries only its id until it is refreshed.
	 */
	@DatabaseField(columnName=MAIN_ZAAER_TAG_COLUMN, foreign = true, foreignAutoRefresh = false, foreignAutoCreate = false)
	private ZaaerPoiTag mainZaaerTag;
	
	public String getImageName() {
		return imageName;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public ZaaerPoiTag getMainZaaerTag() {
		return mainZaaerTag;
	}
	
	public void setMainZaaerTag(ZaaerPoiTag mainZaaerTag) {
		this.mainZaaerTag = mainZaaerTag;
	}

	@Override
	public String getIconUri() {
		if (super.getIconUri() == null || super.getIconUri().equals("")) {
			if (getMainZaaerTag() != null) {
				// If the refresh throws, the error is printed and the unset value is returned.
				try {
					PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(getMainZaaerTag());
					setIconUri(getMainZaaerTag().getIconUri());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				// Puts a default uri
				setIconUri("poitagdefault");
			}
		}
		return super.getIconUri();
	}

	@Override
	public int getMinDisplayZoom() {
		// Values below 1, such as an unset 0, count as missing.
		if (super.getMinDisplayZoom() < 1) {
			if (getMainZaaerTag() != null) {
				try {
					PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(getMainZaaerTag());
					setMinDisplayZoom(getMainZaaerTag().getMinDisplayZoom());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				// Puts a default zoom
				setMinDisplayZoom(11);
			}
		}
		return super.getMinDisplayZoom();
	}

	@Override
    public int compareTo(ZaaerPoi another) {
        // Compares ascending by effective zoom, so sorting can query the database; a tagless poi
        // with stored zoom 0 compares as 11.
        return Integer.compare(getMinDisplayZoom(), another.getMinDisplayZoom());
    }

}
