/*
 * Loads and caches, per treasure name, the items found on disk under
 * DATA_PATH/TREASURE_DIR/<name>/treasureRow, one item per row folder that holds an info.json.
 * getTreasureItemList builds each list once, adds the article HTML name and the treasure name to
 * each item, sorts the list and stores it in a map; later calls and getMultimediaByPath read only
 * that map. The directory prefix comes from TreasureMgr.TREASURE_DIR, which TreasureMgr's
 * constructor rewrites for the current language, so TreasureMgr should be created first.
 * destroyInstance drops the cache, so the next instance rereads the disk.
 */
package ir.norrera.zaaer.treasure.model.treasure;

import android.content.Context;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.model.Article;
import ir.norrera.zaaer.commons.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class TreasureItemMgr {

    private static final String ARTICLE_DIR = "article";
    private static final String TREASURE_ROW_DIR = "treasureRow";
    private static final String INFO_JSON_FILE = "info.json";
    private static TreasureItemMgr instance;
    /**
     * Cache keyed by treasure name; an entry is added once and never refreshed while the instance
     * lives, so changed files are only seen after destroyInstance.
     */
    private HashMap<String, List<TreasureItemJson>> listHashMap = new HashMap<>();

    public static TreasureItemMgr getInstance() {
        if (null == instance) {
            instance = new TreasureItemMgr();
        }
        return instance;
    }

    public static void destroyInstance() {
        if (instance == null) {
            return;
        }
        instance.listHashMap.clear();
        instance.listHashMap = null;
        instance = null;
    }

    public List<TreasureItemJson> getTreasureItemList(Context context, String treasureName) throws IOException, JSONException {
        // destroyInstance nulls this map, so a held reference to an old instance recreates an
        // empty map instead of failing.
        if (listHashMap == null) {
            listHashMap = new HashMap<>();
        }

        // An empty list is cached too, so a missing or unreadable folder is not rescanned on each
        // call; a failure partway through the scan still caches the items read so far.
        if (!listHashMap.containsKey(treasureName)) {
            List<TreasureItemJson> list = new ArrayList<>();
            File dir;
            try {
                // For treasure "t1" with the default TREASURE_DIR this is
                // DATA_PATH/entities/treasure/t1/treasureRow.
                dir = new File(ZaaerBaseApplication.DATA_PATH + File.separator +
                        TreasureMgr.TREASURE_DIR + File.separator + treasureName + File.separator + TREASURE_ROW_DIR);
                if (dir.isDirectory()) {
                    File rowDir;
                    for (File file : dir.listFiles()) {
                        rowDir = file;
                        File infoFile = new File(rowDir, INFO_JSON_FILE);
                        if (infoFile.exists()) {
                            // Each row is parsed in its own try, so one bad info.json only skips
                            // that row; rows without info.json are ignored.
                            try {
                                TreasureItemJson treasureItemJson = createTreasureItemFromJson(JsonUtil.getJsonTextString(infoFile));
                                try {
                                    File articleDir = new File(rowDir, ARTICLE_DIR);
                                    if (articleDir.isDirectory()) {
                                        File articleInfoFile = new File(articleDir, INFO_JSON_FILE);
                                        if (articleInfoFile.exists()) {
                                            // The HTML file name is the article's uid with ".html"
                                            // appended, e.g. uid "42" gives "42.html".
                                            treasureItemJson.setHtmlUri(createArticleFromJson(JsonUtil.getJsonTextString(articleInfoFile)).get_uid() + ".html");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Duration is scaled by 1000 when the item is loaded, e.g. 90
                                // becomes 90000; because the list is cached, each loaded item is
                                // scaled only once.
                                treasureItemJson.setDuration(treasureItemJson.getDuration()*1000);
                                treasureItemJson.setTreasure(treasureName);
                                list.add(treasureItemJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sorting uses TreasureItemJson's natural order, so list indices follow that order;
            // TreasureTextViewActivity looks items up by this index.
            Collections.sort(list);
            listHashMap.put(treasureName, list);
        }
        return listHashMap.get(treasureName);
    }

    private Article createArticleFromJson(String jsonText) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonText, Article.class);
    }

    private TreasureItemJson createTreasureItemFromJson(String jsonText) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonText, TreasureItemJson.class);
    }

    /**
     * Linear search over every cached list for the first item whose file path equals path;
     * treasures not yet loaded are not searched, and a null path or a destroyed cache gives null.
     */
    public TreasureItemJson getMultimediaByPath(String path) {
        if (path != null && listHashMap != null) {
            for (List<TreasureItemJson> list : listHashMap.values()) {
                for (TreasureItemJson mm : list) {
                    if (path.equals(mm.getFilePath())) {
                        return mm;
                    }
                }
            }
        }
        return null;
    }

    private TreasureItemListJson createTreasureItemListFromJson(String jsonText) throws JSONException {
        return JsonUtil.createObjectFromJson(jsonText, TreasureItemListJson.class);
    }

}
