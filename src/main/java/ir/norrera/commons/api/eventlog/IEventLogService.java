/*
 * Retrofit interface that PUTs the event list as the request body and reports the result through
 * the callback.
 */
package ir.norrera.commons.api.eventlog;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IEventLogService {
    @PUT("/api/activity/add")
    void sendEventLogs(@Body EventLogList events, Callback<GeneralResponse> callback);
}
