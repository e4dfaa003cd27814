/*
 * Retrofit declaration of the PUT that sends the event-log list as the JSON body; the void return
 * with a Callback makes the call asynchronous.
 */
package ir.norrera.commons.api.eventlog;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IEventLogServiceRahad
{
    @PUT("/rahad/api/activity/add")
    void sendEventLogs(@Body EventLogList eventLogs, Callback<GeneralResponse> callback);
}
