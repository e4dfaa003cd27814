/*
 * Offers two actions for a long-pressed map point: add a bookmark or add a POI there. onCreate
 * builds one row map per action, with a title and a drawable id stored as a string, and hands them
 * to MapLongPressPopUpAdapter. Clicks from the ListView and clicks from the adapter's own row
 * listeners both reach onItemClick(int). That method reads the coordinates from the launching
 * intent, starts the chosen activity and closes the popup.
 */
package ir.norrera.zaaer.map.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.addeditpoi.AddPoiActivity;
import ir.norrera.zaaer.map.ui.bookmark.ZaaerBookmarkEditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

public class MapLongPressPopUp extends Activity implements AdapterView.OnItemClickListener {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_long_press_popup);

		android.view.WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Unlike the cancel popup, this window wraps its content in both directions.
		windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(windowParams);
		ListView listView = (ListView) findViewById(R.id.list);

		ArrayList<String> titleList = new ArrayList<String>();
		titleList.add(getResources().getString(R.string.add_bookmark));
		titleList.add(getResources().getString(R.string.add_poi));
		List<Map<String, String>> dataArrayList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < titleList.size(); i++) {
			// Normal Buttons
			HashMap<String, String> rowItemsHashMap = new HashMap<String, String>();
			rowItemsHashMap.put(IntentKeys.KEY_TITLE, titleList.get(i));
			// Each title index is tied to an icon: 0 goes with bookmark and 1 with POI, the same
			// order that onItemClick(int) uses.
			if (i == 0) {
				// The drawable id is stored as a decimal string because the row maps hold only
				// strings. The adapter parses it back with Integer.parseInt.
				rowItemsHashMap.put(IntentKeys.KEY_IMAGE, "" + R.drawable.ic_add_bookmark);
			} else if (i == 1) {
				rowItemsHashMap.put(IntentKeys.KEY_IMAGE, "" + R.drawable.ic_add_poi);
			}
			dataArrayList.add(rowItemsHashMap);
		}

		MapLongPressPopUpAdapter adapter = new MapLongPressPopUpAdapter(this, getBaseContext(), dataArrayList, R.layout.map_long_press_popup_row, new String[] { IntentKeys.KEY_TITLE, IntentKeys.KEY_IMAGE }, new int[] { R.id.itemTitleTextView, R.id.itemImageView });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Delegates to the int overload that the adapter's row listeners also call, so both click
		// paths act the same.
		onItemClick(position);

	}

	public void onItemClick(int position) {
		// The extras have to be present; MapClickerOverlay puts both values in before it starts
		// this activity.
		double lat = getIntent().getExtras().getDouble(IntentKeys.KEY_LAT);
		double lon = getIntent().getExtras().getDouble(IntentKeys.KEY_LON);
		switch (position) {
		case 0:
			MapEventLogMgr.addGeneralLog("activity_add_bookmark", "access_from_map_long_press");
			// The bookmark screen gets literal keys ("channelEntry", "lat", "lon"), while the POI
			// screen below gets IntentKeys constants.
			startActivity(new Intent(MapLongPressPopUp.this, ZaaerBookmarkEditActivity.class).putExtra("channelEntry", "add").putExtra("lat", lat).putExtra("lon", lon));
			break;
		case 1:
			MapEventLogMgr.addGeneralLog("activity_add_poi", "access_from_map_long_press");
			GeoPoint lastCenter = new GeoPoint(lat, lon);
			// Stores the point as the last map center before the POI screen opens, so a later map
			// opens there.
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(lastCenter);
			startActivity(new Intent(MapLongPressPopUp.this, AddPoiActivity.class).putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_MAP).putExtra(IntentKeys.KEY_LAT, lat).putExtra(IntentKeys.KEY_LON, lon));
			break;

		}
		// The popup closes after any position, including ones that match no case.
		finish();

	}

}
