/*
 * Adds four holy place event type strings to the shared event log manager. It adds no methods of
 * its own.
 */
package ir.norrera.zaaer.holyplace.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class HolyPlaceEventLogMgr extends EventLogMgr {
	public static final String TYPE_ACTIVITY_HOLYPLACE_NO_DATA = "activity_holyplace_no_data";
	public static final String TYPE_ACTIVITY_HOLYPLACE_EXTRACT = "activity_holyplace_extract";
	public static final String TYPE_ACTIVITY_HOLYPLACE_ITEM = "activity_holyplace_item";
	public static final String TYPE_ACTIVITY_HOLYPLACE_ITEM_DOA = "activity_holyplace_item_doa";

}
