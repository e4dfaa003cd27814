/*
 * Shows messages as toasts with a custom styled label and wraps Android logging. The last toast is
 * kept in a static field so that each new message first cancels the one still on screen. Every log
 * method checks debugMode, which is fixed at true, so they all write.
 */
package net.belnetro.helper.simple.helper;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import net.belnetro.helper.R;

public class MessageHelper {
    
    private static Toast endToast = null;
    
    public static void cancelMessage() {
        if (endToast != null) endToast.cancel();
    }
    
    public static void show(int textId) {
        showMessage(Helper.getString(textId));
    }
    
    public static void showResourceMessage(int textId) {
        show(textId);
    }
    
    public static void showError(String text) {
        showMessage(text);
    }
    
    private static final boolean debugMode = true;
    
    public static void showMessage(String text) {
        showMessage(text, Toast.LENGTH_LONG);
    }
    
    public static void showMessage(String text, int duration) {
        cancelMessage();
        Toast toast = new Toast(Helper.getContext());
        int padding = Helper.DTP(9.0);
        TextView txtText =
                GUI.createTextView(text, GUI.WRAP, GUI.WRAP, 14.5, GUI.iranSharp, Color.WHITE, GUI.CENTER);
        // Caps the width at 400 dp or 90% of the screen, whichever is smaller; for example, a 1080
        // px screen at density 3 gives min(1200, 972) = 972 px.
        txtText.setMaxWidth(Math.min(Helper.DTP(400), ((Device.getScreenWidth() * 9) / 10)));
        txtText.setBackgroundResource(R.drawable.toast_background);
        // Padding derives from 9 dp with integer division; for example, 18 px at density 2 gives
        // 27 left and right, 18 on top and 22 at the bottom.
        txtText.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding * 5 / 4);
        toast.setView(txtText);
        toast.setDuration(duration);
        endToast = toast;
        toast.show();
    }
    
    public static void logDebug(String log) {
        if (debugMode)
            Log("myLog", log);
    }
    
    public static void Log(String title, String log) {
        if (debugMode)
            android.util.Log.d(title, log);
    }
    
    public static void logWtf(String log) {
        if (debugMode)
            Error("myLog", log);
    }
    
    public static void Error(String title, String log) {
        if (debugMode)
            android.util.Log.wtf(title, log);
    }
    
    public static void logError(String log) {
        if (debugMode)
            android.util.Log.e("myLog", log);
    }
    
}
