/*
 * Request-side copy of a model event log, taking its type, details and timestamp through the copy
 * constructor.
 */
package ir.norrera.commons.api.eventlog;

public class EventLog {

    String type;
    String details;
    long timestamp;

    public EventLog() {
    }

    public EventLog(ir.norrera.commons.model.eventlog.EventLog eventLog) {
        this.type = eventLog.getType();
        this.details = eventLog.getDetails();
        this.timestamp = eventLog.getTimestamp();
    }
}
