/*
 * Lists the non-deleted saved maps from the map database and offers a download box for the offline
 * map archive. onResume reloads the list, so a map removed by a returning activity disappears.
 * Tapping a row zooms the shared map activity to that map's bounds. Start and stop calls keep
 * SimplePage's shared start counter balanced.
 */
package ir.norrera.zaaer.map.ui.mymaps;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Helper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.downloadmap.ZaaerDownloadOfflineMapActivity;
import ir.norrera.zaaer.map.ui.util.ScrollListViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private final String TAG = "MyMapsActivity";
	/**
	 * Rows in the list view follow this list's order, so onItemClick uses the clicked position to
	 * index it.
	 */
	private List<Map> mapList;
	ArrayList<HashMap<String, String>> mapRows;
	MyMapsAdapter adapter;
	HashMap<String, String> mapRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_map_list_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);

		setSupportActionBar(toolbar);
		TextView txtTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		txtTitle.setText(R.string.my_maps);
		FontUtil.getInstance().setMediumFont(true, txtTitle);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.back));

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		initCustomUi();
	}

	protected void initCustomUi() {
		Button makeOfflineButton = (Button) findViewById(R.id.makeOfflineButton);
		FontUtil.getInstance().setMediumFont(false, makeOfflineButton);
		LinearLayout myMapDownloadLayout = (LinearLayout) findViewById(R.id.myMapDownloadLayout);
		// The download target is the path that OfflineMapExtractionActivity later unpacks from.
		View view = PreviewFragmentDownload.createDownloadBox(R.string.download_map_title,
				Helper.getString(R.string.download_map_size),
				ServerAddress.of("http://downloads.example/TrackingService/medium.zip"),
				PreviewFragmentDownload.OFFLINE_MAP_DESTINATION);
		view.setBackgroundColor(getResources().getColor(R.color.green_dark));
		myMapDownloadLayout.setPadding(0, 40, 0, 40);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		myMapDownloadLayout.addView(view);
		myMapDownloadLayout.setBackgroundColor(getResources().getColor(R.color.green_dark));
	}
	
	@Override
	protected void onDestroy() {
		MapEventLogMgr.addGeneralLog("activity_my_maps", "destroyed",
				2);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Paired with the decrement in onStop, so the counter tracks how many screens are
		// currently started.
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map myMap = mapList.get(position);
		// The arguments are in north, east, south, west order, taken from the map's stored E6
		// bounds.
		BoundingBoxE6 bb = new BoundingBoxE6(myMap.getMapBound().getLatNorthE6(), myMap.getMapBound().getLonEastE6(),
				myMap.getMapBound().getLatSouthE6(), myMap.getMapBound().getLonWestE6());
		int minZoom = myMap.getMinZoom();
		int maxZoom = myMap.getMaxZoom();
		// Integer division rounds down; min 5 and max 12 give (12 + 5) / 2 = 8.
		int middleZoom = (maxZoom + minZoom) / 2;
		BaseMapActivity.getInstance().zoomToBoundingBox(bb, middleZoom);
	}
	
	public List<Map> listMaps(String filterText) {
		List<Map> map = null;
		ICommonsMapDatabaseHelper helper = CommonsMapDatabaseHelper.getInstance();
		try {
			// Matches titles that begin with filterText; an empty filter gives the pattern "%",
			// which matches every title. On a query error the method returns null.
			PreparedQuery<Map> preparedQuery = helper.getMapDao().queryBuilder().where().eq("isDeleted", 0).and().like("title",filterText + "%").prepare();
			map = helper.getMapDao().query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return map;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 carries the map's id in the "id" extra; the map is marked deleted with a
		// millisecond update time rather than removed from the database.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				Bundle tm = data.getExtras();
				String id = tm.getString("id");
				Map map;
				try {
					map = CommonsMapDatabaseHelper
							.getInstance().getMapDao()
							.queryForId(id);
					map.setDeleted(true);
					map.setLastUpdateDate(new Date().getTime());
					CommonsMapDatabaseHelper
							.getInstance().getMapDao().update(map);
					
				} catch (java.sql.SQLException e) {
					e.printStackTrace();
				}
			}
		 }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so a map just marked deleted is
		// already filtered out here.
		updateByFilter("");
		ScrollView scroll = (ScrollView) this.findViewById(R.id.myMapScrollView);
		scroll.scrollTo(0, 0);
		Log.i(TAG, "resume scroll top = " + scroll.getTop() + " scroll bottom = " + scroll.getBottom());
	}
	
	public void search(View v){		
		// Uses the empty filter, so every non-deleted map is listed again.
		updateByFilter();
	}

	private void updateByFilter(){
		updateByFilter("");
	}
	
	private void updateByFilter(String givenFilter){
		try{

			mapList = listMaps(givenFilter);

			ListView myMapsListView = (ListView) findViewById(R.id.myMapsListView);
			myMapsListView.setOnItemClickListener(this);

			mapRows = new ArrayList<HashMap<String, String>>();

			// The adapter gets the same mapRows list that the loop fills below, so the rows it
			// shows are the ones added before setAdapter.
			adapter = new MyMapsAdapter(this, getBaseContext(),
					mapRows, R.layout.my_maps_row, new String[] { "mapTitle",
							"mapDescription", "mapId", "mapDate" }, new int[] {
							R.id.myMapTitleTextView,
							R.id.myMapDescriptionTextView });

			// A null mapList from a failed query throws here, and the catch below logs it and
			// leaves the list view as it was.
			for (int i = 0; i < mapList.size(); i++) {
				mapRow = new HashMap<String, String>();
				mapRow.put("mapTitle", mapList.get(i).getTitle());
				mapRow.put("mapDescription", mapList.get(i).getDescription());
				mapRow.put("mapId", mapList.get(i).getExtuid());
				mapRow.put("mapDate", "" + mapList.get(i).getCreationDate());
				mapRows.add(mapRow);
			}
			
			myMapsListView.setAdapter(adapter);
			// Runs after setAdapter, so the helper sees the rows just added.
			ScrollListViewUtil.setListViewHeightBasedOnChildren(myMapsListView);
			ScrollView scroll = (ScrollView) this.findViewById(R.id.myMapScrollView);
			scroll.scrollTo(0, scroll.getTop());
			Log.i(TAG, "Scroll " + scroll.getScrollY());
			Log.i(TAG, "scroll top = " + scroll.getTop() + " scroll bottom = " + scroll.getBottom());
			scroll.setFocusableInTouchMode(true);
			scroll.requestFocus();			
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
	
	}
	public void makeOfflineOnClick(View v)
	{
		startActivity(new Intent(MyMapsActivity.this, ZaaerDownloadOfflineMapActivity.class));
	                   
	}
	

	@Override
	public void onBackPressed() {
		// Finishes directly, so leaving this screen asks for no confirmation.
		MyMapsActivity.this.finish();
	}

	/**
	 * This screen has no header fragment.
	 */
	@Override
	protected void initHeaderFragment() {
	}
}
