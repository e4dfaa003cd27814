/*
 * Collects the caller's description once, at construction, from the package manager and OsInfo;
 * the JSON names come from the SerializedName annotations.
 */
package ir.norrera.commons.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.environment.OsInfo;

/**
 * Who is calling, sent with requests: the application and its version, and the device it runs on.
 */
public class ConsumerInfo {
    @SerializedName("app_package")
    String appPackage;
    @SerializedName("app_version")
    String appVersion;
    @SerializedName("manufacturer")
    String manufacturer;
    @SerializedName("model")
    String model;
    @SerializedName("android_version")
    String androidVersion;

    public ConsumerInfo(Context context) {
        appPackage = context.getPackageName();
        try {
            // If the package manager does not know this package, the stack trace is printed and
            // appVersion stays null, which Gson by default leaves out of the JSON.
            appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OsInfo osInfo = OsInfo.getInstance(context);
        manufacturer = osInfo.getManufacturer();
        model = osInfo.getModel();
        androidVersion = osInfo.getAndroidVersion();
    }
}
