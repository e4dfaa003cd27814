package ir.norrera.commons.map.ui;

import org.osmdroid.util.GeoPoint;

class BaseMapActivity$3 implements Runnable {
    double latitude;
    double longitude;
    BaseMapActivity activity;

    BaseMapActivity$3() {
    }

    public void run() {
        // activity must be assigned before run, and mapView is null after onDestroy.
        this.activity.mapView.getController().a(new GeoPoint(this.latitude, this.longitude));
    }
}
