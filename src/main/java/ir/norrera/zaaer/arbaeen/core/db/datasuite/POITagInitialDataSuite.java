/*
 * Creates the ten shipped POI tags. Each one goes through createPoiTag, which fills a ZaaerPOITag
 * and inserts it with the DAO in poiTagDao. provide must run before createPoiTag, because provide
 * is what sets that field. The ids 2113 and 2069 sit among 3001 to 3008, so the ids are not
 * contiguous and the insert order is not the id order.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;

import java.sql.SQLException;

/**
 * The POI tags the app ships with: places of pilgrimage, mosques, lodgings, stations, hotels,
 * restaurants, shops, clinics and toilets.
 */
public class POITagInitialDataSuite {

	private static String baseDir = "data/DataInputAutomation/poitag";

	/**
	 * Set in provide and used by every createPoiTag call; it is null until provide runs.
	 */
	Dao<ZaaerPOITag, Long> poiTagDao;

	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		poiTagDao = DaoManager.createDao(connectionSource, ZaaerPOITag.class);

		// A tag given a parent id must come after the line that creates that parent, since the
		// parent is read back from the table.
		createPoiTag(3001, "زیارتگاه", true, false, 1, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Ziyaratgah
		// Every tag here passes parent id 0, so none gets a parent. All of them use the same
		// prompt text both for adding a place and for editing its data.
		createPoiTag(3002, "مسجد", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Masjed
		createPoiTag(3003, "اقامتگاه", true, true, 2, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Eghamatgah
		// 3004 is the only tag with showInAddList false, and 3001 the only one with
		// showInSearchList false and significance 1. The minimum display zoom is 11 for 3001, 3003
		// and 3004 and 12 for the rest.
		createPoiTag(3004, "شبکه زائر", false, true, 2, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Shabakeh zaer
		createPoiTag(3005, "ایستگاه و گاراژ", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Istgah va garaj
		createPoiTag(3006, "هتل", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Hotel
		// 2113, like 2069 below, breaks the 3001 to 3008 run; the icon name follows the id, so
		// this row gets poitag2113.
		createPoiTag(2113, "رستوران", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Restoran
		createPoiTag(3007, "فروشگاه", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Forushgah
		createPoiTag(3008, "مرکز درمانی", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Markaze darmani
		createPoiTag(2069, "سرویس بهداشتی", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Servise behdashti
	}

	/**
	 * Builds one tag and inserts it as a new row; the icon name comes from the id ("poitag3001").
	 */
	ZaaerPOITag createPoiTag(long id, String name, boolean showInAddList, boolean showInSearchList, int significance,
			int minDisplayZoom, long poiTagParentId, String addPoiExpression, String editDataExpression) throws SQLException {
		ZaaerPOITag poiTag = new ZaaerPOITag();
		poiTag.setId(id);
		poiTag.setName(name);
		// The Google and OSM names are empty strings, not null.
		poiTag.setNameGoogle("");
		poiTag.setNameOSM("");
		poiTag.setIconUri("poitag" + id);
		// essential is false for every tag this suite creates.
		poiTag.setEssential(false);
		poiTag.setShowInAddList(showInAddList);
		poiTag.setShowInSearchList(showInSearchList);
		poiTag.setMinDisplayZoom(minDisplayZoom);
		poiTag.setSignificance(significance);
		poiTag.setAddPoiExpression(addPoiExpression);
		poiTag.setEditDataExpression(editDataExpression);
		// A parent id of 0 or below means no parent. For a positive id, queryForId returns null
		// when no row has that id yet, so the tag is stored with a null parent instead of failing.
		if (poiTagParentId > 0) {
			poiTag.setPoiTagParent(poiTagDao.queryForId(poiTagParentId));
		}
		// create always inserts a new row; unlike createOrUpdate, it never updates an existing
		// one.
		poiTagDao.create(poiTag);
		return poiTag;
	}
}
