/*
 * Builds OkHttp requests for JSON, multipart and plain GET calls and sends them all through
 * executeRequest. executeRequest turns I/O failures into synthetic status codes instead of
 * throwing. Code 1 means the connection failed while the device is offline, and code 0 means any
 * other failure or an unparseable body. Methods that send the stored "secret-key" header go
 * through executeWithRetry, which on a 401 refreshes the token once and resends. The callback
 * helpers report a response's code to an HTTPRunnable.
 */
package ir.solvotro.authentication.controller.api.http;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import ir.solvotro.authentication.controller.api.auth.AuthClient;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.fcm.FCMClient;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.Json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPHelper {

    private final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * A new client with 30-second read, write and connect timeouts is built for every request.
     */
    public static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        return client;
    }

    public static HTTPResponse get2(String url) throws IOException {
        return executeRequest(new Request.Builder()
                .url(url)
                .get()
                .build()
        );
    }

    public static HTTPResponse getWithSecret(String url) throws IOException {
        return executeWithRetry(new Request.Builder()
                .addHeader("secret-key", AuthDatabase.getSecretKey())
                .url(url)
                .get()
                .build()
        );
    }

    /**
     * The path is joined with a single "/", so a trailing slash on url or a leading one on path
     * gives a double slash.
     */
    public static HTTPResponse getPath(String url, String path) throws IOException {
        return executeWithRetry(new Request.Builder()
                .addHeader("secret-key", AuthDatabase.getSecretKey())
                .url(url + "/" + path)
                .get()
                .build()
        );
    }

    public static HTTPResponse putJson(String url, JSONObject json) throws IOException {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        return executeWithRetry(new Request.Builder()
                .addHeader("secret-key", AuthDatabase.getSecretKey())
                .url(url)
                .put(body)
                .build()
        );
    }

    /**
     * This call uses a caller-supplied header and goes through executeRequest, so a 401 is
     * returned without a token refresh.
     */
    public static HTTPResponse putWithHeader(String url, JSONObject json, String key, String value) throws IOException {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        return executeRequest(new Request.Builder()
                .addHeader(key, value)
                .url(url)
                .put(body)
                .build()
        );
    }


    public static HTTPResponse postJson(String url, JSONObject json) throws IOException {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        return executeRequest(new Request.Builder()
                    .url(url)
                    .post(body)
                    .build()
        );
    }

    public static HTTPResponse postWithSecret(String url, JSONObject json) throws IOException {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        return executeWithRetry(new Request.Builder()
                .addHeader("secret-key", AuthDatabase.getSecretKey())
                .url(url)
                .post(body)
                .build()
        );
    }

    public static HTTPResponse postWithClientToken(String url, JSONObject json) throws IOException {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        return executeRequest(new Request.Builder()
                .addHeader("Client-Token", FCMClient.getClientToken())
                .url(url)
                .post(body)
                .build()
        );
    }

    public static HTTPResponse uploadImage(String url, File imagePath) throws IOException {
        RequestBody imageBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("image", imagePath.getName(), RequestBody.create(MediaType.parse("image/*"), imagePath))
                .build();
        return executeWithRetry(new Request.Builder()
                .addHeader("secret-key", AuthDatabase.getSecretKey())
                .url(url)
                .post(imageBody)
                .build()
        );
    }

    public static HTTPResponse deleteWithKey(String url, String key) throws IOException {
        // An empty JSON object is sent as the body of the DELETE request.
        RequestBody emptyRequest = RequestBody.create(JSON_MEDIA_TYPE, "{}");
        return executeRequest(new Request.Builder()
                .addHeader("secret-key", key)
                .url(url)
                .delete(emptyRequest)
                .build()
        );
    }

    private static boolean isDeviceOnline() {
        return Device.isNetworkConnected();
    }

    private static HTTPResponse executeRequest(Request request) {
        try {
            Response okResponse = createClient().newCall(request).execute();
            // The body can be read only once, so it is kept as a string for logging and for both
            // parse attempts.
            String resBody = okResponse.body().string();
            Log.d("http:body", request.toString() + "");
            Log.d("http:code", okResponse.code() + "");
            Log.d("http:res", resBody + "");
            try {
                // A body that is a JSON object is returned as is, together with the real status
                // code.
                return new HTTPResponse(okResponse.code(), new JSONObject(resBody));
            } catch (Exception e) {
                // a top-level JSON array is wrapped under "list"
                try {
                    JSONArray resArray = new JSONArray(resBody);
                    JSONObject resObject = Json.createEmptyObject();
                    if (resObject != null) {
                        resObject.put("list", resArray);
                    }
                    return new HTTPResponse(okResponse.code(), resObject);
                } catch (JSONException ej) {
                    // A body that is neither an object nor an array, such as an empty body, loses
                    // its real status and is reported as code 0.
                    return new HTTPResponse(0, Json.createEmptyObject());
                }
            }

        } catch (ConnectException e) {
            // A connect failure while the network is up falls through to code 0. Only the offline
            // case gets code 1.
            if (!isDeviceOnline()) {
                return new HTTPResponse(1, Json.createEmptyObject());
            }
        } catch (IOException ignored) {
        }
        return new HTTPResponse(0, Json.createEmptyObject());
    }

    public interface HTTPRunnable {
        void onResult(int code);
    }

    /**
     * The request is resent at most once. If the refresh fails, or the retry also returns 401,
     * that 401 response is returned.
     */
    private static HTTPResponse executeWithRetry(Request request) {
        HTTPResponse response = executeRequest(request);
        Log.wtf("myLog", "!!!");
        if (response.getCode() == 401) {
            if (AuthClient.refreshToken()) {
                Log.wtf("myLog", "!!!!!");
                // header() replaces the old secret-key value. addHeader would send both the stale
                // and the new key.
                response = executeRequest(request.newBuilder()
                        .header("secret-key", AuthDatabase.getSecretKey())
                        .build());
            }
        } else {
            Log.wtf("myLog", "!!!!!!!!!");
        }
        return response;
    }

    public static void runCallback(HTTPRunnable executor) {
        // The callback always receives 0, whatever has happened before.
        notifyCode(executor, 0);
    }

    public static void notifyResult(HTTPRunnable executor, HTTPResponse response) {
        if (executor != null) {
            // A null response is reported as code 0, the same code executeRequest uses for
            // failures.
            executor.onResult(response == null ? 0 : response.getCode());
        }
    }

    private static void notifyCode(HTTPRunnable executor, int code) {
        if (executor != null) {
            executor.onResult(code);
        }
    }
}
