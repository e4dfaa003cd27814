package ir.norrera.audioplayer.util;

import android.app.ActivityManager;
import android.content.Context;

public class UtilFunctions {

    /**
     * True when a service with the given class name runs in this app.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 65,000 gives "01:05" and 3,725,000
     * gives "1:02:05".
     */
    public static String getDuration(long milliseconds) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (60 * 1000)) % 60;
        long hours = milliseconds / (60 * 60 * 1000);
        String time = (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
        return hours > 0 ? hours + ":" + time : time;
    }
}
