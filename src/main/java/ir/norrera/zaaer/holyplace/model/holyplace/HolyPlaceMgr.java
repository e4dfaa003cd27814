/*
 * Loads the holy places of a city from JSON files under the app data directory, picking a
 * language-specific content root once per singleton instance. The constructor resolves BASE_PATH
 * and HOLY_PLACE_DIR. getHolyPlaces walks from there to one city's info.json and turns each
 * article entry into a HolyPlace. destroyInstance drops the singleton so the next getInstance
 * resolves the paths again for the current language.
 */
package ir.norrera.zaaer.holyplace.model.holyplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.model.Article;
import ir.norrera.zaaer.commons.utils.JsonUtil;
import ir.norrera.zaaer.holyplace.core.JsonReaderFromAssets;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCityMgr;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolyPlaceMgr {

    private static final String INFO_JSON_FILE = "info.json";
    private static final String ARTICLE = "article";
    /**
     * Static and rewritten by the constructor, so the paths follow the language in effect when the
     * instance was last created; HOLY_PLACE_DIR has to be rebuilt whenever this changes.
     */
    private static String BASE_PATH = "entities";
    private static String HOLY_PLACE_DIR = BASE_PATH + File.separator + "HollyPlaces";
    private static final String LIST_DIR = "list";
    private static HolyPlaceMgr instance;

    private HolyPlaceMgr() {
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
                BASE_PATH = "entities-" + ZaaerBaseApplication.getDefaultLanguage();
                break;
        }

        File file = new File(ZaaerBaseApplication.DATA_PATH + File.separator + BASE_PATH);

        // Falls back to the plain entities root when the language folder is absent, e.g. current
        // language "ar" with no entities-ar directory under DATA_PATH.
        if (!file.exists() || !file.isDirectory()) {
            BASE_PATH = "entities";
        }

        HOLY_PLACE_DIR = BASE_PATH + File.separator + "HollyPlaces";
    }

    public static HolyPlaceMgr getInstance() {
        if (instance == null) {
            instance = new HolyPlaceMgr();
        }
        return instance;
    }

    public List<HolyPlace> getHolyPlaces(HolyCity holyCity, Context context) {
        List<HolyPlace> holyPlaceArrayList = new ArrayList<>();
        try {
            File holyPlaces = new File(ZaaerBaseApplication.DATA_PATH + File.separator + HOLY_PLACE_DIR);
            if (holyPlaces.isDirectory()) {
                // Only the first entry is read, and File.listFiles guarantees no order, so with
                // several children which one is chosen depends on the file system.
                File[] entries = holyPlaces.listFiles();
                if (entries != null && entries.length > 0) {
                    File entity = entries[0];
                    if (entity.isDirectory()) {
                        // Resolves <entry>/list/<cityId>/info.json; a missing directory or file at
                        // any step yields the empty list.
                        File infoJson = new File(entity, LIST_DIR + File.separator + holyCity.getId());
                        if (infoJson.isDirectory()) {
                            File listFile = new File(infoJson, INFO_JSON_FILE);
                            if (listFile.exists()) {
                                JSONObject o = new JSONObject(JsonUtil.getJsonTextString(listFile));
                                JSONArray array = o.getJSONArray(ARTICLE);
                                for (int i = 0; i < array.length(); i++) {
                                    // A malformed article is printed and skipped, so one bad entry
                                    // does not drop the rest of the list.
                                    try {
                                        Article article = createHolyPlaceFromJson(array.getJSONObject(i).toString());
                                        HolyPlace holyPlace = createHolyPlace(article.get_uid(), article.getName(), article.getIconUri(), article.getHtmlUri());
                                        holyPlaceArrayList.add(holyPlace);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure reading or parsing the file returns whatever places were collected so
            // far, possibly none.
            e.printStackTrace();
        }

        return holyPlaceArrayList;
    }

    private Article createHolyPlaceFromJson(String jsonData) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonData, Article.class);
    }

    private List<HolyPlaceJson> getHolyPlacesJson(String fileName, Context context) throws JSONException, IOException {
        JsonReaderFromAssets jsonFile = new JsonReaderFromAssets(context);
        String data = jsonFile.readFileToString(fileName);
        return createHolyPlacesFromJson(data);
    }

    private List<HolyPlaceJson> createHolyPlacesFromJson(String jsonData) throws JSONException {
        Gson gsonBuilder = new GsonBuilder().create();
        // The anonymous TypeToken subclass keeps the generic List<HolyPlaceJson> type so Gson can
        // build typed elements despite erasure.
        Type arrayType = new TypeToken<List<HolyPlaceJson>>() {
        }.getType();
        return gsonBuilder.fromJson(jsonData, arrayType);
    }

    private HolyPlace createHolyPlace(String holyPlaceId, String name, String iconUri, String htmlUri) {
        HolyPlace holyPlace = new HolyPlace();
        holyPlace.setId(holyPlaceId);
        holyPlace.setName(name);
        holyPlace.setPicRef(iconUri);
        // The stored URI gets .html appended here, so info.json holds the page name without
        // extension; a null htmlUri becomes "null.html".
        holyPlace.setHtmlUri(htmlUri + ".html");
        return holyPlace;
    }

    public static void destroyInstance() {
        if (instance != null) {
            // Also resets HolyCityMgr, so both managers rebuild together on next use.
            HolyCityMgr.destroyInstance();
            instance = null;
        }
    }
}
