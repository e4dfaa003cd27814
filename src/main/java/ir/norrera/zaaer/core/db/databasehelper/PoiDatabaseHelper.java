/*
 * Opens the POI SQLite database through ORMLite and serves cached DAOs for the shared nearby POI
 * models and the app's own POI, tag and search-history models. createInstance builds the single
 * helper and also registers it with NearbyDataBaseHelper, so code in the nearby package reaches
 * these same DAOs through the INearbyDatabaseHelper interface. Each getter creates its DAO on
 * first use and keeps it until close clears them all. onCreate builds no tables, and onUpgrade
 * runs the 1-to-2 steps only when a version change crosses that boundary.
 */
package ir.norrera.zaaer.core.db.databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import ir.norrera.nearby.core.db.INearbyDatabaseHelper;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;
import ir.norrera.nearby.model.poi.POIEdition;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.poi.ZaaerPoiTagZaaerPoi;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistory;

import java.io.File;
import java.sql.SQLException;

public class PoiDatabaseHelper extends OrmLiteSqliteOpenHelper implements INearbyDatabaseHelper {


	/**
	 * Evaluated during class initialization, so ZaaerApplication.getContext() must already return
	 * a Context before anything touches this class. The result is the absolute path
	 * /data/data/<package>/Poi rather than a name inside the default databases folder.
	 */
	public static final String DATABASE_NAME = "/data/data/" + ZaaerApplication.getContext().getPackageName() + File.separator + "Poi";
	private static final int DATABASE_VERSION = 1;

	private static PoiDatabaseHelper instance;
	/**
	 * Registration with NearbyDataBaseHelper happens only when the helper is first built. Later
	 * calls neither create a second helper nor register again, and their Context is ignored.
	 */
	public static PoiDatabaseHelper createInstance(Context context){
		if(instance == null) {
			instance = new PoiDatabaseHelper(context);
			NearbyDataBaseHelper.setInstance(instance);
		}
		return instance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static PoiDatabaseHelper getInstance() {
		return instance;
	}

	
	private Dao<Poi, String> simplePOIDao = null;
	private Dao<POIEdition, String> simplePOIEditionDao = null;
	private Dao<PoiTag, Long> simplePOITagDao = null;
	private Dao<POITagPOI, Long> simplePOITagPOIDao = null;
	private Dao<ZaaerSearchHistory, String> simpleZaaerSearchHistoryDao = null;
	private Dao<ZaaerPoi, String> simpleZaaerPoiDao = null;
	private Dao<ZaaerPoiTag, Long> simpleZaaerPoiTagDao = null;
	private Dao<ZaaerPoiTagZaaerPoi, Long> simpleZaaerPoiTagZaaerPoiDao = null;
	
	private PoiDatabaseHelper(Context context) {
		
		// The poi_ormlite_config raw resource supplies the table configuration, so ORMLite need
		// not scan model annotations at runtime.
		super(context, DATABASE_NAME, null, DATABASE_VERSION ,R.raw.poi_ormlite_config);
		
	}

	/**
	 * Creates no tables, so a new, empty file at DATABASE_NAME stays without a schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(PoiDatabaseHelper.class.getName(), "=====================================================");
			Log.i(PoiDatabaseHelper.class.getName(), "===================== IMPORTANT =====================");
			Log.i(PoiDatabaseHelper.class.getName(), "=====================================================");
			Log.i(PoiDatabaseHelper.class.getName(), "Trying to Upgrading from version " + oldVersion + " to " + newVersion);
			// The 1-to-2 steps run whenever the version jump crosses that boundary: from 1 to 2 or
			// from 1 to 3 they run, and from 2 to 3 they are skipped.
			if(oldVersion <= 1 && newVersion >= 2) {
			Log.i(PoiDatabaseHelper.class.getName(), "Upgrading from version 1->2 started..");
				upgradeSchema1To2(db, connectionSource);
				upgradeInitialData1To2();
				Log.i(PoiDatabaseHelper.class.getName(), "Upgrading from version 1->2 completed successfully.");
			}
		} catch (SQLException e) {
			Log.e(PoiDatabaseHelper.class.getName(), "Can't upgrade database", e);
			// Rethrowing unchecked lets the failure escape onUpgrade, so SQLiteOpenHelper does not
			// commit the new version and tries the upgrade again on the next open.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Both 1-to-2 steps have empty bodies, so an upgrade through that branch only writes log
	 * lines.
	 */
	private void upgradeSchema1To2(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
	}
	
	private void upgradeInitialData1To2(){
	}
	

	/**
	 * Returns the Database Access Object (DAO) for the Poi class. It will
	 * create it or just give the cached value.
	 */
	@Override
	public Dao<Poi, String> getPOIDao() throws SQLException {
		// The four getters marked @Override fulfil INearbyDatabaseHelper, which is how
		// NearbyDataBaseHelper callers reach them.
		if (simplePOIDao == null) {
			simplePOIDao = getDao(Poi.class);
		}
		return simplePOIDao;
	}
	
	@Override
	public Dao<PoiTag, Long> getPOITagDao() throws SQLException {
		if (simplePOITagDao == null) {
			simplePOITagDao = getDao(PoiTag.class);
		}
		return simplePOITagDao;
	}
	
	@Override
	public Dao<POITagPOI, Long> getPOITagPOIDao() throws SQLException {
		if (simplePOITagPOIDao == null) {
			simplePOITagPOIDao = getDao(POITagPOI.class);
		}
		return simplePOITagPOIDao;
	}
	
	@Override
	public Dao<POIEdition, String> getPOIEditionDao() throws SQLException {
		if (simplePOIEditionDao == null) {
			simplePOIEditionDao = getDao(POIEdition.class);
		}
		return simplePOIEditionDao;
	}
	
	/**
	 * Keyed by String like Poi and ZaaerPoi, while the tag and tag-link DAOs use Long keys.
	 */
	public Dao<ZaaerSearchHistory, String> getZaaerSearchHistoryDao() throws SQLException {
		if (simpleZaaerSearchHistoryDao == null) {
			simpleZaaerSearchHistoryDao = getDao(ZaaerSearchHistory.class);
		}
		return simpleZaaerSearchHistoryDao;
	}
	
	public Dao<ZaaerPoi, String> getZaaerPoiDao() throws SQLException {
		if (simpleZaaerPoiDao == null) {
			simpleZaaerPoiDao = getDao(ZaaerPoi.class);
		}
		return simpleZaaerPoiDao;
	}
	
	public Dao<ZaaerPoiTag, Long> getZaaerPoiTagDao() throws SQLException {
		if (simpleZaaerPoiTagDao == null) {
			simpleZaaerPoiTagDao = getDao(ZaaerPoiTag.class);
		}
		return simpleZaaerPoiTagDao;
	}
	
	public Dao<ZaaerPoiTagZaaerPoi, Long> getZaaerPoiTagZaaerPoiDao() throws SQLException {
		if (simpleZaaerPoiTagZaaerPoiDao == null) {
			simpleZaaerPoiTagZaaerPoiDao = getDao(ZaaerPoiTagZaaerPoi.class);
		}
		return simpleZaaerPoiTagZaaerPoiDao;
	}
	

	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {
		// Closing the connection before clearing the fields means the next getter call builds a
		// fresh DAO rather than returning one bound to the closed connection.
		super.close();
		simplePOIDao = null;
		simplePOITagDao = null;
		simplePOITagPOIDao = null;
		simplePOIEditionDao = null;
		simpleZaaerSearchHistoryDao = null;
		simpleZaaerPoiDao = null;
		simpleZaaerPoiTagDao = null;
		simpleZaaerPoiTagZaaerPoiDao = null;
	}

}
