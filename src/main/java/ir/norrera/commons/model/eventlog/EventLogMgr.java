/*
 * Records app events as rows in the event-log table, stamping each one with the current time. An
 * optional level argument filters events against a process-wide threshold held in a static field.
 * The string constants are the type and detail values that callers pass in. Every write goes
 * through the shared database helper's event-log DAO.
 */
package ir.norrera.commons.model.eventlog;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;

import java.sql.SQLException;
import java.util.Date;

public class EventLogMgr {

    public static final String TYPE_APP_STARTUP = "startup";
    public static final String TYPE_APP_SHUTDOWN = "shutdown";
    public static final String TYPE_APP_FIRST_RUN = "appFirstRun";

    public static final String TYPE_PURCHASE_SUCCEED = "succeed_purchase";
    public static final String TYPE_PURCHASE_FAILED = "failed_purchase";

    public static final String TYPE_ACTIVITY_HELP = "activity_help";
    public static final String TYPE_ACTIVITY_SHARE = "activity_share";
    public static final String TYPE_ACTIVITY_ABOUT_US = "activity_about_us";
    public static final String TYPE_ACTIVITY_INTRODUCE_FRIEND = "activity_invite_friend";
    public static final String TYPE_ACTIVITY_SHOP = "activity_shop";

    public static final String DETAIL_ACCESS_FROM_MENU = "access_from_menu";
    public static final String DETAIL_ACCESS_FROM_BUTTON = "access_from_button";

    public static final String DETAIL_MARKET_CANDO = "market_cando";
    public static final String DETAIL_MARKET_CAFEBAZAAR = "market_cafebazaar";

    /**
     * Defaults to 0, so until setLogLevel is called every event with a level of 0 or more is kept.
     * For example, after setLogLevel(4) a level-2 event is dropped and a level-4 event is stored.
     */
    private static int logLevel = 0;

    /**
     * Events logged with a lower level than this are dropped (see addGeneralLog with a level).
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Stores the event like addGeneralLog(type, details) when level is at least the level set by
     * setLogLevel; the modules pass android.util.Log levels (2, Log.VERBOSE).
     */
    public static void addGeneralLog(String type, String details, int level) {
        if (level >= logLevel)
            addGeneralLog(type, details);
    }

    /**
     * Writes the event regardless of logLevel; only the three-argument overload applies the
     * threshold.
     */
    public static void addGeneralLog(String type, String details) {
        EventLog eventLog = new EventLog();

        eventLog.setDate(new Date());
        eventLog.setType(type);
        eventLog.setDetails(details);
        try {
            CommonsDatabaseHelper.getInstance().getEventLogDao().create(eventLog);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
