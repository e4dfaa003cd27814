/*
 * Poi maps one point-of-interest row for ORMLite, keyed by the extuid string, holding names,
 * coordinates, provider details, display data and several status flags. Flags are stored as short
 * columns holding 1 or 0 and are read and written as booleans. openNow and the tag list are not
 * stored. getPOITags fills the tag list lazily from the poi-tag relation table and keeps it until
 * resetPOITags or setPOITags replaces it. clone yields a copy under a fresh random extuid, so it
 * can be saved as a separate row.
 */
package ir.norrera.nearby.model.poi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.util.StringUtil;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@DatabaseTable
public class Poi {

	/**
	 * Column names shared by the annotations below, so queries can use the same strings; latitude
	 * and longitude use literal names instead.
	 */
	public static final String NAME_EN_COLUMN = "nameEn";
	public static final String NAME_FA_COLUMN = "nameFa";
	public static final String EXTUID_COLUMN = "extuid";
	public static final String ADDRESS_COLUMN = "address";
	public static final String ID_BY_PROVIDER_COLUMN = "idByProvider";
	public static final String PROVIDER_COLUMN = "provider";
	public static final String PHOTO_URLS_COLUMN = "photoUrls";
	public static final String ICON_URI_COLUMN = "iconUri";
	public static final String RATING_COLUMN = "rating";
	public static final String VICINITY_COLUMN = "vicinity";
	public static final String PHONE_NUM_COLUMN = "phoneNum";
	public static final String WEBSITE_COLUMN = "website";
	public static final String REVIEW_SUMMARY_COLUMN = "reviewsummary";
	public static final String OPENING_DAYS_COLUMN = "openingDays";
	public static final String IS_FAVOURITE_COLUMN = "isFavourite";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String IS_MANUALLY_SAVED = "isManuallySaved";
	public static final String SIGNIFICANCE_COLUMN = "significance";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	public static final String OPENING_HOURS_COLUMN = "openingHours";
	public static final String MAIN_TAG_COLUMN = "mainTag";
	public static final String MIN_DISPLAY_ZOOM_COLUMN = "minDisplayZoom" ;
	public static final String COUNT_COLUMN = "count" ;

	/**
	 * Primary key of the row, used by ORMLite to update and refresh it; clone gives each copy a
	 * new UUID here.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	@DatabaseField(canBeNull = true, columnName = NAME_FA_COLUMN)
	private String nameFa;
	@DatabaseField(canBeNull = true, columnName = NAME_EN_COLUMN)
	private String nameEn;
	/**
	 * Stored under the column names latitude and longitude, not lat and lon, and both are indexed
	 * for lookups by position.
	 */
	@DatabaseField(columnName = "latitude", index = true)
	private double lat;
	@DatabaseField(columnName = "longitude", index = true)
	private double lon;
	@DatabaseField(columnName = ADDRESS_COLUMN)
	private String address;
	/**
	 * Each flag column holds 1 or 0 as written by its boolean setter, and each getter treats any
	 * non-zero value as true; the next three columns are declared not null.
	 */
	@DatabaseField(columnName = IS_FAVOURITE_COLUMN, dataType = DataType.SHORT)
	private short isFavourite;
	@DatabaseField(columnName = IS_DELETED_COLUMN, dataType = DataType.SHORT, canBeNull = false)
	private short isDeleted;
	@DatabaseField(columnName = IS_SENT_COLUMN, dataType = DataType.SHORT, canBeNull = false)
	private short isSent;
	@DatabaseField(columnName = IS_MANUALLY_SAVED, dataType = DataType.SHORT, canBeNull = false)
	private short isManuallySaved;
	@DatabaseField(columnName = SIGNIFICANCE_COLUMN)
	private int significance;
	@DatabaseField(columnName = CREATION_DATE_COLUMN, canBeNull = false)
	private long creationDate;
	@DatabaseField(columnName = LAST_UPDATE_DATE_COLUMN, canBeNull = false)
	private long lastUpdateDate;
	@DatabaseField(columnName = MIN_DISPLAY_ZOOM_COLUMN)
	private int minDisplayZoom;

	@DatabaseField(columnName = ID_BY_PROVIDER_COLUMN)
	private String idByProvider;

	@DatabaseField(columnName = PROVIDER_COLUMN)
	private String provider;
	@DatabaseField(columnName = PHOTO_URLS_COLUMN)
	private String photoUrls;
	@DatabaseField(columnName = ICON_URI_COLUMN)
	private String iconUri;
	@DatabaseField(columnName = RATING_COLUMN)
	private double rating;
	@DatabaseField(columnName = VICINITY_COLUMN)
	private String vicinity;
	@DatabaseField(columnName = PHONE_NUM_COLUMN)
	private String phoneNum;
	@DatabaseField(columnName = WEBSITE_COLUMN)
	private String website;
	@DatabaseField(columnName = REVIEW_SUMMARY_COLUMN)
	private String reviewSummary;
	@DatabaseField(columnName = OPENING_DAYS_COLUMN)
	private String openningDays;
	@DatabaseField(columnName = OPENING_HOURS_COLUMN)
	private String openingHour;

	/**
	 * Stored as the tag's id in the mainTag column; with foreignAutoRefresh off, a loaded Poi's
	 * mainTag holds only that id until it is refreshed through the tag DAO, and with
	 * foreignAutoCreate off, saving a Poi never inserts the tag.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = MAIN_TAG_COLUMN, foreignAutoCreate = false, foreignAutoRefresh = false)
	private PoiTag mainTag;

	/**
	 * Neither field has DatabaseField, so neither is stored: openNow is only what callers set, and
	 * poiTagList is the cache behind getPOITags.
	 */
	private boolean openNow;
	private List<PoiTag> poiTagList;

	@DatabaseField(columnName = COUNT_COLUMN)
	private long count;
	
	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Any non-zero stored value counts as favourite, not only 1.
	 */
	public boolean isFavourite() {
		return (this.isFavourite != 0);
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = (short) (isFavourite ? 1 : 0);
	}

	public boolean isDeleted() {
		return (this.isDeleted != 0);
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short) (isDeleted ? 1 : 0);
	}

	public boolean isSent() {
		return (this.isSent != 0);
	}

	public void setSent(boolean isSent) {
		this.isSent = (short) (isSent ? 1 : 0);
	}

	public boolean isManuallySaved() {
		return (this.isManuallySaved != 0);
	}

	public void setManuallySaved(boolean isManuallySaved) {
		this.isManuallySaved = (short) (isManuallySaved ? 1 : 0);
	}

	public int getSignificance() {
		return significance;
	}

	public void setSignificance(int significance) {
		this.significance = significance;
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

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(String photoUrl) {
		this.photoUrls = photoUrl;
	}

	public String getIconUri() {
		return iconUri;
	}

	public void setIconUri(String iconUrl) {
		this.iconUri = iconUrl;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public String getVicinity() {
		return vicinity;
	}

	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}

	public String getNameFa() {
		return nameFa;
	}

	public void setNameFa(String nameFa) {
		this.nameFa = nameFa;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	/**
	 * Builds a new GeoLocationPOI on each call, so changing the returned object does not move this
	 * Poi; use setLocation or setLat and setLon.
	 */
	public GeoLocationPOI getLocation() {
		return new GeoLocationPOI(lat, lon);
	}

	/**
	 * Copies both coordinates out of location; a null location throws NullPointerException before
	 * either field changes.
	 */
	public void setLocation(GeoLocationPOI location) {
		this.lat = location.getLatitude();
		this.lon = location.getLongitude();
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getIdByProvider() {
		return idByProvider;
	}

	public void setIdByProvider(String idByProvider) {
		this.idByProvider = idByProvider;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getReviewSummary() {
		return reviewSummary;
	}

	public void setReviewSummary(String reviewSummary) {
		this.reviewSummary = reviewSummary;
	}

	public String getOpenningDays() {
		return openningDays;
	}

	public void setOpeningDays(String openningDays) {
		this.openningDays = openningDays;
	}

	/**
	 * @return the openingHour
	 */
	public String getOpeningHour() {
		return openingHour;
	}

	/**
	 * @param openingHour
	 *            the openingHour to set
	 */
	public void setOpeningHour(String openingHour) {
		this.openingHour = openingHour;
	}

	/**
	 * @return the mainTag
	 */
	public PoiTag getMainTag() {
		return mainTag;
	}

	/**
	 * @param mainTag
	 *            the mainTag to set
	 */
	public void setMainTag(PoiTag mainTag) {
		this.mainTag = mainTag;
	}

	/**
	 * Prefers the Persian name: nameFa is returned unless it is null or empty, in which case
	 * nameEn is returned, which may itself be null.
	 */
	public String getName() {
		return (nameFa != null && !nameFa.equals("")) ? nameFa : nameEn;
	}

	/**
	 * Writes only one of the two name fields, chosen by StringUtil.isPersianString, and the other
	 * keeps its old value. For example, if nameFa is already set and setName gets a name for which
	 * the check returns false, nameEn is filled, but getName still returns the old nameFa.
	 */
	public void setName(String name) {
		if (!StringUtil.isPersianString(name)) {
			setNameEn(name);
		} else {
			setNameFa(name);
		}
	}

	public boolean isOpenNow() {
		return openNow;
	}

	public void setOpenNow(boolean openNow) {
		this.openNow = openNow;
	}

	/**
	 * Loads the tags of this poi once, skipping tags whose parent is the
	 * unknown parent, and caches them.
	 * 
	 * @return the poiTagList
	 */
	public List<PoiTag> getPOITags() {
		// The cached list is returned as it is, including an empty list cached after a failed
		// query.
		if (poiTagList != null)
			return poiTagList;
		List<PoiTag> tagList = new ArrayList<PoiTag>();
		List<POITagPOI> poiRelationList = new ArrayList<POITagPOI>();
		try {
			// Selects relation rows whose poi column refers to this Poi; ORMLite matches a foreign
			// object by its id, so extuid must be set. On SQLException the trace is printed and
			// the loop below runs over the empty list.
			poiRelationList = NearbyDataBaseHelper
					.getInstance()
					.getPOITagPOIDao()
					.queryBuilder()
					.where()
					.eq("poi", this)
					.query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		for (POITagPOI poiTagPOI : poiRelationList) {
			try {
				// Refreshes the tag from the tag DAO before its parent is read, so its fields come
				// from the database.
				NearbyDataBaseHelper.getInstance().getPOITagDao()
						.refresh(poiTagPOI.getPoiTag());
				// Only ids are compared, so the parent needs no refresh. A tag with no parent
				// throws NullPointerException here; the catch below prints it and leaves that tag
				// out.
				if (poiTagPOI.getPoiTag().getPoiTagParent().getId() != POITagMgr
						.getUnknownParent().getId())
					tagList.add(poiTagPOI.getPoiTag());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Kept until resetPOITags or setPOITags; later changes to relation rows are not seen until
		// then.
		poiTagList = tagList;
		return poiTagList;
	}

	/**
	 * @param poiTagList
	 *            the poiTagList to set
	 */
	public void setPOITags(List<PoiTag> poiTagList) {
		this.poiTagList = poiTagList;
	}

	/**
	 * Clears the cache so the next getPOITags call queries the relation table again.
	 */
	public void resetPOITags() {
		this.poiTagList = null;
	}

	/**
	 * @return the count
	 */
	public long getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(long count) {
		this.count = count;
	}

	/**
	 * @return the minDisplayZoom
	 */
	public int getMinDisplayZoom() {
		return minDisplayZoom;
	}

	/**
	 * @param minDisplayZoom
	 *            the minDisplayZoom to set
	 */
	public void setMinDisplayZoom(int minDisplayZoom) {
		this.minDisplayZoom = minDisplayZoom;
	}

	/**
	 * Builds a new Poi under a fresh random UUID, copying every stored column plus openNow.
	 * mainTag is the same object as in the source. poiTagList is not copied, so getPOITags on the
	 * copy queries relations for its new extuid.
	 */
	@Override
	public Poi clone() {
		Poi poi = new Poi();
		// A new key, so saving the copy adds a row and does not overwrite the source.
		poi.setExtuid(UUID.randomUUID().toString());
		poi.setNameFa(nameFa);
		poi.setNameEn(nameEn);
		poi.setLat(lat);
		poi.setLon(lon);
		poi.setAddress(address);
		poi.setFavourite(this.isFavourite());
		poi.setIdByProvider(idByProvider);
		poi.setProvider(provider);
		poi.setSignificance(significance);
		poi.setPhotoUrls(photoUrls);
		poi.setIconUri(iconUri);
		poi.setRating(rating);
		poi.setVicinity(vicinity);
		poi.setOpeningDays(openningDays);
		poi.setPhoneNum(phoneNum);
		poi.setWebsite(website);
		poi.setReviewSummary(reviewSummary);
		poi.setOpeningHour(openingHour);
		poi.setOpenNow(openNow);
		poi.setDeleted(isDeleted());
		poi.setCreationDate(creationDate);
		poi.setLastUpdateDate(lastUpdateDate);
		poi.setSent(isSent());
		poi.setManuallySaved(isManuallySaved());
		poi.setCount(count);
		poi.setMinDisplayZoom(minDisplayZoom);
		// Shared reference, not a copy of the tag.
		poi.setMainTag(mainTag);
		return poi;
	}

}
