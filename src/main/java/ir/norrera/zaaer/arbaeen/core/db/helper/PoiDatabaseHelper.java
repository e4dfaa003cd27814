/*
 * Opens the Poi2 SQLite database through ORMLite and hands out cached DAOs for its tables.
 * createInstance builds one process-wide helper and registers it with the nearby and map module
 * holders, so those modules work on this same database through their interfaces. Each getter
 * creates its DAO on first call and keeps it in a field until close() clears them all. Files
 * stored at schema version 1 pass through onUpgrade when opened with version 2.
 */
package ir.norrera.zaaer.arbaeen.core.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import ir.norrera.nearby.core.db.INearbyDatabaseHelper;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.POIEdition;
import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.arbaeen.core.ZaaerArbaeenApplication;
import ir.norrera.zaaer.map.core.db.IMapPoiDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITagZaaerPoi;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;

import java.io.File;
import java.sql.SQLException;

public class PoiDatabaseHelper extends OrmLiteSqliteOpenHelper implements INearbyDatabaseHelper, IMapPoiDatabaseHelper {

	/**
	 * Stays null until createInstance runs.
	 */
	private static PoiDatabaseHelper instance;

	/**
	 * Builds and registers the helper only on the first call; later calls ignore their context and
	 * return that same object, so the module holders are never rebound.
	 */
	public static PoiDatabaseHelper createInstance(Context context) {
		if (instance == null) {
			instance = new PoiDatabaseHelper(context);
			// Share the instance with the nearby and map modules
			NearbyDataBaseHelper.setInstance(instance);
			MapPoiDatabaseHelper.setInstance(instance);
		}
		return instance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static PoiDatabaseHelper getInstance() {
		return instance;
	}

	// name of the database file for your application
	public static final String DATABASE_NAME = ZaaerArbaeenApplication.getContext().getApplicationInfo().dataDir + File.separator + "Poi2";

	// daos with cached values
	private Dao<Poi, String> simplePOIDao;
	private Dao<PoiTag, Long> simplePOITagDao;
	private Dao<POITagPOI, Long> simplePOITagPOIDao;
	private Dao<POIEdition, String> simplePOIEditionDao;
	private Dao<ZaaerSearchHistory, String> simpleZaaerSearchHistoryDao;
	private Dao<ZaaerPOI, String> simpleZaaerPoiDao;
	private Dao<ZaaerPOITag, Long> simpleZaaerPOITagDao;
	private Dao<ZaaerPOITagZaaerPoi, Long> simpleZaaerPOITagZaaerPoiDao;

	/**
	 * DATABASE_NAME is computed when the class loads, from ZaaerArbaeenApplication.getContext(),
	 * so that context must be reachable before this class is first touched. As an absolute path it
	 * makes SQLite open the file in the app's data directory; version 2 triggers onUpgrade for
	 * files at version 1, and the raw resource gives ORMLite its table configuration.
	 */
	private PoiDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 2, R.raw.poi_ormlite_config);

	}

	/**
	 * Adds nothing when SQLite creates a new file.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

	}

	/**
	 * A SQLException from the steps is logged and rethrown unchecked, so opening the database
	 * fails instead of carrying on.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(PoiDatabaseHelper.class.getName(), "=====================================================");
			Log.i(PoiDatabaseHelper.class.getName(), "===================== IMPORTANT =====================");
			Log.i(PoiDatabaseHelper.class.getName(), "=====================================================");
			Log.i(PoiDatabaseHelper.class.getName(), "Trying to Upgrading from version " + (oldVersion) + " to " + newVersion);
			// Example: stored 1, target 2 runs both steps; stored 2, target 3 only logs the
			// attempt.
			if (oldVersion <= 1 && newVersion >= 2) {
				Log.i(PoiDatabaseHelper.class.getName(), "Upgrading from version 1->2 started..");

				upgradeSchema1To2(database, connectionSource);
				upgradeInitialData1To2(database, connectionSource);
				Log.i(PoiDatabaseHelper.class.getName(), "Upgrading from version 1->2 completed successfully.");
			}
		} catch (SQLException e) {
			Log.e(PoiDatabaseHelper.class.getName(), "Can't upgrade database", e);
			throw new RuntimeException(e);
		}
	}

	private void upgradeSchema1To2(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
	}

	private void upgradeInitialData1To2(SQLiteDatabase database, ConnectionSource connectionSource) {

	}

	/**
	 * Created through ORMLite's getDao on first call and returned from the field after that.
	 */
	@Override
	public Dao<Poi, String> getPOIDao() throws SQLException {
		if (simplePOIDao == null) {
			simplePOIDao = getDao(Poi.class);
		}
		return simplePOIDao;
	}

	/**
	 * PoiTag DAO, keyed by Long, cached the same way.
	 */
	@Override
	public Dao<PoiTag, Long> getPOITagDao() throws SQLException {
		if (simplePOITagDao == null) {
			simplePOITagDao = getDao(PoiTag.class);
		}
		return simplePOITagDao;
	}

	/**
	 * POITagPOI DAO, keyed by Long, cached until close().
	 */
	@Override
	public Dao<POITagPOI, Long> getPOITagPOIDao() throws SQLException {
		if (simplePOITagPOIDao == null) {
			simplePOITagPOIDao = getDao(POITagPOI.class);
		}
		return simplePOITagPOIDao;
	}

	/**
	 * POIEdition DAO, keyed by String, built lazily.
	 */
	@Override
	public Dao<POIEdition, String> getPOIEditionDao() throws SQLException {
		if (simplePOIEditionDao == null) {
			simplePOIEditionDao = getDao(POIEdition.class);
		}
		return simplePOIEditionDao;
	}

	/**
	 * ZaaerPOI DAO, keyed by String, cached on first use.
	 */
	@Override
	public Dao<ZaaerPOI, String> getZaaerPoiDao() throws SQLException {
		if (simpleZaaerPoiDao == null) {
			simpleZaaerPoiDao = getDao(ZaaerPOI.class);
		}
		return simpleZaaerPoiDao;
	}

	/**
	 * ZaaerPOITag DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<ZaaerPOITag, Long> getZaaerPOITagDao() throws SQLException {
		if (simpleZaaerPOITagDao == null) {
			simpleZaaerPOITagDao = getDao(ZaaerPOITag.class);
		}
		return simpleZaaerPOITagDao;
	}

	/**
	 * ZaaerPOITagZaaerPoi DAO, keyed by Long, cached on first use.
	 */
	@Override
	public Dao<ZaaerPOITagZaaerPoi, Long> getZaaerPOITagZaaerPoiDao() throws SQLException {
		if (simpleZaaerPOITagZaaerPoiDao == null) {
			simpleZaaerPOITagZaaerPoiDao = getDao(ZaaerPOITagZaaerPoi.class);
		}
		return simpleZaaerPOITagZaaerPoiDao;
	}

	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {
		// Connections close first; the fields are then nulled so a getter called later asks getDao
		// again rather than returning a DAO from before the close.
		super.close();
		simplePOIDao = null;
		simplePOITagDao = null;
		simplePOITagPOIDao = null;
		simplePOIEditionDao = null;
		simpleZaaerSearchHistoryDao = null;
		simpleZaaerPoiDao = null;
		simpleZaaerPOITagDao = null;
		simpleZaaerPOITagZaaerPoiDao = null;

	}
}
