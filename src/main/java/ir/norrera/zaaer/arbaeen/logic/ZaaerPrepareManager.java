/*
 * Prepares bundled app data on first run or after an update, as a chain of steps in which each
 * step calls the next, either directly or from an AsyncTask's onPostExecute on the main thread.
 * prepare stores the context and listener in static fields that every later step and both nested
 * tasks read, so it must be called before anything else. The chain decompresses the gzipped POI
 * raw resource into the POI database file, then copies and unzips the data raw resource into
 * DATA_PATH, and at the end sends app data and calls the listener. With makeDb set, it instead
 * builds the backpack initial data and closes both database helpers before finishing.
 */
package ir.norrera.zaaer.arbaeen.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.arbaeen.core.ZaaerAppDataDelivery;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.prejourney.core.db.BackPackInitialDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ZaaerPrepareManager {

    /**
     * Shared by every step and both nested tasks; it stays set after the run, and each call to
     * prepare overwrites it.
     */
    private static Context context;
    /**
     * Called from finish; when null the run ends without a callback.
     */
    private static IZaaerPrepareListener listener;
    /**
     * When true, prepare skips all package extraction and goes straight to building initial data
     * and finishing.
     */
    private static boolean makeDb = false;

    /**
     * A second call while a run is still going replaces the shared context and listener, so the
     * earlier run reports to the new listener.
     */
    public static void prepare(Context context, IZaaerPrepareListener listener) {
        ZaaerPrepareManager.context = context;
        ZaaerPrepareManager.listener = listener;
        prepareZaaerPackage();
    }

    private static void prepareZaaerPackage() {
        if (makeDb) {
            makeDbAndFinish();
        } else {
            prepareHolyPlacesPackage();
        }
    }

    /**
     * Runs on a background thread because it writes to the databases; an exception from the data
     * provider is printed and both helpers are still closed, so finish runs either way.
     */
    private static void makeDbAndFinish() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new BackPackInitialDataProvider().provide(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ZaaerDatabaseHelper.getInstance().close();
                PoiDatabaseHelper.getInstance().close();
                return null;
            }

            protected void onPostExecute(Void result) {
                finish();
            }

        }.execute();
    }

    /**
     * The holy-places and offline-map steps add no work of their own and pass straight on to the
     * POI step.
     */
    private static void prepareHolyPlacesPackage() {
        prepareLowOfflineMapPackage();
    }

    private static void prepareLowOfflineMapPackage() {
        preparePoiPackage();
    }

    private static void preparePoiPackage() {
        // The POI database counts as present only if its file exists, so a failed copy must remove
        // the file for the next run to retry.
        if (!new File(PoiDatabaseHelper.DATABASE_NAME).exists()) {
            FileOutputStream os = null;
            try {
                // If creating or opening the file throws, os stays null and the task's first write
                // throws, which the task catches.
                new File(PoiDatabaseHelper.DATABASE_NAME).createNewFile();
                os = new FileOutputStream(PoiDatabaseHelper.DATABASE_NAME);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The data step starts from onPostExecute, so it begins only after decompression has
            // ended, whether or not it succeeded.
            new copyFileAndExtractAsync(R.raw.poi, os) {
                protected void onPostExecute(Void result) {
                    prepareDataPackage();
                };
            }.execute();
        } else {
            // Reached only when the POI database already existed, so this clearing runs on later
            // launches and not on the first one.
            removeOldData();
            prepareDataPackage();
        }
    }

    /**
     * Deletes the files-dir data folder and the treasure, prejourney and holy-places folders, each
     * recursively through removeDir.
     */
    private static void removeOldData() {
        File dataFolderTmp = new File(context.getFilesDir(), "data");
        removeDir(dataFolderTmp);
        removeDir(new File(ZaaerBaseApplication.TREASURE_PATH));
        removeDir(new File(ZaaerBaseApplication.PREJOURNEY_PATH));
        removeDir(new File(ZaaerBaseApplication.HOLYPLACES_PATH));
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty. An
     * exception at one level is printed and leaves that folder in place, while the caller's loop
     * goes on with the next sibling.
     */
    private static void removeDir(File dir) {
        if (dir == null)
            return;
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                for (File child : children) {
                    removeDir(child);
                }
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the stored version whether to re-extract. Example: nothing stored reads as 0,
     * the installed versionCode is 3, and 0 < 3 so extraction runs; after success 3 is stored, and
     * the next launch with versionCode 3 skips it.
     */
    private static void prepareDataPackage() {
        Log.e("prepare data", "started");
        final SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        int appVersion = sp.getInt("appVersion", 0);
        int currentAppVersion = 1;
        try {
            // If the package lookup throws, the version stays 1, so a device with nothing stored
            // extracts once and then stores 1.
            currentAppVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Extract the data package when it is missing or was extracted by an older app version
        if (!new File(ZaaerBaseApplication.DATA_PATH + File.separator
                + "article").exists()
                || appVersion < currentAppVersion) {
            // An existing extraction is deleted whole, so no file from the older package remains
            // beside the new one.
            if (new File(ZaaerBaseApplication.DATA_PATH + File.separator
                    + "article").exists()) {
                removeDir(new File(ZaaerBaseApplication.DATA_PATH));
            }
            // Stored only after extraction completes, so a later launch re-extracts if the
            // previous extraction did not finish.
            final int storedVersion = currentAppVersion;

            File dataFolder = new File(ZaaerBaseApplication.DATA_PATH);
            if (!dataFolder.exists())
                dataFolder.mkdir();

            FileOutputStream os = null;
            try {
                // The raw resource is first copied to this file, which the task then unzips into
                // DATA_PATH.
                File gzDataFile = new File(ZaaerBaseApplication.DATA_PATH,
                        "data");
                if (!gzDataFile.exists())
                    gzDataFile.createNewFile();
                os = new FileOutputStream(gzDataFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            new copyDirAndExtractAsync(
                    R.raw.data,
                    os,
                    new File(ZaaerBaseApplication.DATA_PATH, "data"),
                    ZaaerBaseApplication.DATA_PATH) {
                protected void onPostExecute(Void result) {
                    Log.e("prepare data", "finished");
                    // extracted is false if copying or unzipping threw, which keeps the old stored
                    // version so the next launch tries again; the chain continues in both cases.
                    if (extracted)
                        sp.edit().putInt("appVersion", storedVersion).apply();
                    prepareRoutingPackage();
                };
            }.execute();
        } else {
            Log.e("prepare data", "not started");
            prepareRoutingPackage();
        }
    }

    /**
     * Has no work of its own and ends the chain.
     */
    private static void prepareRoutingPackage() {
        finish();
    }

    /**
     * Listener exceptions are printed rather than thrown, so a failing callback does not reach
     * whoever triggered finish, either prepare's caller or an onPostExecute.
     */
    private static void finish() {
        Log.e("ZaaerPrepareManager", "finish");
        // Delivery reads the POI database, so it starts once that database is in place.
        ZaaerAppDataDelivery.sendData();
        if (listener != null)
            try {
                listener.onFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Gunzips a raw resource into os in 1024-byte chunks, flushing after each. Any failure deletes
     * the POI database file, so a partial one never passes the existence check in
     * preparePoiPackage. It reads the static context, so prepare must have run.
     */
    static class copyFileAndExtractAsync extends AsyncTask<Void, Void, Void> {
        protected FileOutputStream os;
        protected int resId;

        public copyFileAndExtractAsync(int resId, FileOutputStream os) {
            this.os = os;
            this.resId = resId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            byte[] buffer = new byte[1024];
            int len;
            InputStream inputStream;
            try {
                inputStream = context.getResources()
                        .openRawResource(resId);

                GZIPInputStream gzipInputStream = new GZIPInputStream(
                        inputStream);

                while ((len = gzipInputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                }

                gzipInputStream.close();
                os.close();

            } catch (Exception e) {
                e.printStackTrace();
                new File(PoiDatabaseHelper.DATABASE_NAME).delete();
            }
            return null;
        }
    }

    /**
     * Copies a raw resource byte for byte, without decompressing, into zipFile, then unzips that
     * file into unZipPath. extracted turns true only after both steps finish without an exception,
     * and the caller's onPostExecute reads it.
     */
    static class copyDirAndExtractAsync extends AsyncTask<Void, Void, Void> {
        protected FileOutputStream os;
        protected int resId;
        protected String unZipPath;
        protected File zipFile;
        protected boolean extracted;

        public copyDirAndExtractAsync(int resId, FileOutputStream os,
                                      File zipFile, String unZipPath) {
            this.os = os;
            this.resId = resId;
            this.zipFile = zipFile;
            this.unZipPath = unZipPath;
        }

        @Override
        protected Void doInBackground(Void... params) {
            byte[] buffer = new byte[1024];
            int len;
            InputStream inputStream;

            try {

                inputStream = context.getResources()
                        .openRawResource(resId);

                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }

                inputStream.close();
                os.flush();
                os.close();

                UnzipfileUtil dfile = new UnzipfileUtil();
                dfile.unizpFile(zipFile, unZipPath);
                extracted = true;
            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

    }

}
