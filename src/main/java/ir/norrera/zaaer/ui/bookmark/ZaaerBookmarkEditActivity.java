/*
 * Edit screen for creating or updating a map bookmark, where the point comes from intent extras or
 * from a picker screen. onCreate reads lat and lon, which onActivityResult can later replace, and
 * showLatLon prints them. The header's tick icon runs validate and then saveOnClick. saveOnClick
 * updates the stored bookmark and its location when channelEntry is "edit". Otherwise it creates a
 * new bookmark and draws its overlay on the shared MapActivity instance before finishing.
 */
package ir.norrera.zaaer.ui.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.bookmark.BookmarkEditActivity;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.social.view.social.map.MapPickLocationActivity;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.map.MapActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ZaaerBookmarkEditActivity extends BookmarkEditActivity {

	/**
	 * Shows the chosen coordinates; showLatLon writes to it, so it must be found before the first
	 * call.
	 */
	TextView locationTextView;
	/**
	 * A value of 0 means no location has been chosen; showLatLon and validate both check for this.
	 */
	private double lat;
	private double lon;
	
	/**
	 * Handed to the header fragment as its menu handler; a click does nothing.
	 */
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
		// Runs before super.onCreate, so bookMarkNames is already set when the inherited onCreate
		// runs.
		initBookMarkNames();
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which leaves the location unset.
		lat = getIntent().getDoubleExtra("lat", 0);
		lon = getIntent().getDoubleExtra("lon", 0);
		locationTextView = (TextView) findViewById(R.id.bookMarkLocationTextView);
		showLatLon();
	}

	@Override
	protected void initCustomUi() {
		TextView titleTextView = (TextView) findViewById(R.id.bookMarkEditTitleTv);
		TextView descTextView = (TextView) findViewById(R.id.bookMarkEditDescTv);
		TextView chooseColorTextView = (TextView) findViewById(R.id.bookMarkChooseColorTextView);

		FontUtil.getInstance().setLargeFont(false, titleTextView, descTextView, chooseColorTextView);
		
		TextView locationTitleTextView = (TextView) findViewById(R.id.bookMarkLocationHeaderTextView);
		TextView mapButtonTextView = (TextView) findViewById(R.id.bookMarkMapTextView);
		
		FontUtil.getInstance().setMediumFont(false, locationTextView, locationTitleTextView, mapButtonTextView);
		
	}

	@Override
	public void saveOnClick(View v) throws SQLException {
		String name = bookMarkNameEt.getText().toString();
		
		if (bookMarkNameEt.getText().toString().trim().equals("")){
			// Counts bookmarks that are not deleted, to build a default name. With 3 stored, a new
			// bookmark gets "<bookmark> 4". An edited one gets "<bookmark> 3", because it is
			// already counted.
			int num = (int) ZaaerDatabaseHelper.getInstance().getBookmarkDao().queryBuilder().where().eq("isDeleted", 0).countOf();
			
			if(!channelEntry.equals("edit")){
				num++ ;
			}
			
			name = getResources().getString(R.string.bookmark) + " " + num;
		}
		
		if (channelEntry.equals("edit")){
			String id = (String) getIntent().getExtras().getString("id");
			// The id extra comes from ZaaerBookmarkListAdapter.editOnClick.
			Bookmark bookmark = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(id);
			bookmark.setDescription(bookMarkDescEt.getText().toString());
			bookmark.setName(name);
			bookmark.setSent(false);
			bookmark.setMarkerName(getSelectedMarkerName());
			bookmark.setLastUpdateDate(new Date().getTime());
			// The location is a separate row, so it is updated through its own DAO before the
			// bookmark row.
			bookmark.getLocation().setLatitude(lat);
			bookmark.getLocation().setLongitude(lon);
			CommonsMapDatabaseHelper.getInstance().getGeoLocationBookmarkDao().update(bookmark.getLocation());
			
			CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark);
			
		}
		else{
		    // Create path: any channelEntry other than "edit" lands here.
		    GeoLocationBookmark location = new GeoLocationBookmark(lat, lon);
		    
			Bookmark bookmark = new Bookmark();
			// The random extuid is also the key the map overlay is added under.
			bookmark.setExtuid(UUID.randomUUID().toString());
			bookmark.setName(name);
			bookmark.setDescription(bookMarkDescEt.getText().toString());
			bookmark.setLocation(location);
			bookmark.setCreationDate(new Date().getTime());
			bookmark.setLastUpdateDate(bookmark.getCreationDate());
			bookmark.setSent(false);
			bookmark.setDeleted(false);
			bookmark.setMarkerName(getSelectedMarkerName());
			
			ZaaerDatabaseHelper.getInstance().getBookmarkDao().create(bookmark);
			// A bookmark without marker names gets the default overlay; otherwise the selected
			// marker name is passed.
			if(bookMarkNames==null || bookMarkNames.size()==0){
				MapActivity.getInstance().addBookmarkOverlay(lat, lon, bookmark.getExtuid());
				MapActivity.getInstance().mapView.invalidate();
			}else{
				MapActivity.getInstance().addBookmarkOverlay(lat, lon, selectedMarkerName, bookmark.getExtuid()+"");
				MapActivity.getInstance().mapView.invalidate();
			}	
		}
		finish();
	}

	private void initBookMarkNames() {
		ArrayList<String> markersName = new ArrayList<String>();
		markersName.add("pin_red");
		markersName.add("pin_blue");
		markersName.add("pin_yellow");
		bookMarkNames = markersName;
	}
	
	/**
	 * Opens the picker; the chosen point comes back in onActivityResult under REQUEST_LOCATION.
	 */
	public void mapButtonOnClick(View v){
		Intent intent = new Intent(this, MapPickLocationActivity.class);
		startActivityForResult(intent, IntentKeys.REQUEST_LOCATION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick or another request code leaves the current lat and lon unchanged.
		if (requestCode == IntentKeys.REQUEST_LOCATION && resultCode == RESULT_OK) {
			lat = data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
			lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0);
			showLatLon();
		} 	    
	 }

	private void showLatLon() {
		// If either coordinate is 0, the text is left as it is.
		if (lat == 0 || lon == 0)
			return;
		
		// Math.floor cuts each value to two decimals, rounding down. For example, 35.6892 becomes
		// 35.68, and -51.389 becomes -51.39.
		locationTextView.setText(Math.floor(lat * 100) /100  + "\n" + 
				Math.floor(lon * 100) /100);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();

		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon,
				getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.black),
				getResources().getString(R.string.add_bookmark),
				View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE,
				menuOnClick, downloadOnClick);
		((ZaaerHeaderFragment)headerFragment).setHeaderTickIconResId(R.drawable.tick_white);
		((ZaaerHeaderFragment)headerFragment).setTickIconOnClick(tickIconOnClickListener);
		
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}
	
	private View.OnClickListener tickIconOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// saveOnClick runs only when a location is set. On SQLException the trace is
				// printed and the screen stays open.
				if (validate())
					saveOnClick(null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Returns false and shows a long toast when lat or lon is 0.
	 */
	private boolean validate() {
		boolean result = true;
		if (lat == 0 || lon == 0){
			Toast.makeText(this, R.string.location_not_set, Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
}
