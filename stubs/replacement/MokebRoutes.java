/*
 * Stand-in for the mokeb and karevan server, part of the replacement server: the mokeb and karevan
 * syncs list what it holds.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class MokebRoutes {
    private static final Map<ReplacementServer, MokebRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    private final ReplacementServer server;
    private final JsonArray mokebs = new JsonArray();     // {id, name, description, location {latitude, longitude}, images [{title, url}], is_active}
    private final JsonArray karevans = new JsonArray();   // {id, name, description, is_active}

    private MokebRoutes(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        MokebRoutes routes = new MokebRoutes(s);
        stores.put(s, routes);
        s.route("/api/v2/mokeb/sync", routes::mokebSync);
        s.route("/api/v2/karevan/sync", routes::karevanSync);
    }

    /** The mokeb and karevan store of the server. */
    public static MokebRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    /** Mokebs are listed to signed-in users. */
    private synchronized ReplacementServer.Reply mokebSync(ReplacementServer.Call call) {
        if (server.caller(call) == null) return ReplacementServer.error(401, "not signed in");
        JsonObject answer = new JsonObject();
        answer.add("mokebs", mokebs.deepCopy());
        return ReplacementServer.ok(200, answer);
    }

    private synchronized ReplacementServer.Reply karevanSync(ReplacementServer.Call call) {
        JsonObject answer = new JsonObject();
        answer.add("karevans", karevans.deepCopy());
        return ReplacementServer.ok(200, answer);
    }

    /** Adds a mokeb to what the mokeb sync lists. */
    public synchronized void addMokeb(JsonObject mokeb) {
        mokebs.add(mokeb.deepCopy());
    }

    /** Adds a karevan to what the karevan sync lists. */
    public synchronized void addKarevan(JsonObject karevan) {
        karevans.add(karevan.deepCopy());
    }
}
