/*
 * Reports a user in the background by posting an empty JSON object with postWithSecret to that
 * user's report path. The task's onPostExecute calls the success callback only for a non-null
 * successful response. Every other outcome, including an exception that leaves the response null,
 * goes to HTTPHelper.notifyResult with the error callback.
 */
package ir.solvotro.authentication.controller.api.auth;

import android.os.AsyncTask;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;

import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONObject;

public class ReportClient {

    public static void reportUser(final String userId, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class ReportOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestReport(Void... voids) {
                HTTPResponse result = null;

                try {
                    JSONObject jsonObject = Json.createEmptyObject();
                    // The address is the ServerAddress.of result joined with the id and "/report",
                    // so id "42" gives a path ending in "user/42/report". The id is added as
                    // given, with no encoding.
                    result = HTTPHelper.postWithSecret(ServerAddress.of("https://api.pilgrim.example/api/v2/user/") + userId + "/report", jsonObject);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleReportResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestReport(voids);
            }

            protected void handleReportResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        TaskHelper.executeTask(new ReportOperation());
    }

}
