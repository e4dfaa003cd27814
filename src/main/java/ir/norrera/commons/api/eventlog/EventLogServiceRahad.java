/*
 * Sends an EventLogList to the event-log server without blocking. Each call builds a Retrofit
 * RestAdapter for the fixed endpoint, creates the IEventLogServiceRahad proxy and passes the
 * caller's callback through, which receives the GeneralResponse or the failure.
 */
package ir.norrera.commons.api.eventlog;

import ir.norrera.commons.api.GeneralResponse;
import ir.norrera.commons.environment.ServerAddress;

import retrofit.Callback;
import retrofit.RestAdapter;

public class EventLogServiceRahad
{
    private static final String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

    public static void sendEventLogs(EventLogList eventLogs, Callback<GeneralResponse> callback)
    {
        // A fresh adapter and proxy are built on every send, and nothing is cached between calls.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RAHAD_API_URL).build();
        IEventLogServiceRahad service = restAdapter.create(IEventLogServiceRahad.class);
        service.sendEventLogs(eventLogs, callback);
    }

}
