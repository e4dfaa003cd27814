/*
 * Checks runtime permissions against the shared Helper context and asks an activity to request
 * them. The answer arrives later through the activity's permission result callback.
 */
package net.belnetro.helper.resource;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import net.belnetro.helper.simple.helper.Helper;

public class PermissionHelper {
    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(Helper.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean requestPermission(Activity context, String permission) {
        return requestPermissions(context, new String[]{permission});
    }

    /**
     * The request runs asynchronously with request code 1242, so this always returns false and the
     * caller must wait for the result callback.
     */
    public static boolean requestPermissions(Activity context, String[] permissions) {
        ActivityCompat.requestPermissions(context, permissions, 1242);
        return false;
    }
}
