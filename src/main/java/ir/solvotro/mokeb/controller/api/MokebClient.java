/*
 * Downloads the mokeb list in the background through HTTPHelper.getWithSecret and caches the
 * response body as a string under latestMokebJason in the mokeb.preferences store, then runs an
 * optional callback. syncMokebs defines a local AsyncTask. Its doInBackground makes the request,
 * and its onPostExecute saves the result on the main thread. The callback runs only after that
 * save succeeds, so inside it the caller can read the fresh string from the cache.
 */
package ir.solvotro.mokeb.controller.api;

import android.os.AsyncTask;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;

import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

public class MokebClient {

    public static void syncMokebs(Runnable callback) {
        class SyncTask extends AsyncTask<Void, Void, HTTPResponse> {
            @Override
            protected HTTPResponse doInBackground(Void... params) {
                return fetchMokebs(params);
            }

            @Override
            protected void onPostExecute(HTTPResponse httpResponse) {
                handleResponse(httpResponse);
            }

            /**
             * Any exception from the request is swallowed and becomes null, which handleResponse
             * ignores.
             */
            protected HTTPResponse fetchMokebs(Void... params) {
                try {
                    return HTTPHelper.getWithSecret(ServerAddress.of("https://api.service.example/api/v2/mokeb/sync"));
                } catch (Exception ignored) {
                }
                return null;
            }

            /**
             * A null or unsuccessful response keeps the previous cached string and skips the
             * callback. A failure while saving is logged and also skips it.
             */
            protected void handleResponse(HTTPResponse httpResponse) {
                if (httpResponse != null)
                    if (httpResponse.isSuccess()) {
                        try {
                            SimpleDB.saveStringIn(
                                    "mokeb.preferences",
                                    "latestMokebJason",
                                    httpResponse.getBody().toString());
                            if (callback != null)
                                callback.run();
                        } catch (Exception e) {
                            MessageHelper.logDebug(e.toString());
                        }
                    }
            }
        }

        TaskHelper.executeTask(new SyncTask());
    }

}
