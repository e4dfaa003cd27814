/*
 * Collects a name, description, rating, location and type for a new place, then stores it as a
 * ZaaerPoi plus a ZaaerPoiTagZaaerPoi row that links it to the chosen ZaaerPoiTag. The location
 * comes from the static lat/lon fields, which are filled before a map-entry launch or by a
 * MapPickLocationActivity result. The type comes from PoiTagsPopUpActivity as an id that is loaded
 * from the POI database. Saving runs validate first, writes both rows through PoiDatabaseHelper
 * DAOs and closes the screen; the header tick icon uses the same save path.
 */
package ir.norrera.zaaer.ui.addeditpoi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.poi.ZaaerPoiTagZaaerPoi;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.view.helper.SelectImageFragment;
import ir.norrera.zaaer.social.view.social.map.MapPickLocationActivity;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.search.PoiTagsPopUpActivity;

import java.sql.SQLException;
import java.util.UUID;

public class AddEditPoiActivity extends BaseActivity {

	/**
	 * Static, so values set before this activity starts under the map entry survive onCreate and
	 * are displayed at once; 0 in either coordinate means "unset" to both validate and showLatLon.
	 */
	public static double lat = 0, lon = 0;

	private SelectImageFragment imageFragment;
	/**
	 * A new instance is made in every onCreate and is only filled in and persisted by
	 * saveButtonOnClick.
	 */
	private ZaaerPoi zaaerPoi;
	/**
	 * Stays null until a type is picked; it is used both as the POI's main tag and as the tag side
	 * of the link row.
	 */
	private ZaaerPoiTag poiTag;
	private String channelEntry;
	private EditText nameEditText, descriptionEditText;
	private RatingBar addPoiRatingBar;
	TextView locationTextView, typeTextView;
	private String placeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_poi_activity);

		zaaerPoi = new ZaaerPoi();

		channelEntry = getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);
		placeType = getIntent().getStringExtra(IntentKeys.KEY_PLACE_TYPE);
		// Missing extras become empty strings so the later equals calls cannot throw.
		if (channelEntry == null) channelEntry = "";
		if (placeType == null) placeType = "";
		// Only the map entry hands over coordinates through lat and lon; other fresh entries start unset.
		if (savedInstanceState == null && !channelEntry.equals(IntentKeys.KEY_ENTRY_MAP)) {
			lat = 0;
			lon = 0;
		}

		initUI();
	}
	
	@Override
	protected void initCustomUi() {
		TextView nameTextView = (TextView) findViewById(R.id.poiNameTextView);
		locationTextView = (TextView) findViewById(R.id.poiLocationHeaderTextView);
		typeTextView = (TextView) findViewById(R.id.poiChooseHeaderTextView);
		TextView descriptionTextView = (TextView) findViewById(R.id.poiDescriptionTextView);
		TextView rateTextView = (TextView) findViewById(R.id.addPoiRatingTextView);
		TextView cameraTextView = (TextView) findViewById(R.id.addPoiCameraTextView);
		TextView galleryTextView = (TextView) findViewById(R.id.addPoiGalleryTextView);
		TextView sendImageTextView = (TextView) findViewById(R.id.addPoiPhotoTextView);
		TextView typeTozihatTextView = (TextView) findViewById(R.id.typeTozihatTextView);
		addPoiRatingBar = (RatingBar) findViewById(R.id.addPoiRatingBar);

		FontUtil.getInstance().setLargeFont(false, nameTextView, locationTextView, typeTextView, descriptionTextView, rateTextView, cameraTextView,
				galleryTextView, sendImageTextView, typeTozihatTextView);
		FontUtil.getInstance().setSmallFont(false, cameraTextView, galleryTextView);
		TextView mapButtonTextView = (TextView) findViewById(R.id.PoiMapTextView);
		FontUtil.getInstance().setMediumFont(false, mapButtonTextView);

		// These two fields first held the header labels, only for font sizing above; they are now
		// repointed at the value views that showLatLon and showPlaceType write into.
		locationTextView = (TextView) findViewById(R.id.poiLocationTextView);
		typeTextView = (TextView) findViewById(R.id.poiChooseTextView);
		// The map entry already carries coordinates in lat/lon, so they are shown now; this must
		// follow the reassignment above.
		if (channelEntry.equals(IntentKeys.KEY_ENTRY_MAP)) showLatLon();

		FontUtil.getInstance().setMediumFont(false, typeTextView, locationTextView);

		nameEditText = (EditText) findViewById(R.id.poiNameEditText);
		descriptionEditText = (EditText) findViewById(R.id.poiDescriptionEditText);

		FontUtil.getInstance().setMediumFont(false, nameEditText, descriptionEditText);

		initImageListFragment();

	}

	

	/**
	 * Camera and gallery clicks delegate to the fragment created here, so they depend on this
	 * having run during setup.
	 */
	private void initImageListFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		imageFragment = new SelectImageFragment();
		fragmentTransaction.add(R.id.topLinearLayout, imageFragment, null);
		fragmentTransaction.commit();
	}

	public void mapButtonOnClick(View v) {
		Intent intent = new Intent(this, MapPickLocationActivity.class);
		// The picked coordinates come back in onActivityResult under REQUEST_LOCATION.
		startActivityForResult(intent, IntentKeys.REQUEST_LOCATION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are dispatched by request code, and a result that is not RESULT_OK changes
		// nothing.
		if (requestCode == IntentKeys.REQUEST_LOCATION) {
			if (resultCode == RESULT_OK) {

				// A missing extra defaults to 0, which validate later reports as a location that
				// is not set.
				lat = data.getDoubleExtra(IntentKeys.KEY_LAT, 0);
				lon = data.getDoubleExtra(IntentKeys.KEY_LON, 0);
				showLatLon();

			}
		} else if (requestCode == IntentKeys.REQUEST_TYPE) {
			if (resultCode == RESULT_OK) {
				// The popup returns only a tag id; the full tag is loaded here and then displayed
				// by showPlaceType.
				long id = data.getLongExtra(IntentKeys.KEY_LOCATION_TYPE, 0);
				try {
					poiTag = PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryForId(id);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showPlaceType();

			}
		}
	}

	public void chooseButtonOnClick(View v) {
		Intent intent = new Intent(this, PoiTagsPopUpActivity.class);
		intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_ADD_EDIT_POI);
		startActivityForResult(intent, IntentKeys.REQUEST_TYPE);
	}

	/**
	 * The save runs only when validate passes: lat/lon are wrapped in a GeoLocationPOI, the POI
	 * gets a random UUID as its extuid and is flagged as manually saved. The POI row is created
	 * before the link row that refers to it. A SQLException is only printed, and the toast and
	 * finish still follow.
	 */
	public void saveButtonOnClick(View v) {

		if (validate()) {
			ZaaerPoiTagZaaerPoi zaaerPoiTagZaaerPoi = new ZaaerPoiTagZaaerPoi();

			GeoLocationPOI locationPOI = new GeoLocationPOI();
			locationPOI.setLatitude(lat);
			locationPOI.setLongitude(lon);

			zaaerPoi.setExtuid(UUID.randomUUID().toString());
			zaaerPoi.setName(nameEditText.getText().toString());
			zaaerPoi.setReviewSummary(descriptionEditText.getText().toString());
			zaaerPoi.setLocation(locationPOI);
			zaaerPoi.setMainZaaerTag(poiTag);
			// The RatingBar value is stored as a float.
			zaaerPoi.setRating(addPoiRatingBar.getRating());
			zaaerPoi.setManuallySaved(true);

			zaaerPoiTagZaaerPoi.setPoi(zaaerPoi);
			zaaerPoiTagZaaerPoi.setPoiTag(poiTag);
			
			try {
				PoiDatabaseHelper.getInstance().getZaaerPoiDao().create(zaaerPoi);
				PoiDatabaseHelper.getInstance().getZaaerPoiTagZaaerPoiDao().create(zaaerPoiTagZaaerPoi);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			Toast.makeText(AddEditPoiActivity.this, R.string.add_point_greeting, Toast.LENGTH_SHORT).show();

			finish();
		}
	}

	/**
	 * The checks run in order (name, then location, then type), and the first failure shows its
	 * own toast and returns false. The type is judged from the text in poiChooseTextView, which
	 * showPlaceType fills, not from poiTag itself.
	 */
	private boolean validate() {
		EditText nameEditText = (EditText) findViewById(R.id.poiNameEditText);
		TextView poiTypeTextView = (TextView) findViewById(R.id.poiChooseTextView);
		if (nameEditText.getText() == null) {
			Toast.makeText(AddEditPoiActivity.this, R.string.name_not_set, Toast.LENGTH_LONG).show();
			return false;
		}
		if (nameEditText.getText().toString().equals("")) {
			Toast.makeText(AddEditPoiActivity.this, R.string.name_not_set, Toast.LENGTH_LONG).show();
			return false;
		}

		// Either coordinate being exactly 0 counts as unset. For example, lat 35.7 with lon 0 is
		// rejected.
		if (lat == 0 || lon == 0) {
			Toast.makeText(AddEditPoiActivity.this, R.string.location_not_set, Toast.LENGTH_LONG).show();
			return false;
		}
		if (poiTypeTextView.getText() == null) {
			Toast.makeText(AddEditPoiActivity.this, R.string.type_not_set, Toast.LENGTH_LONG).show();
			return false;
		}
		if (poiTypeTextView.getText().toString().equals("")) {
			Toast.makeText(AddEditPoiActivity.this, R.string.type_not_set, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	public void rejectButtonOnClick(View v) {
		finish();
	}

	public void cameraOnClick(View v) {
		imageFragment.startCaptureIntent();
	}

	public void galleryOnClick(View v) {
		imageFragment.startGalleryIntent();
	}

	/**
	 * Does nothing while either coordinate is 0, so the earlier text stays. Otherwise each value
	 * is floored to two decimals, with the two values on separate lines, and the digits are
	 * converted with StringHelper.convertNumberEnToFa. For example, 35.6892 gives
	 * floor(3568.92)=3568, so 35.68, and -0.125 gives floor(-12.5)=-13, so -0.13.
	 */
	private void showLatLon() {
		if (lat != 0 && lon != 0) {
			String location = (Math.floor(lat * 100) / 100) + "\n" + (Math.floor(lon * 100) / 100);
			location = StringHelper.convertNumberEnToFa(location);
			locationTextView.setText(location);
		}
	}

	/**
	 * Needs a non-null poiTag. It shows the tag's getAddPoiExpression text and its name, and the
	 * name becomes placeType.
	 */
	private void showPlaceType() {
		TextView typeTozihatTextView = (TextView) findViewById(R.id.typeTozihatTextView);
		typeTozihatTextView.setText(poiTag.getAddPoiExpression());
		placeType = poiTag.getName();
		typeTextView.setText(placeType);
	}

	private View.OnClickListener tickIconOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// saveButtonOnClick ignores its View argument, so null is passed.
			saveButtonOnClick(null);
		}
	};
	/**
	 * Empty handlers that only fill the listener slots setUIItems expects.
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
	public void onBackPressed() {
		rejectButtonOnClick(null);
	}

	/**
	 * Builds the header with the add_poi title and a white tick icon wired to the save listener.
	 */
	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue), getResources().getColor(R.color.black),
				getResources().getString(R.string.add_poi), View.GONE, 0, View.GONE, 4, menuOnClick, downloadOnClick);
		((ZaaerHeaderFragment) headerFragment).setHeaderTickIconResId(R.drawable.tick_white);
		((ZaaerHeaderFragment) headerFragment).setTickIconOnClick(tickIconOnClickListener);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}
}
