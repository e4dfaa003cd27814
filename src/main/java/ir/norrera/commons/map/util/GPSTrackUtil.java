/*
 * Keeps one shared tracker that asks the system LocationManager whether the GPS and network
 * providers are on, registers itself for updates from them, and copies the last known fix into
 * location, latitude and longitude. The single instance is created by getInstance(Context), whose
 * constructor runs a first refresh; getInstance() without arguments returns null until that has
 * happened. The listener callbacks are empty, so the stored fix changes only when refreshLocation
 * is called again.
 */
package ir.norrera.commons.map.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GPSTrackUtil extends Service implements LocationListener {

	private final Context context;

	private static GPSTrackUtil instance = null;

	// flag for GPS status
	boolean gpsEnabled = false;

	// flag for network status
	boolean networkEnabled = false;

	/**
	 * Set to true once either provider is seen enabled.
	 */
	boolean providerAvailable = false;

	Location location; // location
	double latitude; // latitude
	double longitude; // longitude

	// Declaring a Location Manager
	protected LocationManager locationManager;

	private GPSTrackUtil(Context context) {
		this.context = context;
		refreshLocation();
	}

	public static GPSTrackUtil getInstance() {
		return instance;
	}

	/**
	 * Only the context passed on the first call is kept; contexts passed later are ignored.
	 */
	public static GPSTrackUtil getInstance(Context context) {
		if (instance == null)
			instance = new GPSTrackUtil(context);
		return instance;
	}

	/**
	 * Returns the stored fix. When no provider is enabled, or neither provider has a last known
	 * fix, this is whatever was stored before, possibly null. Any exception, such as a missing
	 * location permission, is printed and the method still returns.
	 */
	public Location refreshLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
			
			this.gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			this.networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


			if (!gpsEnabled && !networkEnabled) {
				// no network provider is enabled
			} else {
				this.providerAvailable = true;
				if (gpsEnabled) {

					// updates at most once a minute or every 10 meters
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							60000L,
							10.0F,
							this);
					Log.d("GPS Enabled", "GPS Enabled");
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}

				if (networkEnabled) {
					// The network provider is used only when GPS is off or GPS gave no last known
					// fix; for example, GPS on with a cached fix skips the network provider
					// entirely.
					if (!gpsEnabled || location == null) {
						locationManager
								.requestLocationUpdates(
										LocationManager.NETWORK_PROVIDER,
										60000L,
										10.0F,
										this);
						Log.d("Network", "Network");
						
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							if (location != null) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return location;
	}



	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
