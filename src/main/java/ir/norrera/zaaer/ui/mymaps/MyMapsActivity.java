/*
 * Lists the user's saved maps from the commons map database and offers an offline map download.
 * Each onResume reloads the list through updateByFilter. That method queries non-deleted maps
 * whose title starts with a filter, builds one row map per result for MyMapsAdapter and resizes
 * the list inside its scroll view. Tapping a row zooms the BaseMapActivity instance to that map's
 * bounds. A result for request code 10 marks a map deleted. Because onActivityResult runs before
 * onResume, the reload that follows drops that map from the list.
 */
package ir.norrera.zaaer.ui.mymaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.downloadmap.ZaaerDownloadOfflineMapActivity;
import ir.norrera.zaaer.ui.util.ScrollListViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final String TAG = "MyMapsActivity";
	/**
	 * Holds the maps in the same order as the rows, so a row position indexes straight into it in
	 * onItemClick.
	 */
	private List<Map> mapList;
	ArrayList<HashMap<String, String>> arrayList;
	MyMapsAdapter adapter;
	HashMap<String, String> hashmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_map_list_activity);
		initUI();
	}

	@Override
	protected void initCustomUi() {
		Button button = (Button) findViewById(R.id.makeOfflineButton);
		FontUtil.getInstance().setMediumFont(false, button);

		LinearLayout layout = (LinearLayout) findViewById(R.id.myMapDownloadLayout);
		String size = Helper.getString(R.string.download_map_size);
		String url = "http://dl.offlinemaps.example/offlinemap/medium.zip";
		String destination = PreviewFragmentDownload.OFFLINE_MAP_DESTINATION;

		// The archive is saved to OFFLINE_MAP_DESTINATION, the same file
		// OfflineMapExtractionActivity unpacks into the tile folder.
		View frameLayout = PreviewFragmentDownload.createDownloadBox(R.string.download_map_title, size, url, destination);
		frameLayout.setBackgroundColor(getResources().getColor(R.color.green_dark));

		layout.setPadding(0, 40, 0, 40);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(frameLayout);
		layout.setBackgroundColor(getResources().getColor(R.color.green_dark));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map currentMap = mapList.get(position);
		// BoundingBoxE6 takes north, east, south and west in that order, so the stored bound's
		// values are passed in that sequence.
		BoundingBoxE6 mapBound = new BoundingBoxE6(currentMap.getMapBound().getLatNorthE6(), currentMap.getMapBound()
				.getLonEastE6(), currentMap.getMapBound().getLatSouthE6(), currentMap.getMapBound().getLonWestE6());
		
		// Integer mean of the map's zoom range, rounded down: a map with zoom 10 to 17 opens at 27
		// / 2 = 13.
		int zoom = (currentMap.getMinZoom() + currentMap.getMaxZoom()) / 2;
		BaseMapActivity.getInstance().zoomToBoundingBox(mapBound, zoom);
	}

	public List<Map> listMaps(String filter) {
		List<Map> list = null;
		ICommonsMapDatabaseHelper dh = CommonsMapDatabaseHelper.getInstance();
		try {
			QueryBuilder<Map, String> qb = dh.getMapDao().queryBuilder();

			// add comparisons
			PreparedQuery<Map> pq = qb.where().eq("isDeleted", 0).and().like("title", filter + '%').prepare();
			list = dh.getMapDao().query(pq);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// This is null when the query throws SQLException; updateByFilter then fails at the loop,
		// and its catch prints the stack trace.
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			// The result intent must carry the map's id under the key id, and that value is used
			// as the DAO primary key.
			String id = data.getExtras().getString("id");

			try {
				Map m = CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(id);
				// The row is kept and only flagged deleted with an update time, so listMaps
				// filters it out from then on.
				m.setDeleted(true);
				m.setLastUpdateDate(new Date().getTime());
				CommonsMapDatabaseHelper.getInstance().getMapDao().update(m);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading here refreshes the list after any change, including a deletion handled in
		// onActivityResult just before.
		updateByFilter("");

		ScrollView myMapsScrollView = (ScrollView) findViewById(R.id.myMapScrollView);
		myMapsScrollView.scrollTo(0, 0);
		Log.i(TAG, "resume scroll top = " + myMapsScrollView.getTop() + " scroll bottom = " + myMapsScrollView.getBottom());
	}

	public void search(View v) {
		// The search action always reloads with an empty filter, so every non-deleted map is
		// listed.
		updateByFilter();
	}

	private void updateByFilter() {
		updateByFilter("");
	}

	private void updateByFilter(String filter) {
		try {
			mapList = listMaps(filter);
			ListView listView = (ListView) findViewById(R.id.myMapsListView);
			// The listener is set again on each reload; onItemClick reads from the mapList
			// assigned just above.
			listView.setOnItemClickListener(this);

			arrayList = new ArrayList<HashMap<String, String>>();
			// The adapter receives the list before it is filled, and rows are appended to that
			// same list below. Three keys are given but only two view ids, so mapId travels with
			// each row without a matching view id.
			adapter = new MyMapsAdapter(MyMapsActivity.this, getBaseContext(), arrayList, R.layout.my_maps_row, new String[] {
					"mapTitle", "mapDescription", "mapId" }, new int[] { R.id.myMapTitleTextView, R.id.myMapDescriptionTextView });

			for (int i = 0; i < mapList.size(); i++) {
				hashmap = new HashMap<String, String>();
				hashmap.put("mapTitle", mapList.get(i).getTitle());
				hashmap.put("mapDescription", mapList.get(i).getDescription());
				hashmap.put("mapId", mapList.get(i).getExtuid());

				arrayList.add(hashmap);
			}

			listView.setAdapter(adapter);
			
			// This method should be called after setting the list view adapter.
			// Otherwise this method doesn't set the height of the list view correctly.
			ScrollListViewUtil.setListViewHeightBasedOnChildren(listView);
			
			ScrollView myMapsScrollView = (ScrollView) findViewById(R.id.myMapScrollView);
			myMapsScrollView.scrollTo(0, myMapsScrollView.getTop());
			Log.i(TAG, "Scroll " + myMapsScrollView.getScrollY());
			Log.i(TAG, "scroll top = " + myMapsScrollView.getTop() + " scroll bottom = " + myMapsScrollView.getBottom());
			
			myMapsScrollView.setFocusableInTouchMode(true);
			myMapsScrollView.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initFragment(String mapTitleText, String sizeTextView, String dateTextView, String buttonText, int fragment_holder, View.OnClickListener buttonOnClick) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		MyMapRowFragment mapRowFragment = new MyMapRowFragment();
		mapRowFragment.setTitleText(mapTitleText);
		mapRowFragment.setDateText(dateTextView);
		mapRowFragment.setSizeText(sizeTextView);
		mapRowFragment.setButtonText(buttonText);
		mapRowFragment.setButtonOnClick(buttonOnClick);
		fragmentTransaction.add(fragment_holder, mapRowFragment, null);

		fragmentTransaction.commit();

		ScrollView scrollView = (ScrollView) findViewById(R.id.myMapScrollView);
		scrollView.scrollTo(0, scrollView.getTop());
		Log.i(TAG, "Scroll fragment " + scrollView.getScrollY() + ", " + scrollView.getScrollX());
		Log.i(TAG, "scroll top = " + scrollView.getTop() + " scroll bottom = " + scrollView.getBottom());
	}


	public void makeOfflineOnClick(View v) {
		Intent nextAvctivity = new Intent(this, ZaaerDownloadOfflineMapActivity.class);
		startActivity(nextAvctivity);
	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, this.getResources()
				.getColor(R.color.dark_blue),

		this.getResources().getColor(R.color.black),

		this.getResources().getString(R.string.my_maps),

		View.GONE,

		View.VISIBLE,

		View.GONE,

		View.INVISIBLE,

		menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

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
		finish();
	}
}
