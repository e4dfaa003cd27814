/*
 * Customizes the shared offline-map download screen: it applies fonts to the form, supplies its
 * own header and connectivity check, and replaces the save action with a chain of checks that ends
 * in naming the map and starting the download. saveMap relies on getZoomMin, getZoomMax,
 * getBoundingBoxE6, cacheManagerUtil and getMapDetailsAndStartDownload from the base class.
 * getMapCount reads the stored map count used to build a default name.
 */
package ir.norrera.zaaer.ui.downloadmap;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.DownloadOfflineMapActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.util.ZaaerNetworkUtil;

import java.sql.SQLException;

public class ZaaerDownloadOfflineMapActivity extends DownloadOfflineMapActivity {

	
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
	protected void initCustomUi() {
		// The base setup runs first, then fonts are applied to the views it laid out.
		super.initCustomUi();
		
		TextView zoomTextView = (TextView) findViewById(R.id.zoomTv);
		TextView untilTextView = (TextView) findViewById(R.id.untilTv);
		TextView nameTextView = (TextView) findViewById(R.id.mapNameTextView);
		EditText nameEditText = (EditText) findViewById(R.id.mapNameEditText);
		TextView mapVolumeTv = (TextView) findViewById(R.id.mapVolumeTv);
		Button saveBtn = (Button) findViewById(R.id.saveBtn);
		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
		FontUtil.getInstance().setMediumFont(false, mapVolumeTv,saveBtn,nameTextView,nameEditText,cancelBtn);
		FontUtil.getInstance().setSmallFont(false, zoomTextView,untilTextView);
	}
	
	
	
	@Override
	public void saveMap(View v) {
		// Branches are tested in order and only the first match acts. A large tile estimate must
		// meet the 10000 check before the 300 one: 5000 tiles skips the first, opens the
		// large-size dialog and starts nothing here, while 200 tiles goes straight to the
		// download.
		if (getZoomMax() < getZoomMin()) {
			// Zooms are not valid
			Toast.makeText(this, R.string.min_bigger_than_max, Toast.LENGTH_LONG).show();
			
			// If not online
		} else if (isOnline() == false) {
			
			
			// If user is not allowed to download
		} else if (isAllowedToDownload() == false) {
			// When downloading is not allowed, this opens the activity class passed in the
			// launching intent under the "Class" extra.
			Intent intent = new Intent(this, (Class<?>)getIntent().getExtras().get("Class"));
			startActivity(intent);
			
		} else if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(),
				getZoomMin(), getZoomMax()) > 10000) {
			
			// Area is too large to download
			 Toast.makeText(this,R.string.delete, Toast.LENGTH_LONG).show();
			 
			// If allowed to download and bigger than max size
		} else if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(),
				getZoomMin(), getZoomMax()) > 300) {
			
			// To ask if the user wants to start a big download
			createLargeSizeDialog();
			
			// If allowed to download and within max size
		} else {
			// Read map name and start download
			EditText mapNameEditText = (EditText)findViewById(R.id.mapNameEditText);
			mapName = mapNameEditText.getText().toString();
			// A blank name becomes the map string plus one more than the stored count, so 3 saved
			// maps give a name ending in 4. The screen closes right after the download is started.
			if(mapName.equals("") == true){
				long mapCount = getMapCount()+1;
				mapName = getResources().getString(R.string.map) +" "+mapCount;
			}
			getMapDetailsAndStartDownload();
			finish();
		}
	}
	
	@Override
	public boolean isOnline() {
		return new ZaaerNetworkUtil(this).isConnectingToInternet();
	}

	public long getMapCount(){
		// Counts the rows of the map table. On SQLException the trace is printed and 0 is
		// returned, so the default name would end in 1.
		ICommonsMapDatabaseHelper dh = CommonsMapDatabaseHelper.getInstance();
		long iCount = 0;
		try {
			iCount = dh.getMapDao().countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return iCount;
	}
	
	@Override
	protected void initHeaderFragment() {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment)headerFragment).setUIItems(R.drawable.menu_icon, getResources().getColor(R.color.dark_blue),getResources().getColor(R.color.black), getResources().getString(R.string.offline_maps),View.GONE,0,View.GONE,View.INVISIBLE, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}
}
