/*
 * Picks the language-specific content folder and loads, once, the sorted list of treasures, one
 * per subfolder of DATA_PATH/TREASURE_DIR that contains info.json. The constructor rewrites the
 * static BASE_PATH and TREASURE_DIR, which TreasureItemMgr also reads, so an instance must exist
 * before item lists are loaded. destroyInstance clears this cache and TreasureItemMgr's together.
 */
package ir.norrera.zaaer.treasure.model.treasure;

import android.content.Context;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class TreasureMgr {

    private static String BASE_PATH = "entities";
    /**
     * Before any TreasureMgr is constructed this is entities/treasure; afterwards it reflects the
     * folder chosen by the constructor.
     */
    public static String TREASURE_DIR = BASE_PATH + File.separator + "treasure";
    private static final String INFO_JSON_FILE = "info.json";
    private static TreasureMgr instance;
    private List<TreasureJson> list;

    public static TreasureMgr getInstance() {
        if (null == instance) {
            instance = new TreasureMgr();
        }
        return instance;
    }

    private TreasureMgr() {
        // For language "fa" the base becomes entities-fa; any language other than en, fa or ar
        // uses entities- plus the default language, e.g. entities-de when the default is "de".
        switch (ZaaerBaseApplication.getCurrentLanguage()) {
            case "en":
                BASE_PATH = "entities-en";
                break;
            case "fa":
                BASE_PATH = "entities-fa";
                break;
            case "ar":
                BASE_PATH = "entities-ar";
                break;
            default:
                BASE_PATH = "entities-" + ZaaerBaseApplication.getDefaultLanguage();
                break;
        }
        File checkDir = new File(ZaaerBaseApplication.DATA_PATH + File.separator +
                BASE_PATH);
        // If the chosen folder is absent, the plain entities folder is used, so with no
        // entities-fa the treasure dir is entities/treasure.
        if (!checkDir.exists() || !checkDir.isDirectory()) {
            BASE_PATH = "entities";
        }
        TREASURE_DIR = BASE_PATH + File.separator + "treasure";
    }

    public List<TreasureJson> getTreasureList(Context context) throws IOException, JSONException {
        // Loaded only on the first call; an empty result is cached as well and returned until
        // destroyInstance.
        if (list == null) {
            list = new ArrayList<>();
            File dir;
            try {
                dir = new File(ZaaerBaseApplication.DATA_PATH + File.separator +
                        TREASURE_DIR);
                if (dir.isDirectory()) {
                    File tresureDir;
                    for (File file : dir.listFiles()) {
                        tresureDir = file;
                        File infoFile = new File(tresureDir, INFO_JSON_FILE);
                        if (infoFile.exists()) {
                            // A treasure whose info.json fails to read or parse is skipped; a
                            // failure listing the folder keeps the treasures read so far.
                            try {
                                TreasureJson treasureJson = createTreasureFromJson(JsonUtil.getJsonTextString(infoFile));
                                list.add(treasureJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sorted by TreasureJson's natural order; TreasureActivity builds its tabs from this
            // order.
            Collections.sort(list);
        }
        return list;
    }

    private TreasureJson createTreasureFromJson(String jsonText) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonText, TreasureJson.class);
    }

    private TreasureListJson createFromJson(String jsonText) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonText, TreasureListJson.class);
    }

    public static void destroyInstance() {
        if (instance != null) {
            // Item lists are discarded with the treasure list, so a new instance recomputes the
            // language folder before items are reread.
            TreasureItemMgr.destroyInstance();
            instance.list = null;
            instance = null;
        }
    }
}
