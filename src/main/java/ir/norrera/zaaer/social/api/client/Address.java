/*
 * Holds the server connection constants, which are joined into one HTTPS base URL, and reads an
 * alternative root address from the "address" field of input.json on external storage.
 */
package ir.norrera.zaaer.social.api.client;

import android.os.Environment;

import ir.norrera.zaaer.social.helper.simple.helper.FileHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Address
{


    public static final String SEND_SMS_NUMBER = "10000000000000";
    public static final String BASE_PORT = "8000";
    public static final String IP = "server.example";
    public static final String BASE_URL = "https://" + Address.IP + ":" +BASE_PORT;

    /**
     * Returns an empty string when the JSON has no string "address" entry, because the
     * JSONException is logged and the initial value is kept.
     */
    public static String getBasePathFromSD() {
        String rootUrl = "";
        try {
            JSONObject address = FileHelper.readJson(Environment
                    .getExternalStorageDirectory() + "/input.json");
            rootUrl = address.getString("address");
        } catch (JSONException e) {
            MessageHelper.Log( e.toString());
        }
        return rootUrl;
    }
}
