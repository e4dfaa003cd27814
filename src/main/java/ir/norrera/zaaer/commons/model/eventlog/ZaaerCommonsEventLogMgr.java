/*
 * Extends the shared event log manager with string constants that name activity types; the HTML
 * display and pick-location activities pass theirs to addGeneralLog when they are destroyed.
 */
package ir.norrera.zaaer.commons.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class ZaaerCommonsEventLogMgr extends EventLogMgr {
	public static final String TYPE_ACTIVITY_HTML_DISPLAY = "activity_html_display";
    public static final String TYPE_ACTIVITY_MAP = "activity_map";
    public static final String TYPE_ACTIVITY_MAP_PICK_LOCATION = "activity_map_pick_location";
    public static final String TYPE_ACTIVITY_TREASURE = "activity_treasure";
}
