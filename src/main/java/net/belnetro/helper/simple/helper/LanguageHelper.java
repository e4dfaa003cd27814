package net.belnetro.helper.simple.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language, one of Farsi, Arabic and English: kept in SimpleDB and applied to the
 * default locale and to the resources, so strings and layouts follow it.
 */
public class LanguageHelper {

    public static final String FARSI = "fa";
    public static final String ARABIC = "ar";
    public static final String ENGLISH = "en";

    /**
     * In the order the language page lists them: 0 Farsi, 1 Arabic, 2 English.
     */
    private static final String[] LANGUAGES = { FARSI, ARABIC, ENGLISH };

    private static final String LANGUAGE_KEY = "app_language";

    /**
     * Saves the language at the given index and applies it at once.
     */
    public static void setLanguage(Context context, int index) {
        SimpleDB.saveString(LANGUAGE_KEY, LANGUAGES[index]);
        loadSavedLanguage(context);
    }

    /**
     * Applies the saved language, Farsi when none was chosen yet.
     */
    public static void loadSavedLanguage(Context context) {
        Locale locale = new Locale(getCurrentLanguage());
        Locale.setDefault(locale);
        applyLocale(context.getResources(), locale);
        applyLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getCurrentLanguage() {
        return SimpleDB.getString(LANGUAGE_KEY, FARSI);
    }

    /**
     * Farsi and Arabic are written right to left.
     */
    public static boolean isRtlLanguage() {
        return !ENGLISH.equals(getCurrentLanguage());
    }

    public static boolean isLeftToRight() {
        return !isRtlLanguage();
    }
}
