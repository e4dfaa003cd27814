/*
 * Lists the user's saved maps that are not marked deleted, filtered by a title prefix, and zooms
 * the shared map screen to a map when its row is tapped. Each reload queries through ORMLite and
 * builds one row map per result, in the same order as the maps field. It then installs a fresh
 * MyMapListAdapter, so list positions index straight into maps. Reloads run in onResume and after
 * a search is submitted from the action bar SearchView. Deletion is soft: a confirmed
 * DeletePopUpActivity result under request code 10 sets the deleted flag and update time, and the
 * next reload drops the map.
 */
package ir.norrera.commons.map.ui.mymaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.stmt.PreparedQuery;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.BaseActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

@SuppressWarnings("ConstantConditions")
public class MyMapListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Parallel to rows by index; onItemClick relies on this to turn a tapped position into its
	 * Map.
	 */
	private List<Map> maps;
	MyMapListAdapter adapter;
	ArrayList<HashMap<String, String>> rows;
	HashMap<String, String> row;

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_map_list_activity);

		if (getSupportActionBar() != null)
			getSupportActionBar().hide();

		// initViews is an empty hook here.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onActivityResult when returning from the delete popup, so a map
		// just marked deleted is already filtered out of this reload.
		reloadMaps("");
	}

	/**
	 * Ignores the view argument and always reloads the unfiltered list.
	 */
	public void search(View arg0) {
		reloadMaps();
	}

	protected void reloadMaps() {
		reloadMaps("");
	}
	protected void reloadMaps(String query) {
		try {

			maps = queryMaps(query);
			ListView mapListView = (ListView) findViewById(R.id.myMapsListView);
			mapListView.setOnItemClickListener(this);
			rows = new ArrayList<HashMap<String, String>>();

			// The adapter receives rows before the loop fills it; because it keeps the same list
			// object, the rows added below are the ones it shows. Its getView binds fields itself,
			// so from and to only reach the superclass.
			adapter = new MyMapListAdapter(this, getBaseContext(), rows,
					R.layout.my_maps_row, new String[] { "mapTitle", "mapImgId", "mapDescription", "mapId" }, new int[] {
							R.id.mapTitleTv, R.id.mapImg, R.id.mapDescriptionTv });

			for (int i = 0; i < maps.size(); i++) {
				row = new HashMap<String, String>();
				// Every row uses the same drawable, stored as its integer resource id in decimal
				// text for the adapter to parse back.
				row.put("mapImgId", R.drawable.r_26 + "");
				row.put("mapTitle", maps.get(i).getTitle());
				row.put("mapDescription", maps.get(i).getDescription());
				// extuid is the id the adapter later passes to queryForId and to the edit and
				// delete screens.
				row.put("mapId", maps.get(i).getExtuid());

				rows.add(row);
			}
			mapListView.setAdapter(adapter);

		} catch (Exception e) {
			// Any exception here, including one from a null query result, is only printed.
			e.printStackTrace();
		}
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

		Map map = maps.get(i);

		// BoundingBoxE6 takes north, east, south and west in that order, as microdegree integers.
		BoundingBoxE6 boundingBoxE6 = new BoundingBoxE6(
				map.getMapBound().getLatNorthE6(),
				map.getMapBound().getLonEastE6(),
				map.getMapBound().getLatSouthE6(),
				map.getMapBound().getLonWestE6());
		final int currentZoom;
		final int minZoom = map.getMinZoom();
		final int maxZoom = map.getMaxZoom();

		// Picks the middle of the map's zoom range by integer division; for example, min 5 and max
		// 16 give 21 / 2 = 10.
		currentZoom = (maxZoom + minZoom) / 2;

		BaseMapActivity.getInstance().zoomToBoundingBox(boundingBoxE6, currentZoom);
	}

	public List<Map> queryMaps(String filter) {
		ICommonsMapDatabaseHelper helper = CommonsMapDatabaseHelper.getInstance();
		List<Map> maps = null;
		try {
			// Keeps only rows with isDeleted equal to 0 whose title starts with the filter; an
			// empty filter gives the pattern "%", which matches every non-null title.
			PreparedQuery<Map> prepareQuery = helper.getMapDao().queryBuilder()
					.where().eq("isDeleted", 0)
					.and()
					.like("title", filter + "%")
					.prepare();
			maps = helper.getMapDao().query(prepareQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Null when the query throws.
		return maps;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the one the adapter's delete button passes to
		// startActivityForResult.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			String id = data.getExtras().getString("id");

			try {
				Map map = CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(id);
				// Soft delete: the row stays in the table with its flag set, and its last update
				// time is recorded in epoch milliseconds.
				map.setDeleted(true);
				map.setLastUpdateDate(new Date().getTime());
				CommonsMapDatabaseHelper.getInstance().getMapDao().update(map);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}


	protected void initViews() {}

	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search_list, menu);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		if (searchItem != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final SearchView searchView = (SearchView) searchItem.getActionView();
			if (searchView != null) {
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						// Iconifies and collapses the search view so the action bar returns to its
						// normal state before the list reloads with the submitted prefix.
						if (!searchView.isIconified())
							searchView.setIconified(true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							searchItem.collapseActionView();

						reloadMaps(query);
						// Returning false leaves the SearchView free to run its default submit
						// action as well.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						// No filtering while typing; the list changes only when a query is
						// submitted.
						return false;
					}
				});
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
}
