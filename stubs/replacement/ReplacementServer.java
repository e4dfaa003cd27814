/*
 * Stand-in for the servers the app talks to (auth, messages, news, posts, sync, mokeb, Rahad
 * POI/routing, uploads, logs...). One HTTP server on loopback: it keeps what it is sent in memory and
 * answers from that. Point the app at it with the system property server.address = address()
 * (see ir.norrera.commons.environment.ServerAddress); it dispatches on the path alone.
 * Each area registers its handlers by path pattern ("*" matches one path segment) in the constructor.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ReplacementServer {

    /** One request: method, the path segments matched by "*", the JSON body and the headers. */
    public static class Call {
        public final String method;
        public final List<String> args;
        public final JsonObject body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, List<String> args, JsonObject body) {
            this.method = exchange.getRequestMethod();
            this.args = args;
            this.body = body;
            this.exchange = exchange;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as sent; a multipart form (a file upload) leaves the JSON body empty. */
        public byte[] raw() {
            return (byte[]) exchange.getAttribute("raw");
        }

        /** The content of the multipart form's part with this name; null when there is none or the body is no form. */
        public byte[] formPart(String name) {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) return null;
            byte[] raw = raw();
            byte[] delimiter = ("--" + type.substring(at + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(raw, delimiter, 0);
            while (start >= 0) {
                int next = indexOf(raw, delimiter, start + delimiter.length);
                if (next < 0) return null;
                int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(raw, start, Math.max(headersEnd - start, 0), StandardCharsets.ISO_8859_1);
                if (headersEnd >= 0 && headersEnd < next && headers.contains("name=\"" + name + "\""))
                    return Arrays.copyOfRange(raw, headersEnd + 4, next - 2);   // the part ends with CRLF before the delimiter
                start = next;
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                int j = 0;
                while (j < part.length && data[i + j] == part[j]) j++;
                if (j == part.length) return i;
            }
            return -1;
        }

        public String text(String field) {
            return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : null;
        }

        /** The value of a query parameter of the request's address, or null. */
        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] parts = pair.split("=", 2);
                    if (java.net.URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name))
                        return parts.length > 1 ? java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                }
            }
            return null;
        }
    }

    public static class Reply {
        final int code;
        final JsonElement body;
        byte[] bytes;        // a file answer (see file()), sent as it is instead of the JSON body
        String type;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    // The store of the authentication area.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> {id, name, phone_number, is_blocked}
    private final Set<String> activated = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();             // phone -> activation code
    private final Map<String, String> sessions = new HashMap<>();          // secret_key -> phone
    private final Map<String, String> refreshKeys = new HashMap<>();       // refresh_key -> secret_key
    private final Map<String, JsonObject> contactSyncs = new HashMap<>();  // phone -> last contact sync body
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, JsonObject> pushClients = new LinkedHashMap<>(); // client token -> registration
    private final JsonObject syncConfig = new JsonObject();                // the rates the server hands out

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        syncConfig.addProperty("news_sync_rate", 60);
        syncConfig.addProperty("chat_sync_rate", 15);
        syncConfig.addProperty("open_sync_rate", 60);
        syncConfig.addProperty("close_sync_rate", 300);

        route("/api/v2/user/register", this::register);
        route("/api/v2/user/activate/code", this::activationCode);
        route("/api/v2/user/activate", this::activate);
        route("/api/v2/user/token/refresh", this::refresh);
        route("/api/v2/user/token/revoke", this::revoke);
        route("/api/v2/user/sync", this::contactSync);
        route("/api/v2/user", this::updateProfile);
        route("/api/v2/user/*", this::profile);
        route("/api/v2/user/*/report", this::report);
        route("/api/v2/push/user/register", this::pushRegister);
        route("/api/v2/push/user", this::pushUpdate);
        MessengerRoutes.register(this);
        NewsRoutes.register(this);
        MokebRoutes.register(this);
        SocialRoutes.register(this);
        ZaaerRoutes.register(this);
        MapRoutes.register(this);
        CrashReportRoutes.register(this);
    }

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.address());
    }

    void route(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply = null;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            exchange.setAttribute("raw", raw);
            String text = new String(raw, StandardCharsets.UTF_8);
            boolean form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
            JsonElement parsed = text.trim().isEmpty() || form ? null : JsonParser.parseString(text);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            if (routes.containsKey(path)) {
                reply = routes.get(path).handle(new Call(exchange, new ArrayList<>(), body));
            } else {
                for (Map.Entry<String, Handler> route : routes.entrySet()) {
                    List<String> args = match(route.getKey().split("/"), path.split("/"));
                    if (args != null) {
                        reply = route.getValue().handle(new Call(exchange, args, body));
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, e.toString());
        }
        if (reply == null) reply = error(404, "no such path: " + path);
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static List<String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) return null;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("*")) args.add(segments[i]);
            else if (!pattern[i].equals(segments[i])) return null;
        }
        return args;
    }

    static Reply ok(int code, JsonElement body) {
        return new Reply(code, body);
    }

    /** A file answer: the bytes as they are, with their content type. */
    static Reply file(int code, String type, byte[] bytes) {
        Reply reply = new Reply(code, new JsonObject());
        reply.bytes = bytes;
        reply.type = type;
        return reply;
    }

    static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new Reply(code, body);
    }

    /** The phone of the session whose secret-key header the call carries, or null. */
    String caller(Call call) {
        String key = call.header("secret-key");
        return key == null ? null : sessions.get(key);
    }

    //==============================================================================================
    // Authentication: register, activation, tokens, profile, report, contact sync
    //==============================================================================================

    private Reply register(Call call) {
        String phone = call.text("phone_number");
        if (phone == null || phone.isEmpty()) return error(400, "phone_number is required");
        JsonObject user = users.computeIfAbsent(phone, p -> newUser(p, call.text("name")));
        if (call.text("name") != null) user.addProperty("name", call.text("name"));
        codes.put(phone, newCode());
        return ok(201, user);
    }

    private Reply activationCode(Call call) {
        String phone = call.text("phone_number");
        if (phone == null || !users.containsKey(phone)) return error(404, "not registered");
        codes.put(phone, newCode());
        return ok(200, new JsonObject());
    }

    private Reply activate(Call call) {
        String phone = call.text("phone_number");
        if (phone == null || !users.containsKey(phone)) return error(404, "not registered");
        String code = call.text("code");
        if (code == null || !code.equals(codes.get(phone))) return error(400, "wrong activation code");
        codes.remove(phone);
        activated.add(phone);
        String clientToken = call.text("client_token");
        if (clientToken != null && pushClients.containsKey(clientToken)) {
            pushClients.get(clientToken).addProperty("phone_number", phone);
        }
        JsonObject answer = issueTokens(phone);
        JsonObject sync = syncConfig.deepCopy();
        sync.addProperty("last_user_id", users.size());
        JsonObject configs = new JsonObject();
        configs.add("sync", sync);
        answer.add("configs", configs);
        answer.add("user", users.get(phone));
        return ok(200, answer);
    }

    private Reply refresh(Call call) {
        String secret = call.text("secret_key");
        String refreshKey = call.text("refresh_key");
        if (secret == null || refreshKey == null || !secret.equals(refreshKeys.get(refreshKey)) || !sessions.containsKey(secret)) {
            return error(401, "unknown tokens");
        }
        refreshKeys.remove(refreshKey);
        return ok(200, issueTokens(sessions.get(secret)));
    }

    private Reply revoke(Call call) {
        String key = call.header("secret-key");
        if (key == null || sessions.remove(key) == null) return error(401, "unknown secret key");
        refreshKeys.values().remove(key);
        return ok(200, new JsonObject());
    }

    private Reply profile(Call call) {
        if (caller(call) == null) return error(401, "not signed in");
        if (!call.method.equals("GET")) return error(405, call.method);
        String phone = call.args.get(0);
        return activated.contains(phone) ? ok(200, users.get(phone)) : error(404, "no such user");
    }

    private Reply updateProfile(Call call) {
        String phone = caller(call);
        if (phone == null) return error(401, "not signed in");
        if (!call.method.equals("PUT")) return error(405, call.method);
        String name = call.text("name");
        if (name == null) return error(400, "name is required");
        users.get(phone).addProperty("name", name);
        return ok(200, users.get(phone));
    }

    private Reply report(Call call) {
        String phone = caller(call);
        if (phone == null) return error(401, "not signed in");
        JsonObject reported = findUser(call.args.get(0));
        if (reported == null) return error(404, "no such user");
        JsonObject entry = call.body.deepCopy();
        entry.addProperty("reporter", phone);
        entry.add("user", reported.get("id"));
        reports.add(entry);
        return ok(201, entry);
    }

    /** Answers which of the sent phone numbers are registered (activated) users. */
    private Reply contactSync(Call call) {
        String phone = caller(call);
        if (phone == null) return error(401, "not signed in");
        contactSyncs.put(phone, call.body);
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"app_contacts", "phone_contacts"}) {
            JsonArray found = new JsonArray();
            if (call.body.has(list)) {
                for (JsonElement sent : call.body.getAsJsonArray(list)) {
                    if (activated.contains(sent.getAsString())) found.add(users.get(sent.getAsString()));
                }
            }
            answer.add(list, found);
        }
        return ok(200, answer);
    }

    private JsonObject newUser(String phone, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("name", name == null ? "" : name);
        user.addProperty("phone_number", phone);
        user.addProperty("is_blocked", false);
        return user;
    }

    private JsonObject findUser(String phoneOrId) {
        if (users.containsKey(phoneOrId)) return users.get(phoneOrId);
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(phoneOrId)) return user;
        }
        return null;
    }

    private String newCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    //==============================================================================================
    // Push registration
    //==============================================================================================

    private Reply pushRegister(Call call) {
        if (!call.method.equals("POST")) return error(405, call.method);
        String token = UUID.randomUUID().toString();
        return ok(201, keepPushClient(token, call));
    }

    private Reply pushUpdate(Call call) {
        if (!call.method.equals("PUT")) return error(405, call.method);
        String token = call.header("Client-Token");
        if (token == null || !pushClients.containsKey(token)) return error(404, "unknown client token");
        return ok(200, keepPushClient(token, call));
    }

    private JsonObject keepPushClient(String token, Call call) {
        JsonObject registration = call.body.deepCopy();
        String secret = call.text("secret_key");
        registration.remove("secret_key");
        if (secret != null && sessions.containsKey(secret)) registration.addProperty("phone_number", sessions.get(secret));
        else if (pushClients.containsKey(token) && pushClients.get(token).has("phone_number")) {
            registration.add("phone_number", pushClients.get(token).get("phone_number"));
        }
        registration.addProperty("token", token);
        pushClients.put(token, registration);
        return registration;
    }

    //==============================================================================================
    // For tests: putting data in and reading it, through the same store
    //==============================================================================================

    /** The activation code last "sent" to the phone, or null. */
    public synchronized String lastActivationCode(String phone) {
        return codes.get(phone);
    }

    /** Adds a registered, activated user; returns it as the server keeps it. */
    public synchronized JsonObject addUser(String phone, String name) {
        JsonObject user = users.computeIfAbsent(phone, p -> newUser(p, name));
        activated.add(phone);
        return user;
    }

    /** The user as the server keeps it (id, name, phone_number, is_blocked), or null. */
    public JsonObject user(String phone) { // unsynchronized: route stores call it under their own lock
        return users.get(phone);
    }

    /** Opens a session for an activated user: {secret_key, refresh_key}, as activation does. */
    public synchronized JsonObject issueTokens(String phone) {
        String secret = UUID.randomUUID().toString();
        String refreshKey = UUID.randomUUID().toString();
        sessions.put(secret, phone);
        refreshKeys.put(refreshKey, secret);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("secret_key", secret);
        tokens.addProperty("refresh_key", refreshKey);
        return tokens;
    }

    /** Whether the secret key is a live session. */
    public synchronized boolean isSession(String secretKey) {
        return sessions.containsKey(secretKey);
    }

    /** The last contact sync body the phone's user sent, or null. */
    public synchronized JsonObject lastContactSync(String phone) {
        return contactSyncs.get(phone);
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Push registrations by client token (cm_token, client_info, feature_list, token, phone_number). */
    public synchronized Map<String, JsonObject> pushClients() {
        return new LinkedHashMap<>(pushClients);
    }

    /** The sync rates handed out at activation; change them to change what the server answers. */
    public synchronized JsonObject syncConfig() {
        return syncConfig;
    }
}
