/*
 * Keeps one Typeface per asset path for the whole process, so each font file is read from assets
 * once. Failed loads return null and are not stored, so they are retried on the next call.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface loadTypeface(String fontName, Context context) {
        Typeface tf = cache.get(fontName);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                return null;
            }
            cache.put(fontName, tf);
        }
        return tf;
    }
}
