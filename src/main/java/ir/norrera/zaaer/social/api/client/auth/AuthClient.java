/*
 * Drives the account lifecycle against the server: registration, activation by code, token
 * refresh, profile fetch and edit, and spam reports. Each asynchronous call builds a JSON body
 * inside an AsyncTask, sends it through HTTPHelper, and checks the status code in onPostExecute.
 * On success it updates local state in SimpleDB or User and then runs the success callback;
 * otherwise it passes the response pair, which may be null, to the failure callback. The SimpleDB
 * keys phone_number, register_time, secret_key and refresh_key are shared state:
 * isUserAuthenticated only becomes true once activateUser or refreshToken has stored a secret key.
 * A usual sequence is registerUser or requestActivationCode, then activateUser.
 */
package ir.norrera.zaaer.social.api.client.auth;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.Address;
import ir.norrera.zaaer.social.api.client.contact.ContactClient;
import ir.norrera.zaaer.social.api.client.news.NewsClient;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.http.HTTPHelper.HTTPRunnable;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.Json;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;
import ir.norrera.zaaer.social.helper.simple.helper.TimeHelper;

import org.json.JSONObject;

public class AuthClient {
    public final static  String REGISTER_URL = Address.BASE_URL+"/user/register";

    public final static  String ACTIVATE_CODE_URL = Address.BASE_URL+"/user/activate/code";

    public final static  String ACTIVATE_URL = Address.BASE_URL+"/user/activate";

    public static  final String REFRESH_URL = Address.BASE_URL+"/user/token/refresh";

    public static  final String USER_URL = Address.BASE_URL+"/user";

    public static  final String SPAM_REPORT = Address.BASE_URL+"/spam/report";

    /**
     * Sends the creator's identifier under the "phone_number" key in an authenticated POST; only
     * status 200 counts as success, and nothing is stored locally.
     */
    public static void reportSpamCreatorUser(final String postCreatorID, final HTTPRunnable success, final HTTPRunnable unSuccess) {
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    final JSONObject object = Json.cleanJson();
                    // When cleanJson yields null, the field is not added and the null object is
                    // passed on to the request as is.
                    if (object != null) {
                        object.put("phone_number", postCreatorID);
                    }
                    resultPair = HTTPHelper.postByToken(SPAM_REPORT, object);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                // msg is null when the background step threw, so that case falls through to
                // unSuccess with a null pair.
                if (msg != null && msg.first == 200) {
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());
    }
    /**
     * Fetches the profile with the token, passing userId to getByToken separately from USER_URL.
     * On 200 the user is added to contacts and updated from the response. If either step throws,
     * User.save(userId) still creates a local record, and success runs in both cases.
     */
    public static void getUserProfile(final String userId, final HTTPRunnable success, final HTTPRunnable unSuccess){

        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    resultPair = HTTPHelper.getByToken(USER_URL,userId);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                if (msg != null && msg.first == 200) {
                    try {
                        ContactClient.addUserToContacts(userId);
                        ContactClient.updateUserInfoByJsonObject(msg.second);
                    }
                    catch (Exception e){
                        User.save(userId);
                    }
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());
    }

    /**
     * Sends the new name in an authenticated PUT. Unlike the other calls, only status 201 counts
     * as success, and the name is cached locally only in that case.
     */
    public static void editUserProfile(final String userId, final String userName, final HTTPRunnable success, final HTTPRunnable unSuccess){
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    final JSONObject object = Json.cleanJson();
                    if (object != null) {
                        object.put("updated_name", userName);
                    }
                    // For example, userId "42" targets BASE_URL + "/user/42".
                    resultPair = HTTPHelper.putByToken(USER_URL+"/"+userId,object);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                if (msg != null && msg.first == 201) {
                    User.saveUserName(userId, userName);
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());

    }

    /**
     * Runs synchronously on the caller's thread and blocks until the PUT returns. It sends the
     * stored secret and refresh keys, which are empty strings if none are stored, without a token
     * header. It returns true on any 200 response, even when the reply lacks the keys, because
     * saveSecretKeys logs and swallows that failure. Any exception leaves the result false.
     */
    public static boolean refreshToken(){
        boolean result = false;
        try {
            JSONObject object = Json.cleanJson();
            if (object != null) {
                object.put("secret_key", getUserSecretKey());
                object.put("refresh_key" , getUserRefreshKey());
            }
            Pair<Integer, JSONObject> msg = HTTPHelper.put(REFRESH_URL , object);
            if (msg!=null && msg.first ==200){
                saveSecretKeys(msg.second);
                result = true;
            }
            else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * Posts the name and phone number without a token. On 200 the phone number becomes the main
     * user's, stored with a null name, and register_time is set.
     */
    public static void registerUser(final String phoneNumber, final String name, final HTTPRunnable success, final HTTPRunnable unSuccess) {

        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    final JSONObject object = Json.cleanJson();
                    if (object != null) {
                        object.put("name", name);
                        object.put("phone_number", phoneNumber);
                    }
                    resultPair = HTTPHelper.post(REGISTER_URL, object);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                if (msg != null && msg.first == 200) {
                    saveMainUserPhoneNumber(phoneNumber, null);
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());
    }

    /**
     * Posts the phone number and code. On 200 it stores the user's name, four server counters, and
     * the new keys, then starts Synchronize.sync and NewsClient.syncNews before calling success.
     */
    public static void activateUser(final String phoneNumber, final String code, final HTTPRunnable success, final HTTPRunnable unSuccess){
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    final JSONObject object = Json.cleanJson();
                    if (object != null) {
                        object.put("code", code);
                        object.put("phone_number", phoneNumber);
                    }
                    // Builds the same address as ACTIVATE_URL.
                    resultPair = HTTPHelper.post(Address.BASE_URL+"/user/activate", object);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                if (msg != null && msg.first == 200) {
                    String userName;
                    // If the response has no "name", the user is still saved with an empty name
                    // instead of being dropped.
                    try {
                        userName = msg.second.getString("name");
                        saveMainUserPhoneNumber(phoneNumber, userName);
                    }
                    catch (Exception e){
                        saveMainUserPhoneNumber(phoneNumber, "");
                    }

                    try {
                        // These puts run in order, so a missing field stops the rest. For example,
                        // if "last_post_id" is absent, the news and user counters are saved but
                        // the post and message counters are not.
                        SimpleDB.putInteger("activate_last_news_id", msg.second.getInt("last_news_id"));
                        SimpleDB.putInteger("activate_last_user_id", msg.second.getInt("last_user_identifier"));
                        SimpleDB.putInteger("activate_last_post_id", msg.second.getInt("last_post_id"));
                        SimpleDB.putInteger("activate_last_message_id", msg.second.getInt("last_message_id"));
                    }
                    catch (Exception e){
                        MessageHelper.Log( e.toString());
                    }
                    // The keys are stored before the two sync calls are started.
                    saveSecretKeys(msg.second);
                    Synchronize.sync();
                    NewsClient.syncNews();
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());
    }

    /**
     * Asks the server to send an activation code to the number. It uses a plain POST without a
     * token, and success depends only on status 200.
     */
    public static void requestActivationCode(final String phoneNumber, final HTTPRunnable success, final HTTPRunnable unSuccess){
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> resultPair = null;
                try {
                    final JSONObject object = Json.cleanJson();
                    if (object != null) {
                        object.put("phone_number", phoneNumber);
                    }
                        resultPair = HTTPHelper.post(ACTIVATE_CODE_URL, object);
                } catch (final Exception e) {
                    MessageHelper.Log( e.toString());
                }
                return resultPair;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> msg) {
                if (msg != null && msg.first == 200) {
                    HTTPHelper.runHTTPRunnable(success);
                } else {
                    HTTPHelper.runHTTPRunnable(unSuccess, msg);
                }

            }
        }
        TaskHelper.execute(new Operation());
    }

    /**
     * Looks the user up by the stored phone number, which is an empty string before registration
     * or activation has saved one.
     */
    public static User getMainUser(){
        return User.getUserByPhoneNumber( getMainUserPhoneNumber());
    }

    public static String getMainUserPhoneNumber(){
        return SimpleDB.getString("phone_number", "");
    }

    /**
     * Authentication means only that a non-empty secret_key is stored; token validity is not
     * checked here.
     */
    public static boolean isUserAuthenticated(){
        return  !TextUtils.isEmpty(getUserSecretKey());
    }

    /**
     * When register_time was never saved, it returns the current time, so callers see the moment
     * of the call.
     */
    public static long getRegisterTime(){
        return SimpleDB.getLong("register_time", TimeHelper.getTime());
    }

    /**
     * Called on every successful registration and activation, so each call overwrites
     * register_time. It also recreates the "#" admin contact, marks it as a friend, and gives it
     * the localized admin name.
     */
    private static void saveMainUserPhoneNumber(String phoneNumber, String name){
            SimpleDB.putLong("register_time", TimeHelper.getTime());
            SimpleDB.putString("phone_number", phoneNumber);
            User.save( phoneNumber);
            User.saveUserName(phoneNumber, name);

            // "#" is the system admin contact
            User.save("#");
            User.saveUserIsFriend("#");
            User.saveUserName("#", Helper.getString(R.string.system_admin));
    }

    public static String getUserSecretKey() {
        return SimpleDB.getString("secret_key", "");
    }

    public static String getUserRefreshKey() {
        return SimpleDB.getString("refresh_key", "");
    }

    /**
     * Both getString calls must succeed before anything is written. If either key is missing, the
     * stored keys stay unchanged rather than being half updated.
     */
    private static void saveSecretKeys(JSONObject msg) {
        try {
            String secretKey = msg.getString("secret_key");
            String refreshKey = msg.getString("refresh_key");
            saveSecretKeys(secretKey, refreshKey);
        } catch (Exception e) {
            MessageHelper.Log( e.toString());
        }
    }

    /**
     * Writes both keys with no rollback; an empty secretKey would make isUserAuthenticated return
     * false.
     */
    private static void saveSecretKeys(String secretKey, String refreshKey) {
        SimpleDB.putString("secret_key", secretKey);
        SimpleDB.putString("refresh_key", refreshKey);

    }

}
