/*
 * Seeds the database with a fixed set of POI tag rows through an ORMLite DAO. provide must run
 * first: it builds the DAO that createPoiTag relies on, then calls createPoiTag once per tag.
 * createPoiTag fills a ZaaerPoiTag from its arguments plus fixed defaults, links a parent when one
 * is given, and inserts the row. A private helper reads a text file and parses it as JSON into a
 * PoiTagListJson using org.json and Gson; provide does not call it.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.zaaer.core.db.datasuite.util.PoiTagListJson;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiTagInitialDataSuite {

	private static String baseDir = "data/DataInputAutomation/poitag";

	/**
	 * Null until provide assigns it, so createPoiTag called before provide has no DAO to use.
	 */
	Dao<ZaaerPoiTag, Long> poiTagDao;

	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		// The DAO is bound to the given connection, and every insert below goes through it.
		poiTagDao = DaoManager.createDao(connectionSource, ZaaerPoiTag.class);

		// Arguments in order are id, name, add-list flag, search-list flag, significance, minimum
		// display zoom, parent id (0 means no parent) and the two expression texts. Ids are fixed,
		// so a second run tries to insert the same ids again.
		createPoiTag(3001, "زیارتگاه", true, false, 1, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Ziyaratgah
		createPoiTag(3002, "مسجد", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Masjed
		createPoiTag(3003, "اقامتگاه", true, true, 2, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Eghamatgah
		createPoiTag(3004, "شبکه زائر", false, true, 2, 11, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Shabakeh zaer
		createPoiTag(3005, "ایستگاه و گاراژ", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Istgah va garaj
		createPoiTag(3006, "هتل", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Hotel
		createPoiTag(2113, "رستوران", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Restoran
		createPoiTag(3007, "فروشگاه", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Forushgah
		createPoiTag(3008, "مرکز درمانی", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Markaze darmani
		createPoiTag(2069, "سرویس بهداشتی", true, true, 2, 12, 0, "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید", "زائر گرامی، لطفاً با ارسال عکس و نظر درباره این مکان ما را جهت خدمت به زوار در سال آینده یاری کنید");//Servise behdashti
	}

	/**
	 * Reads the file line by line and appends '\n' after each line, since readLine strips line
	 * endings. File errors are only printed, so parsing still runs on whatever text was read.
	 */
	private PoiTagListJson getPoiTagListFromFile() throws JSONException {
	    //Get the text file
	    String baseDir = "data/DataInputAutomation/poitag/";
	    String fileName = "poitags.txt";
	    StringBuilder text = new StringBuilder();

	    try {
			BufferedReader br = new BufferedReader(new FileReader(baseDir + fileName));
			String line;

			while ((line = br.readLine()) != null) {
			    text.append(line);
			    text.append('\n');
			}
			br.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		GsonBuilder gsonBuilder = new GsonBuilder();
	    Gson gson = gsonBuilder.create();

		// Drops the first character before parsing. If the file was missing or empty, the builder
		// is empty and this throws StringIndexOutOfBoundsException.
		text.deleteCharAt(0);

		// The text is parsed by org.json first, then serialized again and mapped by Gson onto
		// PoiTagListJson.
		JSONObject jsonObj=new JSONObject(text.toString());

		PoiTagListJson gsonObj = gson.fromJson(jsonObj.toString(), PoiTagListJson.class);

		return null;
	}

	ZaaerPoiTag createPoiTag(long id, String name, boolean showInAddList,
			boolean showInSearchList, int significance, int minDisplayZoom, long poiTagParentId, String addPoiExpression, String editDataExpression) throws SQLException {
		ZaaerPoiTag poiTag = new ZaaerPoiTag();
		poiTag.setId(id);
		poiTag.setName(name);
		poiTag.setNameGoogle("");
		poiTag.setNameOSM("");
		// The icon name is derived from the id, e.g. id 3001 gives "poitag3001".
		poiTag.setIconUri("poitag" + id);
		poiTag.setEssential(false);
		poiTag.setShowInAddList(showInAddList);
		poiTag.setShowInSearchList(showInSearchList);
		poiTag.setMinDisplayZoom(minDisplayZoom);
		poiTag.setSignificance(significance);
		poiTag.setAddPoiExpression(addPoiExpression);
		poiTag.setEditDataExpression(editDataExpression);
		// Only positive ids trigger a lookup, and the parent row must already exist. Otherwise
		// queryForId finds nothing and the parent is set to null. Every call in provide passes 0,
		// so none of them looks up a parent.
		if(poiTagParentId > 0){
			PoiTag poiTagParent = poiTagDao.queryForId(poiTagParentId);
			poiTag.setPoiTagParent(poiTagParent);
		}
		// An SQLException here propagates out of provide and stops the remaining inserts.
		poiTagDao.create(poiTag);
		return poiTag;
	}
}
