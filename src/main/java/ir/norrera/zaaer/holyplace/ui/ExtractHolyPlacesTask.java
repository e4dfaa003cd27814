/*
 * Unzips the downloaded holy-places archive into HolyPlacesExtractionActivity.FILES_PATH on a
 * background thread, then on the UI thread opens HolyPlacesActivity and finishes the calling
 * activity. The activity field must be assigned before execute(), because onPostExecute
 * dereferences it.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.content.Intent;
import android.os.AsyncTask;

import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;

import java.io.File;

class ExtractHolyPlacesTask extends AsyncTask<Void, Void, Void> {

    HolyPlacesExtractionActivity activity;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        File holyPlacesFile = new File(PreviewFragmentDownload.HOLY_PLACES_DESTINATION);
        try {
            UnzipfileUtil unzipfileUtil = new UnzipfileUtil();
            unzipfileUtil.unizpFile(holyPlacesFile, HolyPlacesExtractionActivity.FILES_PATH);
            // Reached only when unzipping did not throw, so a failed extraction leaves the archive
            // on disk; either way onPostExecute still navigates on.
            holyPlacesFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Intent intent = new Intent(activity, HolyPlacesActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
