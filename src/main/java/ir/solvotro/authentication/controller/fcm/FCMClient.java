/*
 * Keeps the push token the device holds in step with the one the server has on record.
 * syncFcmToken compares the two tokens saved in the fcm.pref store and, when they differ,
 * registerToken sends the local token in a background task. If a server token exists, the token
 * goes by PUT with the saved client token as a header; otherwise it goes by POST to the register
 * endpoint. The request body comes from buildRegisterBody, which nests the client info and feature
 * list builders. On success the returned token is stored as the client token and the local token
 * is recorded as the server token.
 */
package ir.solvotro.authentication.controller.fcm;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;

import java.io.IOException;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FCMClient {
    public static void syncFcmToken() {
        // Both tokens default to the empty string, so when nothing has been saved they compare
        // equal and nothing is sent.
        String localToken   = SimpleDB.getStringIn("fcm.pref", "local_fcm_token", "");
        String serverToken  = SimpleDB.getStringIn("fcm.pref", "server_fcm_token", "");

        // Example: a local "abc" against a server "" differs and is registered as new, while a
        // local "abc" against a server "abc" sends nothing.
        if(!localToken.equals(serverToken)) {
            // An empty server token is passed on as null, which doInBackground reads through
            // TextUtils.isEmpty as the same not-yet-registered case.
            if(TextUtils.isEmpty(serverToken))
                registerToken(null, localToken);
            else
                registerToken(serverToken, localToken);
        }
    }

    private static void registerToken(final String serverToken, final String localToken) {
        class RegisterToken extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse doInBackground(Void... params) {
                // Stays null when the request throws an IOException, which onPostExecute treats as
                // a failure, so the stored tokens stay unchanged and a later sync tries again.
                HTTPResponse response = null;
                try {
                    // an already registered token is updated, a new one is registered
                    if(!TextUtils.isEmpty(serverToken))
                        response = HTTPHelper.putWithHeader(ServerAddress.of("https://api.service.example/api/v2/push/user"), FCMClient.buildRegisterBody(Helper.getContext(), localToken), "Client-Token", FCMClient.getClientToken());
                    else
                        response = HTTPHelper.postJson(ServerAddress.of("https://api.service.example/api/v2/push/user/register"), FCMClient.buildRegisterBody(Helper.getContext(), localToken));
                }
                catch (IOException ignored) {}

                return response;
            }

            protected void onPostExecute(HTTPResponse response) {
                super.onPostExecute(response);

                // A null or unsuccessful response leaves both stored tokens as they were.
                if(response != null && response.isSuccess()) {
                    try {
                        // If the body has no string "token", the JSONException also skips the next
                        // save, so the token is not marked as registered.
                        SimpleDB.saveStringIn("fcm.pref", "client_token", response.getBody().getString("token"));
                        // Marks the sent token as registered, so the next syncFcmToken sends
                        // nothing unless the local token has changed since.
                        SimpleDB.saveStringIn("fcm.pref", "server_fcm_token", localToken);
                    } catch (JSONException e) {
                        MessageHelper.logDebug(e.toString());
                    }
                }
            }
        }

        TaskHelper.executeTask(new RegisterToken());
    }

    //==============================================================================================
    //
    // Set of various getter
    //
    //==============================================================================================

    public static String getClientToken() {
        // Empty until a successful registration has stored one; it is sent as the Client-Token
        // header on updates.
        return SimpleDB.getStringIn("fcm.pref", "client_token", "");
    }

    //==============================================================================================
    //
    // Set of various builder
    //
    //==============================================================================================

    private static JSONArray buildFeatureList() {
        JSONArray featureList;

        try {
            // The feature names sent with the registration; any exception yields an empty array
            // instead.
            featureList = new JSONArray();
            featureList.put("news");
            featureList.put("social");
            featureList.put("message");
        } catch (Exception e) {
            featureList = new JSONArray();
        }

        return featureList;
    }

    private static JSONObject buildClientInfo(Context context) {
        String  appVerName  = "";
        int     appVerCode  = 0;

        try {
            // If the package info can't be read, the name stays empty and the code stays 0, and
            // the rest of the info is still built.
            appVerName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            appVerCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (Exception e) { MessageHelper.logDebug(e.toString()); }

        int     osVersion   = Build.VERSION.SDK_INT;
        String  appPackage  = context.getApplicationContext().getPackageName();

        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.put("os_name", "android");
            registerInfo.put("os_version", osVersion);
            registerInfo.put("app_version", appVerCode);
            registerInfo.put("app_version_name", appVerName);
            registerInfo.put("app_package_name", appPackage);
        } catch (Exception e) { MessageHelper.logDebug(e.toString()); }

        return registerInfo;
    }

    private static JSONObject buildRegisterBody(Context context, String cmToken) {
        JSONObject body;

        try {
            body = new JSONObject();

            body.put("cm_token", cmToken);

            // The secret key is included only for a logged-in user; otherwise the token is
            // registered without it.
            if(AuthDatabase.isLoggedIn())
                body.put("secret_key", AuthDatabase.getSecretKey());

            body.put("client_info", buildClientInfo(context));
            body.put("feature_list", buildFeatureList());

        } catch (Exception e) {
            // Any failure while building gives an empty object rather than a partly filled one.
            body = new JSONObject();
        }

        return body;
    }
}
