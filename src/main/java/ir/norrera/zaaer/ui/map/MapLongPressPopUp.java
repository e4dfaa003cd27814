/*
 * Small activity opened by a long press on the map that lists two actions for the pressed point:
 * add a bookmark or add a POI. Choosing an item reads the latitude and longitude extras, starts
 * the matching editor and finishes the popup.
 */
package ir.norrera.zaaer.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.addeditpoi.AddEditPoiActivity;
import ir.norrera.zaaer.ui.bookmark.ZaaerBookmarkEditActivity;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class MapLongPressPopUp extends Activity implements AdapterView.OnItemClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_long_press_popup);
		ListView list = (ListView) findViewById(R.id.list);
		// The order of these items fixes the positions matched in onItemClick: 0 is the bookmark,
		// 1 is the POI.
		ArrayList<String> items = new ArrayList<String>();
		items.add(getResources().getString(R.string.add_bookmark));
		items.add(getResources().getString(R.string.add_poi));
		
		ArrayAdapter<String> adapetr = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				items);
		list.setAdapter(adapetr);
		list.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Requires the launching Intent to carry KEY_LAT and KEY_LON, as the long press in
		// MapClickerOverlay does.
		double lat = getIntent().getExtras().getDouble(IntentKeys.KEY_LAT); 
		double lon = getIntent().getExtras().getDouble(IntentKeys.KEY_LON); 
		switch (position) {
		case 0:
			startActivity(new Intent(this, ZaaerBookmarkEditActivity.class).putExtra("channelEntry", "add").putExtra("lat", lat).putExtra("lon", lon));
			break;
		case 1:
			// For a POI, the point is saved as the last map center and handed to
			// AddEditPoiActivity through its static lat and lon fields rather than as extras.
			GeoPoint g = new GeoPoint(lat, lon);
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(g);
			AddEditPoiActivity.lat=lat;
			AddEditPoiActivity.lon=lon;
			startActivity(new Intent(this, AddEditPoiActivity.class).putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_MAP));
			break;
		default:
			break;
		}
		// The popup closes after any click, including a position that matches no case.
		finish();
	}
}
