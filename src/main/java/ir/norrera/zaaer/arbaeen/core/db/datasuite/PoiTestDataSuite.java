/*
 * Fills the POI database with sample places in Tehran. provide builds one DAO for each of the
 * three tables, loads tag 3001 once, and passes it to createPoi for every place. Each POI
 * therefore names that tag as its main tag and also gets a row in the tag-POI join table.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITagZaaerPoi;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

/**
 * Inserts five sample POIs. Each one is tagged with the main tag 3001 (POITagInitialDataSuite must
 * have run) and gets a join row linking it to that tag.
 */
public class PoiTestDataSuite {

	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		Dao<ZaaerPOI, String> poiDao = DaoManager.createDao(connectionSource, ZaaerPOI.class);
		Dao<ZaaerPOITag, Long> poiTagDao = DaoManager.createDao(connectionSource, ZaaerPOITag.class);
		Dao<ZaaerPOITagZaaerPoi, Long> poiTagPoiDao = DaoManager.createDao(connectionSource, ZaaerPOITagZaaerPoi.class);

		// queryForId returns null when tag 3001 is missing; createPoi would then receive null as
		// the main tag for every POI.
		ZaaerPOITag mainPoiTag = poiTagDao.queryForId(3001L);
		// photoUrls is one string holding two comma-separated ids. The first three POIs get
		// significance 2 and no image name or review summary; the last two get significance 1, an
		// image name and a summary.
		createPoi(poiDao, poiTagPoiDao, mainPoiTag, "میدان آزادی", "hazrat mahdi",
				"تهران - میدان ابوذر - میدان مقدم - خیابان شهسوارحقیقی شمالی - مسجدحضرت مهدی", 3,
				"e4b093c2-44bb-11e5-a151-feff819cdc9f,e4b09c28-44bb-11e5-a151-feff819cdc9f", 2, null, null, 35.7011598, 51.3531936);
		createPoi(poiDao, poiTagPoiDao, mainPoiTag, "مترو توحید", "zeinabie", "تهران اخلاقی", 4,
				"e4b09ee4-44bb-11e5-a151-feff819cdc9f,e4b0a09c-44bb-11e5-a151-feff819cdc9f", 2, null, null, 35.700194, 51.377384);
		createPoi(poiDao, poiTagPoiDao, mainPoiTag, "بزرگراه جناح", "haj majid", "تهران صیاح", 2.5,
				"e4b0a254-44bb-11e5-a151-feff819cdc9f,e4b0a3c6-44bb-11e5-a151-feff819cdc9f", 2, null, null, 35.717446, 51.335707);
		createPoi(poiDao, poiTagPoiDao, mainPoiTag, "برگراه توحید", "Mahdieh Tehran", "تهران ولیعصر", 4.5,
				"e4b0a524-44bb-11e5-a151-feff819cdc9f,e4b0a68c-44bb-11e5-a151-feff819cdc9f", 1, "karbala1", "اینجا مهدیه تهران است",
				35.714310, 51.377532);
		createPoi(poiDao, poiTagPoiDao, mainPoiTag, "مرتضوی", "ghaem", "تهران خیابان اردیبهشت", 4,
				"e4b0ac68-44bb-11e5-a151-feff819cdc9f,e4b0adda-44bb-11e5-a151-feff819cdc9f", 1, "karbala2", "اینجا حسینیه قائم است",
				35.683360, 51.360966);
	}

	/**
	 * One sample POI, not sent and not saved by the user, with a random extuid, its location and
	 * its link to the main tag.
	 */
	private void createPoi(Dao<ZaaerPOI, String> poiDao, Dao<ZaaerPOITagZaaerPoi, Long> poiTagPoiDao,
			ZaaerPOITag mainPoiTag, String name, String nameEn, String address,
			double rating, String photoUrls, int significance, String imageName, String reviewSummary, double latitude,
			double longitude) throws SQLException {
		ZaaerPOI poi = new ZaaerPOI();
		// A new random UUID is made on each run, so the extuid values differ from one generated
		// file to the next.
		poi.setExtuid(UUID.randomUUID().toString());
		poi.setNameFa(name);
		poi.setNameEn(nameEn);
		// name and nameFa get the same Persian text, and nameEn holds the Latin one.
		poi.setName(name);
		poi.setAddress(address);
		poi.setRating(rating);
		// Both dates are the current time in milliseconds since the epoch. They come from two
		// separate Date calls, so they can differ by a millisecond.
		poi.setCreationDate(new Date().getTime());
		poi.setLastUpdateDate(new Date().getTime());
		poi.setSent(false);
		poi.setManuallySaved(false);
		poi.setDeleted(false);
		poi.setPhotoUrls(photoUrls);
		poi.setSignificance(significance);
		poi.setMainZaaerTag(mainPoiTag);
		poi.setImageName(imageName);
		poi.setReviewSummary(reviewSummary);
		GeoLocationPOI location = new GeoLocationPOI();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		poi.setLocation(location);
		// The POI is saved first so that the join row created below can refer to it.
		poiDao.create(poi);
		ZaaerPOITagZaaerPoi poiTagPoi = new ZaaerPOITagZaaerPoi();
		poiTagPoi.setPoi(poi);
		poiTagPoi.setPOITag(mainPoiTag);
		poiTagPoiDao.create(poiTagPoi);
	}
}
