/*
 * Parses a server reply object with the keys success, error and original_response, where the last
 * holds a nested JSON object serialized as a string.
 */
package ir.norrera.commons.restclient;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseJson {
    private boolean success;
    private String error;
    private JSONObject originalResponse;

    public ResponseJson(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // The value is read as a string and then parsed, so only the text "true", in any
            // letter case, gives true.
            success = Boolean.parseBoolean(responseJson.getString("success"));
            error = responseJson.getString("error");
            String originalResponseStr = responseJson.getString("original_response");
            originalResponse = (originalResponseStr != null && !"null".equals(originalResponseStr)) ? new JSONObject(originalResponseStr) : null;
        } catch (JSONException e) {
            // On a parse error, any field not yet assigned keeps its default of false or null.
            e.printStackTrace();
        }

    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getOriginalResponse() {
        return originalResponse;
    }
}
