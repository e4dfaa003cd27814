/*
 * Application entry point that, on process start, installs crash reporting, redirects osmdroid's
 * storage into the app's external folder and creates the folder tree. It also initialises fonts,
 * toasts, GPS tracking and three database helper singletons, then sets the home page's launch
 * intents. The static path constants all derive from APP_PATH, so makeDirs and the osmdroid
 * redirect use the same layout. Two static helpers run on demand: createDownloadServiceInstance
 * rebuilds the download service from stored tasks, and sendData starts ZaaerAppDataDelivery five
 * seconds later with the context saved in onCreate.
 */
package ir.norrera.zaaer.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.util.map.GPSTrackUtil;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.CustomToast;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.routing.NavigationUISetting;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.launcher.home.HomePage;
import ir.norrera.zaaer.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.social.SocialApplication;
import ir.norrera.zaaer.ui.download.ZaaerDownloadListActivity;
import ir.norrera.zaaer.ui.holyplaces.HolyPlacesActivity;
import ir.norrera.zaaer.ui.home.SplashScreenActivity;
import ir.norrera.zaaer.ui.map.MapActivity;
import ir.norrera.zaaer.ui.prejourney.PreJourneyActivity;
import ir.norrera.zaaer.ui.treasure.TreasureActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;

/**
 * Crash reports go out as JSON over HTTP PUT with basic authentication and a 10 s socket timeout,
 * the user sees a toast from a string resource, and only the listed report fields are collected.
 */
@ReportsCrashes(formKey = "",
		formUri = "https://crashreports.example:5984/acra-zaaer/_design/acra-storage/_update/report",
		formUriBasicAuthLogin="ACRA_LOGIN_PLACEHOLDER",
		formUriBasicAuthPassword="ACRA_PASSWORD_PLACEHOLDER", 
		mode = ReportingInteractionMode.TOAST, 
		resToastText = R.string.crash_toast_text,
		reportType = HttpSender.Type.JSON,
		httpMethod = HttpSender.Method.PUT,
		socketTimeout = 10000,
		customReportContent = { 
				ReportField.APP_VERSION_CODE,
				ReportField.APP_VERSION_NAME,
				ReportField.ANDROID_VERSION,
				ReportField.PACKAGE_NAME,
				ReportField.REPORT_ID,
				ReportField.BUILD,
				ReportField.STACK_TRACE,
				ReportField.BRAND,
				ReportField.PHONE_MODEL,
				ReportField.USER_IP
		 }
)
public class ZaaerApplication extends Application {

	// Set in onCreate; getContext returns null before that, so the static helpers here must not
	// run earlier.
	private static Context context;

	// Computed once at class load from the external storage root, giving <root>/Arbaeen; every
	// other path hangs off it.
	public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Arbaeen" ;
	
	private static final String APP_DIR = "Arbaeen";

	private static final String FILES_DIR = "files";

	private static final String TILES_DIR = "tiles";

	private static final String DATABASES_DIR = "databases";

	private static final String MULTIMEDIA_DIR = "multimedia";

	private static final String PICTURES_DIR = "pictures";
	
	private static final String TREASURE_DIR = "treasure";
	
	private static final String HOLYPLACES_DIR = "holyplaces";
	
	private static final String PREJOURNEY_DIR = "prejourney";
	
	// Milliseconds that sendData waits before starting delivery.
	private static final int DATA_DELIVERY_DELAY = 5000;

	// Appended to the holyplaces and tiles paths; makeDirs creates these entries with mkdirs, so
	// they exist as directories.
	private static final String NO_MEDIA_DIR = ".nomedia";
	
	public static final String TILES_PATH = APP_PATH+File.separator+TILES_DIR;

	public static final String DATABASES_PATH = APP_PATH+File.separator+DATABASES_DIR;

	public static final String FILES_PATH = APP_PATH + File.separator + FILES_DIR;


	// Nested under FILES_PATH, giving <root>/Arbaeen/files/multimedia.
	public static final String MULTIMEDIA_PATH = FILES_PATH + File.separator + MULTIMEDIA_DIR;

	public static final String TREASURE_PATH = FILES_PATH + File.separator + TREASURE_DIR;

	
	public static final String HOLYPLACES_PATH = FILES_PATH + File.separator + HOLYPLACES_DIR;
	
	public static final String PREJOURNEY_PATH = FILES_PATH + File.separator + PREJOURNEY_DIR;

	public static final String PICTURES_PATH = FILES_PATH + File.separator + PICTURES_DIR;
	
	public static final String HOLYPLACES_NO_MEDIA_PATH = HOLYPLACES_PATH + File.separator + NO_MEDIA_DIR ;
	
	public static final String TILES_NO_MEDIA_PATH = TILES_PATH + File.separator + NO_MEDIA_DIR ;
	
	public static Context getContext() {
		return context;
	}
	@Override
	public void onCreate() {
		// ACRA is initialised first so that a crash in any later startup step is reported.
		ACRA.init(this);
		super.onCreate();
		context = getApplicationContext();
		SocialApplication.startApplication(this);
		HomePage.addApplicationShortcut(getApplicationContext(), new Intent(getApplicationContext(),SplashScreenActivity.class));
		// Osmdroid's static paths are rewritten before anything loads map tiles, so tiles are read
		// from the folder TILES_PATH names.
		changeOsmdroidCachePath();
		makeDirs();
		FontUtil.getInstance().init(
				getApplicationContext().getAssets(),
				getApplicationContext().getResources());
		CustomToast.createInstance(getApplicationContext());
		GPSTrackUtil.createInstance(getApplicationContext());
		// The helpers are created here so that later getInstance calls, such as those in
		// ZaaerAppDataDelivery, find them.
		ZaaerDatabaseHelper.createInstance(getApplicationContext());
		PoiDatabaseHelper.createInstance(getApplicationContext());
		HolyPlacesDatabaseHelper.createInstance(getApplicationContext());
		ZaaerAppPropertyMgr.getInstance();
        NavigationUISetting.setDefaultIcons(getResources());
		
		// Static intents that HomePage reads to open each feature activity.
		HomePage.holyPlacesIntent = new Intent(this,HolyPlacesActivity.class);
		HomePage.mapIntent = new Intent(this,MapActivity.class);
		HomePage.treasureIntent = new Intent(this,TreasureActivity.class);
		HomePage.preJourneyIntent = new Intent(this,PreJourneyActivity.class);
		HomePage.downloadListIntent = new Intent(this,ZaaerDownloadListActivity.class);
	}


	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated process environments, so on a device this
		// shutdown log is not written.
		EventLogMgr.addGeneralLog("shutdown", "");
		super.onTerminate();
	}



	private void makeDirs() {
		// Parents are listed before their children, and mkdirs would create missing parents
		// anyway; its result is ignored, so a folder that exists or can't be made is passed over
		// silently.
		String[] pathes = {APP_PATH , FILES_PATH , TILES_PATH, DATABASES_PATH, MULTIMEDIA_PATH, PICTURES_PATH, TREASURE_PATH , HOLYPLACES_PATH, PREJOURNEY_PATH,HOLYPLACES_NO_MEDIA_PATH, TILES_NO_MEDIA_PATH };
		for(int i = 0; i < pathes.length ; i++) {
			File fileDir = new File(pathes[i]);
			fileDir.mkdirs();
		}
	}
	
	public static void changeOsmdroidPath() {
	    try {
	        // Reflection overwrites osmdroid's static OSMDROID_PATH with <root>/Arbaeen, the same
	        // folder as APP_PATH; any failure is only printed.
	        Field field = OpenStreetMapTileProviderConstants.class.getDeclaredField("OSMDROID_PATH");
	        field.setAccessible(true);
	       
	        field.set(OpenStreetMapTileProviderConstants.class, new File(Environment.getExternalStorageDirectory(), "Arbaeen"));
	    }
	    catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	public static void changeTilePathBase() {
		try
		{
			Field field = OpenStreetMapTileProviderConstants.class.getDeclaredField("TILE_PATH_BASE");
			field.setAccessible(true);

			// Reads OSMDROID_PATH as just set, so this must run after changeOsmdroidPath to yield
			// <root>/Arbaeen/tiles.
			field.set(OpenStreetMapTileProviderConstants.class, new File(OpenStreetMapTileProviderConstants.OSMDROID_PATH, "tiles"));
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
	}
	public static void changeOsmdroidCachePath() {
		changeOsmdroidPath();
		changeTilePathBase();
	}
	
	public static void createDownloadServiceInstance() {
		// Gathers file and map download tasks whose status is not Canceled; if a query throws, the
		// tasks collected so far are still handed to the service.
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		try {
			for( DownloadTask task : CommonsDatabaseHelper.getInstance()
					.getFileDownloadTaskDao().queryBuilder().where().ne("status", "Canceled").query() )
				tasks.add(task);
			
			for(DownloadTask task : CommonsMapDatabaseHelper.getInstance()
					.getMapDownloadTaskDao().queryBuilder().where().ne("status", "Canceled").query())
				tasks.add(task);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Sorted by DownloadTask's own Comparable ordering before the service is created.
		Collections.sort(tasks);
		DownloadService.createInstance(getContext(), ZaaerDownloadListActivity.class, tasks);
	}
	
	public static void sendData() {
		
		long delay = DATA_DELIVERY_DELAY;
		// The Handler binds to the calling thread's Looper; an exception from starting delivery is
		// printed and swallowed.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					ZaaerAppDataDelivery.sendData(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, delay);
		
	}
}
