package ir.norrera.commons.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.InMemoryCommonsDb;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.nearby.core.db.INearbyDatabaseHelper;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;
import ir.norrera.routing.core.db.IRoutingDatabaseHelper;
import ir.norrera.routing.core.db.RoutingDatabaseHelper;
import ir.norrera.zaaer.routing.core.db.IZaaerRoutingDatabaseHelper;
import ir.norrera.zaaer.routing.core.db.ZaaerRoutingDatabaseHelper;

import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.map.model.map.MapZoomItem;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.GeoLocationNode;
import ir.norrera.zaaer.routing.model.Node;
import ir.norrera.zaaer.routing.model.RoutingSearchHistory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.function.BooleanSupplier;

import replacement.MapRoutes;
import replacement.ReplacementServer;

/**
 * What the map tests share: one replacement server for the whole run (the services keep their
 * address in static fields), the map modules' tables in a fresh in-memory database per test, and
 * waiting for the background clients.
 */
public final class MapTestSupport {
	private static ReplacementServer server;

	private MapTestSupport() {
	}

	public static synchronized ReplacementServer server() throws Exception {
		if (server == null) server = ReplacementServer.start(0);
		System.setProperty(ServerAddress.PROPERTY, server.address());
		return server;
	}

	public static MapRoutes store() throws Exception {
		return MapRoutes.of(server());
	}

	/** The map modules' tables, as the app's shipped database holds them. */
	private static final Class<?>[] TABLES = {Bookmark.class, GeoLocationBookmark.class, Map.class, MapBound.class,
			MapZoomItem.class, GeoLocation.class, MapDownloadTask.class, Poi.class, PoiTag.class, POITagPOI.class,
			ir.norrera.routing.model.navigation.Navigation.class, Node.class, Edge.class, GeoLocationNode.class,
			RoutingSearchHistory.class};

	/** Installs every map module's database helper over one fresh in-memory database, as the app's helper does. */
	public static AndroidConnectionSource installDatabases() throws SQLException {
		InMemoryCommonsDb.install();
		AndroidConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.create(null));
		for (Class<?> table : TABLES) TableUtils.createTable(source, table);
		CommonsMapDatabaseHelper.setInstance(helper(ICommonsMapDatabaseHelper.class, source));
		NearbyDataBaseHelper.setInstance(helper(INearbyDatabaseHelper.class, source));
		RoutingDatabaseHelper.setInstance(helper(IRoutingDatabaseHelper.class, source));
		ZaaerRoutingDatabaseHelper.setInstance(helper(IZaaerRoutingDatabaseHelper.class, source));
		return source;
	}

	/** Each DAO is made (and its table created) on first use. */
	@SuppressWarnings("unchecked")
	private static <T> T helper(Class<T> type, AndroidConnectionSource source) {
		return (T) Proxy.newProxyInstance(MapTestSupport.class.getClassLoader(), new Class<?>[]{type},
				(proxy, method, args) -> {
					Class<?> entity = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
					TableUtils.createTableIfNotExists(source, entity);
					return DaoManager.createDao(source, entity);
				});
	}

	/** Runs the main looper until the condition holds (the clients answer there). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
