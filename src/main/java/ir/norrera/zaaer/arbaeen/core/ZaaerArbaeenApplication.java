/*
 * Prepares process-wide state when the app starts. init stores the context, copies the gzipped
 * database bundled in res/raw to DATABASE_NAME when that file is missing, creates the app's
 * folders, and moves osmdroid's storage under an Arbaeen folder on external storage. It then
 * creates the shared singletons, queues a data update check and writes a startup event log.
 * initAcra sets up crash reporting on its own and takes the Application itself. Each private
 * helper is reached only through init.
 */
package ir.norrera.zaaer.arbaeen.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.ui.CustomToast;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.arbaeen.model.eventlog.ZaaerEventLogMgr;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.logic.update.DataUpdateManager;
import ir.norrera.zaaer.download.logic.ZaaerDownloadManager;
import ir.norrera.zaaer.map.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.tracking.logic.NetworkMessageReceiverService;
import ir.norrera.zaaer.tracking.logic.ZaaerLocationMessageClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.zip.GZIPInputStream;

import org.acra.ACRA;
import org.apache.commons.io.IOUtils;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;
import org.osmdroid.config.Configuration;

public class ZaaerArbaeenApplication extends ZaaerBaseApplication {

	/**
	 * Crash reports are sent as JSON in an HTTP PUT with basic authentication and carry only the
	 * listed report fields. The socket times out after 10000 ms, and a toast with crash_toast_text
	 * tells the user about the crash.
	 */
	public static void initAcra(Application application) {
		/*
		 * override default acra parameters!
		 */
		try {
			ACRA.init(application, new ConfigurationBuilder(application)
					.setFormUri(ServerAddress.of("https://debug.example/acra-app/_design/acra-storage/_update/report"))
					.setReportType(HttpSender.Type.JSON).setHttpMethod(HttpSender.Method.PUT)
					.setFormUriBasicAuthLogin("YOUR_ACRA_LOGIN")
					.setFormUriBasicAuthPassword("YOUR_ACRA_PASSWORD")
					.setCustomReportContent(ReportField.APP_VERSION_CODE,
							ReportField.APP_VERSION_NAME,
							ReportField.ANDROID_VERSION,
							ReportField.PACKAGE_NAME, ReportField.REPORT_ID,
							ReportField.BUILD, ReportField.STACK_TRACE,
							ReportField.BRAND, ReportField.PHONE_MODEL,
							ReportField.USER_IP)
					.setSocketTimeout(10000)
					.setReportingInteractionMode(
							ReportingInteractionMode.TOAST)
					.setResToastText(R.string.crash_toast_text).build());
		} catch (ACRAConfigurationException e) {
			// build() runs before ACRA.init as its argument, so a bad configuration is only
			// printed and ACRA.init is never called; the app then runs without crash reporting.
			e.printStackTrace();
		}
	}

	public static void init(Context context) {
		// This is set first because addStartLog, at the end of init, reads this static field.
		ZaaerArbaeenApplication.context = context;
		setLogLevel(1);
		// Only the file's existence is checked, so a database already on disk is never replaced
		// here. copyZaaerDb deletes a half-written copy on failure, so the next start tries the
		// copy again.
		File databaseFile = new File(ZaaerDatabaseHelper.DATABASE_NAME);
		if (!databaseFile.exists())
			copyZaaerDb();
		makeDirs();
		changeOsmdroidCachePath();
		FontUtil.getInstance().loadFonts(context.getAssets(), context.getResources());
		CustomToast.createInstance(context);
		GPSTrackUtil.getInstance(context);
		// The bundled database is put in place above, before the database helpers are created.
		ZaaerDatabaseHelper.createInstance(context);
		PoiDatabaseHelper.createInstance(context);
		ZaaerDownloadManager.createInstance();
		MessageSendingManager.setMessageClient(new ZaaerLocationMessageClient());
		ZaaerAppPropertyMgr.getInstance();
		NetworkMessageReceiverService.createInstance(context);
		checkForDataUpdate();
		addStartLog();

	}

	private static void checkForDataUpdate() {
		// new Handler() binds to the calling thread's Looper. checkJsonFile therefore runs later
		// from that thread's message queue, after init has returned, not inside it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				DataUpdateManager.getInstance().checkJsonFile();
			}
		});

	}

	private static void setLogLevel(int logLevel) {
		ZaaerEventLogMgr.setLogLevel(logLevel);
	}

	private static void addStartLog() {
		String version = "";
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, version stays empty. For example, versionName 2.0 on SDK 21
		// logs "app_v:2.0,and_v:21", and a failed lookup logs "app_v:,and_v:21".
		ZaaerEventLogMgr.addGeneralLog("startup", "app_v:" + version
				+ ",and_v:" + android.os.Build.VERSION.SDK_INT);
	}

	private static void makeDirs() {
		String[] dirs = { APP_PATH,
		FILES_PATH, DATABASES_PATH, MULTIMEDIA_PATH, PICTURES_PATH,
				ROUTING_PATH, TILES_PATH, TREASURE_PATH, PREJOURNEY_PATH,
				HOLYPLACES_PATH, HOLYPLACES_NO_MEDIA_PATH, TILES_NO_MEDIA_PATH };
		for (int i = 0; i < dirs.length; i++) {
			File dir = new File(dirs[i]);
			// mkdirs also creates missing parents and returns false for a folder that already
			// exists, so repeating this on every start changes nothing.
			dir.mkdirs();
		}

	}

	private static void copyZaaerDb() {
		InputStream instream = null;
		GZIPInputStream gzipInputStream = null;
		FileOutputStream fileOutputStream = null;
		File dbCopy = null;
		int len = 0;
		byte[] buffer = new byte[1024];

		try {
			instream = getContext().getResources().openRawResource(R.raw.zaaer);
			gzipInputStream = new GZIPInputStream(instream);

			dbCopy = new File(ZaaerDatabaseHelper.DATABASE_NAME);
			dbCopy.createNewFile();
			fileOutputStream = new FileOutputStream(
					ZaaerDatabaseHelper.DATABASE_NAME);

			// Reads the gzip stream through the 1024-byte buffer until read returns -1. Each pass
			// writes only the len bytes that read filled, not the whole buffer.
			while ((len = gzipInputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, len);
				fileOutputStream.flush();

			}

			gzipInputStream.close();
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial file; otherwise init's existence check would keep a broken
			// database on every later start.
			if (dbCopy != null)
				dbCopy.delete();
		} finally {
			// Closing the GZIPInputStream also closes the resource stream it wraps, so only one of
			// the two is closed. On success these calls repeat the closes already done in the try.
			IOUtils.closeQuietly(gzipInputStream != null ? gzipInputStream : instream);
			IOUtils.closeQuietly(fileOutputStream);
		}

	}

	private static void changeOsmdroidPath() {
		try {
			// Four tile download threads; tiles are kept as fresh for 30000 days.
			Configuration.getInstance().setTileDownloadThreads((short) 4);

			// 2592000000000 ms is 30000 days times 86400000 ms per day.
			Configuration.getInstance().setExpirationOverrideDuration(2592000000000L);

			File osmdroidFile = new File(
					android.os.Environment.getExternalStorageDirectory(),
					"osmdroid");
			// Any earlier osmdroid folder at the storage root is removed, with all its contents,
			// before osmdroid is pointed at Arbaeen.
			if (osmdroidFile.exists() || osmdroidFile.isDirectory()) {
				deleteFile(osmdroidFile);
			}

			// remove and point to Arbaeen

			File file = new File(
					android.os.Environment.getExternalStorageDirectory(),
					"Arbaeen");

			if (!file.isDirectory()) {
				file.mkdir();
			}

			Configuration.getInstance().setOsmdroidBasePath(file);
			// Once the tile cache grows past 1000 MiB (1048576000 bytes), osmdroid trims it back
			// to 900 MiB (943718400 bytes).
			Configuration.getInstance().setTileFileSystemCacheMaxBytes(1000L * 1024 * 1024);
			Configuration.getInstance().setTileFileSystemCacheTrimBytes(900L * 1024 * 1024);
			Configuration.getInstance().setTileFileSystemThreads((short) 4);

		} catch (Exception e) {
			// Any failure skips the settings after it but does not stop startup.
			e.printStackTrace();

		}
	}

	private static void changeTilePathBase() {
		try {

			File path = new File(
					Environment.getExternalStorageDirectory(),
					"Arbaeen" + File.separator
							+ "tiles");

			File nomedia = new File(Environment.getExternalStorageDirectory(),
					"Arbaeen" + File.separator
							+ "tiles"
							+ File.separator + ".nomedia");

			if (!path.exists()) {
				path.mkdirs();
			}
			// .nomedia is created as a directory, so isDirectory is the check that finds it on
			// later starts.
			if (!nomedia.isDirectory()) {
				nomedia.mkdirs();
			}

			Configuration.getInstance().setOsmdroidTileCache(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	private static void deleteFile(File f) {
		try {
			// listFiles returns null for a plain file, so the loop throws a NullPointerException,
			// which is caught and printed. The delete below still runs, so plain files and folders
			// both get removed, children first.
			for (File item : f.listFiles()) {
				deleteFile(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		f.delete();
	}

	private static void changeOsmdroidCachePath() {
		// The old osmdroid folder is removed and the Arbaeen base set before the tiles folder
		// inside Arbaeen is created and set as the tile cache.
		changeOsmdroidPath();
		changeTilePathBase();
	}

}
