/*
 * Upload form of one EventLog. With no SerializedName annotations, the field names themselves are
 * the JSON keys.
 */
package ir.norrera.commons.api.eventlog;

import ir.norrera.commons.model.eventlog.EventLog;

public class EventLogRahad
{
    /**
     * Neither constructor sets activity_code or address_search_request, so after the copying
     * constructor they stay null.
     */
    String activity_code;
    String address_search_request;

    String activity_name;
    String detail;
    long activity_time;

    public EventLogRahad() {}

    public EventLogRahad(EventLog eventLog)
    {
        activity_name = eventLog.getType();
        detail = eventLog.getDetails();
        activity_time = eventLog.getTimestamp();
    }

}
