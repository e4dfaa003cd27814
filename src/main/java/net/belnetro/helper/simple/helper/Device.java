/*
 * Answers static questions about the device through the context held by Helper. getDeviceSize maps
 * the configuration's screen-size bits to three buckets, and getDeviceType and isTablet build on
 * that result. Screen dimensions come from the system display metrics, and rotation comes from the
 * default display. The network checks read the active network info, and checkNetworkConnected also
 * shows a message when there is no connection.
 */
package net.belnetro.helper.simple.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.WindowManager;

import net.belnetro.helper.R;

public class Device {

	public static final String SMALL = "small";
	public static final String MEDIUM = "medium";
	public static final String LARGE = "large";
	
	public static final String PHONE = "phone";
	public static final String TABLET = "tablet";

	public static int getSDK() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isTablet() {
		boolean forRet = false;
		if (TABLET.equals(Device.getDeviceType())) {
			forRet = true;
		}
		return forRet;
	}

	public static String getDeviceSize() {
		String forRet = "";
		// Only the SCREENLAYOUT_SIZE_MASK bits are compared: xlarge maps to LARGE, large to
		// MEDIUM, and normal or small to SMALL. Any other value leaves the result as "".
		final int sl = Helper.getContext().getResources().getConfiguration().screenLayout;
		if ((sl & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			forRet = LARGE;
		} else if ((sl & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			forRet = MEDIUM;
		} else if ((sl & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			forRet = SMALL;
		} else if ((sl & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			forRet = SMALL;
		}
		return forRet;
	}

	public static String getDeviceType() {
		// Both LARGE and MEDIUM count as tablet. SMALL or "" gives phone.
		return (LARGE.equals(Device.getDeviceSize()) || MEDIUM.equals(Device.getDeviceSize())) ? TABLET : PHONE;
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getScreenRotation() {
		return ((WindowManager)Helper.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
	
	public static boolean isLandscape() {
		boolean forRet = false;
		// Equal width and height count as portrait.
		if (Device.getScreenHeight()<Device.getScreenWidth()) {
			forRet = true;
		}
		return forRet;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) Helper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means no network at all.
		if (info == null || !info.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean checkNetworkConnected(){
		boolean res = false;
		if (!Device.isNetworkConnected()) {
			// Shows the user the no-connection message before returning false.
			MessageHelper.show(R.string.network_connection_not_found);
		} else {
			res = true;
		}
		return res;
	}

}
