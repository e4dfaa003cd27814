/*
 * Loads pre-journey articles from a language folder under the data path and caches them in a
 * singleton. The private constructor chooses the folder with the same rules as the backpack
 * provider and stores it in static fields. getPreJourneyList parses the article array from the
 * first entry's info.json only on the first call. destroyInstance drops the instance and its
 * cache, so the next getInstance picks the folder again from the current language.
 */
package ir.norrera.zaaer.prejourney.model.prejourney;

import android.content.Context;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreJourneyItemMgr {
	private static final String INFO_JSON_FILE = "info.json";
	private static final String ARTICLE = "article";

	/**
	 * Runs once for each new instance, and the static path fields it writes keep their values
	 * after destroyInstance until the next instance is created.
	 */
	private PreJourneyItemMgr() {
		switch (ZaaerBaseApplication.getCurrentLanguage()) {
		case "en":
			BASE_PATH = "entities-en";
			break;
		case "ar":
			BASE_PATH = "entities-ar";
			break;
		case "fa":
			BASE_PATH = "entities-fa";
			break;
		default:
			BASE_PATH = "entities-"+ZaaerBaseApplication.getDefaultLanguage();
			break;
		}
		File entityDir = new File(ZaaerBaseApplication.DATA_PATH+File.separator+BASE_PATH);
		if(!(entityDir.exists() && entityDir.isDirectory()))
			BASE_PATH = "entities";
		PREJOURNEY_DIR = BASE_PATH+File.separator+"prejourney";
	}

	private static PreJourneyItemMgr instance;
	private static String BASE_PATH = "entities";
	
	private static String PREJOURNEY_DIR = BASE_PATH+File.separator+"prejourney";

	public static PreJourneyItemMgr getInstance() {
		if (instance == null)
			instance = new PreJourneyItemMgr();
		return instance;
	}

	/**
	 * The cache is null until loaded. An empty result is cached too, so a failed load is not
	 * retried until destroyInstance is called.
	 */
	List<PreJourneyItemJson> list;

	public static void destroyInstance() {
		if (instance != null) {
			instance.list = null;
			instance = null;
		}
	}

	public List<PreJourneyItemJson> getPreJourneyList(Context con) throws IOException, JSONException {
		if (this.list == null) {
			this.list = loadPreJourneyList(con);
		}
		return this.list;
	}

	private List<PreJourneyItemJson> loadPreJourneyList(Context con) throws IOException, JSONException {

		List<PreJourneyItemJson> list = new ArrayList<PreJourneyItemJson>();

		try {
			File prejourneyDir = new File(ZaaerBaseApplication.DATA_PATH+File.separator+PREJOURNEY_DIR);
			if (prejourneyDir.isDirectory()) {
				File[] files = prejourneyDir.listFiles();
				if (files != null && files.length > 0) {
					// Only the first entry that listFiles returns is read.
					File prejourneyDataDir = files[0];
					if (prejourneyDataDir.isDirectory()) {
						File infoFile = new File(prejourneyDataDir, INFO_JSON_FILE);
						if (infoFile.exists()) {
							JSONObject object = new JSONObject(JsonUtil.getJsonTextString(infoFile));
							// A missing "article" key throws JSONException, which the outer catch
							// prints, and the returned list stays empty.
							JSONArray jsonListArray = object.getJSONArray(ARTICLE);
							for (int i = 0; i < jsonListArray.length(); i++) {
								try {
									// Each array element is turned back into text and mapped to
									// PreJourneyItemJson, and an element that fails is skipped.
									PreJourneyItemJson preJourneyItem = createPrejourneyItemFromJson(jsonListArray.getJSONObject(i).toString());
									// The HTML file name comes from the uid, so a uid of "a12"
									// gives "a12.html".
									preJourneyItem.setHtmlUri(preJourneyItem.get_uid() + ".html");
									list.add(preJourneyItem);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	private PreJourneyItemJson createPrejourneyItemFromJson(String jsonText) throws JSONException {
		PreJourneyItemJson object;
		object = JsonUtil.createObjectFromJson(jsonText, PreJourneyItemJson.class);
		return object;

	}

	private PreJourneyItemList createPrejourneyFromJson(String jsonText) throws JSONException {
			PreJourneyItemList object;
			object = JsonUtil.createObjectFromJson(jsonText,PreJourneyItemList.class);
			return object;
	}
}
