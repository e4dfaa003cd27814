/*
 * Stand-in for the crash report server (a CouchDB with ACRA's acra-storage design), part of the
 * replacement server: it keeps each report ACRA puts at .../_update/report/REPORT_ID, with the
 * basic authorization it came with, and answers from that.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CrashReportRoutes {
    private static final Map<ReplacementServer, CrashReportRoutes> stores = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<JsonObject> reports = new ArrayList<>();   // the report's fields, with its id and authorization

    static void register(ReplacementServer s) {
        CrashReportRoutes routes = new CrashReportRoutes();
        stores.put(s, routes);
        s.route("/acra-app/_design/acra-storage/_update/report/*", routes::report);
    }

    /** The crash report store of the server. */
    public static CrashReportRoutes of(ReplacementServer s) {
        return stores.get(s);
    }

    private synchronized ReplacementServer.Reply report(ReplacementServer.Call call) {
        if (!call.method.equals("PUT")) return ReplacementServer.error(405, call.method);
        if (call.body.size() == 0) return ReplacementServer.error(400, "a JSON report is required");
        JsonObject report = call.body.deepCopy();
        report.addProperty("_id", call.args.get(0));
        report.addProperty("authorization", call.header("Authorization"));
        reports.add(report);
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        answer.addProperty("id", call.args.get(0));
        return ReplacementServer.ok(201, answer);
    }

    //==============================================================================================
    // For tests: reading what was kept
    //==============================================================================================

    /** The reports received: the fields ACRA sent, with "_id" (the id in the address) and "authorization". */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }
}
