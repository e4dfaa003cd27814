/*
 * Adds a new map bookmark or edits an existing one on top of the shared BookmarkEditActivity, and
 * the value "edit" in channelEntry selects the mode. Coordinates start from intent extras and can
 * be replaced through the map picker. showLatLon displays them truncated to two decimals. The tick
 * menu item runs validate and then saveOnClick. saveOnClick either updates the stored bookmark and
 * its location, or creates a new bookmark and draws its marker on the map screen, and then
 * finishes.
 */
package ir.norrera.zaaer.map.ui.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.ui.bookmark.BookmarkEditActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.map.MapPickLocationActivity;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.map.MapActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ZaaerBookmarkEditActivity extends BookmarkEditActivity {

    TextView locationTextView;
    private double lat;
    private double lon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills bookMarkNames before the base onCreate runs, so the list is already set during
        // base creation.
        initBookMarkNames();
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.add_bookmark);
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

        // Missing extras leave 0, which validate treats as no location chosen.
        lat=getIntent().getDoubleExtra("lat", 0);
        lon=getIntent().getDoubleExtra("lon", 0);
        locationTextView=(TextView)findViewById(R.id.bookMarkLocationTextView);
        showLatLon();
    }

    @Override
    public void initCustomUi(){
        TextView tv;

        tv = (TextView)findViewById(R.id.bookMarkEditTitleTv);
        TextView bookMarkEditTitleTv = tv;

        tv = (TextView)findViewById(R.id.bookMarkEditDescTv);
        TextView bookMarkEditDescTv = tv;

        tv = (TextView)findViewById(R.id.bookMarkChooseColorTextView);
        TextView bookMarkChooseColorTextView = tv;

        FontUtil.getInstance().setLargeFont(false, bookMarkEditTitleTv, bookMarkEditDescTv, bookMarkChooseColorTextView);

        tv = (TextView)findViewById(R.id.bookMarkLocationHeaderTextView);
        TextView bookMarkLocationHeaderTextView = tv;

        tv = (TextView)findViewById(R.id.bookMarkMapTextView);
        TextView bookMarkMapTextView = tv;

        FontUtil.getInstance().setLargeFont(false, locationTextView, bookMarkLocationHeaderTextView, bookMarkMapTextView);
    }

    @Override
    public void saveOnClick(View view) throws SQLException {
        // A blank name becomes the bookmark string plus a count of non-deleted bookmarks, with one
        // added when creating because the new row is not stored yet. With 4 stored, adding gives
        // number 5, while editing one of them gives 4.
        String bookMarkName=bookMarkNameEt.getText().toString();
        if(bookMarkNameEt.getText().toString().trim().equals("")){
            int size=(int) CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryBuilder().where().eq("isDeleted", 0).countOf();
            if (!channelEntry.equals("edit")) {
                size++;
            }
            bookMarkName=getResources().getString(R.string.bookmark) + " " + size;
        }

        if(channelEntry.equals("edit")) {
            // Edit mode looks the bookmark up by the id extra and overwrites its fields, clearing
            // the sent flag and stamping the update time. The location row is saved through its
            // own DAO before the bookmark row.
            String id = getIntent().getExtras().getString("id");
            Bookmark bookmark = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(id);
            bookmark.setDescription(bookMarkDescEt.getText().toString());
            bookmark.setName(bookMarkName);
            bookmark.setSent(false);
            bookmark.setMarkerName(getSelectedMarkerName());
            bookmark.setLastUpdateDate(new Date().getTime());
            bookmark.getLocation().setLatitude(lat);
            bookmark.getLocation().setLongitude(lon);

            CommonsMapDatabaseHelper.getInstance().getGeoLocationBookmarkDao().update(bookmark.getLocation());
            CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark);

        }
        else {

            // A new bookmark gets a random UUID as extuid, and its creation and last-update times
            // are the same instant.
            GeoLocationBookmark geoLocationBookmark = new GeoLocationBookmark(lat, lon);
            Bookmark bookmark = new Bookmark();
            bookmark.setExtuid(UUID.randomUUID().toString());
            bookmark.setName(bookMarkName);
            bookmark.setDescription(bookMarkDescEt.getText().toString());
            bookmark.setLocation(geoLocationBookmark);
            bookmark.setCreationDate(new Date().getTime());
            bookmark.setLastUpdateDate(bookmark.getCreationDate());
            bookmark.setSent(false);
            bookmark.setDeleted(false);
            bookmark.setMarkerName(getSelectedMarkerName());

            CommonsMapDatabaseHelper.getInstance().getBookmarkDao().create(bookmark);

            // With no marker names the default overlay is added; otherwise the selected marker
            // name is passed. Either way mapView.invalidate() redraws the map so the new marker
            // appears.
            if(bookMarkNames==null || bookMarkNames.size()==0){
                MapActivity.getInstance().addBookmarkOverlay(lat, lon, bookmark.getExtuid());
                MapActivity.getInstance().mapView.invalidate();

            }
            else{
                MapActivity.getInstance().addBookmarkOverlay(lat, lon, selectedMarkerName, ""+bookmark.getExtuid());
                MapActivity.getInstance().mapView.invalidate();
            }

        }
        finish();
    }

    private void initBookMarkNames(){
        ArrayList<String> list=new ArrayList<>();
        list.add("pin_red");
        list.add("pin_blue");
        list.add("pin_yellow");
        bookMarkNames=list;
    }

    /**
     * Unlike the POI screen, the picker is started without starting coordinates.
     */
    public void mapButtonOnClick(View view) {
        ZaaerCommonsEventLogMgr.addGeneralLog("activity_map_pick_location","access_from_button", 2);
        Intent intent = new Intent(this, MapPickLocationActivity.class);
        startActivityForResult(intent, IntentKeys.REQUEST_LOCATION);
    }

    @Override
    protected void onStart() {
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
        // The log key depends on the mode, matching the two ways this screen is opened.
        if(channelEntry.equals("edit")) {
            MapEventLogMgr.addGeneralLog("activity_edit_bookmark", "destroyed", 2);
        }
        else
            MapEventLogMgr.addGeneralLog("activity_add_bookmark", "destroyed", 2);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode== IntentKeys.REQUEST_LOCATION) {
            // Only an OK result replaces lat and lon; a cancelled pick keeps the previous values.
            if (resultCode== Activity.RESULT_OK) {
                lat=data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
                lon=data.getDoubleExtra(IntentKeys.KEY_LON, 0);
                showLatLon();
            }
        }
    }
    private void showLatLon(){
        // Shows nothing new while either value is 0. For example, 35.7219 and 51.3347 become
        // "35.72" and "51.33" on two lines before digit conversion.
        if(lat != 0 && lon != 0){
            String str= Math.floor(lat *100)/100+"\n"+ Math.floor(lon *100)/100;
            str= StringHelper.convertNumberEnToFa(str);
            locationTextView.setText(str);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_poi, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_tick){
            // saveOnClick can throw SQLException; it is printed here, and since finish() is then
            // skipped the screen stays open.
            try {
                if(validate()) {
                    saveOnClick(null);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Checks only the coordinates. A 0 in either counts as unset and shows a long toast.
     */
    private boolean validate(){
        boolean isValid=true;
        if(lat==0 || lon==0 ){
            Toast.makeText(this,R.string.location_not_set, Toast.LENGTH_LONG).show();
            isValid=false;
        }
        return isValid;
    }
}
