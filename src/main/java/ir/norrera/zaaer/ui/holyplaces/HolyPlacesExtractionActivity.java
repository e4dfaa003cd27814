/*
 * Unpacks the downloaded holy-places zip while showing a progress screen built in code. onCreate
 * builds a header container and a centered message with a spinner, then calls initUI. The
 * overridden initCustomUi runs the extraction on a background AsyncTask into FILES_PATH. On
 * success the zip is deleted and HolyPlacesActivity is started. The activity finishes after the
 * task whether or not it succeeded. Back presses only show a warning, so the user stays on this
 * screen until the task ends.
 */
package ir.norrera.zaaer.ui.holyplaces;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

import java.io.File;

public class HolyPlacesExtractionActivity extends BaseActivity {
    private LinearLayout pageLayout, headerFragmentLayout;

    private View.OnClickListener menuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener downloadOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageLayout = new LinearLayout(this);
        pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageLayout.setBackgroundColor(getResources().getColor(R.color.white));
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        headerFragmentLayout = new LinearLayout(this);
        headerFragmentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The id lets initHeaderFragment find this view as the container for its fragment
        // transaction.
        headerFragmentLayout.setId(R.id.header_fragment);
        pageLayout.addView(headerFragmentLayout);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setPadding(20, 20, 20, 20);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(R.string.preparing_holy_places_db);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(10,0, 10, 20);
        FontUtil.getInstance().setMediumFont(false, textView);
        mainLayout.addView(textView);

        ProgressBar progressBar = new ProgressBar(this);
        // ViewGroup.LayoutParams sizes are in pixels, so the spinner is 70 by 70 pixels whatever
        // the screen density.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(70, 70));
        progressBar.setPadding(10, 10, 10, 10);
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.addView(progressBar);

        pageLayout.addView(mainLayout);

        setContentView(pageLayout);
        initUI();
    }

    @Override
    protected void initCustomUi() {
        // The failed flag is written in doInBackground and read in onPostExecute. AsyncTask runs
        // onPostExecute on the main thread after doInBackground returns, so the flag is set before
        // it is read.
        new AsyncTask<Void, Void, Void>() {
            private boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                File holyPlacesZipFile = new File(PreviewFragmentDownload.HOLY_PLACES_DESTINATION);
                try {
                    // The zip is deleted only if unpacking returns without an exception. After a
                    // failure the zip stays in place, so the next launch of HolyPlacesActivity
                    // finds it and routes back here.
                    new UnzipfileUtil().unizpFile(holyPlacesZipFile, ZaaerApplication.FILES_PATH);
                    holyPlacesZipFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // On failure no activity is started, so finishing returns the user to whatever
                // screen lies below this one.
                if (!failed) {
                    Intent intent = new Intent(HolyPlacesExtractionActivity.this , HolyPlacesActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }.execute();

    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        headerFragment = new ZaaerHeaderFragment();
        ((ZaaerHeaderFragment)headerFragment).setUIItems(
                R.drawable.menu_icon,
                getResources().getColor(R.color.dark_blue),
                getResources().getColor(R.color.black),
                getResources().getString(R.string.amaken_motebareke),
                View.GONE, View.VISIBLE, View.GONE, View.GONE,
                menuOnClick, downloadOnClick);
        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed(){
        // super is not called, so back does not close the screen while extraction runs; the user
        // only gets the warning toast.
        Toast.makeText(HolyPlacesExtractionActivity.this, getString(R.string.preparing_data_back_warrning), Toast.LENGTH_LONG).show();
    }
}
