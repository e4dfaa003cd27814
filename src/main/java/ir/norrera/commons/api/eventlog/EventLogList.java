/*
 * Request body for uploading event logs. Each stored EventLog is wrapped as an EventLogRahad under
 * the JSON key list, and the consumer details go under consumer_info.
 */
package ir.norrera.commons.api.eventlog;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.commons.model.eventlog.EventLog;

import java.util.ArrayList;
import java.util.List;

public class EventLogList
{
    @SerializedName("list")
    List<EventLogRahad>  eventLogs = new ArrayList<>();
    @SerializedName("consumer_info")
    ConsumerInfo consumerInfo;
/**
 * Leaves the list empty and consumerInfo null.
 */
public EventLogList(){}

    public EventLogList(List<EventLog> eventLogs, ConsumerInfo consumerInfo)
    {
        this.consumerInfo = consumerInfo;
        // Keeps the input order, one wrapper per log. A null list throws here, while an empty list
        // gives an empty upload.
        for (EventLog eventLog : eventLogs)
        {
            this.eventLogs.add(new EventLogRahad(eventLog));
        }
    }
}
