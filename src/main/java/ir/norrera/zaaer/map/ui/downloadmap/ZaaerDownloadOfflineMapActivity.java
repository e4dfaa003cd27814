/*
 * Lets the user save an area of the map for offline use, on top of the shared download screen this
 * activity extends. The toolbar setup replaces the base header, and the fonts are set after the
 * base UI is built. saveMap is the main path: it checks the zoom order and connectivity, fills in
 * a default name, then refuses, redirects, asks through the large-size dialog or downloads and
 * finishes, depending on the permission check and the estimated tile count. onStart and onStop
 * keep the SimplePage start count paired.
 */
package ir.norrera.zaaer.map.ui.downloadmap;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.DownloadOfflineMapActivity;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.commons.utils.ZaaerNetworkUtil;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

import java.sql.SQLException;

public class ZaaerDownloadOfflineMapActivity extends DownloadOfflineMapActivity {

    /**
     * The toolbar takes the place of the base screen's header fragment. BaseActivity.initUI calls
     * this right after initCustomUi.
     */
    @Override
    protected void initHeaderFragment() {
        Toolbar appBar = (Toolbar)findViewById(R.id.appBar);
        setSupportActionBar(appBar);
        TextView actToolbarTitle = (TextView) appBar.findViewById(R.id.toolbarTitle);
        actToolbarTitle.setText(R.string.offline_maps);
        FontUtil.getInstance().setMediumFont(true, actToolbarTitle);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        appBar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        appBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Right-to-left layout direction only exists from API 17 (JELLY_BEAN_MR1), so older
        // devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            appBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void initCustomUi() {
        // The base screen builds its views first, so the lookups below find views it has already
        // inflated.
        super.initCustomUi();
        TextView zoomTv = (TextView) findViewById(R.id.zoomTv);
        TextView untilTv = (TextView) findViewById(R.id.untilTv);
        TextView mapNameTextView = (TextView) findViewById(R.id.mapNameTextView);
        EditText mapNameERittext = (EditText) findViewById(R.id.mapNameEditText);
        TextView mapVolumeTv=(TextView)findViewById(R.id.mapVolumeTv);
        Button btnsave=(Button)findViewById(R.id.saveBtn);
        Button btnCancel=(Button)findViewById(R.id.cancelBtn);
        FontUtil.getInstance().setMediumFont(false, mapVolumeTv,btnsave,mapNameTextView,mapNameERittext,btnCancel);
        FontUtil.getInstance().setSmallFont(false, zoomTv,untilTv);
    }

    @Override
    public void saveMap(View view) {
        MapEventLogMgr.addGeneralLog("button_save", "from_button");
        // The zoom check comes before the connectivity check, so an inverted range is reported
        // even when offline.
        if (getZoomMax() < getZoomMin()) {
            Toast.makeText(this, R.string.min_bigger_than_max, Toast.LENGTH_LONG).show();
        } else if (isOnline()) {
            // The name is read first, so the large-size dialog's download gets it too.
            EditText mapNameEditText = (EditText) findViewById(R.id.mapNameEditText);
            mapName = mapNameEditText.getText().toString();
            if (mapName.equals("")) {
                // A blank name becomes the map string plus the next count. For example, with 3
                // saved maps the name ends in " 4". If the count query fails, getMapCount returns
                // 0 and the name ends in " 1".
                long mapNumber = getMapCount() + 1;
                mapName = getResources().getString(R.string.map) + " " + mapNumber;
            }
            if (!isAllowedToDownload()) {
                // When the download is not allowed, the activity class passed under the "Class"
                // extra is started and this screen stays open.
                startActivity(new Intent(this, (Class) getIntent().getExtras().get("Class")));
            } else if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(),getZoomMax()) > 10000) {
                Toast.makeText(this, R.string.not_allowed_volume_limit, Toast.LENGTH_LONG).show();

            } else if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(),getZoomMax()) > 300) {
                createLargeSizeDialog();

            } else {
                getMapDetailsAndStartDownload();
                finish();
            }

        }

    }

    @Override
    protected void onStart() {
        // The count is raised before super.onStart and lowered again in onStop, so each start is
        // matched by a stop.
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
        MapEventLogMgr.addGeneralLog("activity_download_offline_map", "destroyed", 2);
        super.onDestroy();
    }

    @Override
    public boolean isOnline() {
        ZaaerNetworkUtil cd = new ZaaerNetworkUtil(this);
        // A new ZaaerNetworkUtil is made on each call, so the answer reflects the network at the
        // moment of saving.
        return cd.isConnectingToInternet();
    }

    /**
     * Counts rows in the map table; an SQLException is printed and the method returns 0.
     */
    public long getMapCount() {
        ICommonsMapDatabaseHelper db = CommonsMapDatabaseHelper.getInstance();
        long mapCount = 0;
        try {
            mapCount = db.getMapDao().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mapCount;
    }

}
