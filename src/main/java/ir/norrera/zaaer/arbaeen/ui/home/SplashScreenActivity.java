/*
 * Splash screen that unpacks bundled data on first launch and then opens the map. Steps run as a
 * chain in which each calls the next, directly or from an AsyncTask's onPostExecute on the main
 * thread, and each updates the status text. The gzipped POI resource is decompressed into a
 * temporary file that is renamed to the database file only on success, then the data resource is
 * copied and unzipped into the files directory, and finally MapActivity starts and the splash
 * closes. With makeDb set, it instead builds backpack initial data and closes without opening the
 * map.
 */
package ir.norrera.zaaer.arbaeen.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.map.ui.map.MapActivity;
import ir.norrera.zaaer.prejourney.core.db.BackPackInitialDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class SplashScreenActivity extends Activity {

    TextView statusTextView;
    /**
     * Static and public, so it can be set before the activity starts; true routes onCreate to
     * database building instead of extraction.
     */
    public static boolean makeDb = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);

        statusTextView = (TextView) findViewById(R.id.statusTextView);
        FontUtil.getInstance().setMediumFont(false, statusTextView);

        prepareZaaerPackage();
    }

    private void prepareZaaerPackage() {
        if (makeDb) {
            makeDbAndFinish();
        } else {
            prepareHolyPlacesPackage();
        }
    }

    /**
     * The finish() call in onPostExecute resolves to this activity's finish, so this path ends the
     * splash without starting MapActivity.
     */
    private void makeDbAndFinish() {
        statusTextView.setText(R.string.preparing_holy_places_db);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    new BackPackInitialDataProvider().provide(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ZaaerDatabaseHelper.getInstance().close();
                PoiDatabaseHelper.getInstance().close();
                return null;
            }

            protected void onPostExecute(Void result) {
                finish();
            };

        }.execute();
    }

    private void prepareHolyPlacesPackage() {
        prepareLowOfflineMapPackage();
    }

    private void prepareLowOfflineMapPackage() {
        preparePoiPackage();
    }

    private void preparePoiPackage() {
        // Set on the main thread before the background work starts, so the text shows while
        // decompression runs.
        statusTextView.setText(R.string.preparing_poi_db);
        if (!new File(PoiDatabaseHelper.DATABASE_NAME).exists()) {
            FileOutputStream os = null;
            // Decompression goes to a .tmp file so the database name appears only once a full copy
            // exists; an interrupted run leaves no database file, and the next launch retries.
            final File tmpFile = new File(PoiDatabaseHelper.DATABASE_NAME + ".tmp");
            try {
                tmpFile.createNewFile();
                os = new FileOutputStream(tmpFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            new copyFileAndExtractAsync(R.raw.poi, os) {
                protected void onPostExecute(Void result) {
                    // Rename is tried only when the copy succeeded; a failed copy or a failed
                    // rename deletes the temp file, and either way the chain moves on to the data
                    // step.
                    if (failed || !tmpFile.renameTo(new File(PoiDatabaseHelper.DATABASE_NAME))) {
                        tmpFile.delete();
                    }
                    prepareDataPackage();
                };
            }.execute();
        } else {
            prepareDataPackage();
        }
    }

    private void prepareDataPackage() {
        Log.e("prepare data", "started");
        statusTextView.setText(R.string.preparing_data);
        // Only the existence of article is checked, so once it exists a newer data resource is not
        // extracted over it.
        if (!new File(getFilesDir() + File.separator + "article").exists()) {
            FileOutputStream os = null;
            try {
                // The raw resource is copied here first, and the task then unzips it into the
                // files directory.
                File gzDataFile = new File(getFilesDir(), "data");
                gzDataFile.createNewFile();
                os = new FileOutputStream(gzDataFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            new copyDirAndExtractAsync(
                    R.raw.data,
                    os,
                    new File(getFilesDir(), "data"),
                    getFilesDir().getAbsolutePath()) {
                protected void onPostExecute(Void result) {
                    Log.e("prepare data", "finished");
                    prepareRoutingPackage();
                };
            }.execute();
        } else {
            Log.e("prepare data", "not started");
            prepareRoutingPackage();
        }
    }

    private void prepareRoutingPackage() {
        init();
    }
    /**
     * Paired with onStop, so SimplePage hears of each start with a matching stop.
     */
    @Override
    protected void onStart() {
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    /**
     * Ends the chain; finishing after startActivity takes the splash off the back stack, so Back
     * from the map does not return here.
     */
    private void init() {
        Log.e("SplashScreenActivity", "init");
        startActivity(new Intent(getBaseContext(), MapActivity.class));
        finish();
    }

    /**
     * Inner task, so it reads resources through the activity. It gunzips the resource into os in
     * 1024-byte chunks and sets failed on any exception; the finally block closes all three
     * streams quietly, which also covers a null os or a stream already closed in the try.
     */
    class copyFileAndExtractAsync extends AsyncTask<Void, Void, Void> {
        protected FileOutputStream os;
        protected int resId;
        protected boolean failed;

        public copyFileAndExtractAsync(int resId, FileOutputStream os) {
            this.os = os;
            this.resId = resId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            byte[] buffer = new byte[1024];
            int len;
            InputStream inputStream = null;
            GZIPInputStream gzipInputStream = null;
            try {
                inputStream = getResources().openRawResource(resId);

                gzipInputStream = new GZIPInputStream(
                        inputStream);

                while ((len = gzipInputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                }

                gzipInputStream.close();
                os.close();

            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            } finally {
                IOUtils.closeQuietly(gzipInputStream);
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(os);
            }
            return null;
        }
    }

    /**
     * Copies the raw resource unchanged into zipFile and unzips it into unZipPath. On failure the
     * article entry is deleted, so the existence check in prepareDataPackage fails and the next
     * launch retries; the chain continues either way.
     */
    class copyDirAndExtractAsync extends AsyncTask<Void, Void, Void> {
        protected FileOutputStream os;
        protected int resId;
        protected String unZipPath;
        protected File zipFile;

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
            InputStream inputStream = null;

            try {

                inputStream = getResources().openRawResource(resId);

                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }

                inputStream.close();
                os.flush();
                os.close();

                UnzipfileUtil dfile = new UnzipfileUtil();
                dfile.unizpFile(zipFile, unZipPath);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.deleteQuietly(new File(getFilesDir(), "article"));
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(os);
            }

            return null;
        }

    }
}
