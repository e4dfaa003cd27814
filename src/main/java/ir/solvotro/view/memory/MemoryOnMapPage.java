/*
 * Puts a marker on the map for each memory that has a location, tagging it with that memory. After
 * 100 ms the camera either fits all the marker points or, when there are none, centres on a
 * default point at zoom 13. Tapping a marker fills the bottom sheet with a small card for its
 * memory and expands it. Back hides an expanded sheet before leaving the page.
 */
package ir.solvotro.view.memory;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import ir.solvotro.R;
import ir.solvotro.model.memory.Memory;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;

import java.util.ArrayList;

import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class MemoryOnMapPage extends BaseMapActivity {

    /**
     * Null until the first marker tap; onBackPressed checks for that.
     */
    private BottomSheetBehavior bottomSheet;

    private void showMemoryCard(Memory memory) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_sheet);

        // Old content is removed so each tap shows exactly one card followed by a 10 dp spacer.
        layout.removeAllViews();
        layout.addView(MemoryViews.createCard(this, memory, R.layout.layout_memory_card_small));
        layout.addView(ViewUtils.createSpacer(ResourceUtils.dpToPx(10.0)));

        // BottomSheetBehavior.from returns the behaviour attached to the layout, so the same sheet
        // is reused on every tap.
        bottomSheet = BottomSheetBehavior.from(layout);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onMapInitialized() {
        setToolbarTitle(R.string.map);
        initMapUi();

        // Final so the delayed runnable can read the collected points.
        final ArrayList<LatLng> points = new ArrayList<>();
        for (Memory memory : Memory.getAll())
            if (!memory.hasLocation()) continue;
            else {
                points.add(memory.getTimedLocation().getLocation());
                MapHelper.addMarker(mapContainer, memory.getTimedLocation().getLocation(), memory);
            }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty list selects the default centre, since there are no bounds to fit.
                if (points.size() == 0) {
                    MapHelper.moveCamera(mapContainer.getMap(), MapHelper.getDefaultCenter(), false, 13);
                } else {
                    MapHelper.fitBounds(mapContainer.getMap(), points, false);
                }

            }
        }, 100);

        mapContainer.getMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showMemoryCard((Memory) marker.getTag());
                // Returning false keeps the map's default marker-click handling, which moves the
                // camera and shows the info window, alongside the card.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is hidden first; only a second back press leaves the page.
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState, R.layout.activity_memory_on_map);
    }

}
