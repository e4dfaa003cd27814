/*
 * Stand-in for the news server, part of the replacement server: it holds the news it is given,
 * answers the news sync from them (items changed after the client's last update id, and every
 * item's counters) and keeps the likes, unlikes and reads it is sent; each change is an update.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class NewsRoutes {
    private static final Map<ReplacementServer, NewsRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    private final ReplacementServer server;
    private final Map<Integer, JsonObject> news = new LinkedHashMap<>();     // id -> the news as the sync lists it
    private final Map<Integer, Set<String>> likers = new HashMap<>();        // id -> phones that like it
    private int lastUpdateId = 0;

    private NewsRoutes(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        NewsRoutes routes = new NewsRoutes(s);
        stores.put(s, routes);
        s.route("/api/v2/news/sync", routes::sync);
        s.route("/api/v2/news/*/like", call -> routes.like(call, true));
        s.route("/api/v2/news/*/unlike", call -> routes.like(call, false));
        s.route("/api/v2/news/*/read", routes::read);
    }

    /** The news store of the server. */
    public static NewsRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    private synchronized ReplacementServer.Reply sync(ReplacementServer.Call call) {
        // The client names its last update id "last-news-update-id_0.9.0"; without it, everything.
        String last = call.query("last-news-update-id_0.9.0");
        int lastId = last == null ? -1 : Integer.parseInt(last);
        JsonObject answer = new JsonObject();
        JsonObject configs = new JsonObject();
        JsonObject sync = server.syncConfig().deepCopy();
        sync.addProperty("last_news_update_id", lastUpdateId);
        configs.add("sync", sync);
        answer.add("configs", configs);
        JsonArray changed = new JsonArray();
        JsonArray counters = new JsonArray();
        for (JsonObject item : news.values()) {
            if (item.get("update_id").getAsInt() > lastId) changed.add(item.deepCopy());
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "update_id", "views", "likes", "is_active", "is_selected"})
                data.add(field, item.get(field));
            counters.add(data);
        }
        answer.add("news_data", counters);
        answer.add("news", changed);
        return ReplacementServer.ok(200, answer);
    }

    /** A user likes a news item once: a second like, or an unlike without a like, changes nothing. */
    private synchronized ReplacementServer.Reply like(ReplacementServer.Call call, boolean like) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        JsonObject item = find(call.args.get(0));
        if (item == null) return ReplacementServer.error(404, "no such news");
        Set<String> phones = likers.get(item.get("id").getAsInt());
        if (like ? phones.add(phone) : phones.remove(phone)) {
            item.addProperty("likes", item.get("likes").getAsInt() + (like ? 1 : -1));
            updated(item);
        }
        return ReplacementServer.ok(200, counters(item));
    }

    private synchronized ReplacementServer.Reply read(ReplacementServer.Call call) {
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        JsonObject item = find(call.args.get(0));
        if (item == null) return ReplacementServer.error(404, "no such news");
        item.addProperty("views", item.get("views").getAsInt() + 1);
        updated(item);
        return ReplacementServer.ok(200, counters(item));
    }

    /** A changed item gets the next update id, so the next sync lists it again. */
    private void updated(JsonObject item) {
        item.addProperty("update_id", ++lastUpdateId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        item.addProperty("update_time", format.format(new Date()));
    }

    private JsonObject find(String id) {
        try {
            return news.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject counters(JsonObject item) {
        JsonObject answer = new JsonObject();
        answer.add("id", item.get("id"));
        answer.add("views", item.get("views"));
        answer.add("likes", item.get("likes"));
        return answer;
    }

    //==============================================================================================
    // The store: tests put news in and read the counters through it
    //==============================================================================================

    /**
     * Publishes a news item (id, title, summary, thumbnail, create_time, language, views, likes,
     * is_active, is_selected, and optionally contents, source, should_notify), or replaces the item
     * with its id: it gets the next update id and the update time. Returns it as kept.
     */
    public synchronized JsonObject publish(JsonObject item) {
        JsonObject kept = item.deepCopy();
        updated(kept);
        news.put(kept.get("id").getAsInt(), kept);
        likers.putIfAbsent(kept.get("id").getAsInt(), new HashSet<>());
        return kept.deepCopy();
    }

    /** The news item as the server keeps it (with its likes and views), or null. */
    public synchronized JsonObject news(int id) {
        return news.containsKey(id) ? news.get(id).deepCopy() : null;
    }
}
