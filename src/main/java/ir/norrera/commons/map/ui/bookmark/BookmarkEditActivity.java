/*
 * Creates a new bookmark or edits an existing one, depending on whether the "channelEntry" extra
 * equals "edit". The marker choices come from the static bookMarkNames list, which onCreate
 * indexes directly, so it must already be non-null and non-empty. In edit mode, the id,
 * description and marker name are read from the extras, and saveOnClick reloads that row by id and
 * updates it. Otherwise saveOnClick parses the "lat" and "lon" extras, creates a row with a random
 * UUID as extuid, and adds a map overlay. selectedMarkerName is what gets saved; the picker, the
 * single-marker branch or a tap sets it.
 */
package ir.norrera.commons.map.ui.bookmark;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BookmarkEditActivity extends BaseActivity {

	public EditText bookMarkNameEt;
	public EditText bookMarkDescEt;
	public String channelEntry;
	/**
	 * Static, so every instance shares it; getMarkersName returns it as is.
	 */
	public static ArrayList<String> bookMarkNames;
	/**
	 * The marker saved if nothing else selects one, for example when an edited bookmark's marker
	 * name matches none of the list entries.
	 */
	public String selectedMarkerName = "pin_red";

	String title;
	String desc;
	String markerName;
	String bookmarkId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bookmark_edit_activity);

		// New bookmarks default to the first marker; in edit mode this is replaced by the
		// "markerName" extra below.
		markerName = getMarkersName().get(0);

		channelEntry = getIntent().getExtras().getString("channelEntry");

		// getStringExtra returns null rather than throwing when the extra is absent; the null
		// check below covers that case.
		try {
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
			e.printStackTrace();
			title = "";
		}

		if (channelEntry != null && channelEntry.equals("edit")) {

			desc = getIntent().getExtras().getString("description");

			bookmarkId = getIntent().getExtras().getString("id");
			
			markerName = getIntent().getExtras().getString("markerName");

		}

		bookMarkNameEt = (EditText) findViewById(R.id.bookMarkEditEt);
		bookMarkDescEt = (EditText) findViewById(R.id.bookMarkDescEt);

		if (title != null && !title.equals(""))
			bookMarkNameEt.setText(title);

		// In edit mode the cursor is placed after the prefilled text in both fields, so typing
		// appends.
		if ("edit".equals(channelEntry)) {
			bookMarkDescEt.setText(desc);
			int pos = bookMarkNameEt.getText().length();
			bookMarkNameEt.setSelection(pos);
			pos = bookMarkDescEt.getText().length();
			bookMarkDescEt.setSelection(pos);
		}
		FontUtil.getInstance().setFont(14, false, bookMarkDescEt, bookMarkNameEt,
				findViewById(R.id.bookMarkCancelBtn),
				findViewById(R.id.bookMarkEditSaveBtn));
		
		// With several markers the picker is built. With exactly one, it is selected and the row
		// is hidden. Any exception while building also hides the row.
		try {
			if (getMarkersName().size() > 1)
			{
				ShowMarkers();
			}
			else{
				setSelectedMarkerName(getMarkersName().get(0));
				findViewById(R.id.markerLayout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			findViewById(R.id.markerLayout).setVisibility(View.GONE);
		}
		
		initUi();

	}

	/**
	 * Adds one 80x80 px view per marker, with 15 px margins, each tagged with its marker name. The
	 * current markerName gets a white background and the rest are gray. This highlight also sets
	 * selectedMarkerName, and a tap changes it.
	 */
	private void ShowMarkers() {

		LinearLayout markerLayout = (LinearLayout) findViewById(R.id.markerLayout);

		final List<ImageView> markerViews = new ArrayList<ImageView>();

		for (int i = 0; i < getMarkersName().size(); i++) {

			ImageView markerView = new ImageView(this);
			ViewGroup.MarginLayoutParams pColorLP = new ViewGroup.MarginLayoutParams(80, 80);
			pColorLP.setMargins(15, 15, 15, 15);

			markerView.setLayoutParams(pColorLP);
			markerView.setImageDrawable(ImageUtil.getInstance().getDrawableByName(this.getBaseContext(),
					getMarkersName().get(i), this.getPackageName()));
			markerView.setBackgroundColor(getResources().getColor(
					R.color.gray));
			markerView.setTag(getMarkersName().get(i));

			// Only the view whose tag equals markerName starts white and becomes the selection; in
			// edit mode this preselects the bookmark's saved marker.
			if (markerView.getTag().toString().equals(markerName)) {
				markerView.setBackgroundColor(getResources().getColor(
						R.color.white));
				setSelectedMarkerName(markerName);
			}

			// The listener reads markerViews when tapped, not when created, so by then the list
			// holds every view built in this loop.
			markerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String markerID = v.getTag().toString();
					// highlight only the selected marker
					for (int i = 0; i < markerViews.size(); i++) {
						if (!markerViews.get(i).getTag().toString()
								.equals(markerID)) {
							markerViews.get(i).setBackgroundColor(
									getResources().getColor(R.color.gray));
						} else {
							markerViews.get(i).setBackgroundColor(
									getResources().getColor(R.color.white));
						}
					}

					// The tapped view's tag is the value saved as the bookmark's marker name.
					setSelectedMarkerName(markerID);

				}
			});

			markerViews.add(markerView);

			markerLayout.addView(markerView);
		}

	}

	public void saveOnClick(View view) throws SQLException {

		// A name of only spaces counts as empty; the screen then stays open with a warning.
		if (bookMarkNameEt.getText().toString().trim().equals("")) {

			Toast.makeText(this, R.string.empty_name_warning,
					Toast.LENGTH_SHORT).show();

		} else {

			if ("edit".equals(channelEntry)) {

				// Re-reads the same "id" extra stored in bookmarkId and loads the existing row.
				String id = getIntent().getExtras().getString("id");

				Bookmark bookmark = CommonsMapDatabaseHelper.getInstance().getBookmarkDao()
						.queryForId(id);

				bookmark.setDescription(bookMarkDescEt.getText().toString());
				bookmark.setName(bookMarkNameEt.getText().toString());
				// Both edits and new rows are flagged as not sent, so each saved change is marked
				// as still pending.
				bookmark.setSent(false);
				bookmark.setMarkerName(getSelectedMarkerName());
				bookmark.setLastUpdateDate(new Date().getTime());

				CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark);

			} else {

				// Double.parseDouble throws if the extra is missing or not numeric, which aborts
				// the save before anything is written.
				double lat = Double.parseDouble(getIntent().getStringExtra(
						"lat"));
				double lon = Double.parseDouble(getIntent().getStringExtra(
						"lon"));

				GeoLocationBookmark location = new GeoLocationBookmark(lat, lon);

				Bookmark bookMark = new Bookmark();

				bookMark.setExtuid(UUID.randomUUID().toString());
				bookMark.setName(bookMarkNameEt.getText().toString());
				bookMark.setDescription(bookMarkDescEt.getText().toString());
				bookMark.setLocation(location);
				bookMark.setCreationDate(new Date().getTime());
				// A new bookmark starts with equal creation and update times, in milliseconds
				// since the epoch.
				bookMark.setLastUpdateDate(bookMark.getCreationDate());
				bookMark.setSent(false);
				bookMark.setDeleted(false);
				bookMark.setMarkerName(getSelectedMarkerName());

				CommonsMapDatabaseHelper.getInstance().getBookmarkDao().create(bookMark);
				
				// A null or empty name list gets the overlay without a marker name. Otherwise the
				// selected marker is passed, but only when the map activity instance exists.
				if ((bookMarkNames == null) || (bookMarkNames.size() == 0))
				{
					BaseMapActivity.getInstance().addBookmarkOverlay(lat, lon);
				}else{
					if(BaseMapActivity.getInstance() != null)
						BaseMapActivity.getInstance().addBookmarkOverlay(lat, lon, selectedMarkerName);
				}

			}

			// Reached only after a save; the empty-name branch above leaves the screen open.
			finish();
		}
	}

	public void cancelOnClick(View view) {
		finish();
	}

	public ArrayList<String> getMarkersName() {
		return bookMarkNames;
	}
	
	public String getSelectedMarkerName() {
		return selectedMarkerName;
	}
	
	public void setSelectedMarkerName(String selectedMarkerName)
	{
		this.selectedMarkerName = selectedMarkerName;
	}
	
	/**
	 * Called last from initUi, so the field labels are set after the toolbar.
	 */
	public void initCustomUi() {
		TextView bookMarkNameTv = (TextView) findViewById(R.id.bookMarkEditTitleTv);
		TextView bookMarkDescTv = (TextView) findViewById(R.id.bookMarkEditDescTv);

		bookMarkNameTv.setText(R.string.enter_bookmark_name);
		bookMarkDescTv.setText(R.string.enter_bookmark_description);
		FontUtil.getInstance().setFont(14, false, bookMarkNameTv, bookMarkDescTv);
	}
	
	protected void initUi() {

		Toolbar appBar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(appBar);
		
		TextView toolbarTitle = (TextView) appBar.findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(R.string.offline_maps);
		FontUtil.getInstance().setLargeFont(true, toolbarTitle);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		
		// Right-to-left toolbar layout is applied only on API 17 and later, where
		// setLayoutDirection exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			appBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		appBar.setNavigationIcon(getResources().getDrawable(
				R.drawable.download_map));
		
		initCustomUi();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
