/*
 * Seeds the doa, nava, rowze, sokhanrani and momenane tables from five JSON files in the app's
 * assets when the object is constructed. Each file is read as text, validated through org.json and
 * mapped by Gson onto a list wrapper. Each entry is then copied into its own model type and
 * inserted through the ZaaerDatabaseHelper singleton. nava.json, rowze.json and sokhanrani.json
 * share the NavaListJson shape but land in three separate tables.
 */
package ir.norrera.zaaer.core.db.dataprovider;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.model.treasure.json.DoaJson;
import ir.norrera.zaaer.model.treasure.json.DoaListJson;
import ir.norrera.zaaer.model.treasure.json.Momenane;
import ir.norrera.zaaer.model.treasure.json.MomenaneJson;
import ir.norrera.zaaer.model.treasure.json.MomenaneListJson;
import ir.norrera.zaaer.model.treasure.json.NavaJson;
import ir.norrera.zaaer.model.treasure.json.NavaListJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureProvider {
	
	/**
	 * Only the two HTML folders carry this URI prefix, so stored HTML URIs are absolute asset
	 * URIs. Image paths stay relative to the assets root, the form AssetManager.open expects.
	 */
	private static final String ASSET_PATH = "file:///android_asset";
	private static final String TREASURE_PATH = "treasure";
	private static final String DOA_JSON_PATH = TREASURE_PATH + File.separator +"doa.json";
	private static final String MOMENANE_JSON_PATH = TREASURE_PATH + File.separator +"momenane.json";
	private static final String NAVA_JSON_PATH = TREASURE_PATH +  File.separator + "nava.json";
	private static final String ROWZE_JSON_PATH = TREASURE_PATH +  File.separator + "rowze.json";
	private static final String SOKHANRANI_JSON_PATH = TREASURE_PATH +  File.separator + "sokhanrani.json";
	private static final String DOA_HTMLS_PATH = ASSET_PATH + File.separator + TREASURE_PATH + File.separator+ "doa-htmls" ;
	private static final String IMAGES_PATH = TREASURE_PATH + File.separator + "images";
	private static final String MOMENANE_HTMLS_PATH = ASSET_PATH + File.separator + TREASURE_PATH + File.separator + "momenane-htmls"; 

	private Context context;
	
	/**
	 * The lists are created in this order. An open or parse failure in one propagates and stops
	 * the lists after it, while a failed single insert is only printed.
	 */
	public TreasureProvider(Context context) throws IOException, JSONException{
		this.context = context;
		createDoa();
		createNava();
		createRowze();
		createSokhanrani();
		createMomenane();
	}
	private void createDoa() throws IOException, JSONException{
		DoaListJson doaListJson = createDoaFromJson(getJsonTextString(DOA_JSON_PATH));
		for (DoaJson doaJson : doaListJson.getList()) {
			Doa doa = new Doa();
			doa.setName(doaJson.getTitle());
			doa.setHtmlUri(DOA_HTMLS_PATH + File.separator + doaJson.getHtmlUri());
			doa.setAuthor(doaJson.getAuthor());
			doa.setDescription(doaJson.getDescription());
			doa.setDuration(doaJson.getDuration());
			doa.setPath(doaJson.getPath());
			doa.setType(doaJson.getType());
			doa.setUrl(doaJson.getFileUrl());
			// A failed insert is printed and skipped, so the remaining entries are still stored.
			try {
				ZaaerDatabaseHelper.getInstance().getDoaDao().create(doa);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private void createNava() throws IOException, JSONException{
		NavaListJson navaListJson = createNavaFromJson(getJsonTextString(NAVA_JSON_PATH));
		for (NavaJson navaJson : navaListJson.getList()) {
			Nava nava = new Nava();
			nava.setName(navaJson.getTitle());
			// Image names resolve inside treasure/images, so "y.jpg" becomes
			// "treasure/images/y.jpg".
			nava.setImageUri(IMAGES_PATH + File.separator + navaJson.getImageUri());
			nava.setAuthor(navaJson.getAuthor());
			nava.setDescription(navaJson.getDescription());
			nava.setDuration(navaJson.getDuration());
			nava.setPath(navaJson.getPath());
			nava.setType(navaJson.getType());
			nava.setUrl(navaJson.getFileUrl());
			try {
				ZaaerDatabaseHelper.getInstance().getNavaDao().create(nava);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private void createRowze() throws IOException, JSONException{
		// rowze.json is parsed with the Nava wrapper, so it must follow the NavaListJson layout.
		NavaListJson rowzeListJson = createNavaFromJson(getJsonTextString(ROWZE_JSON_PATH));
		for (NavaJson rowzeJson : rowzeListJson.getList()) {
			Rowze rowze = new Rowze();
			rowze.setName(rowzeJson.getTitle());
			rowze.setImageUri(IMAGES_PATH + File.separator + rowzeJson.getImageUri());
			rowze.setAuthor(rowzeJson.getAuthor());
			rowze.setDescription(rowzeJson.getDescription());
			rowze.setDuration(rowzeJson.getDuration());
			rowze.setPath(rowzeJson.getPath());
			rowze.setType(rowzeJson.getType());
			rowze.setUrl(rowzeJson.getFileUrl());
			try {
				ZaaerDatabaseHelper.getInstance().getRowzeDao().create(rowze);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private void createSokhanrani() throws IOException, JSONException{
		// sokhanrani.json also goes through the Nava wrapper, and is stored as Sokhanrani rows
		// with the same field mapping as nava.
		NavaListJson sokhanraniListJson = createNavaFromJson(getJsonTextString(SOKHANRANI_JSON_PATH));
		for (NavaJson sokhanraniJson : sokhanraniListJson.getList()) {
			Sokhanrani sokhanrani = new Sokhanrani();
			sokhanrani.setName(sokhanraniJson.getTitle());
			sokhanrani.setImageUri(IMAGES_PATH + File.separator + sokhanraniJson.getImageUri());
			sokhanrani.setAuthor(sokhanraniJson.getAuthor());
			sokhanrani.setDescription(sokhanraniJson.getDescription());
			sokhanrani.setDuration(sokhanraniJson.getDuration());
			sokhanrani.setPath(sokhanraniJson.getPath());
			sokhanrani.setType(sokhanraniJson.getType());
			sokhanrani.setUrl(sokhanraniJson.getFileUrl());
			try {
				ZaaerDatabaseHelper.getInstance().getSokhanraniDao().create(sokhanrani);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private void createMomenane() throws IOException, JSONException{
		MomenaneListJson momenaneListJson = createMomenaneFromJson(getJsonTextString(MOMENANE_JSON_PATH));
		for (MomenaneJson momenaneJson : momenaneListJson.getList()) {
			// Only title and htmlUri are copied for these items.
			Momenane momenane = new Momenane();
			momenane.setName(momenaneJson.getTitle());
			momenane.setHtmlUri(MOMENANE_HTMLS_PATH + File.separator + momenaneJson.getHtmlUri());
			try {
				ZaaerDatabaseHelper.getInstance().getMomemaneDao().create(momenane);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	private String getJsonTextString(String path) throws JSONException, IOException{
		// A failure to open the asset propagates to the caller. An IOException while reading is
		// only printed, and the text read so far, joined with '\n', is returned.
		InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(path ));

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
	
	
	private DoaListJson createDoaFromJson(String jsonText) throws JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		// JSONObject rejects malformed text with JSONException before Gson maps the re-serialised
		// object.
		JSONObject jsonObject = new JSONObject(jsonText);
		DoaListJson doListJson = gson.fromJson(
				jsonObject.toString(), DoaListJson.class);
		return doListJson;
	}
	/**
	 * Shared by the nava, rowze and sokhanrani loaders.
	 */
	private NavaListJson createNavaFromJson(String jsonText) throws JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		JSONObject jsonObject = new JSONObject(jsonText);
		NavaListJson navaListJson = gson.fromJson(
				jsonObject.toString(), NavaListJson.class);
		return navaListJson;
	}
	private MomenaneListJson createMomenaneFromJson(String jsonText) throws JSONException {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		JSONObject jsonObject = new JSONObject(jsonText);
		MomenaneListJson momenaneListJson = gson.fromJson(
				jsonObject.toString(), MomenaneListJson.class);
		return momenaneListJson;
	}
	

}
