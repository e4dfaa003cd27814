/*
 * Shows one memory, looked up from the "id" intent extra. The page has its title and text, a
 * horizontal image list, a right-aligned time line and, when the memory has a location, a small
 * map with a pin. onCreate reads the extra and closes the page at once if no memory loads;
 * otherwise it builds the action bar once and then the content. Delete and edit open other screens
 * for a result. On RESULT_OK, onActivityResult either removes the memory and leaves, or re-reads
 * it and rebuilds the content.
 */
package ir.norrera.zaaer.social.view.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.norrera.commons.map.util.map.GoogleMapTileSourceBase;
import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.social.dialog.ConfirmDelete;
import ir.norrera.zaaer.social.view.social.socialpage.SocialPage;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

public class ViewMemory extends SimplePage {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they must
     * differ so a delete confirmation is not mistaken for an edit result.
     */
    private static final int DELETE_CODE = 1;
    private static final int EDIT_CODE = 2;

    /**
     * Set by getExtras and null when the id does not resolve, which makes onCreate finish; every
     * other method assumes it is non-null.
     */
    private Memory memory;

    /**
     * Kept as a field so initMapView can append the map to the same container that initGUI fills.
     */
    private LinearLayout main;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        getExtras();
        // Nothing can be drawn without a memory, so the page closes before any view code touches
        // it.
        if (memory == null){
            finish();
        } else {
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == DELETE_CODE){
                // ConfirmDelete reports the choice through the "result" extra, and only "one"
                // deletes; the local lists are told to reload, the memory is removed by id, then
                // the page is left.
                if (data.getStringExtra("result").equals("one")){
                    SocialPage.reloadLocalLists();
                    Memory.remove(memory.getId());
                    onBackPressed();
                }
            }
            if (requestCode == EDIT_CODE){
                // Re-reads the memory by the same id so changes saved by Add appear; the action
                // bar is kept as it is.
                getExtras();
                initGUI();
            }
        }
    }

    private void getExtras(){
        try {
            Bundle extras = this.getIntent().getExtras();
            // getInt gives 0 when the key is absent; a missing bundle throws instead, which the
            // catch turns into a null memory.
            int id = extras.getInt("id");
            memory = Memory.getMemoryById(id);
        } catch (Exception e){
            memory = null;
        }
    }

    private void init(){
        initActionbar();
        initGUI();
    }

    private void initGUI(){
        main = (LinearLayout) findViewById(R.id.main);
        // Clearing first lets initGUI run again after an edit without stacking a second copy of
        // every view.
        main.removeAllViews();

        main.addView(GUI.createLineSpace(Helper.DTP(10)));
        main.addView(Component.createPostTexts(memory.getTitle(), memory.getText(), false));
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        main.addView(Component.createHorizontalImageList(memory));


        // With a 5 dp unit the time box gets 25 dp left and right and 5 dp top and bottom.
        int padding = Helper.DTP(5);
        LinearLayout timeBox = GUI.createVLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        timeBox.setPadding(5 * padding, padding, 5 * padding, padding);
        timeBox.addView(Component.createTimeLine(memory.getVisibleTime(), 45));
        main.addView(timeBox);
        main.addView(GUI.createLineSpace(Helper.DTP(2)));

        // The map goes last, below the time row and its 2 dp spacer.
        initMapView();
    }

    private void initActionbar(){
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.post_view);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbar.addLeftMenu(R.drawable.icon_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation comes back to onActivityResult under DELETE_CODE.
                startActivityForResult(new Intent(ViewMemory.this, ConfirmDelete.class).putExtra("id", memory.getId()) , DELETE_CODE);
            }
        });

        actionbar.addLeftMenu(R.drawable.icon_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add receives the memory id and reports back under EDIT_CODE, which triggers the
                // rebuild.
                startActivityForResult(new Intent(ViewMemory.this, Add.class).putExtra("id", memory.getId()) , EDIT_CODE);
            }
        });

        actionbar.addLeftMenu(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so nothing Share returns is handled here.
                startActivity(new Intent(ViewMemory.this, Share.class).putExtra("id", memory.getId()));
            }
        });
    }

    // Shows a small map with a pin only when the memory has a location (-1 means none)
    private void initMapView(){
        // Both coordinates must differ from -1; if either one is -1, no map view is created at
        // all.
        if (memory.getLocationLatitude() != -1 && memory.getLocationLongitude() != -1){
            MapView mapView = new MapView(Helper.getContext());
            // Full width and a fixed 150 dp height.
            mapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Helper.DTP(150)));
            main.addView(mapView);
            mapView.setTilesScaledToDpi(true);
            mapView.setTileSource(new GoogleMapTileSourceBase(0, 20));
            mapView.setBuiltInZoomControls(false);
            mapView.setClickable(true);
            mapView.setMultiTouchControls(true);
            MapController controller = (MapController) mapView.getController();
            controller.setZoom(14);
            controller.setCenter(new GeoPoint(memory.getLocationLatitude(), memory.getLocationLongitude()));

            Drawable markerDrawable = getResources().getDrawable(R.drawable.pin_post);
            Marker marker = new Marker(mapView, markerDrawable);
            marker.setPosition(new GeoPoint(memory.getLocationLatitude(), memory.getLocationLongitude()));
            // Puts the bottom centre of the pin image on the point, so the tip rather than the
            // middle of the drawable marks the spot.
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            mapView.getOverlays().add(marker);
        }
    }
}
