/*
 * Shows a title-less grid of POI tags and returns the id of the tapped tag to its caller. The
 * caller's channel-entry extra picks which tags load: those flagged for the add/edit list or those
 * flagged for the search list. The adapter calls poiTagSelected with a position. That position is
 * resolved against a fresh query of the same tags, and the tag id is returned with RESULT_OK under
 * the location-type key. Back returns RESULT_CANCELED.
 */
package ir.norrera.zaaer.map.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.GridView;

import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.sql.SQLException;
import java.util.List;

public class POITagsPopUpActivity extends Activity {

	private String channelEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.poi_tags_popup);
		// channelEntry has to be read before getPOITags runs in the adapter construction below,
		// because that query branches on it.
		channelEntry = getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new POITagPopUpAdapter(
				getBaseContext(),
				this, R.layout.poi_tag_item_layout, getPOITags()));
	}

	public void poiTagSelected(int position) {
		Intent intent = new Intent();
		// The tags are queried again here, so the position points at the tapped tag only while the
		// query returns the same rows in the same order as when the grid was built.
		intent.putExtra(IntentKeys.KEY_LOCATION_TYPE, this.getPOITags()
				.get(position).getId());
		setResult(RESULT_OK, intent);
		finish();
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
		MapEventLogMgr.addGeneralLog("activity_places", "destroyed", 2);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public List<ZaaerPOITag> getPOITags() {
		// Null is returned when channelEntry matches neither key or when the matching query
		// throws; both queries select rows whose flag column equals 1.
		List<ZaaerPOITag> poiTags = null;

		if (channelEntry
				.equals(IntentKeys.KEY_ENTRY_ADD_EDIT_POI)) {

			try {
				poiTags = MapPoiDatabaseHelper.getInstance()
						.getZaaerPOITagDao().queryBuilder()
						.where().eq("showInAddList", 1)
						.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (channelEntry
				.equals(IntentKeys.KEY_ENTRY_SEARCH_POI)) {
			try {
				poiTags = MapPoiDatabaseHelper.getInstance()
						.getZaaerPOITagDao().queryBuilder()
						.where().eq("showInSearchList", 1)
						.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return poiTags;
	}
}
