/*
 * Typed accessors over the key/value property store inherited from AppPropertyMgr. They cover map
 * view state (center, zoom, last map, tracking) and various flags. Every value is stored as a
 * string and parsed on read. setInstance must run before getInstance is used, and it registers the
 * same object in the base class as well.
 */
package ir.norrera.commons.map.model.appproperty;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.model.appproperty.AppProperty;
import ir.norrera.commons.model.appproperty.AppPropertyMgr;

import java.sql.SQLException;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class CommonsMapAppPropertyMgr extends AppPropertyMgr {

    public static final String LAST_CENTER_POINT = "lastCenterPoint";
    public static final String LAST_ZOOM = "lastZoom";
    public static final String LAST_TILE_SOURCE = "lastTileSource";
    public static final String LAST_MAP_ID = "lastMapId";
    public static final String TRACKING_MODE = "trackingMode";
    public static final String IS_AD_ONE_CLICKED = "isAd1Clicked";
    public static final String IS_AD_TWO_CLICKED = "isAd2Clicked";
    public static final String HAS_DOWNLOAD_SIZE_UNLIMITED = "hasDownloadSizeUnlimited";
    public static final String IS_NOTIFICATION_SHOWN = "isNotificationShown";
    public static final int DEFAULT_MIN_ZOOM = 10;
    public static final int DEFAULT_MAX_ZOOM = 18;

    /**
     * Stays null until setInstance is called.
     */
    public static CommonsMapAppPropertyMgr instance;

    public static CommonsMapAppPropertyMgr getInstance() {
        return instance;
    }

    public static void setInstance(CommonsMapAppPropertyMgr instance) {
        // Both static holders then point to one object, so callers that use the base class reach
        // these overrides.
        AppPropertyMgr.setInstance(instance);
        CommonsMapAppPropertyMgr.instance = instance;
    }

    protected CommonsMapAppPropertyMgr() {
        super();
    }

    public IGeoPoint getLastCenterGeoPoint() {
        AppProperty appProperty = getAppPropertyByName(LAST_CENTER_POINT);
        // The value is stored as "lat,lon", so "35.7,51.4" yields 35.7 and 51.4. The property must
        // exist and hold two comma-separated parts.
        String[] geoPointStr = appProperty.getValue().split(",");
        return new GeoPoint(Double.parseDouble(geoPointStr[0]), Double.parseDouble(geoPointStr[1]));
    }

    public void setLastCenterGeoPoint(IGeoPoint geoPoint) {
        setAppProperty(LAST_CENTER_POINT, geoPoint.getLatitude()+","+geoPoint.getLongitude());
    }

    public int getLastZoom() {
        AppProperty appProperty = getAppPropertyByName(LAST_ZOOM);
        String zoomValue = appProperty.getValue();
        // Like the other reads without a null check, this needs the property to exist; the stored
        // value is a string such as "14".
        return Integer.parseInt(zoomValue);
    }

    public void setLastZoom(int zoom) {
        setAppProperty(LAST_ZOOM, zoom+"");
    }

    public Map getLastMap() {
        AppProperty appProperty = getAppPropertyByName(LAST_MAP_ID);
        ir.norrera.commons.map.model.map.Map map = null;
        try {
            // The stored value is the map's extuid, used here as the DAO id. The method returns
            // null if the query throws.
            map = CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(appProperty.getValue());
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return map;
    }

    public void setLastMap(ir.norrera.commons.map.model.map.Map map) {
        setAppProperty(LAST_MAP_ID, map.getExtuid());
    }

    @Override
    public long getLastTimeServerNotified() {
        AppProperty appProperty = getAppPropertyByName("lastTimeServerNotified");
        // A missing property reads as 0.
        if (appProperty == null)
            return 0;
        return Long.parseLong(appProperty.getValue());
    }

    @Override
    public void setLastTimeServerNotified(long lastTimeServerNotified) {
        setAppProperty("lastTimeServerNotified", "" + lastTimeServerNotified);
    }

    public boolean isTrackingMode() {
        AppProperty appProperty = getAppPropertyByName(TRACKING_MODE);
        // parseBoolean gives true only for "true" in any letter case; any other value, including a
        // null one, gives false.
        return Boolean.parseBoolean(appProperty.getValue());
    }

    public void setTrackingMode(boolean trackingMode) {
        setAppProperty(TRACKING_MODE, trackingMode+"");
    }

    @Override
    public boolean isShowRating() {
        AppProperty appProperty = getAppPropertyByName("showRating");
        // A missing property reads as false.
        return appProperty != null && Boolean.parseBoolean(appProperty.getValue());
    }

    @Override
    public void setShowRating(boolean showRating) {
        setAppProperty("showRating", showRating+"");
    }

    @Override
    public String getCurrentOrderId() {
        AppProperty appProperty = getAppPropertyByName("currentOrderId");
        return appProperty.getValue();
    }

    @Override
    public void setCurrentOrderId(String id) {
        setAppProperty("currentOrderId", id);
    }

    public boolean getAdOneClicked() {
        AppProperty appProperty = getAppPropertyByName(IS_AD_ONE_CLICKED);
        return Boolean.parseBoolean(appProperty.getValue());
    }

    public void setAdOneClicked(boolean isAdOneClicked) {
        setAppProperty(IS_AD_ONE_CLICKED, isAdOneClicked+"");
    }

    public boolean getAdTwoClicked() {
        AppProperty appProperty = getAppPropertyByName(IS_AD_TWO_CLICKED);
        return Boolean.parseBoolean(appProperty.getValue());
    }

    public void setAdTwoClicked(boolean isAdTwoClicked) {
        setAppProperty(IS_AD_TWO_CLICKED, isAdTwoClicked+"");
    }

    public boolean getNotificationShown(){
        AppProperty appProperty = getAppPropertyByName(IS_NOTIFICATION_SHOWN);
        return Boolean.parseBoolean(appProperty.getValue());
    }

    public void setNotificationShown(boolean isNotificationShown) {
        setAppProperty(IS_NOTIFICATION_SHOWN, isNotificationShown+"");
    }

    /**
     * Any exception during the read, such as a missing property, writes "false" and returns false,
     * so the first read stores a value for this key.
     */
    public boolean getHasDownloadSizeUnlimited() {
        boolean hasDownloadSizeUnlimited = false;
        try{
            AppProperty appProperty = getAppPropertyByName(HAS_DOWNLOAD_SIZE_UNLIMITED);
            hasDownloadSizeUnlimited = Boolean.parseBoolean(appProperty.getValue());
        }catch (Exception e){
            setHasDownloadSizeUnlimited(false);
        }
        return hasDownloadSizeUnlimited;
    }

    public void setHasDownloadSizeUnlimited(boolean hasDownloadSizeUnlimited) {
        setAppProperty(HAS_DOWNLOAD_SIZE_UNLIMITED, hasDownloadSizeUnlimited+"");
    }

}
