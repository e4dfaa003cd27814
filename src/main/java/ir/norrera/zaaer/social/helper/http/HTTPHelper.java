/*
 * Sends GET, PUT and POST requests with OkHttp and turns each reply into a pair of a status code
 * and a JSON object. Connection, I/O and parsing failures become codes 0 or 1 instead of
 * exceptions. The token variants add the user's secret-key header and go through
 * callRequestByTokenCheck, which can refresh the token and resend once after a 401. The plain
 * variants go straight to callRequest. Callers can then hand the status code to an HTTPRunnable
 * through the runHTTPRunnable overloads.
 */
package ir.norrera.zaaer.social.helper.http;

import android.util.Pair;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.helper.simple.helper.Json;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPHelper {

    //----------------------------------------------------------------------------
    // Constants:

    public static final int CONNECTION_ERROR_STATUS_CODE = 1;

    /**
     * Content type for each JSON body built by the put and post methods.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //----------------------------------------------------------------------------
    // Activities:

    public static Pair<Integer, JSONObject> get(String webURL) throws IOException {
        // Each call builds its own client with default settings.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(webURL)
                .get()
                .build();

        return callRequest(client, request);
    }

    public static Pair<Integer, JSONObject> getByToken(String webURL) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("secret-key", AuthClient.getUserSecretKey())
                .url(webURL)
                .get()
                .build();

        // Goes through the token check, so a 401 may cost a token refresh and a second request.
        return callRequestByTokenCheck(client, request);
    }

    public static Pair<Integer, JSONObject> getByToken(String webURL, String UrlInput) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("secret-key", AuthClient.getUserSecretKey())
                .url(webURL + "/" + UrlInput)
                .get()
                .build();

        return callRequestByTokenCheck(client, request);
    }

    public static Pair<Integer, JSONObject> put(String webURL, JSONObject data) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // The JSON object's text becomes the body, sent with the utf-8 JSON content type.
        RequestBody body = RequestBody.create(JSON, data.toString());
        Request request = new Request.Builder()
                .url(webURL)
                .put(body)
                .build();

        return callRequest(client, request);
    }

    public static Pair<Integer, JSONObject> putByToken(String webURL, JSONObject data) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, data.toString());
        Request request = new Request.Builder()
                .addHeader("secret-key", AuthClient.getUserSecretKey())
                .url(webURL)
                .put(body)
                .build();

        return callRequestByTokenCheck(client, request);
    }

    public static Pair<Integer, JSONObject> post(String webURL, JSONObject data) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, data.toString());
        Request request = new Request.Builder()
                .url(webURL)
                .post(body)
                .build();

        return callRequest(client, request);
    }

    public static Pair<Integer, JSONObject> postByToken(String webURL, JSONObject data) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, data.toString());
        Request request = new Request.Builder()
                .addHeader("secret-key", AuthClient.getUserSecretKey())
                .url(webURL)
                .post(body)
                .build();

        return callRequestByTokenCheck(client, request);
    }

    public static Pair<Integer, JSONObject> postImageByToken(String webURL, File photoFile) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", photoFile.getName(), RequestBody.create(MediaType.parse("image/*"), photoFile))
                .build();

        Request request = new Request.Builder()
                .addHeader("secret-key", AuthClient.getUserSecretKey())
                .url(webURL)
                .post(body)
                .build();

        return callRequestByTokenCheck(client, request);
    }

    //----------------------------------------------------------------------------
    // Private Activities:

    // Network state is not checked; always reports it as unavailable
    private static boolean networkIsAvailable() {
        return false;
    }

    private static Pair<Integer, JSONObject> callRequest(OkHttpClient client, Request request) {
        Pair<Integer, JSONObject> result;
        try {
            Response response = client.newCall(request).execute();
            // The body is read once into a string so it can be parsed first as an object and then,
            // if that fails, as an array.
            String responseString = response.body().string();
            try {
                // A JSON object body keeps the server's own status code, including error codes.
                result = new Pair<>(response.code(), new JSONObject(responseString));
            } catch (Exception e) {
                // A JSON array response is wrapped in an object under "list"
                try {
                    JSONArray array = new JSONArray(responseString);
                    JSONObject object = Json.cleanJson();
                    if (object != null)
                        object.put("list", array);
                    // If Json.cleanJson gives null, the array is dropped and the pair carries null
                    // with the real status code.
                    result = new Pair<>(response.code(), object);
                } catch (JSONException e1) {
                    // A body that is neither an object nor an array, such as empty text or HTML,
                    // gives status 0 even when the server sent a real code.
                    result = new Pair<>(0, Json.cleanJson());
                }
            }
        } catch (ConnectException ce) {
            // networkIsAvailable returns false, so a refused connection always yields
            // CONNECTION_ERROR_STATUS_CODE; 0 here and below means no usable response, and neither
            // code clashes with a three-digit HTTP status.
            if (!networkIsAvailable())
                result = new Pair<>(CONNECTION_ERROR_STATUS_CODE, Json.cleanJson());
            else
                result = new Pair<>(0, Json.cleanJson());
        } catch (IOException IOE) {
            // Timeouts and other I/O failures all collapse to status 0 with the object from
            // Json.cleanJson.
            result = new Pair<>(0, Json.cleanJson());
        }
        return result;
    }

    private static Pair<Integer, JSONObject> callRequestByTokenCheck(OkHttpClient client, Request request) {
        Pair<Integer, JSONObject> result = callRequest(client, request);
        // A 401 triggers one token refresh and at most one retry, with the refreshed secret key.
        // A second 401 is returned as is.
        if (result.first == 401) { //Unauthorized
            // If the refresh fails, the first 401 result is returned unchanged.
            if (AuthClient.refreshToken())
                result = callRequest(client, request.newBuilder()
                        .header("secret-key", AuthClient.getUserSecretKey())
                        .build());
        }
        return result;
    }

    //----------------------------------------------------------------------------
    // Runnable Helpers:

    public static interface HTTPRunnable {

        /**
         * With the Pair overload this receives the code callRequest produced: an HTTP status, 0 or
         * CONNECTION_ERROR_STATUS_CODE.
         */
        void run(int statusCode);
    }

    /**
     * Runs the given runnable with status code 0.
     *
     * @param runnable the callback to run; ignored if null
     */
    public static void runHTTPRunnable(HTTPRunnable runnable) {
        runHTTPRunnable(runnable, 0);
    }

    /**
     * Runs the given runnable with the given status code.
     *
     * @param runnable the callback to run; ignored if null
     * @param statusCode the status code passed to the runnable
     */
    public static void runHTTPRunnable(HTTPRunnable runnable, int statusCode) {
        if (runnable != null)
            runnable.run(statusCode);
    }

    /**
     * Runs the given runnable with the status code of an HTTP result, or 0 if the result is null.
     *
     * @param runnable the callback to run; ignored if null
     * @param httpResult the result whose status code is passed to the runnable
     */
    public static void runHTTPRunnable(HTTPRunnable runnable, Pair<Integer, JSONObject> httpResult) {
        if (runnable != null)
            runnable.run(httpResult == null ? 0 : httpResult.first);
    }
}
