/*
 * Stand-in for im.delight.android.location.SimpleLocation (Android-SimpleLocation, not served on
 * Maven Central): only the members the app calls. It reads the position from the platform
 * LocationManager (under Robolectric, the location its shadow holds) and follows its updates.
 */
package im.delight.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class SimpleLocation {

    private final LocationManager mLocationManager;
    private Location mPosition;
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mPosition = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SimpleLocation(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mPosition = getCachedPosition();
    }

    /** Whether any location provider (GPS or network) is switched on. */
    public boolean hasLocationEnabled() {
        try {
            return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public void beginUpdates() {
        endUpdates();
        mPosition = getCachedPosition();
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 10 * 60 * 1000, 50, mLocationListener);
                }
            }
        } catch (SecurityException e) {
            // no location permission: the cached position stays
        }
    }

    public void endUpdates() {
        mLocationManager.removeUpdates(mLocationListener);
    }

    /** The latitude of the last known position, 0 when none is known yet. */
    public double getLatitude() {
        return mPosition == null ? 0.0 : mPosition.getLatitude();
    }

    /** The longitude of the last known position, 0 when none is known yet. */
    public double getLongitude() {
        return mPosition == null ? 0.0 : mPosition.getLongitude();
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Location getCachedPosition() {
        try {
            Location gps = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
