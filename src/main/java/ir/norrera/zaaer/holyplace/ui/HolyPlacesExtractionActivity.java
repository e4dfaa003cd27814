/*
 * Deprecated screen shown while holy-places data is prepared: a toolbar, a centred message and a
 * spinner, all built in code rather than from a content layout. Its static paths name the
 * extraction target that ExtractHolyPlacesTask unzips into, and that task's onPostExecute is what
 * finishes this activity. The back key and the toolbar arrow only show a warning toast, so the
 * user cannot leave mid-extraction. onStart and onStop bracket visibility with SimplePage
 * notifications, and onDestroy records a log event.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.eventlog.HolyPlaceEventLogMgr;

import java.io.File;

@Deprecated
public class HolyPlacesExtractionActivity extends BaseActivity {

    /**
     * Evaluated once, at class initialisation, from the external storage root; a root of /sdcard
     * gives /sdcard/Arbaeen.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "Arbaeen";

    /**
     * Destination directory passed to the unzip call in ExtractHolyPlacesTask.
     */
    public static final String FILES_PATH = APP_PATH
            + File.separator
            + "files";

    private LinearLayout pageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageLayout = new LinearLayout(this);
        LayoutParams fillScreen = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pageLayout.setLayoutParams(fillScreen);
        pageLayout.setBackgroundColor(getResources().getColor(R.color.white));
        pageLayout.setOrientation(LinearLayout.VERTICAL);


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params from the XML are dropped; when added
        // to the vertical pageLayout it gets that layout's defaults of full width and wrapped
        // height.
        Toolbar toolbar = (Toolbar) inflater.inflate(R.layout.custom_toolbar, null);
        pageLayout.addView(toolbar);
        // Must follow addView so the action bar is the toolbar in the view tree; the default title
        // is then hidden so only the custom toolbarTitle text shows.
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText(R.string.amaken_motebareke);
        FontUtil.getInstance().setMediumFont(true, title);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the arrow to the overridden onBackPressed, which only shows a toast, so
                // the arrow does not close the screen.
                onBackPressed();
            }
        });

        // View.setLayoutDirection exists only from API 17; on older devices the toolbar keeps its
        // default direction.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            toolbar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

        // Fills the space below the toolbar and centres its children, so the message sits above
        // the spinner in the middle of the screen.
        LinearLayout content = new LinearLayout(this);
        LayoutParams wrapParam = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(wrapParam);
        content.setGravity(Gravity.CENTER);
        content.setPadding(20,20,20,20);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView contentText = new TextView(this);
        LayoutParams textParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentText.setLayoutParams(textParam);
        contentText.setTextColor(getResources().getColor(R.color.black));
        contentText.setText(R.string.preparing_holy_places_db);
        contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentText.setPadding(10,0,10,20);
        FontUtil.getInstance().setMediumFont(false, contentText);

        content.addView(contentText);

        ProgressBar progressBar = new ProgressBar(this);
        // Sizes are raw pixels, not dp, so the spinner looks smaller on dense screens.
        LayoutParams progressParam = new LayoutParams(70,70);
        progressBar.setLayoutParams(progressParam);
        progressBar.setPadding(10,10,10,10);
        progressBar.setVisibility(ProgressBar.VISIBLE);

        content.addView(progressBar);

        pageLayout.addView(content);

        setContentView(pageLayout);
    }

    @Override
    protected void onStart() {
        // Paired with stopActivityNotify in onStop; the notify call comes before super here and
        // likewise before super in onStop.
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The trailing 2 is passed through to the event log as given.
        HolyPlaceEventLogMgr.addGeneralLog("activity_holyplace_extract", "destroyed", 2);
        super.onDestroy();
    }

    /**
     * super is not called, so the back key never finishes the activity; the only exit in this code
     * is finish() from ExtractHolyPlacesTask.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, getString(R.string.preparing_data_back_warrning), Toast.LENGTH_LONG).show();
    }
}
