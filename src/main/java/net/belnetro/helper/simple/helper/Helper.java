/*
 * Holds the single Context that the helper classes use, and offers conversions between pixels and
 * dp plus resource lookups through that context. init must be called before any other helper: it
 * stores the context and then lets GUI load its fonts through it. Until then getContext returns
 * null.
 */
package net.belnetro.helper.simple.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;

public class Helper {
    
    /**
     * Static, so it lives as long as the process; each init call overwrites it.
     */
    private static Context context;
    
    public static Context getContext() {
        return context;
    }
    
    /**
     * The page that last called init (SimplePage does so in onCreate), or null when the context
     * is not an activity.
     */
    public static Activity getCurrentActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
    
    public static void init(Context context) {
        Helper.context = context;
        GUI.init();
    }
    
    /**
     * Divides by the system display density; for example, 30 px at density 3.0 gives 10.0 dp.
     */
    public static float PTD(int pixel) {
        return pixel / Resources.getSystem().getDisplayMetrics().density;
    }
    
    /**
     * The cast truncates toward zero; for example, 9 dp at density 2.625 is 23.625, which becomes
     * 23.
     */
    public static int dpToPx(double dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }
    
    public static int DTP(double dp) {
        return dpToPx(dp);
    }
    
    public static int getColor(int colorRef) {
        return context.getResources().getColor(colorRef);
    }
    
    public static int getColor2(int colorRef) {
        return getColor(colorRef);
    }
    
    /**
     * Any failure, such as an unknown id, is swallowed and gives an empty string instead of an
     * exception.
     */
    public static String getString(int stringRef) {
        String s = "";
        try {
            s = context.getString(stringRef);
        } catch (Exception exception) {
        }
        return s;
    }
    
    public static ArrayList<String> getStringList(int sourceRef) {
        String[] tmp = context.getResources().getStringArray(sourceRef);
        ArrayList<String> array = new ArrayList<String>();
        Collections.addAll(array, tmp);
        return array;
    }
    
    /**
     * Copies each int into a boxed list; an empty array gives an empty list.
     */
    public static ArrayList<Integer> getIntegerArray(int sourceRef) {
        int[] tmp = context.getResources().getIntArray(sourceRef);
        ArrayList<Integer> array = new ArrayList<Integer>();
        for (int aTmp : tmp) {
            array.add(aTmp);
        }
        return array;
    }
}
