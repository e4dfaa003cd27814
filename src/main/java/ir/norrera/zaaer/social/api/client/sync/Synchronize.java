/*
 * Runs one sync pass for an authenticated user: contacts first, then an asynchronous GET to the
 * sync endpoint, then checks of the outgoing social and message queues. The background half of the
 * task builds the URL from the newest stored message and post ids and fetches it. onPostExecute
 * handles the reply on the main thread: it stores four sync-rate settings in SimpleDB, then saves
 * posts, messages and contacts. The rate getters read those stored settings back, using fixed
 * defaults until a reply has been saved.
 */
package ir.norrera.zaaer.social.api.client.sync;

import android.os.AsyncTask;
import android.util.Pair;

import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.contact.ContactClient;
import ir.norrera.zaaer.social.api.client.message.MessageClient;
import ir.norrera.zaaer.social.api.client.message.MessageSendClient;
import ir.norrera.zaaer.social.api.client.social.SocialClient;
import ir.norrera.zaaer.social.api.client.social.SocialSendClient;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Synchronize {
    public static final String SYNC_URL = "https://server.example:8000/sync";

    /**
     * syncSocialData only schedules its request, so the two queue checks run right away and do not
     * wait for the server reply.
     */
    public static void sync() {
        if (AuthClient.isUserAuthenticated()) {
            ContactClient.syncContacts();
            syncSocialData();
            SocialSendClient.checkSendQueue();
            MessageSendClient.checkSendQueue();
        }
    }

    public static void syncSocialData() {
        AsyncTask<Void, Void, Pair<Integer, JSONObject>> task =
                new AsyncTask<Void, Void, Pair<Integer, JSONObject>>() {
                    @Override
                    protected Pair<Integer, JSONObject> doInBackground(Void... objects) {
                        // res stays null when any step throws, and onPostExecute treats null as
                        // nothing to do.
                        Pair<Integer, JSONObject> res = null;
                        try {
                            String url = SYNC_URL;
                            url += "?last-message-id=" + MessageClient.getMessageIdsHead();
                            url += "&last-post-id=" + SocialClient.getPostIdsHead();
                            res = HTTPHelper.getByToken(url);
                        } catch (Exception e) {
                            MessageHelper.Log(e.toString());
                        }
                        return res;
                    }

                    @Override
                    protected void onPostExecute(Pair<Integer, JSONObject> result) {
                        // result.first is an Integer that is unboxed for the comparison, so any
                        // status other than 200 drops the reply.
                        if (result == null || result.first != HttpURLConnection.HTTP_OK)
                            return;

                        // Order matters here: one missing key aborts every later step, so a reply
                        // without all four rates saves no posts, messages or contacts, and a reply
                        // without "messages" saves no contacts.
                        try {
                            JSONObject data = result.second;
                            saveSycRateConfigs(data);
                            SocialClient.savePostsInDB(data);
                            MessageClient.saveMessagesInDB(data.getJSONArray("messages"));
                            ContactClient.saveContactsInDB(data.getJSONArray("contacts"));
                        } catch (Exception e) {
                            MessageHelper.Log(e.toString());
                        }
                    }
                };
        TaskHelper.execute(task);
    }

    /**
     * The defaults are 1800, 20, 60 and 600. SyncService multiplies close_sync_rate by 1000 to get
     * milliseconds, so that value is in seconds.
     */
    public static int getNewsSyncRate() {
        return SimpleDB.getInteger("news_sync_rate", 1800);
    }

    public static int getChatSyncRate() {
        return SimpleDB.getInteger("chat_sync_rate", 20);
    }

    public static int getOpenSyncRate() {
        return SimpleDB.getInteger("open_sync_rate", 60);
    }

    public static int getCloseSyncRate() {
        return SimpleDB.getInteger("close_sync_rate", 600);
    }

    /**
     * getInt throws on a missing or non-numeric key, and any rates already written before that key
     * stay written.
     */
    private static void saveSycRateConfigs(JSONObject data) throws JSONException{
        SimpleDB.putInteger("news_sync_rate", data.getInt("news_sync_rate"));
        SimpleDB.putInteger("chat_sync_rate", data.getInt("chat_sync_rate"));
        SimpleDB.putInteger("open_sync_rate", data.getInt("open_sync_rate"));
        SimpleDB.putInteger("close_sync_rate", data.getInt("close_sync_rate"));
    }
}
