/*
 * Extra names that a sender and ImageDetailesActivity must both use for the title and image.
 */
package ir.norrera.zaaer.holyplace.ui;

public class IntentKeys {
    public static String KEY_TITLE = "title";
    public static String KEY_IMAGE = "image";
}
