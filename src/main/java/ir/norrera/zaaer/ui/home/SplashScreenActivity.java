/*
 * Prepares local data at startup as a chain of steps, each started from the previous step's
 * completion on the UI thread. First the main database is gunzipped from a raw resource if it is
 * missing. Next the holy places archive is copied and unzipped unless all four of its target paths
 * exist. Then the POI database is gunzipped if missing, and finally the download service is
 * created, a startup event is logged and SplashScreen is launched. When makeDb is set, the chain
 * stops after the main database and instead builds databases through the providers before
 * finishing. A failed gunzip of either database finishes the activity without going further.
 */
package ir.norrera.zaaer.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.core.db.dataprovider.HolyPlacesProvider;
import ir.norrera.zaaer.core.db.dataprovider.PrejourneyProvider;
import ir.norrera.zaaer.core.db.dataprovider.TreasureProvider;
import ir.norrera.zaaer.launcher.SplashScreen;
import ir.norrera.zaaer.ui.holyplaces.HolyPlacesActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class SplashScreenActivity extends Activity {
    // when set, the databases are built from the providers and the activity finishes
    public static boolean makeDb = false;
    TextView statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        FontUtil.getInstance().setMediumFont(false,statusTextView);
        // Starts the chain; every later step runs from a callback, so onCreate returns right away.
        prepareZaaerPackage();

    }

    private void prepareZaaerPackage() {
        statusTextView.setText(R.string.preparing_zaaer_db);
        String zaaerDbPath = ZaaerDatabaseHelper.DATABASE_NAME;
        if (makeDb) {
            zaaerDbPath = ZaaerApplication.DATABASES_PATH + File.separator + "Zaaer";
        }
        // Only a missing file triggers the copy. Because the copy is written to a temporary file
        // and then renamed, a partial copy never exists under this name, so it is redone on the
        // next launch.
        if(!(new File(zaaerDbPath)).exists()) {
            FileOutputStream os = null;
            final File dbFile = new File(zaaerDbPath);
            File tmpFile = null;
            try {
                // The temporary file sits in the database's own directory, so renameTo only moves
                // it within that directory. If this step or opening the stream fails, os stays
                // null, the task's first write throws, and failed is set.
                tmpFile = File.createTempFile("zaaer", ".tmp", dbFile.getParentFile());
                os = new FileOutputStream(tmpFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final File dbTmpFile = tmpFile;
            // The raw resource is gzip data. It is decompressed into a temporary file on a
            // background thread, which is renamed to the database file once complete, and the
            // next step runs on the UI thread once the task finishes.
            new copyFileAndExtractAsync(R.raw.zaaer, os) {
                @Override
                protected void onPostExecute(Void result) {
                    // Any failure deletes the leftover temporary file and ends the activity
                    // without running the later steps.
                    if (failed || dbTmpFile == null || !dbTmpFile.renameTo(dbFile)) {
                        if (dbTmpFile != null) {
                            dbTmpFile.delete();
                        }
                        finish();
                        return;
                    }
                    if (makeDb){
                        makeDbAndFinish();
                    }
                    else{
                        prepareHolyPlacesPackage();
                    }
                }
            }.execute();
        } else {
            if (makeDb) {
                makeDbAndFinish();
            }
            else{
                prepareHolyPlacesPackage();
            }
        }
    }

    /**
     * Fills the databases by constructing each provider on a background thread. Each provider runs
     * in its own try block, so one that throws does not skip the others. ZaaerDatabaseHelper is
     * closed after the first two providers and PoiDatabaseHelper after the last one, then the
     * activity finishes without starting SplashScreen.
     */
    private void makeDbAndFinish(){
        statusTextView.setText(R.string.preparing_holy_places_db);
        AsyncTask<Void, Void, Void> thread = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new PrejourneyProvider(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    new TreasureProvider(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ZaaerDatabaseHelper.getInstance().close();
                try{
                    new HolyPlacesProvider(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PoiDatabaseHelper.getInstance().close();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                finish();
            }

        };
        thread.execute();
    }

    private void prepareHolyPlacesPackage(){
        statusTextView.setText(R.string.preparing_holy_places_db);
        String UnzipPath =  ZaaerApplication.FILES_PATH;
        String zipPath = UnzipPath + File.separator + "holyplacess.zip";
        File zipFile = new File(zipPath);
        File temp = new File(HolyPlacesActivity.HOLYPLACES_CONTENT_PATH);
        File temp2 = new File(HolyPlacesActivity.HOLYPLACES_GALLERY_PATH);
        File temp3 = new File(HolyPlacesActivity.HOLYPLACES_STATIC_PATH);
        File temp4 = new File(HolyPlacesActivity.HOLYPLACES_DB_PATH);
        // The archive is extracted again if any one of the four holy places paths is missing, for
        // example when only the gallery folder is gone.
        if (!(temp.exists() && temp2.exists() && temp3.exists() && temp4.exists())) {
            FileOutputStream os = null;
            try {
                // The archive copy is written under FILES_PATH and unzipped into that same
                // directory.
                zipFile.createNewFile();
                os = new FileOutputStream(zipPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            new copyDirAndExtractAsync(R.raw.holyplaces, os, zipFile, UnzipPath) {
                @Override
                protected Void doInBackground(Void... params) {
                    super.doInBackground(params);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // This task has no failed flag, so the chain continues whether or not
                    // extraction succeeded.
                    prepareLowOfflineMapPackage();
                }
            }.execute();
        } else {
            prepareLowOfflineMapPackage();
        }
    }

    /**
     * Passes straight on to the POI step.
     */
    private void prepareLowOfflineMapPackage() {
        preparePoiPackage();
    }

    private void preparePoiPackage() {
        statusTextView.setText(R.string.preparing_poi_db);
        // Unlike the main database, the POI file is written directly under its final name. On
        // failure it is deleted, so this exists check reruns the copy on the next launch.
        if(!(new File(PoiDatabaseHelper.DATABASE_NAME)).exists()) {
            FileOutputStream os = null;
            try {
                File file = new File(PoiDatabaseHelper.DATABASE_NAME);
                file.createNewFile();
                os = new FileOutputStream(PoiDatabaseHelper.DATABASE_NAME);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            new copyFileAndExtractAsync(R.raw.poi, os) {
                @Override
                protected void onPostExecute(Void result) {
                    if (failed) {
                        new File(PoiDatabaseHelper.DATABASE_NAME).delete();
                        finish();
                        return;
                    }
                    prepareRoutingPackage();
                }
            }.execute();
        }
        else{
            prepareRoutingPackage();
        }
    }

    private void prepareRoutingPackage() {
        init();
    }

    // init other components
    private void init() {
        // Last step of the chain: creates the download service, logs startup, opens SplashScreen
        // and finishes this activity so it leaves the back stack.
        ZaaerApplication.createDownloadServiceInstance();
        EventLogMgr.addGeneralLog("startup", "");
        Intent i = new Intent(getBaseContext(), SplashScreen.class);
        startActivity(i);
        finish();
    }

    private static void closeQuietly(Closeable c) {
        // Streams may never have been opened, so null is skipped; close errors are only logged
        // because this runs from finally blocks.
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a raw resource byte for byte into os, which must already write to zipFile, then
     * unzips zipFile into unZipPath; errors are only logged.
     */
    private class copyDirAndExtractAsync extends AsyncTask<Void, Void, Void>{
        protected FileOutputStream os;
        protected int resId;
        protected File zipFile;
        protected String unZipPath;
        public copyDirAndExtractAsync(int resId, FileOutputStream os,File zipFile,String unZipPath){
            this.os=os;
            this.resId=resId;
            this.zipFile=zipFile;
            this.unZipPath=unZipPath;
        }
        @Override
        protected Void doInBackground(Void... params) {
            byte buffer[] = new byte[1024];
            int data = 0;
            InputStream is = null;
            try {
                is = getResources().
                        openRawResource(this.resId);
                // Copies in 1024-byte chunks; read returns -1 at the end of the resource.
                while ((data = is.read(buffer)) != -1) {
                    os.write(buffer, 0, data);
                }
                is.close();

                // The stream is flushed and closed before unzipping, so the whole archive is on
                // disk when UnzipfileUtil reads it.
                os.flush();
                os.close();
                //unzip a file
                UnzipfileUtil unzip = new UnzipfileUtil();
                unzip.unizpFile(this.zipFile, this.unZipPath);
                return null;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes both streams on every path, including when an exception skipped the
                // explicit closes above; by the Closeable contract, closing an already closed
                // stream has no effect.
                closeQuietly(is);
                closeQuietly(os);
            }
            return null;
        }

    }

    /**
     * Gunzips a raw resource into os, with no unzip step. An exception is logged and sets
     * failed, which onPostExecute checks before continuing the chain.
     */
    private class copyFileAndExtractAsync extends AsyncTask<Void, Void, Void>{
        protected FileOutputStream os;
        protected int resId;
        /**
         * Set only by the background catch and read in onPostExecute; false means the whole
         * resource was decompressed and os was closed.
         */
        protected boolean failed;

        public copyFileAndExtractAsync(int resId, FileOutputStream os){
            this.os=os;
            this.resId=resId;
        }
        @Override
        protected Void doInBackground(Void... params) {
            byte buffer[] = new byte[1024];
            int data = 0;
            InputStream gzip = null;
            try {
                gzip = getResources().
                        openRawResource(this.resId);
                // gzip is repointed to the wrapper so the finally block closes it, which also
                // closes the raw stream. If the GZIPInputStream constructor throws, gzip still
                // holds the raw stream and is closed on its own.
                GZIPInputStream gis = new GZIPInputStream(gzip);
                gzip = gis;
                while ((data = gis.read(buffer)) != -1) {
                    os.write(buffer, 0, data);
                    os.flush();
                }
                gis.close();

                os.close();
                return null;
            } catch (Exception ioe) {
                failed = true;
                ioe.printStackTrace();
            } finally {
                closeQuietly(gzip);
                closeQuietly(os);
            }
            return null;
        }

    }
}
