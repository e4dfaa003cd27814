/*
 * Lets the user create a new place: it reads the entry channel, place type and coordinates from
 * the launch intent, then fills lat, lon and poiTag from the results of a map picker
 * (REQUEST_LOCATION) and a tag list (REQUEST_TYPE). Photos are collected by an embedded image
 * fragment that receives every activity result. Saving runs validate, joins the image URIs into
 * one string and hands everything to ZaaerPoiMgr.savePoi before finishing. Back, the toolbar arrow
 * and reject all open a discard confirmation under request code 10, and only an OK result from it
 * closes the screen.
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
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.map.MapPickLocationActivity;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.search.POITagsPopUpActivity;

import java.sql.SQLException;
import java.util.Iterator;

public class AddPoiActivity extends BaseActivity {

    private RatingBar addPoiRatingBar;
    private SelectImageFragmentSupport imageFragment;
    /**
     * A value of 0.0 in either coordinate is read as no location by validate and showLatLon.
     */
    public double lat = 0.0D;
    public double lon = 0.0D;
    private String placeType;
    private String channelEntry;
    TextView locationTextView;
    /**
     * Stays null until a tag is loaded from a REQUEST_TYPE result.
     */
    private ZaaerPOITag poiTag;
    /**
     * After initCustomUi this points at the value view whose text validate checks and
     * showPlaceType fills.
     */
    TextView typeTextView;
    private EditText nameEditText;
    private EditText descriptionEditText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_edit_poi_activity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.appBar);
        this.setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText(R.string.add_poi);
        FontUtil.getInstance().setMediumFont(true, new TextView[]{title});
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddPoiActivity.this.onBackPressed();
            }
        });
        // setLayoutDirection exists only from API 17 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(1);
        }

        this.channelEntry = this.getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);
        this.placeType = this.getIntent().getStringExtra(IntentKeys.KEY_PLACE_TYPE);
        // Missing extras default to 0.0, which the rest of the class treats as unset.
        this.lat = this.getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0.0D);
        this.lon = this.getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0.0D);
        // Empty strings replace missing extras so the equals call in initCustomUi cannot hit null.
        if (this.channelEntry == null) {
            this.channelEntry = "";
        }

        if (this.placeType == null) {
            this.placeType = "";
        }

        this.initCustomUi();
    }

    protected void initCustomUi() {
        TextView nameTextView = (TextView) this.findViewById(R.id.poiNameTextView);
        this.locationTextView = (TextView) this.findViewById(R.id.poiLocationHeaderTextView);
        this.typeTextView = (TextView) this.findViewById(R.id.poiChooseHeaderTextView);
        TextView descriptionTextView = (TextView) this.findViewById(R.id.poiDescriptionTextView);
        TextView addPoiRatingTextView = (TextView) this.findViewById(R.id.addPoiRatingTextView);
        TextView addPoiCameraTextView = (TextView) this.findViewById(R.id.addPoiCameraTextView);
        TextView addPoiGalleryTextView = (TextView) this.findViewById(R.id.addPoiGalleryTextView);
        TextView addPoiPhotoTextView = (TextView) this.findViewById(R.id.addPoiPhotoTextView);
        TextView typeTozihatTextView = (TextView) this.findViewById(R.id.typeTozihatTextView);
        this.addPoiRatingBar = (RatingBar) this.findViewById(R.id.addPoiRatingBar);
        // Large font is applied first, then the camera and gallery labels are reset to small, so
        // this order decides their final size.
        FontUtil.getInstance().setLargeFont(false, new TextView[]{nameTextView, this
                .locationTextView, this.typeTextView, descriptionTextView, addPoiRatingTextView, addPoiCameraTextView, addPoiGalleryTextView, addPoiPhotoTextView, typeTozihatTextView});
        FontUtil.getInstance().setSmallFont(false, new TextView[]{addPoiCameraTextView, addPoiGalleryTextView});
        TextView PoiMapTextView = (TextView) this.findViewById(R.id.PoiMapTextView);
        FontUtil.getInstance().setMediumFont(false, new TextView[]{PoiMapTextView});
        // the header views above are replaced by the value views that get updated later
        this.locationTextView = (TextView) this.findViewById(R.id.poiLocationTextView);
        this.typeTextView = (TextView) this.findViewById(R.id.poiChooseTextView);
        // Only when opened from the map are the launch coordinates shown at once; this runs after
        // the reassignment above, so it writes to the value view.
        if (this.channelEntry.equals(IntentKeys.KEY_ENTRY_MAP)) {
            this.showLatLon();
        }

        FontUtil.getInstance().setMediumFont(false, new TextView[]{this.typeTextView, this.locationTextView});
        this.nameEditText = (EditText) this.findViewById(R.id.poiNameEditText);
        this.descriptionEditText = (EditText) this.findViewById(R.id.poiDescriptionEditText);
        FontUtil.getInstance().setMediumFont(false, new EditText[]{this.nameEditText, this.descriptionEditText});
        this.initImageListFragment();
    }

    /**
     * Must run during onCreate, since onActivityResult and the button handlers dereference
     * imageFragment without a null check.
     */
    private void initImageListFragment() {
        FragmentTransaction xmlLayoutFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        this.imageFragment = new SelectImageFragmentSupport();
        xmlLayoutFragmentTransaction.add(R.id.topLinearLayout, this.imageFragment, null);
        xmlLayoutFragmentTransaction.commit();
    }

    public void mapButtonOnClick(View v) {
        ZaaerCommonsEventLogMgr.addGeneralLog("activity_map_pick_location", "access_from_button", 2);

        this.startActivityForResult(new Intent(this, MapPickLocationActivity.class), IntentKeys.REQUEST_LOCATION);
    }

    protected void onStart() {
        // Paired with the decrement in onStop, keeping the shared start count balanced.
        SimplePage.incrementStartCount();
        super.onStart();
    }

    protected void onStop() {
        SimplePage.decrementStartCount();
        super.onStop();
    }

    protected void onDestroy() {
        MapEventLogMgr.addGeneralLog("activity_add_poi", "destroyed", 2);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the image fragment before the request code is checked, so
        // it sees all results, including the location, type and confirmation ones.
        this.imageFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentKeys.REQUEST_LOCATION) {
            // A non-OK result leaves the earlier coordinates and text unchanged.
            if (resultCode == RESULT_OK) {
                this.lat = data.getDoubleExtra(IntentKeys.KEY_LAT, 0.0D);
                this.lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0.0D);
                this.showLatLon();
            }
        } else if (requestCode == IntentKeys.REQUEST_TYPE) {
            if (resultCode == RESULT_OK) {
                // The tag id arrives as a long under KEY_LOCATION_TYPE, 0 when absent.
                long extuid = data.getLongExtra(IntentKeys.KEY_LOCATION_TYPE, 0L);

                try {
                    // If the query throws, the trace is printed and poiTag keeps its earlier value
                    // before showPlaceType reads it.
                    this.poiTag = ZaaerPoiMgr.getInstance().queryForId(extuid);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                this.showPlaceType();
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }

    }

    public void chooseButtonOnClick(View v) {
        MapEventLogMgr.addGeneralLog("activity_places", "from_button", 2);
        Intent intent = new Intent(this, POITagsPopUpActivity.class);
        intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_ADD_EDIT_POI);
        this.startActivityForResult(intent, IntentKeys.REQUEST_TYPE);
    }

    public void saveButtonOnClick(View view) {
        if (this.validate()) {
            MapEventLogMgr.addGeneralLog("button_save", this.getLocalClassName());
            GeoLocationPOI loc = new GeoLocationPOI();
            loc.setLatitude(this.lat);
            loc.setLongitude(this.lon);
            // Each URI is followed by a comma, so two images give "uriA,uriB," with a trailing
            // comma, and no images give an empty string.
            String imageList = "";
            if (this.imageFragment.getImages().size() != 0) {
                Iterator iterator = this.imageFragment.getImages().iterator();
                while (iterator.hasNext()) {
                    imageList += ((Uri) iterator.next()).toString() + ",";
                }
            }

            // Name and description are passed as typed; poiTag and the rating bar value go in
            // unchanged.
            ZaaerPoiMgr.getInstance().savePoi(loc, this.nameEditText.getText().toString(), this.descriptionEditText.getText().toString(), this.poiTag, this.addPoiRatingBar.getRating(), imageList);
            Toast.makeText(this, R.string.add_point_greeting, Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with its own toast: name, then both
     * coordinates, then the type text. For example name "Park", lat 35.7, lon 0.0 fails with
     * location_not_set. The name is not trimmed, so a single space passes.
     */
    private boolean validate() {
        EditText mNameEditText = (EditText) this.findViewById(R.id.poiNameEditText);
        TextView mlocationTypeTextView = (TextView) this.findViewById(R.id.poiChooseTextView);
        boolean validate;
        if (mNameEditText.getText() == null) {
            Toast.makeText(this, R.string.name_not_set, Toast.LENGTH_LONG).show();
            validate = false;
        } else if (mNameEditText.getText().toString().equals("")) {
            Toast.makeText(this, R.string.name_not_set, Toast.LENGTH_LONG).show();
            validate = false;
        } else if (this.lat != 0.0D && this.lon != 0.0D) {
            if (mlocationTypeTextView.getText() == null) {
                Toast.makeText(this, R.string.type_not_set, Toast.LENGTH_LONG).show();
                validate = false;
            } else if (mlocationTypeTextView.getText().toString().equals("")) {
                Toast.makeText(this, R.string.type_not_set, Toast.LENGTH_LONG).show();
                validate = false;
            } else {
                validate = true;
            }
        } else {
            Toast.makeText(this, R.string.location_not_set, Toast.LENGTH_LONG).show();
            validate = false;
        }

        return validate;
    }

    /**
     * Opens the confirmation with the unsaved warning; its answer comes back to onActivityResult
     * under code 10.
     */
    public void rejectButtonOnClick(View view) {
        Intent intent = new Intent(this, DeletePopUpActivity.class);
        intent.putExtra("deleteTextWarning", this.getString(R.string.not_saved_warrning));
        this.startActivityForResult(intent, 10);
    }

    /**
     * Camera and gallery buttons only forward to the image fragment's pause and resume calls.
     */
    public void cameraOnClick(View v) {
        this.imageFragment.pauseImagePicker();
    }

    public void galleryOnClick(View v) {
        this.imageFragment.resumeImagePicker();
    }

    /**
     * Shows coordinates floored to two decimals, one per line. For example lat 35.6789 becomes
     * 3567.89, floors to 3567 and shows 35.67; a negative -51.234 floors to -5124 and shows
     * -51.24. Digits are converted for Persian and Arabic, and if either coordinate is 0.0 the
     * view keeps its old text.
     */
    private void showLatLon() {
        if (this.lat != 0.0D && this.lon != 0.0D) {
            String latVal = Math.floor(this.lat * 100.0D) / 100.0D + "";
            String lonVal = Math.floor(this.lon * 100.0D) / 100.0D + "";
            String l = latVal + "\n" + lonVal;
            if (ZaaerBaseApplication.getCurrentLanguage().equals("fa") || ZaaerBaseApplication.getCurrentLanguage().equals("ar")) {
                l = StringHelper.convertNumberEnToFa(l);
            }

            this.locationTextView.setText(l);
        }

    }

    /**
     * Fills the explanation text from the tag and copies the tag name into placeType and the type
     * view; the type view's text is what validate later requires to be non-empty.
     */
    private void showPlaceType() {
        TextView advTextView = (TextView) this.findViewById(R.id.typeTozihatTextView);
        advTextView.setText(this.poiTag.getAddPoiExpression());
        this.placeType = this.poiTag.getName();
        this.typeTextView.setText(this.placeType);
    }

    /**
     * Never calls super, so back always goes through the discard confirmation instead of closing
     * directly.
     */
    public void onBackPressed() {
        this.rejectButtonOnClick(null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_poi, menu);
        return true;
    }

    /**
     * The tick item runs the same path as the save button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_tick) {
            saveButtonOnClick(null);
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
