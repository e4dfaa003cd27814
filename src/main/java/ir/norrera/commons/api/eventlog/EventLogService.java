/*
 * Sends a list of event logs to the given endpoint. Each call builds a new Retrofit RestAdapter
 * and makes the PUT request asynchronously, and the outcome arrives through the callback.
 */
package ir.norrera.commons.api.eventlog;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.RestAdapter;

public class EventLogService {

    public static void sendEventLogs2(String endpoint, EventLogList events, Callback<GeneralResponse> callback) {
        new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .build()
                .create(IEventLogService.class)
                .sendEventLogs(events, callback);
    }
}
