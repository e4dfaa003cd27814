/*
 * Holds the app-wide Context and the storage layout: every path is built once, at class load,
 * under an Arbaeen folder in external storage, with databases and tiles beside a files folder that
 * holds the rest.
 */
package ir.norrera.zaaer.commons.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class ZaaerBaseApplication {
	/**
	 * Null until assigned elsewhere; getContext and DataUpdateManager read it, so it must be set
	 * before they run.
	 */
	public static Context context;

	public static Context getContext() {
		return context;
	}
	

	/**
	 * External storage is read when the class loads, so these values stay fixed for the life of
	 * the process.
	 */
	public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Arbaeen";
	public static final String DATABASES_PATH = APP_PATH + File.separator + "databases";
	public static final String FILES_PATH = APP_PATH + File.separator + "files";
	public static final String DATA_PATH = FILES_PATH + File.separator + "data";
	public static final String MULTIMEDIA_PATH = FILES_PATH + File.separator + "multimedia";
	public static final String ROUTING_PATH = FILES_PATH + File.separator + "routing";
	public static final String GRAPH_HOPPER_PATH = FILES_PATH + File.separator + "gh";
	public static final String TREASURE_PATH = FILES_PATH + File.separator + "treasure";
	public static final String TILES_PATH = APP_PATH + File.separator + "tiles";
	public static final String HOLYPLACES_PATH = FILES_PATH + File.separator + "holyplaces";
	public static final String PREJOURNEY_PATH = FILES_PATH + File.separator + "prejourney";
	public static final String PICTURES_PATH = FILES_PATH + File.separator + "pictures";

	/**
	 * A .nomedia file marks the holyplaces and tiles folders so the Android media scanner skips
	 * them.
	 */
	public static final String HOLYPLACES_NO_MEDIA_PATH = ZaaerBaseApplication.HOLYPLACES_PATH + File.separator
			+ ".nomedia";
	public static final String TILES_NO_MEDIA_PATH = ZaaerBaseApplication.TILES_PATH + File.separator + ".nomedia";

	/**
	 * Logs at error level on every call, then returns the default locale's language code, such as
	 * fa or en.
	 */
	public static String getCurrentLanguage() {
		Log.e("current lang", Locale.getDefault().getLanguage());
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Not final, so subclasses or this package can replace the fa default that getDefaultLanguage
	 * returns.
	 */
	protected static String defaultLanguage = "fa";

	public static String getDefaultLanguage() {
		return defaultLanguage;
	}
}
