/*
 * Loads backpack and pre-journey lists from two JSON files and inserts one database row per entry,
 * all during construction. The private constructor stores the read mode, context and JDBC source.
 * It then builds a Helper and a JsonReader for that mode and runs createBackpack before
 * createPrejourney, both sharing that reader and readStatus. READ_FROM_SD and READ_FROM_ASSETS
 * insert through Helper's Mobile methods, and READ_FROM_HDD through its Java methods, which use
 * the JDBC source. isAssets only decides whether html URIs get the asset URL prefix.
 */
package ir.norrera.zaaer.core.db.jsonreader.prejourney;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.jsonreader.JsonReader;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromAssets;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromHDD;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromSD;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.model.prejourney.BackPackJson;
import ir.norrera.zaaer.model.prejourney.BackPackListJson;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;
import ir.norrera.zaaer.model.prejourney.PrejourneyJson;
import ir.norrera.zaaer.model.prejourney.PrejourneyListJson;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;

public class PrejourneyJsonDataMgr {

    private static final String BASE_PATH = "prejourney";
    private static final String BACKPACK_JSON_PATH = BASE_PATH + File.separator + "backpack.json";
    private static final String PREJOURNEY_JSON_PATH = BASE_PATH + File.separator + "prejourney.json";
    private static final String PREJOURNEY_HTML_PATH = BASE_PATH + File.separator + "htmls";
    private static final String PREJOURNEY_ICON_PATH = BASE_PATH + File.separator + "icons";
    /**
     * URL prefix for files packed in the Android assets. It is prepended to html URIs only when
     * isAssets is true.
     */
    private static final String ASSET_PATH = "file:///android_asset";
    /**
     * Values for readStatus. Each one selects both the JsonReader implementation and the Helper
     * insert route.
     */
    public static final int READ_FROM_SD = 0;
    public static final int READ_FROM_ASSETS = 1;
    public static final int READ_FROM_HDD = 2;

    private int readStatus = READ_FROM_SD;
    private Context context;
    private JdbcConnectionSource connectionSource;
    private boolean isAssets;
    private JsonReader jsonReader;
    private Helper helper;

    /**
     * Context is null here, so this fits READ_FROM_HDD, whose reader takes no context and whose
     * Helper methods use the connection source.
     */
    public PrejourneyJsonDataMgr(int readStatus, JdbcConnectionSource connectionSource, boolean isAssets) throws IOException, JSONException, SQLException {
	this(readStatus, null, connectionSource, isAssets);
    }

    /**
     * The connection source is null here, and only the READ_FROM_HDD route reads it. SD and assets
     * modes insert through ZaaerDatabaseHelper instead.
     */
    public PrejourneyJsonDataMgr(int readStatus, Context context, boolean isAssets) throws IOException, JSONException, SQLException {
	this(readStatus, context, null, isAssets);
    }

    private PrejourneyJsonDataMgr(int readStatus, Context context, JdbcConnectionSource connectionSource, boolean isAssets) throws IOException, JSONException,
	    SQLException {
	this.readStatus = readStatus;
	this.context = context;
	this.connectionSource = connectionSource;
	this.isAssets = isAssets;
	// Helper and jsonReader must both be set before the create calls below, which use them at
	// once.
	helper = new Helper(this.connectionSource);
	jsonReader = createJsonReader();
	createBackpack();
	createPrejourney();
    }

    private JsonReader createJsonReader() {
	JsonReader jsonReader = null;
	// A readStatus other than 0, 1 or 2 leaves the reader null, so the first readFileToString in
	// createBackpack throws NullPointerException.
	switch (readStatus) {
	case READ_FROM_SD:
	    jsonReader = new JsonReaderFromSD();
	    break;
	case READ_FROM_ASSETS:
	    jsonReader = new JsonReaderFromAssets(context);
	    break;
	case READ_FROM_HDD:
	    jsonReader = new JsonReaderFromHDD();
	    break;
	}

	return jsonReader;
    }

    private void createBackpack() throws IOException, JSONException, SQLException {
	BackPackListJson backpackListJson = createBackPackFromJson(jsonReader.readFileToString(BACKPACK_JSON_PATH));
	// Each JSON entry becomes a new BackPackItem carrying its title, canBeDeleted and checked
	// flags. Entries are inserted one at a time, in file order.
	for (BackPackJson backPackJson : backpackListJson.getBackpack_list()) {
	    BackPackItem backPackItem = new BackPackItem();
	    backPackItem.setTitle(backPackJson.getTitle());
	    backPackItem.setCanBeDeleted(backPackJson.isCanBeDeleted());
	    backPackItem.setChecked(backPackJson.isChecked());
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createBackPackMobile(backPackItem);
		break;
	    case READ_FROM_ASSETS:
		helper.createBackPackMobile(backPackItem);
		break;
	    case READ_FROM_HDD:
		helper.createBAckPackJava(backPackItem);
		break;
	    }
	}
    }

    /**
     * Turns backslashes into forward slashes, so paths joined with File.separator on Windows
     * become URI-style. For example, "prejourney\icons\a.png" becomes "prejourney/icons/a.png".
     */
    private String slashCorrector(String string) {
	return string.replace("\\", "/");
    }

    private void createPrejourney() throws IOException, JSONException, SQLException {
	PrejourneyListJson listJson = createPrejourneyFromJson(jsonReader.readFileToString(PREJOURNEY_JSON_PATH));
	for (PrejourneyJson prejourneyJson : listJson.getPrejourney_list()) {
	    PreJourneyItem preJourneyItem = new PreJourneyItem();
	    preJourneyItem.setTitle(prejourneyJson.getTitle());
	    // Example: an icon "a.png" is stored as "prejourney/icons/a.png". The asset prefix is
	    // never added to icons.
	    preJourneyItem.setIconUri(slashCorrector(PREJOURNEY_ICON_PATH + File.separator + prejourneyJson.getIconUri()));
	    if (isAssets)
		preJourneyItem.setHtmlUri(slashCorrector(ASSET_PATH + File.separator + PREJOURNEY_HTML_PATH + File.separator + prejourneyJson.getHtmlUri()));
	    else
		preJourneyItem.setHtmlUri(slashCorrector(PREJOURNEY_HTML_PATH + File.separator + prejourneyJson.getHtmlUri()));
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createPrejourneyMobile(preJourneyItem);
		break;
	    case READ_FROM_ASSETS:
		helper.createPrejourneyMobile(preJourneyItem);
		break;
	    case READ_FROM_HDD:
		helper.createPrejourneyJava(preJourneyItem);
		break;
	    }
	}
    }

    /**
     * Creates a fresh Gson on each call. Gson reports malformed text with its own unchecked
     * JsonSyntaxException, not the declared JSONException.
     */
    private BackPackListJson createBackPackFromJson(String jsonTxt) throws JSONException {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	BackPackListJson backpacks = gson.fromJson(jsonTxt, BackPackListJson.class);
	return backpacks;
    }

    private PrejourneyListJson createPrejourneyFromJson(String jsonTxt) throws JSONException {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	PrejourneyListJson preJourneyItems = gson.fromJson(jsonTxt, PrejourneyListJson.class);
	return preJourneyItems;
    }

}
