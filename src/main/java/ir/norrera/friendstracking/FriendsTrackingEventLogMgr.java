/*
 * Subclass of EventLogMgr that adds nothing of its own.
 */
package ir.norrera.friendstracking;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class FriendsTrackingEventLogMgr extends EventLogMgr {

}
