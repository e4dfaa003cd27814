package ir.norrera.commons.map.ui;

import org.osmdroid.util.GeoPoint;

class BaseMapActivity$2 implements Runnable {
    double latitude;
    double longitude;
    BaseMapActivity activity;

    public void run() {
        // activity must be assigned before run, and mapView is null after onDestroy.
        this.activity.mapView.getController().a(new GeoPoint(this.latitude, this.longitude));
    }
}
