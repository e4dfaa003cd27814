/*
 * Stand-in for the map servers, part of the replacement server: the Rahad POI server (search
 * radar and detailed, detail, adding places and tags, bookmarks, saved routes), the Vira public
 * transport routing service, Google's geocode, places and directions calls and the map tile
 * server. It keeps the places, tags, bookmarks and routes it is sent and answers every search from
 * that one store of places, by matching names and tags and by distance from the asked point.
 * Routes are the straight lines between the asked points, with their real lengths.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.osmdroid.bonuspack.utils.PolylineEncoder;
import org.osmdroid.util.GeoPoint;

public class MapRoutes {
    private static final Map<ReplacementServer, MapRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    /** A 1x1 PNG: every map tile the server hands out. */
    private static final byte[] TILE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final double EARTH_RADIUS = 6371000;
    private static final double DRIVING_SPEED = 50 / 3.6;    // m/s
    private static final double WALKING_SPEED = 5 / 3.6;     // m/s

    private final Map<String, JsonObject> places = new LinkedHashMap<>();    // gid -> place, as POIRahad
    private final Map<String, JsonObject> poiTags = new LinkedHashMap<>();   // code -> tag
    private final Map<String, JsonObject> bookmarks = new LinkedHashMap<>(); // gid -> bookmark
    private final List<JsonObject> navigations = new ArrayList<>();
    private final List<String> tiles = new ArrayList<>();                    // tile paths asked for

    static void register(ReplacementServer s) {
        MapRoutes routes = new MapRoutes();
        stores.put(s, routes);
        s.route("/rahad/api/place/nearby-radar", routes::search);
        s.route("/rahad/api/place/nearby", routes::search);
        s.route("/rahad/api/place/add", routes::addPlace);
        s.route("/rahad/api/place/*", routes::place);
        s.route("/rahad/api/poi/add", routes::addTag);
        s.route("/rahad/api/bookmark/add", routes::addBookmark);
        s.route("/rahad/api/route/add", routes::addNavigation);
        s.route("/RoutingService/RoutingAPI", routes::publicTransport);
        s.route("/maps/api/geocode/json", routes::geocode);
        s.route("/maps/api/place/nearbysearch/json", routes::googleNearby);
        s.route("/maps/api/place/details/json", routes::googleDetails);
        s.route("/maps/api/directions/xml", routes::directions);
        s.route("/vt/*", routes::tile);
    }

    /** The map store of the server. */
    public static MapRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    //==============================================================================================
    // Rahad
    //==============================================================================================

    /** Places within radius metres of point whose name holds name or keyword and that carry one of poi_tags. */
    private synchronized ReplacementServer.Reply search(ReplacementServer.Call call) {
        if (!call.method.equals("POST")) return ReplacementServer.error(405, call.method);
        if (!call.body.has("point") || !call.body.has("radius")) return ReplacementServer.error(400, "point and radius are required");
        JsonObject point = call.body.getAsJsonObject("point");
        double lat = point.get("lat").getAsDouble(), lon = point.get("lon").getAsDouble();
        double radius = call.body.get("radius").getAsDouble();
        List<String> tags = new ArrayList<>();
        if (call.body.has("poi_tags") && call.body.get("poi_tags").isJsonArray()) {
            for (JsonElement tag : call.body.getAsJsonArray("poi_tags")) tags.add(tag.getAsString());
        }
        String name = call.text("name") != null ? call.text("name") : call.text("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places.values()) {
            if (distance(lat, lon, place) > radius) continue;
            if (name != null && !name.isEmpty() && !names(place).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (!tags.isEmpty() && !hasAnyTag(place, tags)) continue;
            found.add(place);
        }
        found.sort(Comparator.comparingDouble(place -> distance(lat, lon, place)));
        JsonArray list = new JsonArray();
        for (JsonObject place : found) list.add(place);
        JsonObject original = new JsonObject();
        original.add("place_list", list);
        return success(original);
    }

    private synchronized ReplacementServer.Reply place(ReplacementServer.Call call) {
        JsonObject place = places.get(call.args.get(0));
        if (place == null) return ReplacementServer.error(404, "no such place");
        return success(place);
    }

    private synchronized ReplacementServer.Reply addPlace(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (!call.body.has("point")) return ReplacementServer.error(400, "point is required");
        JsonObject place = call.body.deepCopy();
        if (place.get("gid") == null || place.get("gid").isJsonNull()) place.addProperty("gid", UUID.randomUUID().toString());
        places.put(place.get("gid").getAsString(), place);
        return success(null);
    }

    private synchronized ReplacementServer.Reply addTag(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (call.text("code") == null) return ReplacementServer.error(400, "code is required");
        poiTags.put(call.text("code"), call.body.deepCopy());
        return success(null);
    }

    private synchronized ReplacementServer.Reply addBookmark(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (call.text("gid") == null || !call.body.has("point")) return ReplacementServer.error(400, "gid and point are required");
        bookmarks.put(call.text("gid"), call.body.deepCopy());
        return success(null);
    }

    private synchronized ReplacementServer.Reply addNavigation(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (call.text("line_string") == null) return ReplacementServer.error(400, "line_string is required");
        navigations.add(call.body.deepCopy());
        return success(null);
    }

    /**
     * Vira: one route, one step of the asked transportation along the straight line from (y1, x1)
     * to (y2, x2); distances in metres, times in seconds.
     */
    private ReplacementServer.Reply publicTransport(ReplacementServer.Call call) {
        if (call.query("y1") == null || call.query("x1") == null || call.query("y2") == null || call.query("x2") == null)
            return ReplacementServer.error(400, "y1, x1, y2 and x2 are required");
        double y1 = Double.parseDouble(call.query("y1")), x1 = Double.parseDouble(call.query("x1"));
        double y2 = Double.parseDouble(call.query("y2")), x2 = Double.parseDouble(call.query("x2"));
        boolean walking = "WALKING".equalsIgnoreCase(call.query("transportation"));
        long length = Math.round(distance(y1, x1, y2, x2));
        String time = String.valueOf(Math.round(length / (walking ? WALKING_SPEED : DRIVING_SPEED)));
        JsonObject step = new JsonObject();
        step.addProperty("walkingDistance", walking ? String.valueOf(length) : "0");
        step.addProperty("temporalDistance", time);
        step.addProperty("description", "");
        step.addProperty("type", walking ? "2" : "6");
        step.addProperty("cost", "0");
        step.addProperty("geoDistance", String.valueOf(length));
        JsonArray points = new JsonArray();
        points.add(xy(y1, x1));
        points.add(xy(y2, x2));
        step.add("points", points);
        JsonObject route = new JsonObject();
        route.addProperty("walkingDistance", step.get("walkingDistance").getAsString());
        route.addProperty("temporalDistance", time);
        route.addProperty("cost", "0");
        route.addProperty("geoDistance", String.valueOf(length));
        JsonArray steps = new JsonArray();
        steps.add(step);
        route.add("steps", steps);
        JsonArray answer = new JsonArray();
        answer.add(route);
        return ReplacementServer.ok(200, answer);
    }

    //==============================================================================================
    // Google
    //==============================================================================================

    /** Places whose name or address holds every comma-separated part of the address. */
    private synchronized ReplacementServer.Reply geocode(ReplacementServer.Call call) {
        String address = call.query("address");
        if (address == null) return googleStatus("INVALID_REQUEST", "results", new JsonArray());
        JsonArray results = new JsonArray();
        // Only stored places are found here, by matching each trimmed comma-separated part as text
        // against their names and address, whereas Google geocodes any address. An address that
        // matches no stored place gets ZERO_RESULTS. Empty parts are skipped, so an address of
        // only commas, such as ",", matches every place.
        for (JsonObject place : places.values()) {
            boolean all = true;
            for (String part : address.split(",")) {
                if (!part.trim().isEmpty() && !names(place).contains(part.trim().toLowerCase(Locale.ROOT))) all = false;
            }
            if (all) {
                // Each result carries only formatted_address, geometry.location and place_id,
                // without the address_components and types that Google's geocoding results have.
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", address(place));
                result.add("geometry", geometry(place));
                result.addProperty("place_id", place.get("gid").getAsString());
                results.add(result);
            }
        }
        return googleStatus(results.size() == 0 ? "ZERO_RESULTS" : "OK", "results", results);
    }

    /** Places within radius of location that have one of the "|"-separated types; all in one page. */
    private synchronized ReplacementServer.Reply googleNearby(ReplacementServer.Call call) {
        // A pagetoken request always gets INVALID_REQUEST here, and every match comes in the first
        // answer. Google instead caps a page at 20 results and serves the rest through
        // next_page_token.
        if (call.query("pagetoken") != null) return googleStatus("INVALID_REQUEST", "results", new JsonArray());
        if (call.query("location") == null || call.query("radius") == null) return googleStatus("INVALID_REQUEST", "results", new JsonArray());
        String[] location = call.query("location").split(",");
        double lat = Double.parseDouble(location[0]), lon = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(call.query("radius"));
        List<String> types = new ArrayList<>();
        for (String type : String.valueOf(call.query("types")).split("\\|")) if (!type.isEmpty() && !type.equals("null")) types.add(type);
        JsonArray results = new JsonArray();
        for (JsonObject place : places.values()) {
            // Results come in the order the places were added, with no ranking, whereas Google
            // ranks nearby results by prominence by default.
            if (distance(lat, lon, place) <= radius && (types.isEmpty() || hasAnyType(place, types))) results.add(google(place));
        }
        return googleStatus(results.size() == 0 ? "ZERO_RESULTS" : "OK", "results", results);
    }

    private synchronized ReplacementServer.Reply googleDetails(ReplacementServer.Call call) {
        JsonObject place = call.query("placeid") == null ? null : places.get(call.query("placeid"));
        if (place == null) return googleStatus("NOT_FOUND", "result", new JsonObject());
        return googleStatus("OK", "result", google(place));
    }

    /**
     * Google Directions as XML: one route through origin, the "via:" waypoints and destination, a
     * leg of one straight step between each two of them.
     */
    private ReplacementServer.Reply directions(ReplacementServer.Call call) {
        if (call.query("origin") == null || call.query("destination") == null)
            return xml("<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>");
        List<GeoPoint> points = new ArrayList<>();
        points.add(point(call.query("origin")));
        if (call.query("waypoints") != null) {
            // Each "via:" point is kept as an ordinary stop, so it starts a new leg here. Google
            // treats "via:" waypoints as pass-through points that split no leg.
            for (String via : call.query("waypoints").split("\\|")) points.add(point(via.replace("via:", "")));
        }
        points.add(point(call.query("destination")));
        StringBuilder legs = new StringBuilder();
        // Each leg is one straight step between two consecutive points, timed at a fixed 50 km/h,
        // and travel_mode is always DRIVING whatever mode is asked. Google follows roads, honours
        // the mode and gives each step start and end locations and written instructions, which
        // stay empty here.
        for (int i = 1; i < points.size(); i++) {
            GeoPoint from = points.get(i - 1), to = points.get(i);
            long length = Math.round(distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()));
            long time = Math.round(length / DRIVING_SPEED);
            String polyline = PolylineEncoder.encode(List.of(from, to), 10, false);
            String value = "<duration><value>" + time + "</value></duration><distance><value>" + length + "</value></distance>";
            legs.append("<leg><step><travel_mode>DRIVING</travel_mode><polyline><points>").append(escape(polyline))
                    .append("</points></polyline>").append(value).append("<html_instructions></html_instructions></step>")
                    .append(value).append("</leg>");
        }
        return xml("<DirectionsResponse><status>OK</status><route>" + legs + "</route></DirectionsResponse>");
    }

    /** A map tile for any x, y and zoom; the path asked for is kept. */
    private synchronized ReplacementServer.Reply tile(ReplacementServer.Call call) {
        // Every tile is the same 1x1 image whatever the x, y and zoom, whereas Google's tiles are
        // 256-pixel images of the map.
        tiles.add(call.args.get(0));
        return ReplacementServer.file(200, "image/png", TILE);
    }

    //==============================================================================================
    // Helpers
    //==============================================================================================

    private static ReplacementServer.Reply success(JsonObject original) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (original != null) answer.add("original_response", original);
        return ReplacementServer.ok(200, answer);
    }

    private static ReplacementServer.Reply googleStatus(String status, String field, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add(field, value);
        return ReplacementServer.ok(200, answer);
    }

    private static ReplacementServer.Reply xml(String text) {
        return ReplacementServer.file(200, "application/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static GeoPoint point(String latLon) {
        String[] parts = latLon.split(",");
        return new GeoPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    private static JsonObject xy(double y, double x) {
        JsonObject point = new JsonObject();
        point.addProperty("y", String.valueOf(y));
        point.addProperty("x", String.valueOf(x));
        return point;
    }

    /** A place as Google lists it. */
    private static JsonObject google(JsonObject place) {
        JsonObject result = new JsonObject();
        result.addProperty("place_id", place.get("gid").getAsString());
        result.addProperty("name", text(place, "name_fa") != null ? text(place, "name_fa") : text(place, "name_en"));
        result.addProperty("vicinity", text(place, "vicinity"));
        result.addProperty("formatted_address", address(place));
        result.add("geometry", geometry(place));
        result.add("types", place.has("types") ? place.get("types") : new JsonArray());
        if (place.has("rating")) result.add("rating", place.get("rating"));
        return result;
    }

    private static JsonObject geometry(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.getAsJsonObject("point").get("lat"));
        location.add("lng", place.getAsJsonObject("point").get("lon"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    private static String address(JsonObject place) {
        return text(place, "formatted_address") != null ? text(place, "formatted_address") : String.valueOf(text(place, "vicinity"));
    }

    /** Names and address of the place, lower case, for matching. */
    private static String names(JsonObject place) {
        return (text(place, "name_fa") + " " + text(place, "name_en") + " " + text(place, "formatted_address") + " "
                + text(place, "vicinity")).toLowerCase(Locale.ROOT);
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    private static boolean hasAnyTag(JsonObject place, List<String> tags) {
        if (!place.has("poi_tags") || !place.get("poi_tags").isJsonArray()) return false;
        for (JsonElement tag : place.getAsJsonArray("poi_tags")) if (tags.contains(tag.getAsString())) return true;
        return false;
    }

    private static boolean hasAnyType(JsonObject place, List<String> types) {
        if (!place.has("types") || !place.get("types").isJsonArray()) return false;
        for (JsonElement type : place.getAsJsonArray("types")) if (types.contains(type.getAsString())) return true;
        return false;
    }

    private static double distance(double lat, double lon, JsonObject place) {
        JsonObject point = place.getAsJsonObject("point");
        return distance(lat, lon, point.get("lat").getAsDouble(), point.get("lon").getAsDouble());
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    //==============================================================================================
    // For tests: putting data in and reading it, through the same store
    //==============================================================================================

    /** Adds a place as the Rahad server keeps it; returns its gid. Google types may be given for the Google calls. */
    public synchronized String addPlace(String nameFa, String nameEn, double lat, double lon, String address, long[] tagIds, String... googleTypes) {
        JsonObject place = new JsonObject();
        String gid = UUID.randomUUID().toString();
        place.addProperty("gid", gid);
        place.addProperty("name_fa", nameFa);
        place.addProperty("name_en", nameEn);
        place.addProperty("formatted_address", address);
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        place.add("point", point);
        JsonArray tags = new JsonArray();
        for (long tag : tagIds) tags.add(tag);
        place.add("poi_tags", tags);
        JsonArray types = new JsonArray();
        for (String type : googleTypes) types.add(type);
        place.add("types", types);
        places.put(gid, place);
        return gid;
    }

    public synchronized Map<String, JsonObject> places() {
        return new LinkedHashMap<>(places);
    }

    public synchronized Map<String, JsonObject> poiTags() {
        return new LinkedHashMap<>(poiTags);
    }

    public synchronized Map<String, JsonObject> bookmarks() {
        return new LinkedHashMap<>(bookmarks);
    }

    public synchronized List<JsonObject> navigations() {
        return new ArrayList<>(navigations);
    }

    /** The tile paths asked for, in order. */
    public synchronized List<String> tiles() {
        return new ArrayList<>(tiles);
    }
}
