/*
 * Lists the bookmarks not marked deleted whose name or description contains a keyword, and reloads
 * them from the database on every resume. Each bookmark becomes a HashMap row for
 * BookmarkListAdapter, with a title, a position rounded to two decimals, a description, a marker
 * name and the extuid. A "returnToClass" extra in the starting intent sets the static fromRouting
 * flag; returnResult then sends a bookmark's location back as the result, while showBookMark
 * instead puts it on the BaseMapActivity map. Result code 10 soft-deletes a bookmark by id and
 * removes map markers titled with that id.
 */
package ir.norrera.commons.map.ui.bookmark;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

public class BookmarkListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private List<Bookmark> list;
	BookmarkListAdapter adapter;
	ArrayList<HashMap<String, String>> arrayList;
	HashMap<String, String> map;
	Class returnToClass;
	/**
	 * Static, so it is shared across instances; every onCreate overwrites it.
	 */
	public static boolean fromRouting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_list_activity);
		
		initCustomUi();
		
		try {
			// Class.forName throws on a missing extra (null) or an unknown class name; both are
			// caught, which leaves routing mode off.
			this.returnToClass = Class.forName(getIntent().getStringExtra("returnToClass"));
			fromRouting = true;
		} catch (Exception e) {
			fromRouting = false;
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes edits and deletions made in other screens show up on
		// return.
		loadData();
	}

	/**
	 * Always passes an empty keyword, so the pattern becomes "%%" rather than a typed filter.
	 */
	public void search(View view) {
		updateByFilter();
	}

	public void loadData() {
		updateByFilter("");
	}

	protected void updateByFilter() {
		updateByFilter("");
	}

	public BookmarkListAdapter createBookmarkListAdapter(
			BookmarkListActivity activity,
			ArrayList<HashMap<String, String>> arrayList) {

		BookmarkListAdapter myAdapterList = new BookmarkListAdapter(this,
				this.getBaseContext(), arrayList, R.layout.book_mark_list_row,
				new String[] { "bookMarkTitle",
						"bookMarkPosition",
						"bookMarkDescription",
						"bookMarkImgId",
						"bookMarkId", },

				new int[] { R.id.bookMarkTitleTv, R.id.positionTv,
						R.id.bookMarkDescriptionTv, R.id.bookMarkImg });
		return myAdapterList;
	}

	/**
	 * Builds a fresh row list and adapter on each call. Rows are added to the list after the
	 * adapter is created, and the adapter is attached last. If listBookmarks returned null,
	 * list.size() throws, the exception is printed, and the ListView keeps its previous adapter.
	 */
	protected void updateByFilter(String keyword) {
		try {

			list = listBookmarks(keyword);

			ListView lv = (ListView) findViewById(R.id.bookMarkList);
			lv.setOnItemClickListener(this);

			arrayList = new ArrayList<HashMap<String, String>>();

			adapter = createBookmarkListAdapter(this, arrayList);

			for (int i = 0; i < list.size(); i++) {

				this.map = new HashMap<String, String>();
				this.map.put("bookMarkTitle", list.get(i).getName());
				// For example, 35.6789, 51.4567 is shown as "35.67, 51.45".
				this.map.put("bookMarkPosition", roundDouble(list
						.get(i).getLocation().getLatitude(), 2)
						+ ", "
						+ roundDouble(list.get(i).getLocation().getLongitude(),
								2));
				this.map.put("bookMarkDescription", list.get(i)
						.getDescription());
				this.map.put("bookMarkImgId", list.get(i)
						.getMarkerName());
				// Concatenating with "" turns a null extuid into the text "null".
				this.map.put("bookMarkId", list.get(i).getExtuid()
						+ "");
				arrayList.add(this.map);

			}

			lv.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Sends the coordinates as strings, together with the name and the "originOrDest" tag, back to
	 * the caller with RESULT_OK, then closes.
	 */
	public void returnResult(Bookmark bm) {

		Intent myIntent = new Intent(this, this.returnToClass);

		GeoPoint pnt = bm.getLocation().getGeoPoint();

		myIntent.putExtra("lat", pnt.getLatitude() + "");
		myIntent.putExtra("lon", pnt.getLongitude() + "");
		myIntent.putExtra("name", bm.getName());

		myIntent.putExtra("originOrDest", "askFromRouteOption");

		setResult(RESULT_OK, myIntent);
		finish();
	}

	public void showBookMark(Bookmark bm, String markerpic) {

		GeoPoint pnt = bm.getLocation().getGeoPoint();

		// The overlay is added only when a map activity instance exists; the screen closes either
		// way.
		if(BaseMapActivity.getInstance() != null)
		BaseMapActivity.getInstance().addBookmarkOverlay(pnt.getLatitude(), pnt.getLongitude(), markerpic,
				bm.getExtuid() + "");

		finish();
	}

	/**
	 * Truncates toward zero instead of rounding. For example, 35.6789 with 2 places gives 3567.89,
	 * cast to 3567, then 35.67, and -51.4567 gives -51.45.
	 */
	public static double roundDouble(double d, int decimalPlace) {
		return (int) (Math.pow(10, decimalPlace) * d)
				/ Math.pow(10, decimalPlace);
	}

	/**
	 * Matches the title as a substring of name or description with LIKE "%title%" and requires
	 * isDeleted = 0. It returns null, not an empty list, when the query throws SQLException.
	 */
	public List<Bookmark> listBookmarks(String title) {
		List<Bookmark> list = null;
		ICommonsMapDatabaseHelper databaseHelper = CommonsMapDatabaseHelper.getInstance();

		try {

			PreparedQuery<Bookmark> query = databaseHelper.getBookmarkDao()
					.queryBuilder().where().like("name", "%" + title + "%")
					.or().like("description", "%" + title + "%").and()
					.eq("isDeleted", 0).prepare();

			list = databaseHelper.getBookmarkDao().query(query);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only on request code 10 with RESULT_OK, taking the bookmark's extuid from the "id"
		// extra.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {

				String edId = data.getExtras().getString("id");

				try {

					Bookmark bookmark = CommonsMapDatabaseHelper.getInstance()
							.getBookmarkDao().queryForId(edId);

					// The row is only flagged deleted with a new update time, not removed; the
					// isDeleted = 0 filter hides it on the next load.
					bookmark.setDeleted(true);
					bookmark.setLastUpdateDate(new Date().getTime());

					CommonsMapDatabaseHelper.getInstance().getBookmarkDao()
							.update(bookmark);

					// remove the deleted bookmark's markers from the map
					List<Object> toRemoveOverlayList = new ArrayList<Object>();

					// Matches are collected first and removed in one removeAll call, so the
					// overlay list is not changed while it is being indexed.
					for (int i = 0; i < BaseMapActivity.getInstance().mapView.getOverlays().size(); i++) {

						if (BaseMapActivity.getInstance().mapView.getOverlays()
								.get(i) instanceof Marker) {

							Marker marker = (Marker) BaseMapActivity.getInstance().mapView.getOverlays()
									.get(i);

							if (marker.getTitle() != null && 
									marker.getTitle().equals(edId)) {
								toRemoveOverlayList.add(BaseMapActivity.getInstance().mapView.getOverlays()
										.get(i));
							}

						}
					}

					BaseMapActivity.getInstance().mapView.getOverlays().removeAll(toRemoveOverlayList);
					// Forces the map to redraw without the removed markers.
					BaseMapActivity.getInstance().mapView.invalidate();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	public void initCustomUi(){
		Toolbar appBar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(appBar);
		
		TextView toolbarTitle = (TextView) appBar.findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(R.string.bookmarks);
		FontUtil.getInstance().setLargeFont(true, toolbarTitle);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			appBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		appBar.setNavigationIcon(getResources().getDrawable(
				R.drawable.ic_bookmark));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search_list, menu);

		final MenuItem searchItem = menu.findItem(R.id.action_search);				
		// The search action is wired only on API 11 and later and only when the menu has the item.
		if (searchItem != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {		
			@SuppressWarnings("ConstantConditions")
			final SearchView searchView = (SearchView) searchItem.getActionView();
			if (searchView != null) {
				searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {

					@Override
					public boolean onQueryTextSubmit(String s) {
						// Closes and collapses the search box, then filters the list by the
						// submitted text.
						if(!searchView.isIconified())
							searchView.setIconified(true);

						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							searchItem.collapseActionView();
						updateByFilter(s);
						// Returning false lets SearchView also run its default submit handling.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String s) {
						// Typing does not filter the list; only a submit does.
						return false;

					}

				});
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
}
