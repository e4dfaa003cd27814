/*
 * Static access to the signed-in state kept in SimpleDB: tokens, phone number, country code,
 * register time, sync rates and last-seen ids, plus one cached User. AuthClient writes tokens and
 * sync settings here after server calls. saveUser records a new user, stamps the register time and
 * derives the country code from the phone number. isLoggedIn depends only on the secret key being
 * non-empty.
 */
package ir.solvotro.authentication.controller.api.auth;

import android.text.TextUtils;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.model.user.User;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TimeHelper;

import org.json.JSONObject;

public class AuthDatabase {

    /**
     * Filled on the first getUser call and kept until saveUser stores a user; saveUser resets it.
     */
    private static User cachedUser = null;

    public static String getSecretKey() {
        return SimpleDB.getString("secret_key", "");
    }

    public static String getRefreshKey() {
        return SimpleDB.getString("refresh_key", "");
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSecretKey());
    }

    /**
     * Both keys are read before anything is saved. If either is missing, the exception is logged
     * and neither token changes.
     */
    static void saveTokensFromJson(JSONObject jsonObject) {
        try {
            saveTokens(jsonObject.getString("secret_key"), jsonObject.getString("refresh_key"));
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
    }

    static void saveTokens(String secretKey, String refreshKey) {
        SimpleDB.saveString("secret_key", secretKey);
        SimpleDB.saveString("refresh_key", refreshKey);
    }

    public static long getRegisterTime() {
        // Until saveUser has run, this returns the current time, so the value differs on each
        // call.
        return SimpleDB.getLong("register_time", TimeHelper.getCurrentTimeMillis());
    }

    public static User getUser() {
        if (cachedUser == null) {
            cachedUser = User.getUserByPhoneNumber(getPhoneNumber());
        }

        return cachedUser;
    }

    public static String getPhoneNumber() {
        return SimpleDB.getString("phone_number", "");
    }

    public static int getCountryCode() {
        // 0 means no code stored or cleared.
        return SimpleDB.getIntOrDefault("country_code", 0);
    }

    public static void clearCountryCode() {
        SimpleDB.saveInt("country_code", 0);
    }

    public static void setCountryCode(String countryCode) {
        // Drops a single leading "+" and parses the rest, so "+98" and "98" both store 98.
        // Non-digit input throws NumberFormatException.
        SimpleDB.saveInt("country_code", Integer.valueOf(countryCode.indexOf("+") == 0 ? countryCode.substring(1) : countryCode));
    }

    public static void saveUser(String phoneNumber, String name) {

        // The "#" system-admin entry is written again on every save, marked as a friend and named
        // from the system_admin string resource.
        saveSystemAdminUser();

        User.save(phoneNumber);
        User.updateUserName(phoneNumber, name);

        SimpleDB.saveLong("register_time", TimeHelper.getCurrentTimeMillis());
        SimpleDB.saveString("phone_number", phoneNumber);
        cachedUser = null;
        // The text before the first "-" gives the country code: "+98-123" yields 98. Without a
        // "-", substring throws, after the phone number has already been saved.
        setCountryCode(phoneNumber.substring(0, phoneNumber.indexOf("-")));

    }

    private static void saveSystemAdminUser() {

        User.save("#");
        User.saveUserAsFriend("#");
        User.updateUserName("#", Helper.getString(R.string.system_admin));

    }

    public static int getChatSyncIntervalMillis() {
        // The rate is stored in seconds, so the default of 15 gives 15000.
        return SimpleDB.getIntOrDefault("chat_sync_rate", 15) * 1000;
    }

    /**
     * The four rates are required and saved one by one. If one is missing, the rates before it
     * stay saved, the later ones are skipped and no last id is saved. The last_* ids are optional.
     * If "sync" is missing, nothing is written.
     */
    public static void saveSyncConfigs(JSONObject configsJson) {
        try {
            JSONObject syncJsonObject = configsJson.getJSONObject("sync");
            SimpleDB.saveInt("news_sync_rate", syncJsonObject.getInt("news_sync_rate"));
            SimpleDB.saveInt("chat_sync_rate", syncJsonObject.getInt("chat_sync_rate"));
            SimpleDB.saveInt("open_sync_rate", syncJsonObject.getInt("open_sync_rate"));
            SimpleDB.saveInt("close_sync_rate", syncJsonObject.getInt("close_sync_rate"));

            if (syncJsonObject.has("last_user_id")) {
                SimpleDB.saveInt("activate_last_user_id", syncJsonObject.getInt("last_user_id"));
            }

            if (syncJsonObject.has("last_news_id")) {
                SimpleDB.saveInt("activate_last_news_id", syncJsonObject.getInt("last_news_id"));
            }

            if (syncJsonObject.has("last_news_update_id")) {
                SimpleDB.saveInt("activate_last_news_update_id", syncJsonObject.getInt("last_news_update_id"));
            }

            if (syncJsonObject.has("last_post_id")) {
                SimpleDB.saveInt("activate_last_post_id", syncJsonObject.getInt("last_post_id"));
            }

            if (syncJsonObject.has("last_message_id")) {
                SimpleDB.saveInt("activate_last_message_id", syncJsonObject.getInt("last_message_id"));
            }

        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
    }

}
