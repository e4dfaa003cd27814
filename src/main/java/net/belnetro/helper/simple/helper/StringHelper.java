package net.belnetro.helper.simple.helper;

import android.content.res.Configuration;
import android.view.Gravity;

import java.util.Locale;

/**
 * Digits and text direction for the app language (see LanguageHelper).
 */
public class StringHelper {

    private static final String FARSI_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    /**
     * Writes the Latin digits of the text in the digits of the given language: Farsi digits for
     * "fa", Arabic-Indic digits for "ar"; any other language, and null, is returned unchanged.
     */
    public static String localizeNumber(String text, String language) {
        String digits = LanguageHelper.FARSI.equals(language) ? FARSI_DIGITS
                : LanguageHelper.ARABIC.equals(language) ? ARABIC_DIGITS : null;
        if (text == null || digits == null)
            return text;
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            result.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
        return result.toString();
    }

    /**
     * The text with its digits in the current app language.
     */
    public static String localize(String text) {
        return localizeNumber(text, LanguageHelper.getCurrentLanguage());
    }

    public static String convertNumberEnToFa(String text) {
        return localizeNumber(text, LanguageHelper.FARSI);
    }

    public static String localizeDigits(String text) {
        return localize(text);
    }

    public static String localizeNumbers(String text) {
        return localize(text);
    }

    public static String formatNumber(String text) {
        return localize(text);
    }

    public static String formatNumbers(String text) {
        return localize(text);
    }

    public static String format(String text) {
        return localize(text);
    }

    public static String formatText(String text) {
        return localize(text);
    }

    public static String formatForDisplay(String text) {
        return localize(text);
    }

    public static String toDisplayText(String text) {
        return localize(text);
    }

    public static String formatPhoneNumber(String text) {
        return localize(text);
    }

    public static String toDisplayPhoneNumber(String text) {
        return localize(text);
    }

    public static String normalize(String text) {
        return localize(text);
    }

    /**
     * Keeps only the digits of the text, written as Latin digits whatever script they were typed
     * in: "۱۲-34" gives "1234". Null gives null.
     */
    public static String extractDigits(String text) {
        if (text == null)
            return null;
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            int digit = Character.digit(c, 10);
            if (digit >= 0)
                result.append(digit);
        }
        return result.toString();
    }

    /**
     * Text longer than maxLength is cut to maxLength characters and ends in "...".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength)
            return text;
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Text starts on the right for Farsi and Arabic and on the left for English, centred
     * vertically.
     */
    public static int getTextGravity(String language) {
        return (LanguageHelper.ENGLISH.equals(language) ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
    }

    public static int getTextGravity() {
        return getTextGravity(LanguageHelper.getCurrentLanguage());
    }

    public static int getGravity() {
        return getTextGravity();
    }

    public static int textGravity() {
        return getTextGravity();
    }

    public static int getDirectionGravity() {
        return getTextGravity();
    }

    public static int alignmentGravity() {
        return getTextGravity();
    }

    /**
     * The string resource in the given language, whatever the app language is.
     */
    public static String getLocalizedString(int stringRef, String language) {
        Configuration configuration = new Configuration(Helper.getContext().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return Helper.getContext().createConfigurationContext(configuration).getString(stringRef);
    }
}
