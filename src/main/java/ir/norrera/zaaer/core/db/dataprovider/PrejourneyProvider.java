/*
 * Seeds the backpack checklist and the pre-journey items from two JSON files in the app's assets
 * when the object is constructed. Each file is read as text, checked by org.json, and mapped by
 * Gson onto a list wrapper. Each entry is then copied into a model row and inserted through the
 * ZaaerDatabaseHelper singleton. Backpack items are inserted before pre-journey items.
 */
package ir.norrera.zaaer.core.db.dataprovider;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.model.prejourney.BackPackJson;
import ir.norrera.zaaer.model.prejourney.BackPackListJson;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;
import ir.norrera.zaaer.model.prejourney.PrejourneyJson;
import ir.norrera.zaaer.model.prejourney.PrejourneyListJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrejourneyProvider {
	
	/**
	 * Only the HTML path carries this URI prefix, so stored HTML URIs are absolute asset URIs.
	 * Icon paths stay relative to the assets root.
	 */
	private static final String ASSET_PATH = "file:///android_asset";
	private static final String BASE_PATH = "prejourney";
	private static final String BACKPACK_JSON_PATH = BASE_PATH + File.separator +"backpack.json";
	private static final String PREJOURNEY_JSON_PATH = BASE_PATH + File.separator +"prejourney.json";
	private static final String PREJOURNEY_HTML_PATH = ASSET_PATH + File.separator + BASE_PATH + File.separator + "htmls" ;
	private static final String PREJOURNEY_ICON_PATH = BASE_PATH + File.separator + "icons";

	private Context context;
	
	
	/**
	 * A missing asset or malformed JSON propagates out of the constructor. If that happens with
	 * backpack.json, prejourney.json is never read.
	 */
	public PrejourneyProvider(Context context) throws IOException, JSONException{
		this.context = context;
		createBackpack();
		createPrejourney();

	}


	private void createBackpack() throws IOException, JSONException{
		BackPackListJson backPackListJson = createBackPackFromJson(getJsonTextString(BACKPACK_JSON_PATH));
		// The list size is read once before the loop.
		for (int i = 0, size = backPackListJson.getBackpack_list().size(); i < size; i++) {
			BackPackJson json = backPackListJson.getBackpack_list().get(i);
			BackPackItem item = new BackPackItem();
			item.setTitle(json.getTitle());
			item.setCanBeDeleted(json.isCanBeDeleted());
			item.setChecked(json.isChecked());
			// A failed insert is printed and skipped, so the remaining items are still stored.
			try {
				ZaaerDatabaseHelper.getInstance().getBackpackDao().create(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private void createPrejourney() throws IOException, JSONException{
		PrejourneyListJson prejourneyListJson = createPrejourneyFromJson(getJsonTextString(PREJOURNEY_JSON_PATH));
		for (int i = 0, size = prejourneyListJson.getPrejourney_list().size(); i < size; i++) {
			PrejourneyJson json = prejourneyListJson.getPrejourney_list().get(i);
			PreJourneyItem item = new PreJourneyItem();
			item.setTitle(json.getTitle());
			item.setIconUri(PREJOURNEY_ICON_PATH + File.separator + json.getIconUri());
			item.setHtmlUri(PREJOURNEY_HTML_PATH + File.separator + json.getHtmlUri());
			try {
				ZaaerDatabaseHelper.getInstance().getPreJourneyDao().create(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private String getJsonTextString(String path) throws JSONException, IOException {
		InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(path));

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        Log.e("test", text.toString());
        return text.toString();
	}
	
	private BackPackListJson createBackPackFromJson(String jsonText) throws JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		// JSONObject rejects malformed text with JSONException before Gson maps the re-serialised
		// object onto the list wrapper.
		JSONObject jsonObject = new JSONObject(jsonText);
		BackPackListJson backPackListJson = gson.fromJson(
				jsonObject.toString(), BackPackListJson.class);
		return backPackListJson;
	}
	
	private PrejourneyListJson createPrejourneyFromJson(String jsonText) throws JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		JSONObject jsonObject = new JSONObject(jsonText);
		PrejourneyListJson prejourneyListJson = gson.fromJson(
				jsonObject.toString(), PrejourneyListJson.class);
		return prejourneyListJson;
	}

}
