/*
 * Map screen for friends tracking that restores the last saved map center and zoom, drops a
 * bookmark marker at the coordinates passed in the launching Intent, and shows a header titled
 * with the friends tracking string. Map state is saved to ZaaerAppPropertyMgr on each pause and
 * tracking mode is switched off on destroy, both only when isFirst() returns false.
 */
package ir.norrera.zaaer.ui.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.IntentKeys;

import org.osmdroid.api.IGeoPoint;

public class MapFriendsTrackingActivity extends BaseMapActivity {

    /**
     * These header menu and download listeners are handed to the header fragment but do nothing
     * when clicked.
     */
    private View.OnClickListener menuOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            
        }
    };
    private View.OnClickListener downloadOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The saved center and zoom are what initMap reads back, so the next opening starts where
        // this one left off.
        if(!isFirst()){
            ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(getCenter());
            ZaaerAppPropertyMgr.getInstance().setLastZoom(getZoom());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(!isFirst()){
            ZaaerAppPropertyMgr.getInstance().setTrackingMode(false);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_friends_tracking_activity);
        initUI();
    }

    public void initMap() {

        String name = getString(R.string.app_name);
        Drawable pinIcon = getResources().getDrawable(R.drawable.ic_launcher);

        // Center and zoom come from the values stored by onPause.
        IGeoPoint center = ZaaerAppPropertyMgr.getInstance().getLastCenterGeoPoint();
        int zoomLevel = ZaaerAppPropertyMgr.getInstance().getLastZoom();

        initMapView(zoomLevel, center, name, pinIcon);

    }

    @Override
    public void initCustomUi() {
        initMap();
        
        
        // Missing extras default to 0, so without KEY_LAT and KEY_LON the marker lands at latitude
        // 0, longitude 0.
        Double lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
        Double lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
        
        
        addBookmarkOverlay(lat,lon);
        
        // Forces a redraw so the newly added bookmark overlay appears at once.
        mapView.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity rather than going through the base class handling.
        finish();
    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // UI items are set on the fragment before it is added to header_fragment and the
        // transaction is committed.
        headerFragment = new ZaaerHeaderFragment();
        ((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, 
                getResources().getColor(R.color.dark_blue),getResources().getColor(R.color.black),
                getResources().getString(R.string.friends_tracking), View.GONE, 0, 
                View.GONE, View.INVISIBLE, menuOnClick,downloadOnClick);

        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
    }
}
