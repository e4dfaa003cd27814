/*
 * Shows a map whose bottom sheet holds either one POI card, one bookmarked-place card or a list of
 * all POIs of one type, and keeps POI markers in step with the camera. initMap wires the sheet and
 * the map listeners, then builds bookmark markers and starts the marker pass; it stops early when
 * there is no map view. Every change of sheet content goes through hideSheet, which hides the
 * sheet and builds the new content 500 ms later; showLocation or showPoiType then expands the
 * sheet and moveToLocation moves the camera. The search and bookmark screens return their choice
 * as JSON extras to onActivityResult, and the last camera position is kept in preferences between
 * runs.
 */
package ir.solvotro.view.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import ir.solvotro.R;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.model.geo.GeoPoint;
import ir.solvotro.model.map.Place;
import ir.solvotro.model.map.poi.PoiItem;
import ir.solvotro.model.map.poi.PoiType;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;
import ir.solvotro.view.user.user.register.RegisterPage;

import java.util.ArrayList;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.JsonUtils;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;

public class MapPage extends BaseMapActivity {

    /**
     * Marker that moveToLocation adds for the spot being shown; it is added with a null tag, so
     * the marker click handler ignores it. a() is called on it before each replacement and in
     * hideSheet.
     */
    private Marker selectedMarker;
    /**
     * Truncated camera value, refreshed by each marker pass; moveToLocation compares it with a
     * POI's minimum zoom. It starts at 0, so before the first pass any positive minimum causes a
     * zoom change.
     */
    private int zoomLevel = 0;
    private BottomSheetBehavior bottomSheet;
    private View bottomSheetView;
    private View searchTitleView;
    private LinearLayout mainLayout;
    /**
     * Markers for bookmarked places, tagged with their Place; reloadPlaceMarkers calls a() on each
     * one and then rebuilds the list.
     */
    private ArrayList<Marker> placeMarkers;
    /**
     * Loaded once in onCreate. The marker pass and showPoiType both iterate over it, and each item
     * keeps its own marker.
     */
    private ArrayList<PoiItem> poiItems;
    /**
     * True while setSheetState's delayed re-applications are pending; onStateChanged ignores state
     * changes during that window.
     */
    private boolean sheetLocked = false;
    /**
     * Filled by the map listener in initMap and written to preferences in onDestroy; while
     * lastLocation is still null nothing is saved.
     */
    private float lastZoom = 13;
    private LatLng lastLocation = null;
    /**
     * Read by setSheetState's delayed callbacks, so the most recent request is the state they
     * apply.
     */
    private int targetSheetState = -1;
    /**
     * Replaced each time scheduleMarkerUpdate starts a new chain of passes.
     */
    Handler handler;
    Runnable markerUpdater;

    /**
     * A tap shows that type's POIs in the sheet and dismisses the dialog that was passed in.
     */
    private View createPlaceTypeButton(Dialog dialog, PoiType poiType) {
        View button = ViewUtils.inflate(MapPage.this, R.layout.layout_place_type_button);
        ((ImageView) button.findViewById(R.id.image_view)).setImageResource(poiType.getIconResId());
        ((TextView) button.findViewById(R.id.text_view)).setText(poiType.getName());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("map.place_type_button.click");
                showPoiType(poiType);
                dialog.dismiss();
            }
        });
        return button;
    }

    // Sets the state and applies it again twice after short delays; calls made meanwhile only update the target state
    private void setSheetState(int sheetState) {
        targetSheetState = sheetState;
        // A call made during the locked second is not lost: the pending callbacks apply its
        // targetSheetState within about one second.
        if (sheetLocked)
            return;
        sheetLocked = true;
        bottomSheet.setState(targetSheetState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheet.setState(targetSheetState);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheet.setState(targetSheetState);
                        // The lock is released only after the second re-application, so hide
                        // events are ignored for roughly one second after each call.
                        sheetLocked = false;
                    }
                }, 500);

            }
        }, 500);
    }

    private void showLocation(LatLng location, int minZoom) {
        // The height is taken from the main layout's params, which are already in pixels. The sheet
        // height and the map's bottom padding both use this one value.
        int bottomSheetHeight = mainLayout.getLayoutParams().height;
        // Transparent, unlike the grey background that showPoiType sets for its list.
        bottomSheetView.setBackgroundColor(0);
        bottomSheetView.getLayoutParams().height = bottomSheetHeight;
        // A negative peek height leaves no collapsed strip; the map-click and back handlers take a
        // peek height of zero or less as meaning hide rather than collapse.
        bottomSheet.setPeekHeight(-10);
        setSheetState(BottomSheetBehavior.STATE_EXPANDED);
        // Math.max keeps the padding non-negative when the layout height is a negative constant
        // such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        mapView.getMap().setPadding(0, 0, 0, Math.max(0, bottomSheetHeight));
        moveToLocation(location, minZoom);
    }

    /**
     * Once the sheet has hidden, replaces its content with one POI card; tapping the card centres
     * the map on the POI again.
     */
    private void showPoi(final PoiItem poiItem) {
        hideSheet(new Runnable() {
            @Override
            public void run() {
                mainLayout.removeAllViews();
                // The search title only toggles the list view, so single-card views hide it.
                searchTitleView.setVisibility(View.GONE);
                View view = MapCards.createPoiCard(MapPage.this, poiItem);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToLocation(poiItem.getLatLng(), poiItem.getMinZoom());
                    }
                });
                mainLayout.addView(view);
                showLocation(poiItem.getLatLng(), poiItem.getMinZoom());
            }
        });
    }

    /**
     * Fills the sheet with a card for every POI whose type id matches and centres the camera only
     * on the first match. If nothing matches, the sheet opens with just the spacer and the camera
     * stays where it is.
     */
    private void showPoiType(final PoiType poiType) {
        hideSheet(new Runnable() {
            @Override
            public void run() {
                mainLayout.removeAllViews();
                searchTitleView.setVisibility(View.VISIBLE);
                mainLayout.addView(ViewUtils.createSpace(ResourceUtils.dpToPx(12)));
                bottomSheetView.setBackgroundColor(0xffeeeeee);
                // The fixed 260 dp list height is also applied as map padding, so points stay
                // visible above the sheet.
                bottomSheetView.getLayoutParams().height = ResourceUtils.dpToPx(260);
                mapView.getMap().setPadding(0, 0, 0, ResourceUtils.dpToPx(260));
                boolean isFirst = true;
                for (PoiItem poiItem : poiItems) {
                    if (poiItem.getType().getId() == poiType.getId()) {
                        View view = MapCards.createPoiCard(MapPage.this, poiItem);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToLocation(poiItem.getLatLng(), poiItem.getMinZoom());
                            }
                        });
                        mainLayout.addView(view);
                        if (isFirst) {
                            moveToLocation(poiItem.getLatLng(), poiItem.getMinZoom());
                        }
                        isFirst = false;
                    }
                }
                // A positive peek height marks list mode: map clicks and the back key collapse the
                // sheet instead of hiding it.
                bottomSheet.setPeekHeight(ResourceUtils.dpToPx(46));
                setSheetState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void showPlace(final Place place) {
        hideSheet(new Runnable() {
            @Override
            public void run() {
                mainLayout.removeAllViews();
                searchTitleView.setVisibility(View.GONE);
                mainLayout.addView(MapCards.createPlaceCard(MapPage.this, place, null));
                // A minimum zoom of -1 never triggers a zoom change, since zoomLevel starts at 0
                // and then holds the truncated camera value.
                showLocation(place.getLatLng(), -1);
            }
        });
    }

    /**
     * Clears the peek height and map padding along with the sheet, then runs onComplete after 500
     * ms, the same delay as setSheetState's first re-application, so new content is built after
     * hiding has begun.
     */
    private void hideSheet(Runnable onComplete) {
        if (selectedMarker != null) {
            selectedMarker.a();
        }
        setSheetState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setPeekHeight(-10);
        mapView.getMap().setPadding(0, 0, 0, 0);
        if (onComplete != null) {
            new Handler().postDelayed(onComplete, 500);
        }
    }

    // Zooms in only when the current zoom is below the given minimum
    private void moveToLocation(LatLng location, int minZoom) {
        if (selectedMarker != null) {
            selectedMarker.a();
        }
        selectedMarker = MapHelper.addMarker(mapView, location, null);
        // Worked example: with zoomLevel 12 and a minimum of 15, the camera is moved with 15; with
        // zoomLevel 16, -1 is passed instead.
        MapHelper.moveCamera(mapView.getMap(), location, true, zoomLevel < minZoom ? minZoom : -1);
    }

    private void initTitle() {
        setPageTitle(R.string.map);
        initActionBar();
    }

    /**
     * Request codes 0 (search) and 1 (bookmarks) are the values onActivityResult branches on.
     */
    private void setupBottomNavigation() {
        View bookmarkButton = findViewById(R.id.bookmark_button);
        ViewUtils.addClickEffect(bookmarkButton);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("map.bottom_navigation.bookmark_button.click");
                startActivityForResult(new Intent(MapPage.this, MapBookmarkPage.class), 1);
            }
        });
        View searchButton = findViewById(R.id.search_button);
        ViewUtils.addClickEffect(searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("map.bottom_navigation.search_button.click");
                startActivityForResult(new Intent(MapPage.this, MapSearchPage.class), 0);
            }
        });
        View placesButton = findViewById(R.id.places_button);
        ViewUtils.addClickEffect(placesButton);
        placesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("map.bottom_navigation.places_button.click");
                showPlaceTypeDialog();
            }
        });
        View addPlaceButton = findViewById(R.id.add_place_button);
        ViewUtils.addClickEffect(addPlaceButton);
        addPlaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("map.bottom_navigation.add_place_button.click");
                // Users who are not logged in are sent to registration instead of the add-POI
                // page.
                startActivity(
                        !UserSession.isLoggedIn() ?
                                new Intent(MapPage.this, RegisterPage.class) :
                                new Intent(MapPage.this, AddPoiPage.class)
                );
            }
        });
    }

    private float getLastZoom() {
        float lastZoom;
        // A stored value of -1 counts as nothing saved; the fallback of 13 matches lastZoom's
        // initial value.
        if (PrefsUtils.get("last_map_location_zoom", -1f) != -1) {
            lastZoom = PrefsUtils.get("last_map_location_zoom", -1f);
        } else {
            lastZoom = 13;
        }
        return lastZoom;
    }

    private LatLng getLastLocation() {
        LatLng lastLocation;
        // Whether a location was saved is decided by the latitude key alone; if it reads -1, the
        // map's default location is used.
        if (PrefsUtils.get("last_map_location_latitude", -1f) != -1) {
            lastLocation = new LatLng(
                PrefsUtils.get("last_map_location_latitude", -1f),
                PrefsUtils.get("last_map_location_longitude", -1f)
            );
        } else {
            lastLocation = MapHelper.getDefaultLocation();
        }
        return lastLocation;
    }

    // Lays the selectable place types out in rows of three
    private void showPlaceTypeDialog() {
        Dialog dialog = DialogHelper.create(this, R.layout.dialog_select_place_type);
        // A freshly inflated layout becomes the dialog's content, so buttons can be added to a
        // layout this method holds.
        LinearLayout layout = (LinearLayout) ViewUtils.inflate(this, R.layout.dialog_select_place_type);
        dialog.setContentView(layout);
        LinearLayout buttonLayout = null;
        int i = 0;
        for (PoiType poiType : ContentRepository.getPoiTypes()) {
            if (!poiType.isSelectable())
                continue;
            // Every third selectable type starts a new row. With 7 selectable types, the rows hold
            // 3, 3 and 1 buttons.
            if (i % 3 == 0) {
                buttonLayout = ViewUtils.createLinearLayout(-2, -2);
                layout.addView(buttonLayout);
            }
            // Never null once reached, because i starts at 0 and the first selectable type creates
            // a row.
            if (buttonLayout != null) {
                buttonLayout.addView(
                    createPlaceTypeButton(dialog, poiType)
                );
            }
            i++;
        }
    }

    // Adds or removes POI markers for the current zoom, at most 20 per pass, until nothing changes
    private void scheduleMarkerUpdate() {
        // Only one chain of passes exists at a time. A camera change during a chain does not start
        // another; the running chain reads the new value on its next round.
        if (markerUpdater != null)
            return;
        markerUpdater = new Runnable() {
            @Override
            public void run() {
                zoomLevel = (int) mapView.getMap().getCameraPosition().b;
                int count = 0;
                // Example: if 45 items need a change, the rounds touch 20, 20 and 5 items, and a
                // fourth round with no changes ends the chain.
                for (PoiItem poiItem : poiItems) {
                    if (poiItem.getMinZoom() > zoomLevel) {
                        if (poiItem.getMarker() != null) {
                            count++;
                            poiItem.setMarker(null);
                        }
                    } else {
                        if (poiItem.getMarker() == null) {
                            count++;
                            poiItem.setMarker(MapHelper.addIconMarker(mapView, poiItem.getLatLng(), poiItem, poiItem.getType().getMarkerIconResId(), 0.5f));
                        }
                    }
                    if (count >= 20)
                        break;
                }
                // The chain also ends when isClosed() reports true; clearing markerUpdater lets
                // the next camera change schedule a new chain.
                if (isClosed() || count == 0) {
                    markerUpdater = null;
                } else {
                    // Rounds are posted 30 ms apart, so marker work is spread over time instead of
                    // running as one long loop.
                    handler.postDelayed(markerUpdater, 30);
                }
            }
        };
        handler = new Handler();
        handler.postDelayed(markerUpdater, 50);
    }

    private void reloadPlaceMarkers() {
        if (placeMarkers != null) {
            for (Marker marker : placeMarkers) {
                marker.a();
            }
        }
        placeMarkers = new ArrayList<>();
        // Each marker is tagged with its Place, so tapping it opens the place card through the
        // marker click handler.
        for (Place place : Place.getAll()) {
            placeMarkers.add(
                MapHelper.addIconMarker(mapView, place.getLatLng(), place, R.drawable.icon_star_yellow_small, 0.5f)
            );
        }
    }

    @Override
    public void initMap() {

        initTitle();
        setupBottomNavigation();

        // The title and bottom navigation are set up even when there is no map view; everything
        // below needs one.
        if (mapView == null) return;

        MapHelper.moveCamera(mapView.getMap(), getLastLocation(), false, getLastZoom());
        // This listener stores the camera position for onDestroy and schedules a marker pass.
        mapView.getMap().a(new GoogleMap.a() {
            @Override
            public void a() {
                lastZoom = mapView.getMap().getCameraPosition().b;
                lastLocation = mapView.getMap().getCameraPosition().target;
                scheduleMarkerUpdate();
            }
        });

        bottomSheetView = findViewById(R.id.bottom_sheet);
        searchTitleView = findViewById(R.id.search_title);
        searchTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet only from expanded or collapsed; taps in any other state do
                // nothing.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    setSheetState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        setSheetState(BottomSheetBehavior.STATE_HIDDEN);
        // Android makes a view clickable even when its listener is null, so taps on the sheet are
        // consumed rather than passed through.
        bottomSheetView.setOnClickListener(null);
        // This call arrives while the first call holds the lock, so it only sets targetSheetState,
        // which is already hidden.
        setSheetState(BottomSheetBehavior.STATE_HIDDEN);

        // The tag is either a POI or a bookmarked place
        mapView.getMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Untagged markers, such as selectedMarker, get the default handling.
                if (marker.getTag() == null)
                    return false;
                // Only the cast that matches the tag's type succeeds; the failing cast throws
                // before its show method runs and the exception is dropped.
                try {
                    showPoi((PoiItem) marker.getTag());
                } catch (Exception ex) {
                }
                try {
                    showPlace((Place) marker.getTag());
                } catch (Exception ex) {
                }
                // Returning false also lets the map's default marker-click handling run.
                return false;
            }
        });

        mapView.getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Positive peek height means list mode, where an expanded sheet collapses;
                // otherwise the sheet is hidden completely.
                if (bottomSheet.getPeekHeight() > 0) {
                    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                } else {
                    hideSheet(null);
                }
            }
        });

        mapView.getMap().setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Creates an untitled Place at the pressed point; the callback passed to
                // addBookmark rebuilds the bookmark markers.
                Place place = new Place("", new GeoPoint(latLng.a, latLng.b));
                MapBookmarkPage.addBookmark(MapPage.this, place, new Runnable() {
                    @Override
                    public void run() {
                        reloadPlaceMarkers();
                    }
                });
            }
        });

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
                // Map padding follows the slide: for a sheet 520 px tall at offset 0.5, the
                // padding is 260 px.
                mapView.getMap().setPadding(0, 0, 0, (int) (view.getLayoutParams().height * slideOffset));
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Events caused by setSheetState itself are ignored. A hide from the user dragging
                // the sheet runs hideSheet, which clears the padding and the peek height.
                if (sheetLocked)
                    return;
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideSheet(null);
                }
            }
        });

        reloadPlaceMarkers();
        scheduleMarkerUpdate();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 0) {
            // Type 1 carries a POI and type 2 a POI type, matching the extras set by
            // MapSearchPage.
            int type = data.getExtras().getInt("type");
            if (type == 1) {
                showPoi(PoiItem.fromJson(
                    JsonUtils.parse(data.getExtras().getString("data"))
                ));
            }
            if (type == 2) {
                showPoiType(PoiType.fromJson(
                    JsonUtils.parse(data.getExtras().getString("data"))
                ));
            }
        }
        if (requestCode == 1) {
            showPlace(Place.fromJson(
                JsonUtils.parse(data.getExtras().getString("data"))
            ));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the sheet is settling, the press goes straight to the default handling.
        if (bottomSheetView != null && bottomSheet.getState() != BottomSheetBehavior.STATE_SETTLING) {
            // In list mode, the first press collapses the sheet, the next hides it, and a third
            // leaves the page.
            if (bottomSheet.getPeekHeight() > 0 && bottomSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED && bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                setSheetState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before any marker pass or showPoiType reads it.
        poiItems = PoiItem.getAll();
        super.initPage(savedInstanceState, R.layout.activity_map);
    }

    @Override
    protected void onDestroy() {
        // The values are stored only after the map listener has recorded a camera position at
        // least once.
        if (lastLocation != null) {
            PrefsUtils.put("last_map_location_zoom", lastZoom);
            PrefsUtils.put("last_map_location_latitude", (float) lastLocation.a);
            PrefsUtils.put("last_map_location_longitude", (float) lastLocation.b);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        initTitle();
        MapHelper.refreshMap(mapView);
        // Rebuilds the bookmark markers from Place.getAll() when the page becomes visible again.
        reloadPlaceMarkers();
        super.onRestart();
    }

}
