/*
 * Reads the platform SDK level and the screen width in pixels from system display metrics, without
 * needing a context.
 */
package ir.norrera.zaaer.commons.ui.simple.helper;

import android.content.res.Resources;

public class Device {
	public static int getSDK() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public static int getScreenWidth()
	{
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
