/*
 * Lists the user's non-deleted maps from the ORMLite database, filtered by a title prefix typed
 * into the search header, and lets a tapped row zoom the shared map activity to that map's bounds.
 * onResume reloads the list with an empty filter, and the header's search click reloads it with
 * the typed text. Each reload rebuilds both the Map list and the parallel row data for
 * MyMapListAdapter. The adapter's delete button opens a popup with request code 10, and
 * onActivityResult then flags the chosen map as deleted so the next reload leaves it out.
 */
package ir.norrera.commons.map.map.ui.mymaps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.SearchHeaderFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Scratch holder for the last row map built in updateByFilter; each row gets a new instance.
	 */
	HashMap<String, String> hashmap;
	MyMapListAdapter adapter;
	/**
	 * Rows are added in the same order as this list, so a list position indexes straight into it.
	 */
	private List<Map> mapList;
	ArrayList<HashMap<String, String>> arrayList;

	private View.OnClickListener headerLeftIconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener headerRightIconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * The header's search icon rereads the typed text and reloads the list.
	 */
	private View.OnClickListener searchOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			updateByFilter();
		}
	};

	private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_map_list_activity);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty filter becomes the pattern "%", which lists every non-deleted map. Android
		// calls onActivityResult before onResume, so a map just deleted is already gone from this
		// reload.
		updateByFilter("");
	}

	/**
	 * Takes a View so it can act as a click handler; the view is ignored.
	 */
	public void search(View v) {
		updateByFilter();
	}

	protected void updateByFilter() {
		String text = ((SearchHeaderFragment) headerFragment).getSearchText();
		updateByFilter(text);
	}

	/**
	 * Builds a new adapter on every call instead of updating the old one. If listMaps returns
	 * null, mapList.size() throws, and the catch leaves the list view's previous adapter in place.
	 */
	protected void updateByFilter(String text) {
		try {
			mapList = listMaps(text);

			ListView lv = (ListView) findViewById(R.id.myMapsListView);
			lv.setOnItemClickListener(this);

			arrayList = new ArrayList<HashMap<String, String>>();
			// The adapter is given arrayList while it is still empty; the same list object is
			// filled below before setAdapter. There are four "from" keys but only three "to" ids,
			// and the adapter's getView binds each row itself from the keys.
			adapter = new MyMapListAdapter(this, getBaseContext(), arrayList, R.layout.my_maps_row, new String[]{"mapTitle", "mapImgId", "mapDescription", "mapId"}, new int[]{R.id.mapTitleTv, R.id.mapImg,
					R.id.mapDescriptionTv});
			for (int i = 0; i < mapList.size(); i++) {
				hashmap = new HashMap<String, String>();
				// Row maps hold only strings, so the drawable id is stored in decimal form and
				// parsed back in the adapter.
				hashmap.put("mapImgId", "" + R.drawable.r_26);
				hashmap.put("mapTitle", mapList.get(i).getTitle());
				hashmap.put("mapDescription", mapList.get(i).getDescription());
				hashmap.put("mapId", mapList.get(i).getExtuid());
				arrayList.add(hashmap);
			}

			lv.setAdapter(adapter);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// Relies on mapList still being in the same order as the rows that were shown.
		Map currentMap = mapList.get(i);
		BoundingBoxE6 boundingBox = new BoundingBoxE6(currentMap.getMapBound().getLatNorthE6(), currentMap.getMapBound().getLonEastE6(), currentMap.getMapBound().getLatSouthE6(),
				currentMap.getMapBound().getLonWestE6());
		// The zoom is the integer midpoint of the map's range: 10 and 18 give 14, and 10 and 17
		// give 13.
		int zoom = (currentMap.getMinZoom() + currentMap.getMaxZoom()) / 2;
		BaseMapActivity.getInstance().zoomToBoundingBox(boundingBox, zoom);
	}

	public List<Map> listMaps(String filter) {
		List<Map> mapList = null;
		ICommonsMapDatabaseHelper dh = CommonsMapDatabaseHelper.getInstance();
		try {
			QueryBuilder<Map, String> queryBuilder;
			queryBuilder = dh.getMapDao().queryBuilder();
			PreparedQuery<Map> preparedQuery;

			// the search text is bound as an argument, not written into the SQL
			preparedQuery = queryBuilder.where().eq("isDeleted", 0).and().like("title", new SelectArg(filter + "%")).prepare();
			mapList = dh.getMapDao().query(preparedQuery);
		} catch(SQLException e) {
			e.printStackTrace();
		}
		// Returns null when the query throws an SQLException.
		return mapList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 10 is the request code the adapter's delete button uses; the popup returns the map
		// id in the "id" extra.
		if(requestCode == 10) {
			if(resultCode == RESULT_OK) {
				String id = data.getExtras().getString("id");
				try {
					ir.norrera.commons.map.model.map.Map map = CommonsMapDatabaseHelper.getInstance()
							.getMapDao().queryForId(id);
					// A soft delete: the row stays in the table, gets the deleted flag, and is
					// stamped with the current time in milliseconds.
					map.setDeleted(true);
					map.setLastUpdateDate(new Date().getTime());
					CommonsMapDatabaseHelper.getInstance().getMapDao()
							.update(map);
				} catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initCustomUi() {
	}

	@Override
	protected void initHeaderFragment() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new SearchHeaderFragment();
		((SearchHeaderFragment) headerFragment).setUIItems(getResources().getString(R.string.my_maps), R.drawable.ic_about, R.drawable.my_maps,
				getResources().getColor(R.color.menu_seprator_color), getResources().getColor(R.color.gray),
				true, null, headerLeftIconOnClick,
				headerRightIconOnClick, searchOnClick, headerTextViewOnClick);
		((SearchHeaderFragment) headerFragment).setCustomizedSearchLayouts(getResources().getColor(R.color.white), R.drawable.search,
				R.drawable.close);
		((SearchHeaderFragment) headerFragment).setleftIconVisibility(View.GONE);

		// Places the search header in the R.id.header_fragment container.
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();

		initUI();
	}
}
