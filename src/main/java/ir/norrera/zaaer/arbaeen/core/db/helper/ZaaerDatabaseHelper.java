/*
 * Opens the app's main Zaaer SQLite database through ORMLite and serves cached DAOs to five
 * modules: commons, commons map, pre-journey, map and routing. createInstance builds one
 * process-wide helper and registers it with each module's holder, so all of them share this single
 * helper and its connection source. Each getter builds its DAO on first call and keeps it until
 * close() nulls every cached field. Where the file lives is decided once, when the class loads,
 * from SplashScreenActivity.makeDb.
 */
package ir.norrera.zaaer.arbaeen.core.db.helper;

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
import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.arbaeen.core.ZaaerArbaeenApplication;
import ir.norrera.zaaer.arbaeen.ui.home.SplashScreenActivity;
import ir.norrera.zaaer.map.core.db.IMapDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapDatabaseHelper;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.prejourney.core.db.IPreJourneyDatabaseHelper;
import ir.norrera.zaaer.prejourney.core.db.PreJourneyDatabaseHelper;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.routing.core.db.IZaaerRoutingDatabaseHelper;
import ir.norrera.zaaer.routing.core.db.ZaaerRoutingDatabaseHelper;
import ir.norrera.zaaer.routing.model.Boundary;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.Node;
import ir.norrera.zaaer.routing.model.RoutingSearchHistory;

import java.io.File;
import java.sql.SQLException;

public class ZaaerDatabaseHelper extends OrmLiteSqliteOpenHelper implements ICommonsDatabaseHelper, ICommonsMapDatabaseHelper, IMapDatabaseHelper,
		IPreJourneyDatabaseHelper, IZaaerRoutingDatabaseHelper {

	/**
	 * Shared helper; null until createInstance runs.
	 */
	private static ZaaerDatabaseHelper instance;

	/**
	 * Creates and registers the helper only on the first call; afterwards the context argument is
	 * ignored and the same object is returned, so a second call cannot rebind the module holders
	 * to another instance.
	 */
	public static ZaaerDatabaseHelper createInstance(Context context) {
		if (instance == null) {
			instance = new ZaaerDatabaseHelper(context);
			// Each of the five module holders receives this same object.
			CommonsDatabaseHelper.setInstance(instance);
			CommonsMapDatabaseHelper.setInstance(instance);
			PreJourneyDatabaseHelper.setInstance(instance);
			MapDatabaseHelper.setInstance(instance);
			ZaaerRoutingDatabaseHelper.setInstance(instance);
		}
		return instance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static ZaaerDatabaseHelper getInstance() {
		return instance;
	}

	// name of the database file for your application
	public static String DATABASE_NAME = SplashScreenActivity.makeDb ? ZaaerArbaeenApplication.DATABASES_PATH + File.separator + "Zaaer"
			: ZaaerArbaeenApplication.getContext().getApplicationInfo().dataDir + File.separator + "Zaaer";

	// daos with cached values
	private Dao<EventLog, Long> simpleEventLogDao;
	private Dao<Order, String> simpleOrderDao;
	private Dao<DeviceInfo, Long> simpleDeviceInfoDao;
	private Dao<AppProperty, String> simpleAppPropertyDao;
	private Dao<GeoLocation, Long> simpleGeoLocationDao;
	private Dao<MapZoomItem, String> simpleMapZoomItemDao;
	private Dao<Map, String> simpleMapDao;
	private Dao<MapBound, Long> simpleMapBoundDao;
	private Dao<InAppProductConsumable, String> simpleInAppProductConsumableDao;
	private Dao<InAppProduct, String> simpleInAppProductDao;
	private Dao<InAppProductSubscription, String> simpleInAppProductSubscriptionDao;
	private Dao<Message, Long> simpleMessageDao;
	private Dao<Bookmark, String> simpleBookmarkDao;
	private Dao<GeoLocationPath, Long> simpleGeoLocationPathDao;
	private Dao<GeoLocationBookmark, Long> simpleGeoLocationBookmarkDao;
	private Dao<GeoLocationRegion, Long> simpleGeoLocationRegionDao;
	private Dao<Path, String> simplePathDao;
	private Dao<ZaaerSearchHistory, String> simpleZaaerSearchHistoryDao;
	private Dao<Contact, String> simpleContactDao;
	private Dao<SearchResult, String> simpleSearchResultDao;
	private Dao<Node, String> simpleNodeDao;
	private Dao<Edge, String> simpleEdgeDao;
	private Dao<RoutingSearchHistory, String> simpleRoutingSearchHistoryDao;
	private Dao<Region, String> simpleRegionDao;
	private Dao<BackPackItem, Long> simpleBackpackDao;
	private Dao<Country, String> simpleCountryDao;
	private Dao<City, String> simpleCityDao;
	private Dao<Boundary, String> simpleBoundaryDao;
	private Dao<FileDownloadTask, Long> simpleFileDownloadTaskDao;
	private Dao<MapDownloadTask, Long> simpleMapDownloadTaskDao;

	/**
	 * Opens the file named by DATABASE_NAME at the moment of construction. That field is static
	 * and not final, and its initializer read SplashScreenActivity.makeDb once at class load: when
	 * true the file sits under ZaaerArbaeenApplication.DATABASES_PATH, otherwise under the app's
	 * data directory, and a later change to makeDb does not move it. Version 1 is the schema
	 * version passed to SQLite, and the raw resource supplies ORMLite's table configuration.
	 */
	private ZaaerDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1, R.raw.ormlite_config);
	}

	/**
	 * Creates no tables when SQLite makes a new file.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

	}

	/**
	 * Leaves the file unchanged on any version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

	/**
	 * Builds the EventLog DAO, keyed by Long, through ORMLite's getDao on first call and returns
	 * the cached one after that until close() clears it.
	 */
	@Override
	public Dao<EventLog, Long> getEventLogDao() throws SQLException {
		if (simpleEventLogDao == null) {
			simpleEventLogDao = getDao(EventLog.class);
		}
		return simpleEventLogDao;
	}

	/**
	 * AppProperty DAO, keyed by String, cached the same way.
	 */
	@Override
	public Dao<AppProperty, String> getAppPropertyDao() throws SQLException {
		if (simpleAppPropertyDao == null) {
			simpleAppPropertyDao = getDao(AppProperty.class);
		}
		return simpleAppPropertyDao;
	}

	/**
	 * InAppProduct DAO, keyed by String, created once per open helper.
	 */
	@Override
	public Dao<InAppProduct, String> getInAppProductDao() throws SQLException {
		if (simpleInAppProductDao == null) {
			simpleInAppProductDao = getDao(InAppProduct.class);
		}
		return simpleInAppProductDao;
	}

	/**
	 * InAppProductConsumable DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<InAppProductConsumable, String> getInAppProductConsumableDao() throws SQLException {
		if (simpleInAppProductConsumableDao == null) {
			simpleInAppProductConsumableDao = getDao(InAppProductConsumable.class);
		}
		return simpleInAppProductConsumableDao;
	}

	/**
	 * InAppProductSubscription DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<InAppProductSubscription, String> getInAppProductSubscriptionDao() throws SQLException {
		if (simpleInAppProductSubscriptionDao == null) {
			simpleInAppProductSubscriptionDao = getDao(InAppProductSubscription.class);
		}
		return simpleInAppProductSubscriptionDao;
	}

	/**
	 * Order DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Order, String> getOrderDao() throws SQLException {
		if (simpleOrderDao == null) {
			simpleOrderDao = getDao(Order.class);
		}
		return simpleOrderDao;
	}

	/**
	 * DeviceInfo DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<DeviceInfo, Long> getDeviceInfoDao() throws SQLException {
		if (simpleDeviceInfoDao == null) {
			simpleDeviceInfoDao = getDao(DeviceInfo.class);
		}
		return simpleDeviceInfoDao;
	}

	/**
	 * Message DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<Message, Long> getMessageDao() throws SQLException {
		if (simpleMessageDao == null) {
			simpleMessageDao = getDao(Message.class);
		}
		return simpleMessageDao;
	}

	/**
	 * Map here is the model class imported from the commons map package, not java.util.Map; its
	 * DAO is keyed by String and cached on first use.
	 */
	@Override
	public Dao<Map, String> getMapDao() throws SQLException {
		if (simpleMapDao == null) {
			simpleMapDao = getDao(Map.class);
		}
		return simpleMapDao;
	}

	/**
	 * Bookmark DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Bookmark, String> getBookmarkDao() throws SQLException {
		if (simpleBookmarkDao == null) {
			simpleBookmarkDao = getDao(Bookmark.class);
		}
		return simpleBookmarkDao;
	}

	/**
	 * GeoLocationPath DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<GeoLocationPath, Long> getGeoLocationPathDao() throws SQLException {
		if (simpleGeoLocationPathDao == null) {
			simpleGeoLocationPathDao = getDao(GeoLocationPath.class);
		}
		return simpleGeoLocationPathDao;
	}

	/**
	 * GeoLocationBookmark DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<GeoLocationBookmark, Long> getGeoLocationBookmarkDao() throws SQLException {
		if (simpleGeoLocationBookmarkDao == null) {
			simpleGeoLocationBookmarkDao = getDao(GeoLocationBookmark.class);
		}
		return simpleGeoLocationBookmarkDao;
	}

	/**
	 * GeoLocationRegion DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<GeoLocationRegion, Long> getGeoLocationRegionDao() throws SQLException {
		if (simpleGeoLocationRegionDao == null) {
			simpleGeoLocationRegionDao = getDao(GeoLocationRegion.class);
		}
		return simpleGeoLocationRegionDao;
	}

	/**
	 * Path DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Path, String> getPathDao() throws SQLException {
		if (simplePathDao == null) {
			simplePathDao = getDao(Path.class);
		}
		return simplePathDao;
	}

	/**
	 * ZaaerSearchHistory DAO, keyed by String, reading from the Zaaer file rather than Poi2.
	 */
	@Override
	public Dao<ZaaerSearchHistory, String> getZaaerSearchHistoryDao() throws SQLException {
		if (simpleZaaerSearchHistoryDao == null) {
			simpleZaaerSearchHistoryDao = getDao(ZaaerSearchHistory.class);
		}
		return simpleZaaerSearchHistoryDao;
	}

	/**
	 * Contact DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Contact, String> getContactDao() throws SQLException {
		if (simpleContactDao == null) {
			simpleContactDao = getDao(Contact.class);
		}
		return simpleContactDao;
	}

	/**
	 * Node DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Node, String> getNodeDao() throws SQLException {
		if (simpleNodeDao == null) {
			simpleNodeDao = getDao(Node.class);
		}
		return simpleNodeDao;
	}

	/**
	 * RoutingSearchHistory DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<RoutingSearchHistory, String> getRoutingSearchHistoryDao() throws SQLException {
		if (simpleRoutingSearchHistoryDao == null) {
			simpleRoutingSearchHistoryDao = getDao(RoutingSearchHistory.class);
		}
		return simpleRoutingSearchHistoryDao;
	}

	/**
	 * Region DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<Region, String> getRegionDao() throws SQLException {
		if (simpleRegionDao == null) {
			simpleRegionDao = getDao(Region.class);
		}
		return simpleRegionDao;
	}

	/**
	 * BackPackItem DAO, keyed by Long, kept in simpleBackpackDao.
	 */
	@Override
	public Dao<BackPackItem, Long> getBackpackDao() throws SQLException {
		if (simpleBackpackDao == null) {
			simpleBackpackDao = getDao(BackPackItem.class);
		}
		return simpleBackpackDao;
	}

	/**
	 * FileDownloadTask DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<FileDownloadTask, Long> getFileDownloadTaskDao() throws SQLException {
		if (simpleFileDownloadTaskDao == null) {
			simpleFileDownloadTaskDao = getDao(FileDownloadTask.class);
		}
		return simpleFileDownloadTaskDao;
	}

	/**
	 * MapDownloadTask DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<MapDownloadTask, Long> getMapDownloadTaskDao() throws SQLException {
		if (simpleMapDownloadTaskDao == null) {
			simpleMapDownloadTaskDao = getDao(MapDownloadTask.class);
		}
		return simpleMapDownloadTaskDao;
	}

	@Override
	public void close() {
		// The superclass closes the connections before the cached DAOs are dropped, so any getter
		// called later creates a fresh DAO through getDao instead of handing back one made before
		// the close.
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
		simpleMessageDao = null;
		simpleGeoLocationPathDao = null;
		simpleGeoLocationBookmarkDao = null;
		simpleGeoLocationRegionDao = null;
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
		simpleBackpackDao = null;
		simpleFileDownloadTaskDao = null;
		simpleMapDownloadTaskDao = null;

	}
}
