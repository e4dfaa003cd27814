/*
 * Loads five content lists from JSON files under "treasure" and inserts one database row per
 * entry, all inside the constructor. The private constructor stores the read mode, context and
 * JDBC source, then builds a Helper and a JsonReader for that mode. It then runs createDoa,
 * createNava, createRowze, createSokhanrani and createMomenane in that order, so an exception
 * stops all later steps. Each create method parses its file with Gson, copies the fields into a
 * model object and builds slash-style URIs. It inserts through Helper's Mobile methods for the SD
 * and assets modes, or its Java methods for the HDD mode.
 */
package ir.norrera.zaaer.core.db.jsonreader.treasure;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.jsonreader.JsonReader;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromAssets;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromHDD;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromSD;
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

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;

public class TreasureJsonDataMgr {

    /**
     * Values for readStatus. Each one selects both the JsonReader implementation and the Helper
     * insert route.
     */
    public static final int READ_FROM_SD = 0;
    public static final int READ_FROM_ASSETS = 1;
    public static final int READ_FROM_HDD = 2;
    private static final String TREASURE_PATH = "treasure";
    private static final String DOA_JSON_PATH = TREASURE_PATH + File.separator + "doa.json";
    private static final String MOMENANE_JSON_PATH = TREASURE_PATH + File.separator + "momenane.json";
    private static final String NAVA_JSON_PATH = TREASURE_PATH + File.separator + "nava.json";
    private static final String ROWZE_JSON_PATH = TREASURE_PATH + File.separator + "rowze.json";
    private static final String SOKHANRANI_JSON_PATH = TREASURE_PATH + File.separator + "sokhanrani.json";
    /**
     * The Doa and Momenane html URIs use their own folders. IMAGES_PATH is shared by the Nava,
     * Rowze and Sokhanrani image URIs.
     */
    private static final String DOA_HTMLS_PATH = TREASURE_PATH + File.separator + "doa-htmls";
    private static final String IMAGES_PATH = TREASURE_PATH + File.separator + "images";
    private static final String MOMENANE_HTMLS_PATH = TREASURE_PATH + File.separator + "momenane-htmls";
    /**
     * Prepended only to Doa and Momenane html URIs when isAssets is true. Image URIs never get it.
     */
    private static final String ASSET_PATH = "file:///android_asset";

    private int readStatus = READ_FROM_SD;
    private Context context;
    private JdbcConnectionSource connectionSource;
    private boolean isAssets;
    private JsonReader jsonReader;
    private Helper helper;

    /**
     * Context is null here, which fits READ_FROM_HDD, where inserts go through the connection
     * source.
     */
    public TreasureJsonDataMgr(int readStatus, JdbcConnectionSource connectionSource, boolean isAssets) throws IOException, JSONException, SQLException {
	this(readStatus, null, connectionSource, isAssets);
    }

    /**
     * The connection source is null here, so the Helper's Java methods are not meant to run. SD
     * and assets modes insert through ZaaerDatabaseHelper.
     */
    public TreasureJsonDataMgr(int readStatus, Context context, boolean isAssets) throws IOException, JSONException, SQLException {
	this(readStatus, context, null, isAssets);
    }

    private TreasureJsonDataMgr(int readStatus, Context context, JdbcConnectionSource connectionSource, boolean isAssets) throws IOException, JSONException,
	    SQLException {
	this.readStatus = readStatus;
	this.context = context;
	this.connectionSource = connectionSource;
	this.isAssets = isAssets;
	// Helper and jsonReader must both exist before the five create calls, which use them at once.
	helper = new Helper(this.connectionSource);
	jsonReader = createJsonReader();
	createDoa();
	createNava();
	createRowze();
	createSokhanrani();
	createMomenane();
    }

    private JsonReader createJsonReader() {
	JsonReader jsonReader = null;
	// Any other readStatus leaves the reader null, so createDoa's first readFileToString throws
	// NullPointerException and nothing is inserted.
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

    /**
     * Example: on Windows, "treasure\images\n.jpg" becomes "treasure/images/n.jpg". On slash
     * systems the string is unchanged.
     */
    private String slashCorrector(String string) {
	return string.replace("\\", "/");
    }

    private void createDoa() throws IOException, JSONException, SQLException {
	DoaListJson listJson = createDoaFromJson(jsonReader.readFileToString(DOA_JSON_PATH));
	for(DoaJson doaJson : listJson.getList()){
	    Doa doa = new Doa();
	    doa.setName(doaJson.getTitle());
	    if(isAssets)
		doa.setHtmlUri(slashCorrector(ASSET_PATH + File.separator + DOA_HTMLS_PATH + File.separator + doaJson.getHtmlUri()));
	    else
		doa.setHtmlUri(slashCorrector(DOA_HTMLS_PATH + File.separator + doaJson.getHtmlUri()));
	    doa.setAuthor(doaJson.getAuthor());
	    doa.setDescription(doaJson.getDescription());
	    doa.setDuration(doaJson.getDuration());
	    doa.setPath(doaJson.getPath());
	    doa.setType(doaJson.getType());
	    // The entity's url comes from the JSON fileUrl field; path is copied separately, as shown
	    // above.
	    doa.setUrl(doaJson.getFileUrl());
	    doa.setFileSize(doaJson.getFileSize());
	    // SD and assets modes share the Mobile insert; only HDD uses the JDBC-backed Java insert.
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createDoaMobile(doa);
		break;
	    case READ_FROM_ASSETS:
		helper.createDoaMobile(doa);
		break;
	    case READ_FROM_HDD:
		helper.createDoaJava(doa);
		break;
	    }
	}
    }
    
    private void createNava() throws IOException, JSONException, SQLException {
	NavaListJson listJson = createNavaFromJson(jsonReader.readFileToString(NAVA_JSON_PATH));
	for(NavaJson navaJson : listJson.getList()){
	    Nava nava = new Nava();
	    nava.setName(navaJson.getTitle());
	    // Example: image "n.jpg" is stored as "treasure/images/n.jpg", with no asset prefix even
	    // when isAssets is true.
	    nava.setImageUri(slashCorrector(IMAGES_PATH + File.separator + navaJson.getImageUri()));
	    nava.setAuthor(navaJson.getAuthor());
	    nava.setDescription(navaJson.getDescription());
	    nava.setDuration(navaJson.getDuration());
	    nava.setPath(navaJson.getPath());
	    nava.setType(navaJson.getType());
	    nava.setUrl(navaJson.getFileUrl());
	    nava.setFileSize(navaJson.getFileSize());
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createNavaMobile(nava);
		break;
	    case READ_FROM_ASSETS:
		helper.createNavaMobile(nava);
		break;
	    case READ_FROM_HDD:
		helper.createNavaJava(nava);
		break;
	    }
	}
    }
    
    private void createRowze() throws IOException, JSONException, SQLException {
	// rowze.json is parsed with the Nava JSON types, so it must have the same shape as nava.json.
	// Its fields are copied onto Rowze one for one.
	NavaListJson listJson = createNavaFromJson(jsonReader.readFileToString(ROWZE_JSON_PATH));
	for(NavaJson rowzeJson : listJson.getList()){
	    Rowze rowze = new Rowze();
	    rowze.setName(rowzeJson.getTitle());
	    rowze.setImageUri(slashCorrector(IMAGES_PATH + File.separator + rowzeJson.getImageUri()));
	    rowze.setAuthor(rowzeJson.getAuthor());
	    rowze.setDescription(rowzeJson.getDescription());
	    rowze.setDuration(rowzeJson.getDuration());
	    rowze.setPath(rowzeJson.getPath());
	    rowze.setType(rowzeJson.getType());
	    rowze.setUrl(rowzeJson.getFileUrl());
	    rowze.setFileSize(rowzeJson.getFileSize());
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createRowzeMobile(rowze);
		break;
	    case READ_FROM_ASSETS:
		helper.createRowzeMobile(rowze);
		break;
	    case READ_FROM_HDD:
		helper.createRowzeJava(rowze);
		break;
	    }
	}
    }
    
    private void createSokhanrani() throws IOException, JSONException, SQLException {
	// sokhanrani.json also uses the Nava JSON types and the same field copying, stored as
	// Sokhanrani rows.
	NavaListJson listJson = createNavaFromJson(jsonReader.readFileToString(SOKHANRANI_JSON_PATH));
	for(NavaJson sokhanraniJson : listJson.getList()){
	    Sokhanrani sokhanrani = new Sokhanrani();
	    sokhanrani.setName(sokhanraniJson.getTitle());
	    sokhanrani.setImageUri(slashCorrector(IMAGES_PATH + File.separator + sokhanraniJson.getImageUri()));
	    sokhanrani.setAuthor(sokhanraniJson.getAuthor());
	    sokhanrani.setDescription(sokhanraniJson.getDescription());
	    sokhanrani.setDuration(sokhanraniJson.getDuration());
	    sokhanrani.setPath(sokhanraniJson.getPath());
	    sokhanrani.setType(sokhanraniJson.getType());
	    sokhanrani.setUrl(sokhanraniJson.getFileUrl());
	    sokhanrani.setFileSize(sokhanraniJson.getFileSize());
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createSokhanraniMobile(sokhanrani);
		break;
	    case READ_FROM_ASSETS:
		helper.createSokhanraniMobile(sokhanrani);
		break;
	    case READ_FROM_HDD:
		helper.createSokhanraniJava(sokhanrani);
		break;
	    }
	}
    }
    
    private void createMomenane() throws IOException, JSONException, SQLException {
	MomenaneListJson listJson = createMomenaneFromJson(jsonReader.readFileToString(MOMENANE_JSON_PATH));
	// Momenane keeps only a name and an html URI, built the same way as Doa's but under
	// momenane-htmls.
	for(MomenaneJson momenaneJson : listJson.getList()){
	    Momenane momenane = new Momenane();
	    momenane.setName(momenaneJson.getTitle());
	    if(isAssets)
		momenane.setHtmlUri(slashCorrector(ASSET_PATH + File.separator + MOMENANE_HTMLS_PATH + File.separator + momenaneJson.getHtmlUri()));
	    else
		momenane.setHtmlUri(slashCorrector(MOMENANE_HTMLS_PATH + File.separator + momenaneJson.getHtmlUri()));
	    switch (readStatus) {
	    case READ_FROM_SD:
		helper.createMomenaneMobile(momenane);
		break;
	    case READ_FROM_ASSETS:
		helper.createMomenaneMobile(momenane);
		break;
	    case READ_FROM_HDD:
		helper.createMomenaneJava(momenane);
		break;
	    }
	}
    }

    /**
     * A fresh Gson is created on every call. Malformed text surfaces as Gson's unchecked
     * JsonSyntaxException, not the declared JSONException.
     */
    private DoaListJson createDoaFromJson(String jsonTxt) throws JSONException {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	DoaListJson doaListJson = gson.fromJson(jsonTxt, DoaListJson.class);
	return doaListJson;
    }

    private NavaListJson createNavaFromJson(String jsonTxt) throws JSONException {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	NavaListJson navaListJson = gson.fromJson(jsonTxt, NavaListJson.class);
	return navaListJson;
    }
    
    private MomenaneListJson createMomenaneFromJson(String jsonTxt) throws JSONException {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	MomenaneListJson momenaneListJson = gson.fromJson(jsonTxt, MomenaneListJson.class);
	return momenaneListJson;
    }

}
