/*
 * Keeps one static context, set by init, for resource lookups; init must run before getColor or
 * getString.
 */
package ir.norrera.zaaer.commons.ui.simple.helper;

import android.content.Context;
import android.content.res.Resources;

public class Helper {
	private static Context context = null;

	public static Context getContext() {
		return context;
	}
	
	public static void init(Context context) {
		Helper.context = context;
		GUI.init();
	}

	/**
	 * Density times the value, truncated: at density 1.5, DTP(45) is 67.5, cast to 67.
	 */
	public static int DTP(double num) {
		return (int) (Resources.getSystem().getDisplayMetrics().density * num);
	}

	public static int getColor(int resId)
	{
		return Helper.context.getResources().getColor(resId);
	}

	public static String getString(int resId)
	{
		String result = "";
		// Any failure, including no context set yet, yields an empty string.
		try {
			result = Helper.context.getString(resId);
		} catch(Exception ex) {

		}
		return result;
	}
}
