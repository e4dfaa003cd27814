/*
 * Adds string constants to the shared event log manager: four event type names for pre-journey
 * activities and one detail value for access from a button.
 */
package ir.norrera.zaaer.prejourney.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class PreJourneyEventLogMgr extends EventLogMgr {
	public static final String TYPE_ACTIVITY_HTML_DISPLAY = "activity_html_display";
	public static final String TYPE_ACTIVITY_BACKPACK = "activity_backpack";
	public static final String TYPE_ACTIVITY_PREJOURNEY = "activity_prejourney";
	public static final String TYPE_ACTIVITY_BACKPACK_ADD = "activity_backpack_add";
	
	public static final String DETAIL_ACCESS_FROM_BUTTON = "from_button";

}
