/*
 * Serves as the app's single ORMLite SQLite helper, handing out one cached DAO per persisted model
 * type and registering itself as the helper that two shared libraries use. createInstance must run
 * before getInstance or any library code that reads those registrations; until then getInstance
 * returns null. Each DAO getter builds its DAO through getDao on its first call and reuses it
 * afterwards, while close releases the connection and clears every cached DAO so later calls build
 * fresh ones. Neither onCreate nor onUpgrade touches the schema, so this class creates and
 * migrates no tables; the file opened is whatever path DATABASE_NAME held when the class loaded.
 */
package ir.norrera.zaaer.core.db.databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.core.db.ICommonsDatabaseHelper;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.map.model.map.MapZoomItem;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.commons.model.DeviceInfo;
import ir.norrera.commons.model.appproperty.AppProperty;
import ir.norrera.commons.model.contact.Contact;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.commons.model.eventlog.EventLog;
import ir.norrera.commons.model.inappproduct.InAppProduct;
import ir.norrera.commons.model.inappproduct.InAppProductConsumable;
import ir.norrera.commons.model.inappproduct.InAppProductSubscription;
import ir.norrera.commons.model.inappproduct.Order;
import ir.norrera.commons.model.message.Message;
import ir.norrera.nearby.model.search.SearchResult;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;
import ir.norrera.zaaer.model.routing.Boundary;
import ir.norrera.zaaer.model.routing.Edge;
import ir.norrera.zaaer.model.routing.Node;
import ir.norrera.zaaer.model.routing.RoutingSearchHistory;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.model.treasure.json.Momenane;
import ir.norrera.zaaer.ui.home.SplashScreenActivity;

import java.io.File;
import java.sql.SQLException;

/**
 * Implementing both library interfaces lets the very same object answer map and general data
 * requests, so the libraries and the app share one helper and one set of cached DAOs.
 */
public class ZaaerDatabaseHelper extends OrmLiteSqliteOpenHelper implements ICommonsMapDatabaseHelper, ICommonsDatabaseHelper {
	
	/**
	 * Handed to SQLiteOpenHelper as the schema version; raising it makes Android call onUpgrade on
	 * existing files, which here does nothing, so a version bump alone changes no tables.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Holds the one helper for the process; it stays null until createInstance runs and is not
	 * reset by close.
	 */
	private static ZaaerDatabaseHelper instance = null;
	
	/**
	 * Computed once when the class loads, reading SplashScreenActivity.makeDb at that moment, so
	 * flipping the flag later does not move the database. Both branches give an absolute path
	 * ending in "Zaaer", either under ZaaerApplication.DATABASES_PATH or directly under the
	 * package's data directory, and the second branch needs ZaaerApplication.getContext() to
	 * return a context by then. As the field is public and not final, reassigning it only affects
	 * a helper constructed afterwards.
	 */
	public static String DATABASE_NAME = SplashScreenActivity.makeDb ? ZaaerApplication.DATABASES_PATH + File.separator + "Zaaer" : "/data/data/" + ZaaerApplication.getContext().getPackageName() + File.separator + "Zaaer";
	
    /**
     * The first call constructs the helper and registers it with both library holders; later calls
     * skip all of that, ignore ctx and return the existing object. For example, calling with an
     * activity and then with a service returns the helper built with the activity's context both
     * times.
     */
    public static ZaaerDatabaseHelper createInstance(Context ctx) {
        if (instance == null) {
            instance = new ZaaerDatabaseHelper(ctx);
            // Registration happens right after construction so library code reaching the helper
            // through those holders gets this same object and its cached DAOs.
            CommonsDatabaseHelper.setInstance(instance);
            CommonsMapDatabaseHelper.setInstance(instance);
        }
        return instance;
    }
    
    /**
     * Creates nothing; it returns null if createInstance has not run yet, so callers that may run
     * before it must handle null.
     */
    public static ZaaerDatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Private so instances come only from createInstance. Passing R.raw.ormlite_config makes
     * ORMLite read table configurations for the classes listed in that raw resource, rather than
     * working them out from annotations at run time.
     */
    private ZaaerDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Left empty: a newly created database file gets no tables from this helper, so the DAOs below
     * work only against tables that already exist in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
            ConnectionSource connectionSource) {
    }

    /**
     * Also empty, so an older file opened under a higher DATABASE_VERSION keeps its old schema
     * while SQLiteOpenHelper still records the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
    }
    
    private void upgradeSchema1To2(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
    }
    
    private void upgradeInitialData1To2() {
    }
    
    /**
     * Lazy cache for the InAppProduct DAO; every other simple...Dao field below follows the same
     * pattern, staying null until its getter first runs and returning to null when close runs.
     */
    private Dao<InAppProduct, String> simpleInAppProductDao = null;
    
    @Override
    public Dao<InAppProduct, String> getInAppProductDao() throws SQLException {
        // If getDao throws SQLException the field is never assigned and stays null, so the error
        // reaches the caller and the next call tries again instead of caching a failure.
        if (simpleInAppProductDao == null) {
        	simpleInAppProductDao = getDao(InAppProduct.class);
        }
        return simpleInAppProductDao;
    }
    
    private Dao<InAppProductConsumable, String> simpleInAppProductConsumableDao = null;
    
    @Override
    public Dao<InAppProductConsumable, String> getInAppProductConsumableDao() throws SQLException {
        if (simpleInAppProductConsumableDao == null) {
        	simpleInAppProductConsumableDao = getDao(InAppProductConsumable.class);
        }
        return simpleInAppProductConsumableDao;
    }
    
    private Dao<InAppProductSubscription, String> simpleInAppProductSubscriptionDao = null;
    
    @Override
    public Dao<InAppProductSubscription, String> getInAppProductSubscriptionDao() throws SQLException {
        if (simpleInAppProductSubscriptionDao == null) {
        	simpleInAppProductSubscriptionDao = getDao(InAppProductSubscription.class);
        }
        return simpleInAppProductSubscriptionDao;
    }
    
    /**
     * Keyed by Long, unlike the String-keyed product DAOs; the second type parameter has to match
     * the type of the model's id field for ORMLite lookups such as queryForId.
     */
    private Dao<EventLog, Long> simpleEventLogDao = null;
    
    @Override
    public Dao<EventLog, Long> getEventLogDao() throws SQLException {
        if (simpleEventLogDao == null) {
        	simpleEventLogDao = getDao(EventLog.class);
        }
        return simpleEventLogDao;
    }
    
    private Dao<Order, String> simpleOrderDao = null;
    
    @Override
    public Dao<Order, String> getOrderDao() throws SQLException {
        if (simpleOrderDao == null) {
        	simpleOrderDao = getDao(Order.class);
        }
        return simpleOrderDao;
    }
    
    private Dao<DeviceInfo, Long> simpleDeviceInfoDao = null;
    
    @Override
    public Dao<DeviceInfo, Long> getDeviceInfoDao() throws SQLException {
        if (simpleDeviceInfoDao == null) {
        	simpleDeviceInfoDao = getDao(DeviceInfo.class);
        }
        return simpleDeviceInfoDao;
    }
    
    private Dao<AppProperty, String> simpleAppPropertyDao = null;
    
    @Override
    public Dao<AppProperty, String> getAppPropertyDao() throws SQLException {
        if (simpleAppPropertyDao == null) {
        	simpleAppPropertyDao = getDao(AppProperty.class);
        }
        return simpleAppPropertyDao;
    }
    
    private Dao<Message, Long> simpleMessageDao = null;
    
    @Override
    public Dao<Message, Long> getMessageDao() throws SQLException {
        if (simpleMessageDao == null) {
        	simpleMessageDao = getDao(Message.class);
        }
        return simpleMessageDao;
    }

    private Dao<GeoLocation, Long> simpleGeoLocationDao = null;
    
    @Override
    public Dao<GeoLocation, Long> getGeoLocationDao() throws SQLException {
        if (simpleGeoLocationDao == null) {
            simpleGeoLocationDao = getDao(GeoLocation.class);
        }
        return simpleGeoLocationDao;
    }
    
    private Dao<MapZoomItem, String> simpleMapZoomItemDao = null;
    
    @Override
    public Dao<MapZoomItem, String> getMapZoomItemDao() throws SQLException {
        if (simpleMapZoomItemDao == null) {
            simpleMapZoomItemDao = getDao(MapZoomItem.class);
        }
        return simpleMapZoomItemDao;
    }
    
    private Dao<Map, String> simpleMapDao = null;
    
    @Override
    public Dao<Map, String> getMapDao() throws SQLException {
        if (simpleMapDao == null) {
            simpleMapDao = getDao(Map.class);
        }
        return simpleMapDao;
    }
    
    private Dao<MapBound, Long> simpleMapBoundDao = null;
    
    @Override
    public Dao<MapBound, Long> getMapBoundDao() throws SQLException {
        if (simpleMapBoundDao == null) {
            simpleMapBoundDao = getDao(MapBound.class);
        }
        return simpleMapBoundDao;
    }
    
    private Dao<Bookmark, String> simpleBookmarkDao = null;
    
    @Override
    public Dao<Bookmark, String> getBookmarkDao() throws SQLException {
        if (simpleBookmarkDao == null) {
            simpleBookmarkDao = getDao(Bookmark.class);
        }
        return simpleBookmarkDao;
    }
    
	private Dao<SearchResult, String> simpleSearchResultDao = null;
	
	    public Dao<SearchResult, String> getSearchResultDao() throws SQLException {
	    	if(simpleSearchResultDao == null) {
	    		simpleSearchResultDao = getDao(SearchResult.class);
	    	}
	    	return simpleSearchResultDao;
	    }
	
    private Dao<GeoLocationPath, Long> simpleGeoLocationPathDao = null;
    
    public Dao<GeoLocationPath, Long> getGeoLocationPathDao() throws SQLException {
        if (simpleGeoLocationPathDao == null) {
            simpleGeoLocationPathDao = getDao(GeoLocationPath.class);
        }
        return simpleGeoLocationPathDao;
    }
    
    private Dao<GeoLocationBookmark, Long> simpleGeoLocationBookmarkDao = null;
    
    @Override
    public Dao<GeoLocationBookmark, Long> getGeoLocationBookmarkDao() throws SQLException {
        if (simpleGeoLocationBookmarkDao == null) {
            simpleGeoLocationBookmarkDao = getDao(GeoLocationBookmark.class);
        }
        return simpleGeoLocationBookmarkDao;
    }
  

    private Dao<GeoLocationRegion, Long> simpleGeoLocationRegionDao = null;
    
    public Dao<GeoLocationRegion, Long> getGeoLocationRegionDao() throws SQLException {
        if (simpleGeoLocationRegionDao == null) {
            simpleGeoLocationRegionDao = getDao(GeoLocationRegion.class);
        }
        return simpleGeoLocationRegionDao;
    }

    private Dao<Path, String> simplePathDao = null;
    
    public Dao<Path, String> getPathDao() throws SQLException {
        if (simplePathDao == null) {
            simplePathDao = getDao(Path.class);
        }
        return simplePathDao;
    }
    

    private Dao<ZaaerSearchHistory, String> simpleZaaerSearchHistoryDao = null;
    
    public Dao<ZaaerSearchHistory, String> getZaaerSearchHistoryDao() throws SQLException {
        if (simpleZaaerSearchHistoryDao == null) {
            simpleZaaerSearchHistoryDao = getDao(ZaaerSearchHistory.class);
        }
        return simpleZaaerSearchHistoryDao;
    }
    
 private Dao<Contact, String> simpleContactDao = null;
    
    @Override
    public Dao<Contact, String> getContactDao() throws SQLException {
        if (simpleContactDao == null) {
            simpleContactDao = getDao(Contact.class);
        }
        return simpleContactDao;
    }
    
    private Dao<City, String> simpleCityDao = null;
	
	public Dao<City, String> getCityDao() throws SQLException{
		if(simpleCityDao == null){
			simpleCityDao = getDao(City.class);
		}
		return simpleCityDao;
	}
	
	private Dao<Country, String> simpleCountryDao = null;
	
	public Dao<Country, String> getCountryDao() throws SQLException{
		if(simpleCountryDao == null){
			simpleCountryDao = getDao(Country.class);
		}
		return simpleCountryDao;
	}
	
	/**
	 * Node, Edge and Boundary each have their own cached field, so fetching one of these DAOs does
	 * not create the others.
	 */
	private Dao<Node, String> simpleNodeDao = null;
    
    public Dao<Node, String> getNodeDao() throws SQLException {
        if (simpleNodeDao == null) {
            simpleNodeDao = getDao(Node.class);
        }
        return simpleNodeDao;
    }
    
    private Dao<Edge, String> simpleEdgeDao = null;
	
	public Dao<Edge, String> getEdgeDao() throws SQLException {
        if (simpleEdgeDao == null) {
            simpleEdgeDao = getDao(Edge.class);
        }
        return simpleEdgeDao;
    }
	
	private Dao<Boundary, String> simpleBoundaryDao = null;
	
	public Dao<Boundary, String> getBoundaryDao() throws SQLException {
        if (simpleBoundaryDao == null) {
            simpleBoundaryDao = getDao(Boundary.class);
        }
        return simpleBoundaryDao;
    }
	
	private Dao<RoutingSearchHistory, String> simpleRoutingSearchHistoryDao = null;

	public Dao<RoutingSearchHistory, String> getRoutingSearchHistoryDao() throws SQLException{
		if(simpleRoutingSearchHistoryDao == null){
			simpleRoutingSearchHistoryDao = getDao(RoutingSearchHistory.class);
		}
		return simpleRoutingSearchHistoryDao;
	}
	
	private Dao<Region, String> simpleRegionDao = null;

	public Dao<Region, String> getRegionDao() throws SQLException{
		if(simpleRegionDao == null){
			simpleRegionDao = getDao(Region.class);
		}
		return simpleRegionDao;
	}
	
	/**
	 * Doa, Nava, Rowze, Sokhanrani and Momenane DAOs are keyed by Long, while the region and
	 * routing DAOs above are keyed by String.
	 */
	private Dao<Doa, Long> simpleDoaDao = null;

	public Dao<Doa, Long> getDoaDao() throws SQLException{
		if(simpleDoaDao == null){
			simpleDoaDao = getDao(Doa.class);
		}
		return simpleDoaDao;
	}
	
	private Dao<Nava, Long> simpleNavaDao = null;

	public Dao<Nava, Long> getNavaDao() throws SQLException{
		if(simpleNavaDao == null){
			simpleNavaDao = getDao(Nava.class);
		}
		return simpleNavaDao;
	}
	
	private Dao<Rowze, Long> simpleRowzeDao = null;

	public Dao<Rowze, Long> getRowzeDao() throws SQLException{
		if(simpleRowzeDao == null){
			simpleRowzeDao = getDao(Rowze.class);
		}
		return simpleRowzeDao;
	}
	
	private Dao<Sokhanrani, Long> simpleSokhanraniDao = null;

	public Dao<Sokhanrani, Long> getSokhanraniDao() throws SQLException{
		if(simpleSokhanraniDao == null){
			simpleSokhanraniDao = getDao(Sokhanrani.class);
		}
		return simpleSokhanraniDao;
	}

	private Dao<Momenane, Long> simpleMomemaneDao = null;

	public Dao<Momenane, Long> getMomemaneDao() throws SQLException{
		if(simpleMomemaneDao == null){
			simpleMomemaneDao = getDao(Momenane.class);
		}
		return simpleMomemaneDao;
	}
	
	/**
	 * getPreJourneyDao and getBackpackDao return the DAOs for PreJourneyItem and BackPackItem,
	 * both keyed by Long.
	 */
	private Dao<PreJourneyItem, Long> simplePreJourneyDao = null;

	public Dao<PreJourneyItem, Long> getPreJourneyDao() throws SQLException{
		if(simplePreJourneyDao == null){
			simplePreJourneyDao = getDao(PreJourneyItem.class);
		}
		return simplePreJourneyDao;
	}
	
	private Dao<BackPackItem, Long> simpleBackpackDao = null;

	public Dao<BackPackItem, Long> getBackpackDao() throws SQLException{
		if(simpleBackpackDao == null){
			simpleBackpackDao = getDao(BackPackItem.class);
		}
		return simpleBackpackDao;
	}
	
	private Dao<FileDownloadTask, Long> simpleFileDownloadTaskDao = null;

	@Override
	public Dao<FileDownloadTask, Long> getFileDownloadTaskDao() throws SQLException {
        if (simpleFileDownloadTaskDao == null) {
            simpleFileDownloadTaskDao = getDao(FileDownloadTask.class);
        }
        return simpleFileDownloadTaskDao;
    }
	
	private Dao<MapDownloadTask, Long> simpleMapDownloadTaskDao = null;

	@Override
	public Dao<MapDownloadTask, Long> getMapDownloadTaskDao() throws SQLException {
        if (simpleMapDownloadTaskDao == null) {
            simpleMapDownloadTaskDao = getDao(MapDownloadTask.class);
        }
        return simpleMapDownloadTaskDao;
    }

    /**
     * Calls super.close first so the ORMLite connection source is released, then drops every
     * cached DAO; the next getter call after close builds a new DAO through getDao instead of
     * handing back one bound to the closed connection. The static instance is kept, so getInstance
     * still returns this object afterwards.
     */
    @Override
    public void close() {
        super.close();
        simpleInAppProductConsumableDao = null;
        simpleInAppProductDao = null;
        simpleInAppProductSubscriptionDao = null;
        simpleEventLogDao = null;
        simpleOrderDao = null;
        simpleDeviceInfoDao = null;
        simpleAppPropertyDao = null;
        simpleGeoLocationDao = null;
        simpleMapZoomItemDao = null;
        simpleMapDao = null;
        simpleMapBoundDao = null;
        simpleBookmarkDao = null;
        simplePathDao = null;
        simpleZaaerSearchHistoryDao = null;
        simpleContactDao = null;
        simpleSearchResultDao = null;
        simpleCityDao = null;
        simpleCountryDao = null;
        simpleNodeDao = null;
        simpleEdgeDao = null;
        simpleRoutingSearchHistoryDao = null;
        simpleBoundaryDao = null;
        simpleRegionDao = null;
		// The nulling order has no effect; any field left out of this list would keep returning
		// its old DAO after close, so a new DAO field needs a matching line here.
		simpleMomemaneDao = null;
		simpleBackpackDao = null;
		simplePreJourneyDao = null;
		simpleFileDownloadTaskDao = null;
		simpleMapDownloadTaskDao = null;
		simpleMessageDao = null;
		simpleGeoLocationPathDao = null;
		simpleGeoLocationBookmarkDao = null;
		simpleGeoLocationRegionDao = null;
		simpleDoaDao = null;
		simpleNavaDao = null;
		simpleRowzeDao = null;
		simpleSokhanraniDao = null;
    }

}
