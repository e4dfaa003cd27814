/*
 * Opens the holy-places SQLite database under ZaaerApplication.HOLYPLACES_PATH through ORMLite and
 * hands out one cached DAO per model type. createInstance must run once with a Context before
 * getInstance returns anything but null. Each DAO is created on its first request and kept until
 * close clears them. The helper builds no schema and runs no migration, so the file must already
 * hold its tables for the DAOs to work.
 */
package ir.norrera.zaaer.core.db.databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;

import java.io.File;
import java.sql.SQLException;

public class HolyPlacesDatabaseHelper extends OrmLiteSqliteOpenHelper {


	public static final String DATABASE_NAME = ZaaerApplication.HOLYPLACES_PATH + File.separator + "HolyPlaces";
	private static final int DATABASE_VERSION = 1;

	private static HolyPlacesDatabaseHelper instance;
	/**
	 * Only the first call's Context is used; later calls return the existing helper whatever
	 * Context they pass.
	 */
	public static HolyPlacesDatabaseHelper createInstance(Context context){
		if(instance == null)
			instance = new HolyPlacesDatabaseHelper(context);
		return instance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static HolyPlacesDatabaseHelper getInstance() {
		return instance;
	}
	
	private Dao<Card, String> simpleCardDao = null;
	private Dao<HtmlCard, String> simpleHtmlCardDao = null;
	private Dao<LinkCard, String> simpleLinkCardDao = null;
	private Dao<Gallery, String> simpleGalleryDao = null;
	private Dao<Picture, Integer> simplePictureDao = null;
	private Dao<HolyCity, String> simpleHolyCityDao = null;
	private Dao<HolyPlace, String> simpleHolyPlaceDao = null;
	
	
	/**
	 * Passing R.raw.holy_places_ormlite_config lets ORMLite read table configuration from the
	 * generated resource instead of scanning model annotations at runtime.
	 */
	private HolyPlacesDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION ,R.raw.holy_places_ormlite_config);
	}

	/**
	 * Creates nothing, so a new, empty file at DATABASE_NAME is left without tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
	}


	/**
	 * Does nothing, so raising DATABASE_VERSION alone changes no tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	@SuppressWarnings("unused")
	private void upgradeSchema1To2(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
	}
	
	private void upgradeInitialData1To2(){
	}

	/**
	 * Creates the Card DAO on first call and returns the same one afterward. The getters below
	 * follow the same pattern, and Picture's is the only one keyed by Integer rather than String.
	 */
	public Dao<Card, String> getCardDao() throws SQLException {
		if (simpleCardDao == null) {
			simpleCardDao = getDao(Card.class);
		}
		return simpleCardDao;
	}
	
	public Dao<HtmlCard, String> getHtmlCardDao() throws SQLException {
		if (simpleHtmlCardDao == null) {
			simpleHtmlCardDao = getDao(HtmlCard.class);
		}
		return simpleHtmlCardDao;
	}
	
	public Dao<LinkCard, String> getLinkCardDao() throws SQLException {
		if (simpleLinkCardDao == null) {
			simpleLinkCardDao = getDao(LinkCard.class);
		}
		return simpleLinkCardDao;
	}
	
	public Dao<Gallery, String> getGalleryDao() throws SQLException {
		if (simpleGalleryDao == null) {
			simpleGalleryDao = getDao(Gallery.class);
		}
		return simpleGalleryDao;
	}
	
	public Dao<Picture, Integer> getPictureDao() throws SQLException {
		if (simplePictureDao == null) {
			simplePictureDao = getDao(Picture.class);
		}
		return simplePictureDao;
	}
	
	public Dao<HolyCity, String> getHolyCityDao() throws SQLException {
		if (simpleHolyCityDao == null) {
			simpleHolyCityDao = getDao(HolyCity.class);
		}
		return simpleHolyCityDao;
	}
	
	public Dao<HolyPlace, String> getHolyPlaceDao() throws SQLException {
		if (simpleHolyPlaceDao == null) {
			simpleHolyPlaceDao = getDao(HolyPlace.class);
		}
		return simpleHolyPlaceDao;
	}
	

	@Override
	public void close() {
		// The superclass closes the connection first. Nulling the fields then forces each getter
		// to build a new DAO on its next call instead of returning one tied to the closed
		// connection.
		super.close();
		simpleCardDao = null;
		simpleGalleryDao = null;
		simpleHolyCityDao = null;
		simpleHolyPlaceDao = null;
		simpleHtmlCardDao = null;
		simpleLinkCardDao = null;
		simplePictureDao = null;
	}

}
