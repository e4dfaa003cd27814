/*
 * Lets the user add a rating, a review text and photos to a place already stored, found by the
 * extuid string in the launch intent. Saving starts from the stored rating, summary and photo URLs
 * and overrides only what the user supplied, then calls ZaaerPoiMgr.editPoi with the place's own
 * location, name and main tag. When nothing was supplied it shows a toast and stays open. Back and
 * the toolbar arrow go through a discard confirmation under request code 10, whose OK result
 * finishes the screen.
 */
package ir.norrera.zaaer.map.ui.addeditpoi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.solvotro.social.view.helper.SelectImageFragmentSupport;
import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.sql.SQLException;
import java.util.Iterator;

public class AddPoiDetailActivity extends BaseActivity {

    private ZaaerPOI zaaerPoi;
    private SelectImageFragmentSupport imageFragment;
    private EditText descriptionEditText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_poi_detail_activity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.appBar);
        this.setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText(R.string.send_review_photo);
        FontUtil.getInstance().setMediumFont(true, new TextView[]{title});
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AddPoiDetailActivity.this.onBackPressed();
            }
        });
        // setLayoutDirection exists only from API 17 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(1);
        }

        String extuid = this.getIntent().getStringExtra(IntentKeys.KEY_EXTUID);
        // zaaerPoi is null if the id is missing or the lookup fails, and saveOnClick then does
        // nothing.
        this.zaaerPoi = this.getZaaerPoi(extuid);
        this.initCustomUi();
    }


    protected void initCustomUi() {
        TextView addPoiDetailTitleTextView = (TextView) this.findViewById(R.id.addPoiDetailTitleTextView);
        TextView addPoiDetailPhotoTextView = (TextView) this.findViewById(R.id.addPoiDetailPhotoTextView);
        TextView addPoiDetailCameraTextView = (TextView) this.findViewById(R.id.addPoiDetailCameraTextView);
        TextView addPoiDetailGalleryTextView = (TextView) this.findViewById(R.id.addPoiDetailGalleryTextView);
        TextView addPoiDetailDescriptionTextView = (TextView) this.findViewById(R.id.addPoiDetailDescriptionTextView);
        this.descriptionEditText = (EditText) this.findViewById(R.id.addPoiDetailDescriptionEditText);
        // The EditText can sit in this TextView array because EditText extends TextView.
        FontUtil.getInstance().setSmallFont(false, new TextView[]{addPoiDetailCameraTextView,
                addPoiDetailGalleryTextView,
                addPoiDetailTitleTextView,
                addPoiDetailPhotoTextView,
                this.descriptionEditText,
                addPoiDetailDescriptionTextView});
        this.initImageListFragment();
    }

    /**
     * Returns null when the query throws, after printing the stack trace.
     */
    private ZaaerPOI getZaaerPoi(String extuid) {
        ZaaerPOI poi = null;

        try {
            poi = ZaaerPoiMgr.getInstance().queryForId(extuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return poi;
    }

    private void initImageListFragment() {
        FragmentTransaction xmlLayoutFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        this.imageFragment = new SelectImageFragmentSupport();
        xmlLayoutFragmentTransaction.add(R.id.imageListFragmentLinearLayout, this.imageFragment, null);
        xmlLayoutFragmentTransaction.commit();
    }

    protected void onStart() {
        SimplePage.incrementStartCount();
        super.onStart();
    }

    protected void onStop() {
        SimplePage.decrementStartCount();
        super.onStop();
    }

    protected void onDestroy() {
        MapEventLogMgr.addGeneralLog("activity_add_poi_detail", "destroyed", 2);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the image fragment before the code check, as in
        // AddPoiActivity.
        this.imageFragment.onActivityResult(requestCode, resultCode, data);
        // 10 is the discard confirmation from rejectOnClick; OK closes without saving.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }

    }

    public void saveOnClick(View v) {
        // Without a loaded place the click is silently ignored.
        if (this.zaaerPoi != null) {
            boolean save = false;
            // Stored values are the defaults, so anything the user leaves alone is written back
            // unchanged.
            double  previousRate = this.zaaerPoi.getRating();
            String previousDescription = this.zaaerPoi.getReviewSummary();
            String previousImageUrlList = this.zaaerPoi.getPhotoUrls();
            RatingBar poiDetailRatingBar = (RatingBar) this.findViewById(R.id.addPoiDetailRatingBar);
            // New URIs are appended with trailing commas; for example stored "a," plus one new
            // image b gives "a,b,".
            if (this.imageFragment != null && this.imageFragment.getImages().size() != 0) {
                Iterator iterator = this.imageFragment.getImages().iterator();
                while (iterator.hasNext()) {
                    previousImageUrlList = previousImageUrlList + ((Uri) iterator.next()).toString() + ",";
                }
                save = true;
            }

            // A rating of 0 counts as untouched, so the stored rating can't be replaced by zero
            // through this screen.
            if (poiDetailRatingBar.getRating() > 0.0F) {
                previousRate = (double) poiDetailRatingBar.getRating();
                save = true;
            }

            // Whitespace-only text is ignored, but accepted text is stored as typed, without
            // trimming; "  good " is saved with its spaces.
            if (this.descriptionEditText != null && !this.descriptionEditText.getText().toString().trim().equals("")) {
                save = true;
                previousDescription = this.descriptionEditText.getText().toString();
            }

            // save is true if any one of images, rating or description was supplied.
            if (save) {

                // Location, name and main tag are passed from the stored place, so only summary,
                // rating and photos can change.
                ZaaerPoiMgr.getInstance().editPoi(this.zaaerPoi, this.zaaerPoi.getLocation(), this.zaaerPoi.getName(), previousDescription, this.zaaerPoi.getMainZaaerTag(), previousRate, previousImageUrlList);
                MapEventLogMgr.addGeneralLog("button_save", this.getLocalClassName());
                this.finish();
            } else {
                // Stays open so the user can add something or go back.
                Toast.makeText(this, this.getString(R.string.no_data_added), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Opens the confirmation with the unsaved warning; the answer returns under code 10.
     */
    public void rejectOnClick(View view) {
        Intent intent = new Intent(this, DeletePopUpActivity.class);
        intent.putExtra("deleteTextWarning", this.getString(R.string.not_saved_warrning));
        this.startActivityForResult(intent, 10);
    }

    /**
     * Camera and gallery buttons only forward to the fragment's pause and resume calls.
     */
    public void cameraOnClick(View v) {
        this.imageFragment.pauseImagePicker();
    }

    public void galleryOnClick(View v) {
        this.imageFragment.resumeImagePicker();
    }

    /**
     * Skips super, so back never closes the screen without confirmation.
     */
    public void onBackPressed() {
        this.rejectOnClick(null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_poi, menu);
        return true;
    }

    /**
     * The tick item runs the same save as the button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_tick) {
            saveOnClick(null);
        }
        return false;
    }

    /**
     * This screen has no header fragment.
     */
    @Override
    protected void initHeaderFragment() {
    }
}
