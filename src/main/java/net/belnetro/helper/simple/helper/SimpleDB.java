/*
 * Static shortcuts for reading and writing SharedPreferences. Every call fetches the preferences
 * by name from Helper.getContext() in private mode, using "helper.app" when no name is given.
 * Every write opens an editor, stores one value and commits synchronously. The later methods only
 * forward to the earlier ones under other names or overloads.
 */
package net.belnetro.helper.simple.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SimpleDB {
    /**
     * Name of the preferences file used by every method without a preferencesName argument.
     */
    private static final String PREFERENCES_NAME = "helper.app";

    public static SharedPreferences getPreferences() {
        return getPreferences(PREFERENCES_NAME);
    }

    public static SharedPreferences getPreferences(String name) {
        return Helper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void clearPreferences() {
        // commit writes to disk before returning, so it blocks the calling thread; the success
        // flag it returns is ignored here and in every write below.
        getPreferences().edit().clear().commit();
    }

    public static void clearPreferences(String preferencesName) {
        getPreferences(preferencesName).edit().clear().commit();
    }

    public static boolean contains(String name) {
        return getPreferences().contains(name);
    }

    public static boolean hasKey(String perefenceName, String name) {
        return getPreferences(perefenceName).contains(name);
    }

    public static void saveString(String name, String value) {
        getPreferences().edit().putString(name, value).commit();
    }

    public static void saveStringIn(String preferencesName, String name, String value) {
        getPreferences(preferencesName).edit().putString(name, value).commit();
    }

    public static String getString(String name) {
        // A missing key reads as an empty string.
        return getPreferences().getString(name, "");
    }

    /**
     * Reading a key that holds another type throws ClassCastException; this holds for all the
     * getters here.
     */
    public static String getString(String name, String defValue) {
        return getPreferences().getString(name, defValue);
    }

    public static String getStringIn(String preferencesName, String name, String defValue) {
        return getPreferences(preferencesName).getString(name, defValue);
    }

    public static void saveLong(String name, Long value) {
        // The boxed value is unboxed for putLong, so null throws NullPointerException. The same
        // goes for every boxed value or default passed below.
        getPreferences().edit().putLong(name, value).commit();
    }

    public static void putLong(String preferencesName, String name, Long value) {
        getPreferences(preferencesName).edit().putLong(name, value).commit();
    }

    public static Long getLong(String name) {
        // A missing key reads as 0.
        return getPreferences().getLong(name, 0);
    }

    public static Long getLong(String name, Long defVale) {
        return getPreferences().getLong(name, defVale);
    }

    public static Long getLong(String preferencesName, String name, Long defVale) {
        return getPreferences(preferencesName).getLong(name, defVale);
    }

    public static void putFloat(String name, Float value) {
        getPreferences().edit().putFloat(name, value).commit();
    }

    public static void putFloat(String preferencesName, String name, Float value) {
        getPreferences(preferencesName).edit().putFloat(name, value).commit();
    }

    public static Float getFloat(String name) {
        // A missing key reads as 0.0f.
        return getPreferences().getFloat(name, 0);
    }

    public static Float getFloat(String name, Float defValue) {
        return getPreferences().getFloat(name, defValue);
    }

    public static Float getFloat(String preferencesName, String name, Float defValue) {
        return getPreferences(preferencesName).getFloat(name, defValue);
    }

    public static void saveInt(String name, Integer value) {
        getPreferences().edit().putInt(name, value).commit();
    }

    public static void putInteger(String preferencesName, String name, Integer value) {
        getPreferences(preferencesName).edit().putInt(name, value).commit();
    }

    public static Integer getInt2(String name) {
        // A missing key reads as 0.
        return getPreferences().getInt(name, 0);
    }

    public static Integer getInteger(String name, Integer defValue) {
        return getPreferences().getInt(name, defValue);
    }

    public static Integer getIntFrom(String preferencesName, String name, Integer defValue) {
        return getPreferences(preferencesName).getInt(name, defValue);
    }

    public static void saveBoolean(String name, Boolean value) {
        getPreferences().edit().putBoolean(name, value).commit();
    }

    public static void putBoolean(String preferencesName, String name, Boolean value) {
        getPreferences(preferencesName).edit().putBoolean(name, value).commit();
    }

    public static Boolean getBoolean(String name) {
        // A missing key reads as false.
        return getPreferences().getBoolean(name, false);
    }

    public static Boolean getBoolean(String name, Boolean defValue) {
        return getPreferences().getBoolean(name, defValue);
    }

    public static Boolean getBoolean(String preferencesName, String name, Boolean defValue) {
        return getPreferences(preferencesName).getBoolean(name, defValue);
    }

    /**
     * From here on, every method forwards to one above with the same behaviour.
     */
    public static String getString2(String name, String defValue) {
        return getString(name, defValue);
    }

    public static Long getLong2(String name, Long defVale) {
        return getLong(name, defVale);
    }

    public static void saveInteger(String name, Integer value) {
        saveInt(name, value);
    }

    public static Integer getInt(String name, Integer defValue) {
        return getInteger(name, defValue);
    }

    public static Integer getIntOrDefault(String name, Integer defValue) {
        return getInteger(name, defValue);
    }

    public static Integer get(String name, Integer defValue) {
        return getInteger(name, defValue);
    }

    /**
     * The overload is picked by the value's static type, so put(name, null) does not compile,
     * being ambiguous between Integer and Boolean.
     */
    public static void put(String name, Integer value) {
        saveInt(name, value);
    }

    public static void put(String name, Boolean value) {
        saveBoolean(name, value);
    }

    public static Boolean getBooleanOrDefault(String name, Boolean defValue) {
        return getBoolean(name, defValue);
    }
}
