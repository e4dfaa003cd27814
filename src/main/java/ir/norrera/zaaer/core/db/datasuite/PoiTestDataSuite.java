/*
 * Fills an ORMLite-mapped database with five sample points of interest, all tied to one main tag.
 * provide creates a DAO for each of three tables and loads the tag with id 3001. For each point it
 * then sets the fields, writes a link row to that tag through savePoiTagPoiRelation, attaches a
 * location and inserts the point. The tag row must already exist, so the runner calls the tag data
 * suite before this one. Every call inserts new rows, because each point gets a fresh random
 * extuid.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.poi.ZaaerPoiTagZaaerPoi;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public class PoiTestDataSuite {

    /**
     * The tables for ZaaerPoi, ZaaerPoiTag and ZaaerPoiTagZaaerPoi must already exist. A failed
     * query or insert throws SQLException and stops the run. Rows written before the failure stay
     * in place, since nothing here wraps the inserts in a transaction.
     */
    public void provide(JdbcConnectionSource connectionSource) throws SQLException{

        // One DAO per table, all sharing the caller's connection source, so every row lands in the
        // same database.
        Dao<ZaaerPoi, Long> poiDao = DaoManager.createDao(connectionSource, ZaaerPoi.class);
        Dao<ZaaerPoiTag, Long> poiTagDao = DaoManager.createDao(connectionSource, ZaaerPoiTag.class);
        Dao<ZaaerPoiTagZaaerPoi, Long> poiTagPoiDao = DaoManager.createDao(connectionSource, ZaaerPoiTagZaaerPoi.class);

        // ORMLite's queryForId returns null when no row has id 3001, so that tag must be inserted
        // first. PoiTestDataSuiteRunner does this by running PoiTagInitialDataSuite before this
        // class.
        ZaaerPoiTag mainPoiTag = poiTagDao.queryForId(3001L);
        //region no 1
        ZaaerPoi poi1= new ZaaerPoi();
        // A random UUID gives each run new external ids, so running twice on one database adds a
        // second set of five points.
        poi1.setExtuid(UUID.randomUUID().toString());
        poi1.setNameFa("میدان آزادی");
        poi1.setNameEn("hazrat mahdi");
        poi1.setName("میدان آزادی");
        poi1.setAddress("تهران - میدان ابوذر - میدان مقدم - خیابان شهسوارحقیقی شمالی - مسجدحضرت مهدی");
        poi1.setRating(3);
        // Creation and update times are epoch milliseconds taken from two separate Date objects,
        // so they can differ by a millisecond.
        poi1.setCreationDate(new Date().getTime());
        poi1.setLastUpdateDate(new Date().getTime());
        poi1.setSent(false);
        poi1.setManuallySaved(false);
        poi1.setDeleted(false);
        // Both photo ids are kept in one comma-joined string rather than in rows of their own.
        poi1.setPhotoUrls("e4b093c2-44bb-11e5-a151-feff819cdc9f" + " ,"+
                "e4b09c28-44bb-11e5-a151-feff819cdc9f");
        poi1.setSignificance(2);
        poi1.setMainZaaerTag(mainPoiTag);
        // Writes the join row that links this point to the main tag, using the same tag object set
        // as its main tag just above.
        savePoiTagPoiRelation(poi1, mainPoiTag, poiTagPoiDao);
        GeoLocationPOI geoLocationPOI1 = new GeoLocationPOI();
        geoLocationPOI1.setId((long) 1);
        geoLocationPOI1.setLatitude(35.7011598);
        geoLocationPOI1.setLongitude(51.3531936);
        poi1.setLocation(geoLocationPOI1);
        // The insert comes last, after every field including the location is set, because create
        // writes the object's current state as one row.
        poiDao.create(poi1);
        //endregion
        //region no 2
        ZaaerPoi poi2= new ZaaerPoi();
        poi2.setExtuid(UUID.randomUUID().toString());
        poi2.setNameFa("مترو توحید");
        poi2.setNameEn("zeinabie");
        poi2.setName("مترو توحید");
        poi2.setAddress("تهران اخلاقی");
        poi2.setRating(4);
        poi2.setCreationDate(new Date().getTime());
        poi2.setLastUpdateDate(new Date().getTime());
        poi2.setSent(false);
        poi2.setManuallySaved(false);
        poi2.setDeleted(false);
        poi2.setPhotoUrls("e4b09ee4-44bb-11e5-a151-feff819cdc9f"+
                ","+ "e4b0a09c-44bb-11e5-a151-feff819cdc9f");
        poi2.setSignificance(2);
        poi2.setMainZaaerTag(mainPoiTag);
        savePoiTagPoiRelation(poi2, mainPoiTag, poiTagPoiDao);
        GeoLocationPOI geoLocationPOI2 = new GeoLocationPOI();
        geoLocationPOI2.setId((long) 1);
        geoLocationPOI2.setLatitude(35.700194);
        geoLocationPOI2.setLongitude(51.377384);
        poi2.setLocation(geoLocationPOI2);
        poiDao.create(poi2);
        //endregion
        //region no3
        ZaaerPoi poi3= new ZaaerPoi();
        poi3.setExtuid(UUID.randomUUID().toString());
        poi3.setNameFa("بزرگراه جناح");
        poi3.setNameEn("haj majid");
        poi3.setName("بزرگراه جناح");
        poi3.setAddress("تهران صیاح");
        // Ratings include halves, 2.5 here and 4.5 for the fourth point, so the rating field takes
        // fractional values.
        poi3.setRating(2.5);
        poi3.setCreationDate(new Date().getTime());
        poi3.setLastUpdateDate(new Date().getTime());
        poi3.setSent(false);
        poi3.setManuallySaved(false);
        poi3.setDeleted(false);
        poi3.setPhotoUrls("e4b0a254-44bb-11e5-a151-feff819cdc9f"+
                ","+"e4b0a3c6-44bb-11e5-a151-feff819cdc9f");
        poi3.setSignificance(2);
        poi3.setMainZaaerTag(mainPoiTag);
        savePoiTagPoiRelation(poi3, mainPoiTag, poiTagPoiDao);
        GeoLocationPOI geoLocationPOI3 = new GeoLocationPOI();
        geoLocationPOI3.setId((long) 1);
        geoLocationPOI3.setLatitude(35.717446);
        geoLocationPOI3.setLongitude(51.335707);
        poi3.setLocation(geoLocationPOI3);
        poiDao.create(poi3);
        //endregion
        //region no 4
        ZaaerPoi poi4= new ZaaerPoi();
        poi4.setExtuid(UUID.randomUUID().toString());
        poi4.setNameFa("برگراه توحید");
        poi4.setNameEn("Mahdieh Tehran");
        poi4.setName("برگراه توحید");
        poi4.setAddress("تهران ولیعصر");
        poi4.setRating(4.5);
        poi4.setCreationDate(new Date().getTime());
        poi4.setLastUpdateDate(new Date().getTime());
        poi4.setSent(false);
        poi4.setManuallySaved(false);
        poi4.setDeleted(false);
        poi4.setPhotoUrls("e4b0a524-44bb-11e5-a151-feff819cdc9f"+
                ","+"e4b0a68c-44bb-11e5-a151-feff819cdc9f");
        // The last two points get significance 1 plus an image name and a review summary. The
        // first three have significance 2 and leave those two fields unset.
        poi4.setSignificance(1);
        poi4.setMainZaaerTag(mainPoiTag);
        poi4.setImageName("karbala1");
        poi4.setReviewSummary("اینجا مهدیه تهران است");
        savePoiTagPoiRelation(poi4, mainPoiTag, poiTagPoiDao);
        GeoLocationPOI geoLocationPOI4 = new GeoLocationPOI();
        geoLocationPOI4.setId((long) 1);
        geoLocationPOI4.setLatitude(35.714310);
        geoLocationPOI4.setLongitude(51.377532);
        poi4.setLocation(geoLocationPOI4);
        poiDao.create(poi4);
        //endregion
        //region no 5
        ZaaerPoi poi5= new ZaaerPoi();
        poi5.setExtuid(UUID.randomUUID().toString());
        poi5.setNameFa("مرتضوی");
        poi5.setNameEn("ghaem");
        poi5.setName("مرتضوی");
        poi5.setAddress("تهران خیابان اردیبهشت");
        poi5.setRating(4);
        poi5.setCreationDate(new Date().getTime());
        poi5.setLastUpdateDate(new Date().getTime());
        poi5.setSent(false);
        poi5.setManuallySaved(false);
        poi5.setDeleted(false);
        poi5.setPhotoUrls("e4b0ac68-44bb-11e5-a151-feff819cdc9f"+
                ","+"e4b0adda-44bb-11e5-a151-feff819cdc9f");
        poi5.setSignificance(1);
        poi5.setMainZaaerTag(mainPoiTag);
        poi5.setImageName("karbala2");
        poi5.setReviewSummary("اینجا حسینیه قائم است");
        savePoiTagPoiRelation(poi5, mainPoiTag, poiTagPoiDao);
        GeoLocationPOI geoLocationPOI5 = new GeoLocationPOI();
        geoLocationPOI5.setId((long) 1);
        geoLocationPOI5.setLatitude(35.683360);
        geoLocationPOI5.setLongitude(51.360966);
        poi5.setLocation(geoLocationPOI5);
        poiDao.create(poi5);
        //endregion
    }

    /**
     * Builds one ZaaerPoiTagZaaerPoi row that references the given point and tag, then inserts it.
     * It uses the DAO passed in rather than creating its own, so the row goes to the caller's
     * database.
     */
    private void savePoiTagPoiRelation(ZaaerPoi zaaerPoi,
                                       ZaaerPoiTag zaaerPoiTag,
                                       Dao<ZaaerPoiTagZaaerPoi,
                                               Long> poiTagPoiDao)
                        throws SQLException {

        ZaaerPoiTagZaaerPoi poiTagPoi = new
                ZaaerPoiTagZaaerPoi();
        poiTagPoi.setPoi(zaaerPoi);
        poiTagPoi.setPoiTag(zaaerPoiTag);
        poiTagPoiDao.create(poiTagPoi);
    }
}
