package ir.norrera.nearby.model.search;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.nearby.core.db.NearbyDataBaseHelper;
import ir.norrera.nearby.model.poi.POIMgr;
import ir.norrera.nearby.model.poi.Poi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Holds entities of search results
 */
@DatabaseTable
public class SearchResult {

	public static final String EXTUID_COLUMN = "extuid";
	public static final String TIME_COLUMN = "time";
	public static final String RADIUS_COLUMN = "radius";
	public static final String NAME_COLUMN = "name";
	public static final String POI_EXTUIDS_COLUMN = "poiExtuids";
	public static final String LATITUDE_COLUMN = "latitude";
	public static final String LONGITUDE_COLUMN = "longitude";
	public static final String POITAG_COLUMN = "poiTag";

	/** the primary key of search result */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String id;

	/** the search expression */
	@DatabaseField(columnName = NAME_COLUMN, canBeNull = true)
	private String name;

	/** the radius of search */
	@DatabaseField(columnName = RADIUS_COLUMN, canBeNull = false)
	private double radius;

	/** the time of search */
	@DatabaseField(columnName = TIME_COLUMN, canBeNull = false)
	private long time;

	/** the latitude of search */
	@DatabaseField(columnName = LATITUDE_COLUMN, canBeNull = false)
	private double latitude;

	/** the longitude of search */
	@DatabaseField(columnName = LONGITUDE_COLUMN, canBeNull = false)
	private double longitude;

	/** the poi tag of search */
	@DatabaseField(columnName = POITAG_COLUMN, canBeNull = false)
	private long poiTag;

	/** the pois extuids held in result, each one followed by '|' */
	@DatabaseField(columnName = POI_EXTUIDS_COLUMN, canBeNull = false)
	private String poiExtuids;

	/**
	 * default constructor
	 */
	public SearchResult() {
	}

	/**
	 * constructor to generate a search Result
	 * 
	 * @param name
	 *            a String which is the name of search result
	 * @param radius
	 *            a double indicate radius of search result
	 * @param latitude
	 *            a double indicate latitude of search result
	 * @param longitude
	 *            a double indicate longitude of search result
	 * @param poiTag
	 *            a long indicate poiTag of search result
	 */
	public SearchResult(String name, double radius, double latitude,
			double longitude, long poiTag) {

		// A fresh random UUID for every instance, so two searches with identical parameters become
		// separate rows.
		this.id = UUID.randomUUID().toString();
		this.name = name;
		this.radius = radius;
		// Milliseconds since the epoch, taken when the object is built, not when it is saved.
		this.time = (new Date()).getTime();
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiTag = poiTag;
		// Starts empty rather than null because the column cannot be null and getPOIExtuids reads
		// its length.
		this.poiExtuids = "";
	}

	/**
	 * the name of search result
	 * 
	 * @return a String which is the name of search result
	 */
	public String getName() {
		return name;
	}

	/**
	 * get the extuid of searchresult
	 * 
	 * @return a String which indicate extuid of search result
	 */
	public String getExtuid() {
		return id;
	}

	/**
	 * get the radius of search
	 * 
	 * @return a double which indicate radius of search result
	 */
	public double getRadius() {
		return radius;
	}

	/**
	 * get the time of search
	 * 
	 * @return a long which indicate the creation time of search result
	 */
	public long getTime() {
		return time;
	}

	/**
	 * get the pois extuids held in search result
	 * 
	 * @return an ArrayList of String which are extuids
	 */
	public ArrayList<String> getPOIExtuids() {

		// Each entry must end with '|'. For example, "a|b|" gives [a, b], "a|b" gives only [a],
		// and "" gives an empty list. An extuid that contains '|' comes back split in two.
		String str = "";
		ArrayList<String> ans = new ArrayList<String>();
		for (int i = 0; i < poiExtuids.length(); i++) {
			if (poiExtuids.charAt(i) == '|') {
				ans.add(str);
				str = "";
				continue;
			}
			str += poiExtuids.charAt(i);
		}
		return ans;
	}

	/**
	 * add the extuid of a poi
	 * 
	 * @param extuid
	 *            a String which is the extuid of poi
	 */
	public void addPOIExtuid(String extuid) {

		// The trailing separator is required, since an entry is emitted only when '|' is reached.
		// Duplicates are kept.
		this.poiExtuids += extuid + "|";
	}

	/**
	 * add the extuids of a list of pois
	 * 
	 * @param poiExtuids
	 *            an ArrayList of String which indicate the string type of a list
	 *            of poi extuid
	 */
	public void addPOIExtuids(ArrayList<String> poiExtuids) {

		for (String extuid : poiExtuids) {
			this.poiExtuids += extuid + "|";
		}
	}

	/**
	 * update the pois linked to this search result, deleting those that are
	 * no longer needed
	 */
	public void removePOIs() {

		// The stored extuid list is left unchanged, so a second call walks the same POIs again.
		ArrayList<String> extuids = this.getPOIExtuids();

		for (String s : extuids) {

			try {

				Poi poi = NearbyDataBaseHelper.getInstance().getPOIDao()
						.queryForId(s);
				if (poi == null) {
					continue;
				}
				NearbyDataBaseHelper.getInstance().getPOIDao().refresh(poi);
				long newCount = poi.getCount() - 1;
				poi.setCount(newCount);
				Log.i("delete", "search result please delete : " + poi.getName()
						+ " remain count :" + newCount + " sent = "
						+ poi.isSent());
				// At zero or below, the POI is deleted only if it was sent, not manually saved and
				// not a favourite. Otherwise it is kept and updated.
				if (newCount <= 0) {

					if (poi.isSent() && !poi.isManuallySaved()
							&& !poi.isFavourite()) {
						Log.i("delete", poi.getName());
						POIMgr.delete(poi);
						continue;
					}
					NearbyDataBaseHelper.getInstance().getPOIDao().update(poi);
					continue;
				}
				NearbyDataBaseHelper.getInstance().getPOIDao().update(poi);

			} catch (SQLException e) {

				// A database failure on one POI is only printed, and the loop goes on with the
				// next extuid.
				e.printStackTrace();
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getPoiTag() {
		return poiTag;
	}
}
