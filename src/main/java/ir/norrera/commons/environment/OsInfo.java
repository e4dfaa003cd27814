/*
 * Captures the device manufacturer, model and Android release from Build at construction and
 * serves them through a lazily created shared instance. setAndroidVersion changes the release
 * string for every holder of that instance.
 */
package ir.norrera.commons.environment;

import android.content.Context;
import android.os.Build;

public class OsInfo {
    static OsInfo instance;

    public OsInfo(Context context) {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.androidVersion = Build.VERSION.RELEASE;
    }

    public static OsInfo getInstance(Context context) {
        if (instance == null)
            instance = new OsInfo(context);
        return instance;
    }

    /**
     * Field initializers run before the constructor body even though they are declared after it,
     * so the Build values replace these defaults.
     */
    private String manufacturer = "";

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    private String model = "";
    private String androidVersion;
}
