/*
 * Lets the user correct a stored point of interest by marking it as gone, renaming it, or moving
 * it to a location picked on a map screen. onCreate sets up the toolbar and collapses the map
 * screen's panel. initCustomUi then binds the views, and initViewsData loads the POI whose id
 * arrives in the intent. Three checkboxes decide which inputs are enabled, through checkBoxOnClick
 * and enableAllCheckBox. The coordinates to save live in the static lat and lon, which
 * initViewsData seeds from the POI and a picker result overwrites. acceptOnClick either deletes
 * the POI or saves the name and coordinates, then finishes; back goes through a confirmation
 * screen instead.
 */
package ir.norrera.zaaer.map.ui.addeditpoi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.map.MapActivity;

import java.sql.SQLException;

public class EditPoiActivity extends BaseActivity {
    private CheckBox notExistCheckBox;
    private CheckBox nameCheckBox;
    private CheckBox positionCheckBox;
    private EditText nameEditText;
    private TextView mapTextView;
    private TextView positionTextView;

    private ImageView mapImageView;
    private LinearLayout mapLinearLayout;

    ZaaerPOI zaaerPoi=null;
    /**
     * Static, so every instance of this screen shares one pair; acceptOnClick saves whatever these
     * hold at that moment.
     */
    public static double lat=0;
    public static double lon=0;
    String TAG="EditPoiActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_poi_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.correct_poi_data);
        FontUtil.getInstance().setLargeFont(true,toolbarTitle);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Collapses the sliding panel on the map screen instance returned by
        // MapActivity.getInstance(), so it is folded when the user comes back.
        MapActivity.getInstance().setSlidingUpPanelCollapsed();
        initCustomUi();


    }

    /**
     * Binds the views and applies fonts; initViewsData is called last because it reads the fields
     * assigned here.
     */
    protected void initCustomUi(){

        TextView poiEditNotExistTextView=(TextView)findViewById(R.id.poiEditNotExistTextView);
        TextView poiEditNameTextView=(TextView)findViewById(R.id.poiEditNameTextView);
        positionTextView=(TextView)findViewById(R.id.poiEditGeoTextView);
        TextView editPoiTitleTextView=(TextView) findViewById(R.id.editPoiTitleTextView);
        TextView positionHeaderTextView=(TextView) findViewById(R.id.poiEditPositionHeaderTextView);
        mapTextView=(TextView)findViewById(R.id.PoiMapTextView);
        Button poiEditAcceptButton=(Button)findViewById(R.id.poiEditAcceptButton);
        nameEditText=(EditText)findViewById(R.id.poiEditNameEditText);

        FontUtil.getInstance().setLargeFont(false, poiEditNotExistTextView, poiEditNameTextView,positionHeaderTextView);
        FontUtil.getInstance().setLargeFont(false, mapTextView, poiEditAcceptButton, positionTextView, nameEditText,editPoiTitleTextView);

        mapImageView=(ImageView)findViewById(R.id.PoiMapImageView);
        mapLinearLayout=(LinearLayout)findViewById(R.id.PoiMapLinearLayout);

        notExistCheckBox=(CheckBox)findViewById(R.id.poiEditNotExistCheckBox);
        nameCheckBox   = (CheckBox)findViewById(R.id.poiEditNameCheckBox);
        positionCheckBox=(CheckBox)findViewById(R.id.poiEditPositionCheckBox);

        initViewsData();
    }

    /**
     * Resets every box to unchecked, so after enableAllCheckBox(true) the name and position boxes
     * are usable but the name field and the map controls stay disabled.
     */
    private void initViewsData(){
        notExistCheckBox.setChecked(false);
        nameCheckBox.setChecked(false);
        positionCheckBox.setChecked(false);
        mapTextView.setEnabled(false);
        mapImageView.setEnabled(false);
        mapLinearLayout.setEnabled(false);
        enableAllCheckBox(true);

        // The map icon was disabled just above and enableAllCheckBox(true) keeps it disabled while
        // the position box is unchecked, so this takes the gray tint branch.
        if(!mapImageView.isEnabled()){
            mapImageView.setColorFilter(getResources().getColor(R.color.gray_notif));
        }
        else
            mapImageView.clearColorFilter();

        // The POI's stored coordinates become the values saved if the user never picks a new
        // location.
        zaaerPoi=getZaaerPoi(getIntent().getStringExtra(IntentKeys.KEY_EXTUID));
        lat=zaaerPoi.getLocation().getLatitude();
        lon=zaaerPoi.getLocation().getLongitude();

        nameEditText.setText(zaaerPoi.getName());
        // Each coordinate is floored, not rounded, to two decimals, and the two are shown on
        // separate lines: 35.6892 gives floor(3568.92)/100 = 35.68, and -51.389 gives
        // floor(-5138.9)/100 = -51.39.
        String positionStr=Math.floor(zaaerPoi.getLocation().getLatitude()*100)/100+"\n"+Math.floor(zaaerPoi.getLocation().getLongitude()*100)/100;
        // Only for the fa and ar UI languages is the string passed through
        // StringHelper.convertNumberEnToFa.
        if(ZaaerBaseApplication.getCurrentLanguage().equals("fa") || ZaaerBaseApplication.getCurrentLanguage().equals("ar")) {
            positionStr = StringHelper.convertNumberEnToFa(positionStr);
        }
        positionTextView.setText(positionStr);
    }

    /**
     * Picks the action by the clicked view's id. The not-exist box turns the other boxes off or
     * back on, and each of the other boxes enables its own inputs.
     */
    public void checkBoxOnClick(View view){
        if(view.getId()==R.id.poiEditNotExistCheckBox){
            enableAllCheckBox(!notExistCheckBox.isChecked());
        }
        else if(view.getId()==R.id.poiEditNameCheckBox){
            nameEditText.setEnabled(nameCheckBox.isChecked());
        }
        else if(view.getId()==R.id.poiEditPositionCheckBox){
            mapTextView.setEnabled(positionCheckBox.isChecked());
            mapImageView.setEnabled(positionCheckBox.isChecked());
            mapLinearLayout.setEnabled(positionCheckBox.isChecked());
            if(!mapImageView.isEnabled()){
                mapImageView.setColorFilter(getResources().getColor(R.color.gray_notif));
            }
            else
                mapImageView.clearColorFilter();
        }
    }

    /**
     * With false, both boxes are disabled and every input is forced off with a gray map icon,
     * whatever the boxes show. With true, the boxes come back and each input follows its own box's
     * checked state. Checked states are never changed here, so they survive toggling the not-exist
     * box.
     */
    private void enableAllCheckBox(boolean isEnable){
        nameCheckBox.setEnabled(isEnable);
        positionCheckBox.setEnabled(isEnable);
        if(!isEnable){
            nameEditText.setEnabled(false);
            mapTextView.setEnabled(false);
            mapImageView.setEnabled(false);
            mapLinearLayout.setEnabled(false);
            mapImageView.setColorFilter(getResources().getColor(R.color.gray_notif));
        }
        else {
            nameEditText.setEnabled(nameCheckBox.isChecked());
            mapTextView.setEnabled(positionCheckBox.isChecked());
            mapImageView.setEnabled(positionCheckBox.isChecked());
            mapLinearLayout.setEnabled(positionCheckBox.isChecked());
            if(!mapImageView.isEnabled()){
                mapImageView.setColorFilter(getResources().getColor(R.color.gray_notif));
            }
            else
                mapImageView.clearColorFilter();
        }
    }

    /**
     * Starts the picker from the POI's stored coordinates, not from the static lat/lon; the answer
     * comes back in onActivityResult under REQUEST_LOCATION.
     */
    public void mapOnClick(View view){
        ZaaerCommonsEventLogMgr.addGeneralLog("activity_map_pick_location", "access_from_button");
        Intent intent=new Intent(this,MapPickLocationActivity.class);
        intent.putExtra(IntentKeys.KEY_LAT, zaaerPoi.getLocation().getLatitude());
        intent.putExtra(IntentKeys.KEY_LON, zaaerPoi.getLocation().getLongitude());
        startActivityForResult(intent, IntentKeys.REQUEST_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode== IntentKeys.REQUEST_LOCATION) {
            if (resultCode== Activity.RESULT_OK) {
                // A missing extra defaults to 0. A zero in either value still replaces lat and lon
                // but leaves the label unchanged.
                lat=data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
                lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0);

                if(lat != 0 && lon != 0){
                    String str= Math.floor(lat *100)/100+"\n"+Math.floor(lon *100)/100;
                    str=StringHelper.convertNumberEnToFa(str);
                    positionTextView.setText(str);
                }
            }

        }else if(requestCode ==10){
            if(resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * The view is not read, which lets onOptionsItemSelected pass null. A checked not-exist box
     * deletes the POI. Otherwise a new location object is built from lat/lon and passed with the
     * edited name, an empty string, and the POI's existing main tag and rating. The screen
     * finishes in both cases.
     */
    public void acceptOnClick(View view){
        MapEventLogMgr.addGeneralLog("button_save", getLocalClassName());

        if(notExistCheckBox.isChecked()){
            ZaaerPoiMgr.getInstance().deletePoi(zaaerPoi);
        }
        else{
            GeoLocationPOI geoLocationPOI=new GeoLocationPOI();
            geoLocationPOI.setLatitude(lat);
            geoLocationPOI.setLongitude(lon);
            ZaaerPoiMgr.getInstance().editPoi(zaaerPoi, geoLocationPOI, nameEditText.getText().toString(), "", zaaerPoi.getMainZaaerTag(), zaaerPoi.getRating());
        }

        finish();
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this, DeletePopUpActivity.class);
        intent.putExtra("deleteTextWarning", getString(R.string.not_saved_warrning));
        startActivityForResult(intent, 10);
    }
    @Override
    protected void onStart() {
        // Paired with the decrement in onStop, so SimplePage's start count goes up and down once
        // per visible period.
        SimplePage.incrementStartCount();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.decrementStartCount();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MapEventLogMgr.addGeneralLog("activity_edit_poi", "destroyed", 2);
        super.onDestroy();
    }

    /**
     * Returns null when the query throws SQLException; the exception is only printed.
     */
    private ZaaerPOI getZaaerPoi(String extUid){
        ZaaerPOI zaaerPOI=null;
        try {
            zaaerPOI=ZaaerPoiMgr.getInstance().queryForId(extUid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return zaaerPOI;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_poi, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports false even after handling the tick item.
        if(item.getItemId() == R.id.action_tick){
            acceptOnClick(null);
        }

        return false;    }

    /**
     * This screen has no header fragment.
     */
    @Override
    protected void initHeaderFragment() {
    }
}
