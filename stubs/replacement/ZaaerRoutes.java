/*
 * Stand-in for the servers of the zaaer core, part of the replacement server: the activity log
 * server (event logs), the file server that keeps uploaded photos, the update server (update.json
 * and the data package zips it names) and the download server of the offline map zip and the
 * treasure media. It keeps what it is sent and answers from that; the treasure media are the
 * small placeholder files in stubs/replacement/media, found by file name.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZaaerRoutes {
    private static final Map<ReplacementServer, ZaaerRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    /** A 1x1 PNG: the one tile of the offline map zip the server builds. */
    private static final byte[] TILE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final ReplacementServer server;
    private final List<JsonObject> eventLogs = new ArrayList<>();        // {activity_name, detail, activity_time, ...} with the consumer_info
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();   // name -> photo content
    private final Map<String, byte[]> files = new LinkedHashMap<>();     // path -> content served by GET
    private final Map<String, String> dataPackages = new LinkedHashMap<>(); // update.json: name -> path of its zip
    private final Map<String, Long> versions = new LinkedHashMap<>();       // update.json: name -> version of its zip

    private ZaaerRoutes(ReplacementServer server) {
        this.server = server;
        files.put("/TrackingService/medium.zip", zip("cache/0/0/0.png.tile", TILE));
    }

    static void register(ReplacementServer s) {
        ZaaerRoutes routes = new ZaaerRoutes(s);
        stores.put(s, routes);
        s.route("/logs/api/activity/add", routes::addEventLogs);
        s.route("/app/api/files/upload", routes::upload);
        s.route("/app/files/*", call -> routes.file(call, "/app/files/"));
        s.route("/data/update.json", routes::updateList);
        s.route("/data/*", call -> routes.file(call, "/data/"));
        s.route("/TrackingService/*", call -> routes.file(call, "/TrackingService/"));
        s.route("/treasure/*/*", routes::media);
    }

    /** The zaaer store of the server. */
    public static ZaaerRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    private ReplacementServer.Reply addEventLogs(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (!call.body.has("list") || !call.body.get("list").isJsonArray())
            return ReplacementServer.error(400, "list is required");
        for (JsonElement entry : call.body.getAsJsonArray("list")) {
            JsonObject log = entry.getAsJsonObject().deepCopy();
            if (call.body.has("consumer_info")) log.add("consumer_info", call.body.get("consumer_info"));
            eventLogs.add(log);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return ReplacementServer.ok(200, answer);
    }

    /** Keeps the "File" part of a multipart form; answers its address as [{value}]. */
    private ReplacementServer.Reply upload(ReplacementServer.Call call) {
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        byte[] content = call.formPart("File");
        if (content == null) return ReplacementServer.error(400, "no File in a multipart form");
        String name = UUID.randomUUID().toString();
        uploads.put(name, content);
        files.put("/app/files/" + name, content);
        JsonObject item = new JsonObject();
        item.addProperty("value", server.address() + "/app/files/" + name);
        JsonArray answer = new JsonArray();
        answer.add(item);
        return ReplacementServer.ok(200, answer);
    }

    /** The list of data packages that can be updated: {list: [{name, url, version, md5}]}. */
    private ReplacementServer.Reply updateList(ReplacementServer.Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> data : dataPackages.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", data.getKey());
            item.addProperty("url", server.address() + data.getValue());
            item.addProperty("version", versions.get(data.getKey()));
            item.addProperty("md5", md5(files.get(data.getValue())));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return ReplacementServer.ok(200, answer);
    }

    /** A kept file; a "Range: bytes=N-" request gets the rest from byte N (206). */
    private ReplacementServer.Reply file(ReplacementServer.Call call, String folder) {
        String path = folder + String.join("/", call.args);
        byte[] content = files.get(path);
        if (content == null) return ReplacementServer.error(404, "no such file: " + path);
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            return ReplacementServer.file(206, "application/octet-stream", Arrays.copyOfRange(content, Math.min(from, content.length), content.length));
        }
        return ReplacementServer.file(200, "application/octet-stream", content);
    }

    /** A treasure medium, /treasure/FOLDER/NAME: the placeholder file media/NAME, kept on first ask. */
    private ReplacementServer.Reply media(ReplacementServer.Call call) {
        String path = "/treasure/" + String.join("/", call.args);
        if (!files.containsKey(path)) {
            try (InputStream in = ZaaerRoutes.class.getResourceAsStream("media/" + call.args.get(1))) {
                if (in != null) files.put(path, in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return file(call, "/treasure/");
    }

    private static String md5(byte[] content) {
        try {
            return String.format("%32s", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)).toString(16)).replace(' ', '0');
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(String entry, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    //==============================================================================================
    // For tests: putting data in and reading it, through the same store
    //==============================================================================================

    /** The event log entries received ({activity_name, detail, activity_time}, with the sender's consumer_info). */
    public synchronized List<JsonObject> eventLogs() {
        return new ArrayList<>(eventLogs);
    }

    /** The photos received, by the name the server gave them. */
    public synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    /** Offers a data package of this version in update.json, its zip served at /data/NAME.zip. */
    public synchronized void putDataPackage(String name, long version, byte[] zip) {
        dataPackages.put(name, "/data/" + name + ".zip");
        versions.put(name, version);
        files.put("/data/" + name + ".zip", zip);
    }

    /** Serves content at the path (replacing what was there, such as the offline map zip). */
    public synchronized void putFile(String path, byte[] content) {
        files.put(path, content);
    }
}
