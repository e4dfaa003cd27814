/*
 * Shows a popup grid of POI tags with no title bar and returns the chosen tag's id to the caller.
 * The caller's intent names an entry channel, which picks the tag set: tags flagged for the
 * add/edit list or tags flagged for the search list. Tapping a tag returns RESULT_OK with the
 * tag's id under KEY_LOCATION_TYPE. Pressing back returns RESULT_CANCELED.
 */
package ir.norrera.zaaer.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.ui.IntentKeys;

import java.sql.SQLException;
import java.util.List;

public class PoiTagsPopUpActivity extends Activity {

    /**
     * Read from the launching intent in onCreate; getPoiTags needs it to be set.
     */
    private String channelEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features have to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.poi_tags_popup);

        channelEntry = getIntent().getStringExtra(IntentKeys.KEY_CHANNEL_ENTRY);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        PoiTagPopUpAdapter gridAdapter = new PoiTagPopUpAdapter(this, R.layout.poi_tag_item_layout, getPoiTags());
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.e("testtag", " poi tag click");
                Intent intentResult = new Intent();
                // Runs the query again instead of reading the adapter, and takes the tag at the
                // clicked position in that new list.
                intentResult.putExtra(IntentKeys.KEY_LOCATION_TYPE, getPoiTags().get(position).getId());
                setResult(Activity.RESULT_OK, intentResult);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * Returns null when the channel matches neither entry key, or when the matching query fails,
     * because the exception is only logged.
     */
    public List<ZaaerPoiTag> getPoiTags() {

        List<ZaaerPoiTag> poiTags = null;

        if (channelEntry.equals(IntentKeys.KEY_ENTRY_ADD_EDIT_POI)) {
            try {
                // Keeps only the rows whose showInAddList column equals 1.
                poiTags = PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryBuilder().where()
                        .eq("showInAddList", 1).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (channelEntry.equals(IntentKeys.KEY_ENTRY_SEARCH_POI)) {
            try {
                // Keeps only the rows whose showInSearchList column equals 1.
                poiTags = PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryBuilder().where()
                        .eq("showInSearchList", 1).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return poiTags;
    }

}
