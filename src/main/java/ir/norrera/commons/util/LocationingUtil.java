/*
 * Checks whether the GPS or network location provider is enabled and, when neither is, shows a
 * dialog whose button opens the system location settings. Each canGetLocation call re-reads both
 * providers into the fields, so they reflect only the latest check.
 */
package ir.norrera.commons.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import ir.norrera.commons.R;

public class LocationingUtil {

	private final Context context;

	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean isLocationAvailable = false;
	protected LocationManager locationManager;

	Location location;

	public LocationingUtil(Context context) {
		this.context = context;
	}

	/**
	 * Returns true if either provider is enabled. The dialog appears only when both are off, so
	 * the caller gets false while the user sees the prompt.
	 */
	public boolean canGetLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				createGPSSettingDialog();
				isLocationAvailable = false;
			} else {
				isLocationAvailable = true;
			}
		} catch (Exception e) {
			// On any exception the availability flag keeps its earlier value, which is false
			// before the first successful check.
			e.printStackTrace();
		}

		return this.isLocationAvailable;
	}

	private void createGPSSettingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.gps_on_title).setPositiveButton(context.getString(R.string.gps_settings), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				gpsSettingPage();
			}

		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	private void gpsSettingPage() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}
}
