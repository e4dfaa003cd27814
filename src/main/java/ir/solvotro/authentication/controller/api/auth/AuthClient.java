/*
 * Runs the phone-number sign-in calls against the user API: request a code, register, activate,
 * and refresh tokens. Each asynchronous call wraps its request in a local AsyncTask.
 * doInBackground builds the JSON and posts it, and onPostExecute passes the response to a handler.
 * That handler calls the success callback only when the response is non-null and successful, and
 * otherwise hands the response, possibly null, to HTTPHelper.notifyResult. Successful register and
 * activate calls write the user through AuthDatabase. Activation also stores the tokens and sync
 * settings and broadcasts a full sync. refreshToken is synchronous and swaps the stored tokens for
 * new ones.
 */
package ir.solvotro.authentication.controller.api.auth;

import android.os.AsyncTask;
import android.text.TextUtils;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.authentication.controller.fcm.FCMClient;

import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONObject;

public class AuthClient {

    public static void requestActivationCode(final String phoneNumber, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class ActivationCodeOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestActivationCodeSend(Void... voids) {
                HTTPResponse result = null;

                try {
                    JSONObject jsonObject = Json.createEmptyObject();

                    // If createEmptyObject returns null, the request is still sent, and postJson
                    // receives the null object.
                    if (jsonObject != null) {
                        jsonObject.put("phone_number", phoneNumber);
                    }

                    result = HTTPHelper.postJson(ServerAddress.of("https://api.pilgrim.example/api/v2/user/activate/code"), jsonObject);
                } catch (Exception e) {
                    // Any exception is logged and the result stays null, which the handler treats
                    // as an error.
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleActivationCodeResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestActivationCodeSend(voids);
            }

            protected void handleActivationCodeResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        // executeTask starts the task. The callbacks run later from onPostExecute, not before this
        // method returns.
        TaskHelper.executeTask(new ActivationCodeOperation());
    }

    public static void registerUser(final String phoneNumber, final String name, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class RegisterOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestRegister(Void... voids) {
                HTTPResponse result = null;

                try {
                    JSONObject jsonObject = Json.createEmptyObject();

                    if (jsonObject != null) {
                        jsonObject.put("name", name);
                        jsonObject.put("phone_number", phoneNumber);
                    }

                    result = HTTPHelper.postJson(ServerAddress.of("https://api.pilgrim.example/api/v2/user/register"), jsonObject);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleRegisterResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestRegister(voids);
            }

            protected void handleRegisterResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    // The name is stored locally as null even though it was sent to the server.
                    // saveUser needs a "-" in phoneNumber to read the country code.
                    AuthDatabase.saveUser(phoneNumber, null);
                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        TaskHelper.executeTask(new RegisterOperation());
    }

    public static void activateUser(final String phoneNumber, final String code, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class ActivateOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestActivate(Void... voids) {
                HTTPResponse result = null;

                try {
                    JSONObject jsonObject = Json.createEmptyObject();

                    if (jsonObject != null) {
                        jsonObject.put("code", code);
                        jsonObject.put("phone_number", phoneNumber);

                        // client_token is sent only when the FCM token is non-empty; otherwise the
                        // key is left out.
                        if (!TextUtils.isEmpty(FCMClient.getClientToken())) {
                            jsonObject.put("client_token", FCMClient.getClientToken());
                        }
                    }

                    result = HTTPHelper.postJson(ServerAddress.of("https://api.pilgrim.example/api/v2/user/activate"), jsonObject);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleActivateResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestActivate(voids);
            }

            protected void handleActivateResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    // The steps run in order. If "configs" is missing, the tokens are already
                    // saved but the user is not, and the exception is only logged. The sync
                    // broadcast and the success callback run anyway.
                    try {
                        JSONObject jsonObject = result.getBody();

                        AuthDatabase.saveTokensFromJson(jsonObject);
                        AuthDatabase.saveSyncConfigs(jsonObject.getJSONObject("configs"));
                        AuthDatabase.saveUser(phoneNumber, jsonObject.getJSONObject("user").getString("name"));
                    } catch (Exception e) {
                        MessageHelper.logDebug(e.toString());
                    }

                    // Sends action "ir.solvotro.sync" with task "sync_all" and an empty extra.
                    TaskIntent.sendTask("ir.solvotro.sync", "sync_all");
                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        TaskHelper.executeTask(new ActivateOperation());
    }

    /**
     * Blocks the calling thread for the request. Returns true only when new tokens came back and
     * were saved.
     */
    public static boolean refreshToken() {

        boolean result = false;

        try {
            JSONObject jsonObject = Json.createEmptyObject();

            String secretKey = AuthDatabase.getSecretKey();
            String refreshKey = AuthDatabase.getRefreshKey();

            // If the object is null, the put below throws, and the catch turns that into false.
            assert jsonObject != null;
            jsonObject.put("secret_key", secretKey);
            jsonObject.put("refresh_key", refreshKey);


            HTTPResponse httpResult = HTTPHelper.postJson(ServerAddress.of("https://api.pilgrim.example/api/v2/user/token/refresh"), jsonObject);

            if (httpResult != null) {

                if (httpResult.isUnauthorized()) {

                    // On an unauthorized reply both tokens become "", so isLoggedIn turns false.
                    // The method then returns false.
                    clearSession();

                } else if (httpResult.isSuccess()) {

                    // The old secret was read before this save, so the revoke targets the replaced
                    // key. Its outcome is ignored, and the result is true even if the revoke
                    // fails.
                    AuthDatabase.saveTokensFromJson(httpResult.getBody());
                    revokeToken(secretKey);

                    result = true;
                }

            }
        } catch (Exception e) {
            // Any failure leaves the result false.
        }

        return result;

    }

    /**
     * Blanks both tokens, sets the country code to 0 and clears the stored phone number.
     */
    private static void clearSession() {
        AuthDatabase.saveTokens("", "");
        AuthDatabase.clearCountryCode();
        SimpleDB.saveString("phone_number", "");
    }

    /**
     * Sends a DELETE carrying the given key. Returns true only on a successful response; every
     * failure, including exceptions, gives false.
     */
    private static boolean revokeToken(String secretKey) {

        boolean result = false;

        try {

            HTTPResponse httpResult = HTTPHelper.deleteWithKey(ServerAddress.of("https://api.pilgrim.example/api/v2/user/token/revoke"), secretKey);

            if (httpResult != null) {

                if (httpResult.isSuccess()) {

                    result = true;

                }
            }
        } catch (Exception e) {
            // Any failure leaves the result false.
        }

        return result;

    }

}
