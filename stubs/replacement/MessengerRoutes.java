/*
 * Stand-in for the messenger server (message send and sync) and the general sync endpoint, part of
 * the replacement server: it keeps the messages it is sent and answers each user's sync from them.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class MessengerRoutes {
    private static final Map<ReplacementServer, MessengerRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    private final ReplacementServer server;
    private final List<JsonObject> messages = new ArrayList<>();   // {id, type, sender, receiver, content, create_time}
    private final List<String> generalSyncs = new ArrayList<>();   // the phone of each general sync, in order

    private MessengerRoutes(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        MessengerRoutes routes = new MessengerRoutes(s);
        stores.put(s, routes);
        s.route("/api/v2/message", routes::send);
        s.route("/api/v2/message/sync", routes::sync);
        s.route("/api/v2/sync", routes::generalSync);
    }

    /** The messenger store of the server. */
    public static MessengerRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    private ReplacementServer.Reply send(ReplacementServer.Call call) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        String type = call.text("type");
        String receiver = call.text("receiver");
        if (type == null || receiver == null || !call.body.has("content")) return ReplacementServer.error(400, "type, content and receiver are required");
        if (server.user(receiver) == null) return ReplacementServer.error(404, "no such user");
        return ReplacementServer.ok(201, send(phone, receiver, type, call.body.get("content")));
    }

    private ReplacementServer.Reply sync(ReplacementServer.Call call) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        JsonObject answer = new JsonObject();
        answer.add("messages", syncFor(phone, lastId(call, "last-message-id")));
        return ReplacementServer.ok(200, answer);
    }

    /** One answer for the signed-in user: the sync rates, contacts that use the app, messages, posts. */
    private ReplacementServer.Reply generalSync(ReplacementServer.Call call) {
        String phone = server.caller(call);
        if (phone == null) return ReplacementServer.error(401, "not signed in");
        synchronized (this) {
            generalSyncs.add(phone);
        }
        JsonObject answer = new JsonObject();
        JsonObject configs = new JsonObject();
        configs.add("sync", server.syncConfig().deepCopy());
        answer.add("configs", configs);
        // The phone contacts the user last sent that are registered users now.
        JsonArray contacts = new JsonArray();
        JsonObject contactSync = server.lastContactSync(phone);
        if (contactSync != null && contactSync.has("phone_contacts")) {
            for (JsonElement sent : contactSync.getAsJsonArray("phone_contacts")) {
                JsonObject user = server.user(sent.getAsString());
                if (user != null) contacts.add(user);
            }
        }
        answer.add("contacts", contacts);
        answer.add("messages", syncFor(phone, lastId(call, "last-message-id")));
        // The posts part, as the post sync answers it for the last selected-post update id sent.
        JsonObject posts = SocialRoutes.of(server).syncFor(phone, -1, lastId(call, "last-selected-post-update-id"));
        for (String part : posts.keySet()) answer.add(part, posts.get(part));
        return ReplacementServer.ok(200, answer);
    }

    private static int lastId(ReplacementServer.Call call, String name) {
        String value = call.query(name);
        return value == null ? -1 : Integer.parseInt(value);
    }

    //==============================================================================================
    // The store, as the endpoints use it; tests put messages in and read them through it
    //==============================================================================================

    /** Keeps a message from one user to another under the next id; returns it as kept. */
    public synchronized JsonObject send(String sender, String receiver, String type, JsonElement content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.size() + 1);
        message.addProperty("type", type);
        message.addProperty("sender", sender);
        message.addProperty("receiver", receiver);
        message.add("content", content.deepCopy());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.addProperty("create_time", format.format(new Date()));
        messages.add(message);
        return message;
    }

    /** How many general syncs the phone's user has made. */
    public synchronized int generalSyncCount(String phone) {
        return Collections.frequency(generalSyncs, phone);
    }

    /** What the user's sync answers: the messages sent by or to the phone with an id above lastId. */
    public synchronized JsonArray syncFor(String phone, int lastId) {
        JsonArray found = new JsonArray();
        for (JsonObject message : messages) {
            if (message.get("id").getAsInt() > lastId
                    && (phone.equals(message.get("sender").getAsString()) || phone.equals(message.get("receiver").getAsString())))
                found.add(message.deepCopy());
        }
        return found;
    }
}
