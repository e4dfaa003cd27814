/*
 * Parses JSON text into a JSONObject and substitutes an empty object when parsing fails, so
 * callers of parseJson get an object to query.
 */
package net.belnetro.helper.simple.helper;

import org.json.JSONObject;

public class Json {
    
    public static JSONObject createEmptyObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{}");
        } catch (Exception e) {
        }
        return jsonObject;
    }
    
    public static JSONObject parseJson(String dataString) {
        JSONObject jsonObject = null;
        try {
            // Any exception, such as malformed text or an array at the top level, falls back to
            // {}.
            jsonObject = new JSONObject(dataString);
        } catch (Exception e) {
            jsonObject = createEmptyObject();
        }
        return jsonObject;
    }
    
    public static JSONObject parse(String dataString) {
        return parseJson(dataString);
    }
}
