/*
 * Tests for an active network through ConnectivityManager. isConnectingToInternet follows a failed
 * test with a dialog whose two buttons open the system Wi-Fi or data roaming settings screen. The
 * check, the dialog and both screen launches are separate public or protected methods, so a
 * subclass can replace any one step.
 */
package ir.norrera.commons.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import ir.norrera.commons.R;

/**
 * Tells whether the device is online; when it is not, offers the Wi-Fi and mobile data settings.
 */
public class NetworkUtil {

	protected final Context context;

	public NetworkUtil(Context context) {
		this.context = context;
	}

	/**
	 * Shows the settings dialog when there is no connection.
	 */
	public boolean isConnectingToInternet() {
		boolean connected = isConnecteingToInternetWithoutDialog();
		if (!connected)
			createINTERNETSettingDialog();
		return connected;
	}

	public boolean isConnecteingToInternetWithoutDialog() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, so the null test turns that case into false instead
		// of a NullPointerException.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	protected void createINTERNETSettingDialog() {
		// show() does not wait for a choice, so isConnectingToInternet returns false before the
		// user presses either button.
		new AlertDialog.Builder(context).setTitle(R.string.internet_off_title)
				.setPositiveButton(R.string.wifi_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						wifiSettingPage();
					}
				}).setNegativeButton(R.string.mobile_data_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gprsSettingPage();
					}
				}).create().show();
	}

	protected void wifiSettingPage() {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	protected void gprsSettingPage() {
		context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
