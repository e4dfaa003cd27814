/*
 * Holds string keys naming event-log categories such as first run, bookmarks, inbox, outbox and
 * sending or requesting a location; it has no behaviour.
 */
package ir.norrera.zaaer.model.eventlog;

/**
 * 
 * Application specific event log type constants
 */
public class ZaaerEventLogMgr {

	// ///////////////////////////////////////
	// ////////////// Constants //////////////
	// ///////////////////////////////////////
	public static final String TYPE_APP_FIRST_RUN = "rahadRoutingFirstRun";
	public static final String TYPE_MY_BOOKMARKS = "my_bookmarks";
	public static final String TYPE_OUTBOX = "outbox";
	public static final String TYPE_INBOX = "inbox";
	public static final String TYPE_SEND_LOCATION = "send_location";
	public static final String TYPE_REQUEST_LOCATION = "request_location";

}
