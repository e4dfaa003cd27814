/*
 * Stand-in for the social server (sending posts, the post sync with selected posts) and the file
 * upload server, part of the replacement server: it keeps the posts and files it is sent and
 * answers each user's sync from them.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class SocialRoutes {
    private static final Map<ReplacementServer, SocialRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    private final ReplacementServer server;
    // {id, sender, owner_name, title, text, image_url, create_time, receivers, select_permission, is_selected, update_id}
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();   // hash -> content
    private int lastUpdateId = 0;

    private SocialRoutes(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        SocialRoutes routes = new SocialRoutes(s);
        stores.put(s, routes);
        s.route("/api/v2/post", routes::send);
        s.route("/api/v2/post/sync", routes::sync);
        s.route("/Sample/api/files/upload", routes::upload);
    }

    /** The social store of the server. */
    public static SocialRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    private ReplacementServer.Reply send(ReplacementServer.Call call) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        if (call.text("text") == null || !call.body.has("receivers") || !call.body.get("receivers").isJsonArray())
            return ReplacementServer.error(400, "text and receivers are required");
        boolean selectPermission = call.body.has("select_permission") && call.body.get("select_permission").getAsBoolean();
        return ReplacementServer.ok(201, send(phone, call.text("title"), call.text("text"), call.text("image_url"),
                selectPermission, call.body.getAsJsonArray("receivers")));
    }

    private ReplacementServer.Reply sync(ReplacementServer.Call call) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        return ReplacementServer.ok(200, syncFor(phone, lastId(call, "last-post-id"), lastId(call, "last-selected-post-update-id")));
    }

    /** Keeps the "image" file of a multipart form under the hash of its content. */
    private ReplacementServer.Reply upload(ReplacementServer.Call call) {
        if (server.caller(call) == null) return ReplacementServer.error(401, "not signed in");
        byte[] content = call.formPart("image");
        if (content == null) return ReplacementServer.error(400, "no image in a multipart form");
        JsonObject file = new JsonObject();
        file.addProperty("hash", keepFile(content));
        JsonArray list = new JsonArray();
        list.add(file);
        return ReplacementServer.ok(201, list);
    }

    private static int lastId(ReplacementServer.Call call, String name) {
        String value = call.query(name);
        return value == null ? -1 : Integer.parseInt(value);
    }

    //==============================================================================================
    // The store, as the endpoints use it; tests put posts in and read them through it
    //==============================================================================================

    /** Keeps a post of the sender for the receivers under the next id; returns it as kept. */
    public synchronized JsonObject send(String sender, String title, String text, String imageUrl,
                                        boolean selectPermission, JsonArray receivers) {
        JsonObject user = server.user(sender);
        JsonObject post = new JsonObject();
        post.addProperty("id", posts.size() + 1);
        post.addProperty("sender", sender);
        post.addProperty("owner_name", user == null ? "" : user.get("name").getAsString());
        post.addProperty("title", title == null ? "" : title);
        post.addProperty("text", text);
        post.addProperty("image_url", imageUrl == null ? "" : imageUrl);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        post.addProperty("create_time", format.format(new Date()));
        post.add("receivers", receivers.deepCopy());
        post.addProperty("select_permission", selectPermission);
        post.addProperty("is_selected", false);
        post.addProperty("update_id", 0);
        posts.add(post);
        return post;
    }

    /**
     * Selects a post for everyone or takes it back, as the server's editors do; only a post sent with
     * the select permission can be selected. Each change gets the next update id.
     */
    public synchronized boolean select(int postId, boolean selected) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsInt() == postId && post.get("select_permission").getAsBoolean()) {
                post.addProperty("is_selected", selected);
                post.addProperty("update_id", ++lastUpdateId);
                return true;
            }
        }
        return false;
    }

    /**
     * What the user's post sync answers: "posts" sent to the phone with an id above lastPostId,
     * "selected_posts" selected with an update id above lastUpdateId, and "selected_posts_data" every
     * selection change above lastUpdateId.
     */
    public synchronized JsonObject syncFor(String phone, int lastPostId, int lastUpdateId) {
        JsonArray sent = new JsonArray();
        JsonArray selected = new JsonArray();
        JsonArray changes = new JsonArray();
        for (JsonObject post : posts) {
            if (post.get("id").getAsInt() > lastPostId && post.getAsJsonArray("receivers").contains(new JsonPrimitive(phone)))
                sent.add(item(post, false));
            if (post.get("update_id").getAsInt() > lastUpdateId) {
                if (post.get("is_selected").getAsBoolean()) selected.add(item(post, true));
                JsonObject change = new JsonObject();
                change.add("id", post.get("id"));
                change.add("update_id", post.get("update_id"));
                change.add("is_selected", post.get("is_selected"));
                changes.add(change);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("posts", sent);
        answer.add("selected_posts", selected);
        answer.add("selected_posts_data", changes);
        return answer;
    }

    private static JsonObject item(JsonObject post, boolean selected) {
        JsonObject item = new JsonObject();
        for (String field : selected
                ? new String[]{"id", "update_id", "sender", "owner_name", "title", "text", "image_url", "create_time"}
                : new String[]{"id", "sender", "title", "text", "image_url", "create_time"})
            item.add(field, post.get(field));
        return item;
    }

    public synchronized List<JsonObject> posts() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject post : posts) copy.add(post.deepCopy());
        return copy;
    }

    /** Keeps a file under the hash of its content; returns the hash. */
    public synchronized String keepFile(byte[] content) {
        try {
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) hash.append(String.format("%02x", b));
            files.put(hash.toString(), content);
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of an uploaded file, or null. */
    public synchronized byte[] file(String hash) {
        return files.get(hash);
    }
}
