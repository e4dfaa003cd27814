/*
 * Keeps the dictionary's settings in the private "dictionary" preferences file: display flags
 * keyed "ar", "fa" and "en", a JSON list of recent searches, and a "dictionaryRealm" boolean. All
 * state is static and set up by init when the class first loads, so Helper.getContext() must be
 * usable before any member is touched. The setters putFlag, saveLatestSearches and
 * setDictionaryRealm commit through the shared editor.
 */
package ir.solvotro.dictionary.controller.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Locale;

import net.belnetro.helper.simple.helper.Helper;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferenceHandler {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    // Runs init() when the class is loaded
    private static int initialized = init();

    public static int init() {
        preferences = Helper.getContext().getSharedPreferences("dictionary", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // First-run defaults: ar on, fa on only when the device language is "fa", en on only when
        // it is "en".
        if (!preferences.contains("ar"))
            putFlag("ar", true);
        if (!preferences.contains("fa"))
            if (Locale.getDefault().getLanguage().equals("fa"))
                putFlag("fa", true);
            else
                putFlag("fa", false);
        if (!preferences.contains("en"))
            if (Locale.getDefault().getLanguage().equals("en"))
                putFlag("en", true);
            else
                putFlag("en", false);
        if (!preferences.contains("latestSearch"))
            preferences.edit().putString("latestSearch", "[]");
        if (!preferences.contains("dictionaryRealm"))
            preferences.edit().putBoolean("dictionaryRealm", false);
        editor.apply();
        return 0;
    }

    public static void putFlag(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously, unlike the apply at the end of init.
        editor.commit();
    }

    // Moves the search to the front, keeping at most five entries
    public static void addLatestSearch(String latestSearch) {
        ArrayList<String> latestSearches = getLatestSearches();
        int adjacentIndex = latestSearches.indexOf(latestSearch);
        // With [a, b, c, d, e], adding f drops e and gives [f, a, b, c, d]; adding c instead
        // removes its old entry and gives [c, a, b, d, e].
        if (latestSearches.size() == 5 || adjacentIndex != -1) {
            if (adjacentIndex != -1) {
                latestSearches.remove(adjacentIndex);
            } else {
                latestSearches.remove(latestSearches.size() - 1);
            }
        }
        latestSearches.add(0, latestSearch);
        saveLatestSearches(latestSearches);
    }

    public static void saveLatestSearches(ArrayList<String> latestSearches) {
        editor.putString("latestSearch", new JSONArray(latestSearches).toString());
        editor.commit();
    }

    public static void setDictionaryRealm(Boolean dictionaryRealm) {
        editor.putBoolean("dictionaryRealm", dictionaryRealm);
        editor.commit();
    }

    public static ArrayList<String> getLatestSearches() {
        ArrayList<String> latestSearches = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(preferences.getString("latestSearch", "[]"));
            for (int i = 0; i < jsonArray.length(); ++i)
                latestSearches.add(jsonArray.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return latestSearches;
    }

    public static boolean getFlag(String key) {
        // A missing key reads as enabled.
        return preferences.getBoolean(key, true);
    }

    public static boolean isDictionaryRealm() {
        return preferences.getBoolean("dictionaryRealm", false);
    }

}
