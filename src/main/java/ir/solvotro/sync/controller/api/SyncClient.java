/*
 * Runs the app-wide sync. syncAll always refreshes news, and for a logged-in user it also starts
 * the general sync, checks contacts, and sends the next queued post and message. syncGeneral
 * fetches on a background thread, sending the last known post and message IDs. On the main thread
 * it hands a successful response body to the social, config, contact and message handlers.
 */
package ir.solvotro.sync.controller.api;

import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.messenger.controller.api.MessageClient;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.social.controller.api.SocialClient;
import ir.solvotro.social.controller.api.SocialSendClient;

import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONObject;

public class SyncClient {

    public static void syncGeneral() {
        Log.d("myLog", "sync general");
        TaskHelper.executeTask(new AsyncTask<Void, Void, HTTPResponse>() {
            @Override
            protected HTTPResponse doInBackground(Void... params) {
                HTTPResponse response = null;
                try {
                    // Any exception while building the URL or fetching leaves response null, which
                    // onPostExecute treats like an unsuccessful reply.
                    String url = ServerAddress.of("https://api.sync-service.example/api/v2/sync");
                    url += "?last-selected-post-update-id=" + SocialClient.getLastPostId();
                    response = HTTPHelper.getWithSecret(url + "&last-message-id=" + MessageClient.getLastMessageId());
                } catch (Exception e) {
                }
                return (response);
            }

            @Override
            protected void onPostExecute(HTTPResponse response) {
                // The steps run in order on the main thread. If one throws, for example because a
                // key is missing, the steps after it are skipped and the error is logged.
                if (response != null && response.isSuccess()) {
                    try {
                        JSONObject jsonObject = response.getBody();
                        SocialClient.applySyncResponse(jsonObject);
                        AuthDatabase.saveSyncConfigs(jsonObject.getJSONObject("configs"));
                        ContactClient.updateFromPhoneContacts(jsonObject.getJSONArray("contacts"));
                        MessageClient.processSyncedMessages(jsonObject.getJSONArray("messages"));
                    } catch (Exception e) {
                        MessageHelper.logDebug(e.toString());
                    }
                }
            }
        });
    }

    public static void syncAll() {
        NewsClient.syncNews();
        // syncGeneral only starts its task, so the calls after it run without waiting for the sync
        // reply.
        if (AuthDatabase.isLoggedIn()) {
            SyncClient.syncGeneral();
            ContactClient.checkContactsChanged();
            SocialSendClient.sendNextQueuedPost();
            MessageSendClient.sendNextInQueue();
        }
    }
}
