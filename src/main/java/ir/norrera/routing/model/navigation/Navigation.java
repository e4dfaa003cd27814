/*
 * Defines a saved navigation that ORMLite persists as a table row. The start and end GeoLocation
 * objects are foreign rows that ORMLite creates on insert and reloads on read. The route geometry
 * is kept only as the compressedNavigation text, and the routes list is not a column, so a loaded
 * Navigation has no routes until getNavigationGoogle parses that text into a new object. Boolean
 * flags are stored as shorts holding 0 or 1, and dates are stored as long values.
 */
package ir.norrera.routing.model.navigation;


import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.routing.online.NorreraGoogleRoadManager;

import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

@DatabaseTable
public class Navigation {
	/**
	 * Column names shared by the field annotations below, so queries can name columns without
	 * repeating the literals.
	 */
	public static final String EXTUID_COLUMN = "extuid";
	public static final String COMPRESSED_NAVIGATION_COLUMN = "compressed_navigation";
	public static final String START_COLUMN = "start";
	public static final String START_NAME_COLUMN = "start_name";
	public static final String END_COLUMN = "end";
	public static final String END_NAME_COLUMN = "end_name";
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String NAME_COLUMN = "name";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_MANUALLY_SAVED = "isManuallySaved";
	public static final String CREATION_DATE_COLUMN = "creationDate";
	public static final String LAST_UPDATE_DATE_COLUMN = "lastUpdateDate";
	
	public static final String PROVIDER_TYPE_COLUMN = "providerTypeColumn";
	public static final String VIA_POINTS_COLUMN = "viaPointsColumn";
	
	/**
	 * Codes stored in providerType; NavigationMgr inserts a row only for PROVIDER_ONLINE_GOOGLE,
	 * and getNavigationGoogle always stamps its result with it.
	 */
	public static final int PROVIDER_ONLINE_GOOGLE = 0;
	public static final int PROVIDER_OFFLINE_GRAPHHOPPER = 1;

	/**
	 * Starts as "" so a new object already meets the not-null rule without a call to setViaPoints.
	 */
	@DatabaseField(columnName = VIA_POINTS_COLUMN, canBeNull = false)
	private String viaPoints = "";
	


	/**
	 * An int field starts at 0, so a Navigation whose provider was never set counts as
	 * PROVIDER_ONLINE_GOOGLE.
	 */
	@DatabaseField(columnName = PROVIDER_TYPE_COLUMN, canBeNull = false)
	private int providerType;
	
	// uid
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	/**
	 * Raw text that getNavigationGoogle feeds to the road manager's getRoadXML; it is copied
	 * unchanged onto the parsed result.
	 */
	@DatabaseField(canBeNull = false, columnName = COMPRESSED_NAVIGATION_COLUMN)
	private String compressedNavigation;

	// مبدا
	@DatabaseField(columnName = START_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private GeoLocation start;

	// عنوان مبدا سفر
	@DatabaseField(columnName = START_NAME_COLUMN)
	private String startName;

	// مقصد
	@DatabaseField(columnName = END_COLUMN, canBeNull = false, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private GeoLocation end;

	// عنوان مقصد سفر
	@DatabaseField(columnName = END_NAME_COLUMN)
	private String endName;

	// توضیحات
	@DatabaseField(columnName = DESCRIPTION_COLUMN)
	private String description;

	// نام مسیر
	@DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
	private String name;

	// 0= not deleted , 1 = deleted
	@DatabaseField(canBeNull = false, columnName = IS_DELETED_COLUMN)
	private short isDeleted;

	// 0=false | 1=true
	@DatabaseField(canBeNull = false, columnName = IS_SENT_COLUMN)
	private short isSent;

	// 0=false | 1=true
	@DatabaseField(canBeNull = false, columnName = IS_MANUALLY_SAVED)
	private short isManuallySaved;

	// زمان ساخت
	@DatabaseField(canBeNull = false, columnName = CREATION_DATE_COLUMN)
	private long creationDate;

	// آخرین به روز رسانی
	@DatabaseField(canBeNull = false, columnName = LAST_UPDATE_DATE_COLUMN)
	private long lastUpdateDate;

	public void setViaPoints(String viaPoints) {
		this.viaPoints = viaPoints;
	}
	public String getViaPoints() {
		return viaPoints;
	}
	
	
	public void setProviderType(int providerType) {
		this.providerType = providerType;
	}
	public int getProviderType() {
		return providerType;
	}

	/**
	 * Has no DatabaseField annotation, so it is never written to the table; it holds routes only
	 * for the object's lifetime.
	 */
	protected final List<Route> routes = new ArrayList<Route>();

	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public GeoLocation getStart() {
		return start;
	}

	public void setStart(GeoLocation start) {
		this.start = start;
	}

	public GeoLocation getEnd() {
		return end;
	}

	public void setEnd(GeoLocation end) {
		this.end = end;
	}

	public String getCompressedNavigation() {
		return compressedNavigation;
	}

	public void setCompressedNavigation(String compressedNavigation) {
		this.compressedNavigation = compressedNavigation;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Any nonzero stored value reads as true; the setter below only ever writes 0 or 1.
	 */
	public boolean isDeleted() {
		return isDeleted != 0;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short) (isDeleted ? 1 : 0);
	}

	public boolean isSent() {
		return isSent != 0;
	}

	public void setSent(boolean isSent) {
		this.isSent = (short) (isSent ? 1 : 0);
	}

	public boolean isManuallySaved() {
		return isManuallySaved != 0;
	}

	public void setManuallySaved(boolean isManuallySaved) {
		this.isManuallySaved = (short) (isManuallySaved ? 1 : 0);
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
	 * Returns the live list, so changes the caller makes to it change this navigation's routes.
	 */
	public List<Route> getRoutes() {
		return routes;
	}

	/**
	 * A null route is dropped silently rather than stored.
	 */
	public void addRoute(Route route) {
		if (route != null) {
			routes.add(route);
		}
	}

	/**
	 * Unlike addRoute, this does not filter null elements; a null list makes addAll throw
	 * NullPointerException.
	 */
	public void addRoutes(List<Route> routes) {
		this.routes.addAll(routes);
	}

	/**
	 * Builds and returns a new Navigation by parsing the stored compressed text; this object's
	 * routes list stays unchanged. The result shares the same start and end GeoLocation instances.
	 */
	public Navigation getNavigationGoogle() {
		// If the catch below runs, is stays null and that null is passed to getRoadXML.
		InputStream is = null;
		try {
			is = IOUtils.toInputStream(getCompressedNavigation(),
					StandardCharsets.UTF_8.name());
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		NorreraGoogleRoadManager rm = new NorreraGoogleRoadManager("fa");
		// The parsed object supplies the routes; its own stored fields are overwritten further
		// down.
		Navigation temp = rm.getRoadXML(is);

		// Each route gets a single-point step at index 0 holding the stored start and a final
		// single-point step holding the stored end. This makes its polyline begin and end at the
		// saved endpoints. For example, a parsed route with 3 steps leaves this loop with 5 steps.
		for (Route r : temp.getRoutes()) {
			Step first = new Step();
			// A new Step has a null geoDistance, so this write-once setter takes "0". A
			// single-point step also computes getDistance as 0.0, so the padding adds nothing to a
			// route's total.
			first.setGeoDistance("0");
			// Needs getStart and getEnd to be non-null; both columns are declared not-null and are
			// auto-refreshed when the row is loaded.
			first.addPoint(getStart().getGeoPoint());
			r.insertStep(first, 0);
			Step end = new Step();
			end.setGeoDistance("0");
			end.addPoint(getEnd().getGeoPoint());
			r.addStep(end);
		}

		// The stored fields below are copied over the parser's own values.
		temp.setLastUpdateDate(getLastUpdateDate());
		temp.setDescription(getDescription());
		temp.setViaPoints(getViaPoints());
		temp.setStartName(getStartName());
		temp.setEndName(getEndName());
		temp.setCompressedNavigation(getCompressedNavigation());
		temp.setStart(getStart());
		temp.setEnd(getEnd());
		temp.setSent(isSent());
		temp.setCreationDate(getCreationDate());
		temp.setDeleted(isDeleted());
		// Reads name and extuid straight from the fields, which gives the same values the getters
		// return.
		temp.setName(name);
		temp.setExtuid(extuid);
		temp.setManuallySaved(isManuallySaved());
		// Set to Google whatever this object's providerType holds, because the parser used here is
		// the Google road manager.
		temp.setProviderType(PROVIDER_ONLINE_GOOGLE);
		return temp;
	}

}
