/*
 * Loads holy cities from info.json files under the app's data folder and caches them in a lazily
 * created singleton. The constructor picks a language-specific entity folder and overwrites the
 * static BASE_PATH and HOLY_PLACE_DIR, so paths follow the language active when the instance is
 * built. getHolyCities parses each city's info.json into a HolyCity with a gallery built from its
 * image hashes, then sorts the list. The list is kept until destroyInstance clears both the cache
 * and the instance.
 */
package ir.norrera.zaaer.holyplace.model.holycity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.utils.JsonUtil;
import ir.norrera.zaaer.holyplace.core.JsonReaderFromAssets;
import ir.norrera.zaaer.holyplace.model.gallery.Gallery;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class HolyCityMgr {
    private static final String INFO_JSON_FILE = "info.json";
    private static final String LIST_DIR = "list";
    private static HolyCityMgr instance;
    /**
     * Both statics start as "entities" and "entities/HollyPlaces", but the constructor replaces
     * them before any loading happens.
     */
    private static String BASE_PATH = "entities";
    private static String HOLY_PLACE_DIR = BASE_PATH + File.separator + "HollyPlaces";

    private List<HolyCity> holyCities;

    /**
     * Picks the entity folder for the current language, falling back to the default one.
     */
    private HolyCityMgr() {
        // "fa", "en" and "ar" map to entities-fa, entities-en and entities-ar. Any other code uses
        // the default language, so "de" with default "fa" gives entities-fa.
        switch (ZaaerBaseApplication.getCurrentLanguage()) {
            case "fa":
                BASE_PATH = "entities-fa";
                break;
            case "en":
                BASE_PATH = "entities-en";
                break;
            case "ar":
                BASE_PATH = "entities-ar";
                break;
            default:
                BASE_PATH = "entities-" + ZaaerBaseApplication.getDefaultLanguage();
                break;
        }

        File defaultLanguageEntityFolder = new File(ZaaerBaseApplication.DATA_PATH + File.separator + BASE_PATH);

        // The chosen folder must exist as a directory under DATA_PATH. Otherwise the plain
        // entities folder is used, so a missing entities-ar falls back to entities.
        if(!defaultLanguageEntityFolder.exists() || !defaultLanguageEntityFolder.isDirectory()) {
            BASE_PATH = "entities";
        }

        // Rebuilt from the final BASE_PATH, for example entities-en/HollyPlaces.
        HOLY_PLACE_DIR = BASE_PATH + File.separator + "HollyPlaces";
    }

    /**
     * @return instance
     */
    public static HolyCityMgr getInstance() {
        if (instance == null) {
            instance = new HolyCityMgr();
        }
        return instance;
    }

    public List<HolyCity> getHolyCities(Context context) {
        // Any cached list is returned as is, even an empty one. A load that found nothing is not
        // retried until destroyInstance.
        if (this.holyCities != null) {
            return this.holyCities;
        }
        // Assigned before loading, so every early return below hands back, and caches, the same
        // empty list.
        this.holyCities = new ArrayList<HolyCity>();
        try {
            File folderItem = new File(ZaaerBaseApplication.DATA_PATH + File.separator + HOLY_PLACE_DIR);
            if (!folderItem.isDirectory()) {
                return this.holyCities;
            }
            File[] entries = folderItem.listFiles();
            if (entries == null || entries.length <= 0) {
                return this.holyCities;
            }
            // Only entries[0] is examined. java.io.File.listFiles gives no ordering guarantee, so
            // the choice is fixed only when the HollyPlaces folder holds a single entry.
            folderItem = entries[0];
            if (folderItem.isDirectory()) {
                folderItem = new File(folderItem, LIST_DIR);
                if (folderItem.isDirectory()) {
                    File[] cityFolders = folderItem.listFiles();
                    // City folders without info.json are skipped. A city whose file fails to read
                    // or parse is printed and skipped, and the remaining cities still load.
                    for (File cityFolder : cityFolders) {
                        File holyCityFile = new File(cityFolder, INFO_JSON_FILE);
                        if (holyCityFile.exists()) {
                            try {
                                String s = JsonUtil.getJsonTextString(holyCityFile);
                                HolyCityJson holyCityJson = createholyCityFromJson(s);
                                HolyCity holyCity = createHolyCity(
                                        holyCityJson.getId(),
                                        holyCityJson.getName(),
                                        holyCityJson.getOrder(),
                                        holyCityJson.getImage()
                                );
                                this.holyCities.add(holyCity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the outer catch as well, so a partly filled list is still sorted by
        // HolyCity's natural ordering.
        Collections.sort(this.holyCities);

        return this.holyCities;
    }

    private HolyCityJson createholyCityFromJson(String jsonString) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonString, HolyCityJson.class);
    }

    private List<HolyCityJson> getCitiesJson(String path, Context context) throws JSONException, IOException {
        String jsonString = new JsonReaderFromAssets(context).readFileToString(path);
        return createHolyCitesFromJson(jsonString);
    }

    private List<HolyCityJson> createHolyCitesFromJson(String jsonString) throws JSONException {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(
                jsonString,
                new TypeToken<List<HolyCityJson>>() {

                }.getType()
        );
    }

    /**
     * Each icon object's file hash becomes one picture path. With null iconObjects the city still
     * gets a gallery with an empty picture list, so every city built here has a gallery.
     */
    private HolyCity createHolyCity(String id, String name, double order, List<HolyCityJson.IconObject> iconObjects) {
        HolyCity holyCity = new HolyCity();
        holyCity.setId(id);
        holyCity.setName(name);
        holyCity.setOrder(order);

        List<Picture> pictures = new ArrayList<>();
        if (iconObjects != null) {
            for (HolyCityJson.IconObject iconObject : iconObjects) {
                Picture picture = new Picture();
                picture.setPath(iconObject.getFile().getHash());
                pictures.add(picture);
            }
        }
        Gallery gallery = new Gallery();
        gallery.setPictures(pictures);
        holyCity.setGallery(gallery);

        return holyCity;
    }

    /**
     * Clears the cache and the instance. The next getInstance then reruns the constructor and
     * re-resolves the language folder, and the next getHolyCities reloads from disk.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.holyCities = null;
            instance = null;
        }
    }
}
