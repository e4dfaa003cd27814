/*
 * Runs the main map screen. It shows an osmdroid map with two sliding-up panels (a search-result
 * list and a single-POI detail view), a side drawer menu and a first-run help tour. Results come
 * back through onActivityResult, from either a text search or a picked POI tag, and each result
 * becomes a Marker. searchResults, markerList and selectedMarkerIndex share one index, so a pin
 * tap or a list tap can find its POI and highlight its pin. The flags searchMode, mapFreezed and
 * centered are shared by the panel slide listeners, back handling and the search reset, and they
 * decide whether a slide recenters the map or undoes an earlier recentering.
 * searchCloseIconOnClick is the common reset for markers, panels and results, and onPause saves
 * the center and zoom that initMap restores on the next creation.
 */
package ir.norrera.zaaer.map.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import ir.solvotro.authentication.view.SideMenu;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.model.eventlog.ZaaerCommonsEventLogMgr;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Helper;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.model.search.ZaaerSearchMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.addeditpoi.AddPoiActivity;
import ir.norrera.zaaer.map.ui.addeditpoi.AddPoiDetailActivity;
import ir.norrera.zaaer.map.ui.addeditpoi.EditPoiActivity;
import ir.norrera.zaaer.map.ui.bookmark.ZaaerBookmarkEditActivity;
import ir.norrera.zaaer.map.ui.bookmark.ZaaerBookmarkListActivity;
import ir.norrera.zaaer.map.ui.downloadmap.ZaaerDownloadOfflineMapActivity;
import ir.norrera.zaaer.map.ui.friendstracking.SelectMessageTypePopUpActivity;
import ir.norrera.zaaer.map.ui.friendstracking.inboxoutbox.InboxOutboxAtivity;
import ir.norrera.zaaer.map.ui.mymaps.MyMapsActivity;
import ir.norrera.zaaer.map.ui.search.POITagsPopUpActivity;
import ir.norrera.zaaer.map.ui.search.SearchActivity;
import ir.norrera.zaaer.map.ui.search.SearchResultBaseAdapter;
import ir.norrera.zaaer.map.ui.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import ir.norrera.zaaer.map.ui.slidinguppanel.SlidingUpPanelLayout.PanelState;
import ir.norrera.zaaer.map.ui.slidinguppanel.ZaaerSlidingUpPanel;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.belnetro.helper.simple.elements.dynamic.DrawerManager;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.icon.IconOverlay;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Marker.OnMarkerClickListener;
import org.osmdroid.views.overlay.Overlay;

/**
 * The activity is also the item-click listener of the search-result list, so a row tap lands in
 * onItemClick with the same index used by searchResults and markerList.
 */
public class MapActivity extends BaseMapActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set through setInstance during onCreate and cleared in onDestroy, so getInstance returns
	 * null before creation and after destruction.
	 */
	private static MapActivity instance = null;

	/**
	 * Index of the current help tour step, raised after every tour click; once it reaches 3, later
	 * clicks fall into the switch default and do nothing.
	 */
	int helpNum;
	/**
	 * Holds the three tour counters read by showHelp.
	 */
	SharedPreferences helpPreferences;
	ShowcaseView showcaseView;

	private ZaaerSlidingUpPanel mLayoutPoi;
	private ZaaerSlidingUpPanel mLayoutSearch;
	private final String TAG = "MapActivity";

	/**
	 * Guards for the header hide/show animations, because onPanelSlide fires many times during one
	 * drag and each animation must start only once per crossing of the 0.6 threshold.
	 */
	private boolean hasStartedHide = false;
	private boolean hasStartedShow = false;

	/**
	 * True while the POI panel is anchored or expanded after the map was recentered for it; a
	 * slide back to 0.6 or below clears it, reapplies the scroll limit and zoom range, re-adds
	 * clickerOverlay and hides the back arrow.
	 */
	private boolean mapFreezed = false;
	/**
	 * True once the map has been shifted for the detail panel; onPanelCollapsed uses it to animate
	 * back onto the POI a single time and then clears it.
	 */
	private boolean centered = false;


	/**
	 * True while the result list is showing; the POI panel listener skips the dark overlay and the
	 * map unfreezing while it is set, and slidingUpPanelShowPoiDetail clears it.
	 */
	private boolean searchMode = false;
	/**
	 * Set by showPoiNameOnSearchBar and cleared by searchCloseIconOnClick, which also removes
	 * poiMarker from the map when it is set.
	 */
	private boolean poiSelectMode = false;


	/**
	 * False while the help tour is on screen, which makes onBackPressed ignore the back key.
	 */
	boolean backEnable = true;


	/**
	 * Index into markerList of the enlarged pin, or -1 when none is highlighted; a new text search
	 * resets it to -1.
	 */
	private int selectedMarkerIndex = -1;

	/**
	 * POI currently in the detail panel, read by the bookmark, edit and recentering code; it stays
	 * null until a detail has been shown once.
	 */
	private ZaaerPOI poiDetailShown;

	/**
	 * Zero until the panel headers have been measured on first display; the init methods pass
	 * these zeros to setPanelHeight, and the pre-draw listeners later replace them.
	 */
	private int PANEL_HEIGHT_POI_DETAIL = 0;
	private int PANEL_HEIGHT_SEARCH = 0;

	/**
	 * Results of the current search, in the same order as markerList; null when no search is
	 * active, though an empty list can remain after a text search found nothing.
	 */
	private List<ZaaerPOI> searchResults = null;
	private ListView searchResultListView;

	/**
	 * Marker i belongs to searchResults entry i; the list is rebuilt on every search.
	 */
	private List<Marker> markerList = null;

	/**
	 * Single pin placed by showPoiNameOnSearchBar, kept apart from markerList so it can be removed
	 * on its own.
	 */
	private Marker poiMarker = null;
	
	private TextView toolBarSearchTextView;
	
	/**
	 * Request codes matched in onActivityResult; REQUEST_PICK_POI_TAG is the code poiesOnClick
	 * starts the tag picker with.
	 */
	public final int REQUEST_PICK_POI_TAG = 333;
	public final int REQUEST_BOOKMARK = 335;
    private MapClickerOverlay clickerOverlay;
	
    /**
     * Registers the activity both in the base class and here, under the class lock that
     * getInstance also takes.
     */
    private static synchronized void setInstance(MapActivity inst) {
        BaseMapActivity.setInstance(inst);
        instance = inst;
    }
	
    
    public static synchronized MapActivity getInstance() {
		return instance;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden each time the screen comes back to the front, for example
		// after returning from SearchActivity.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}


	@Override
	public void onPause() {
		// The center and zoom saved here are what initMap reads back the next time the activity is
		// created.
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(getCenter());
			ZaaerAppPropertyMgr.getInstance().setLastZoom(getZoom());
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
				
		// Tracking mode is switched off on destruction unless isFirst() reports true.
		if (!isFirst()){
			ZaaerAppPropertyMgr.getInstance().setTrackingMode(false);
		}

		ZaaerCommonsEventLogMgr.addGeneralLog("activity_map", "destroyed", 2);

		// Cleared before super.onDestroy, so from here on getInstance returns null.
		instance = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Paired with the decrement in onStop; the SimplePage start count must stay balanced
		// across both callbacks.
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// KEY_EXTRACT_MAP defaults to true, so unless the caller passes false, an existing offline
		// map file hands control to OfflineMapExtractionActivity; finish does not return early, so
		// the rest of onCreate still runs.
		if (getIntent().getBooleanExtra(IntentKeys.KEY_EXTRACT_MAP, true) && new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION).exists()){
			startActivity(new Intent(this, OfflineMapExtractionActivity.class));
			finish();
		}

		helpPreferences = getSharedPreferences("ir.norrera.zaaer.help", MODE_PRIVATE);

		// The instance must be set before the address overlay below, because that call goes
		// through getInstance.
		setInstance(this);
		setContentView(R.layout.map_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		
		toolBarSearchTextView = (TextView) toolbar.findViewById(R.id.mapActivitySearchTextView);
		FontUtil.getInstance().setMediumFont(false, toolBarSearchTextView);
		
		if(getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		// On API 17 and up the toolbar is laid out right to left.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		} 
		// On API 19 and up, each of these top-aligned layouts is padded down by the status bar
		// height so that its content starts below the status bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			View headerLayout = findViewById(R.id.headerLinearLayout);
			View zoomLayout = findViewById(R.id.zoom_layout);
			View gpsLayout = findViewById(R.id.gpsLayout);
			final View darkViewFrameLayout = findViewById(R.id.darkViewFrameLayout);
			View slideMenuLayout = findViewById(R.id.slide_menu);
			View mapFakeMenuLayout = findViewById(R.id.mapFakeMenuLayout);
			View mapFakeSearchLayout = findViewById(R.id.mapFakeSeachLayout);
			int statusBarSize = getStatusBarHeight();
			headerLayout.setPadding(0, statusBarSize, 0, 0);
			zoomLayout.setPadding(0, statusBarSize, 0, 0);
			slideMenuLayout.setPadding(0, statusBarSize, 0, 0);
			darkViewFrameLayout.setPadding(0, statusBarSize, 0, 0);
			mapFakeMenuLayout.setPadding(0, statusBarSize, 0, 0);
			mapFakeSearchLayout.setPadding(0, statusBarSize, 0, 0);
			gpsLayout.setPadding(0, statusBarSize, 0, 0);
		}
		
		// initCustomUi creates mapView through initMap, and the overlay added after it needs that
		// view.
		initCustomUi();
		if(getIntent() != null){
			try {
				// Both extras default to 0, so 0 is read as "not given"; a point whose lat or lon
				// is exactly 0, such as lat 35.7 with lon 0, gets no overlay.
				Double lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0d);
				Double lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0d);
				if( 0d != lat && 0d != lon ) {
					getInstance().addAddressOverlay(lat, lon);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}  

		// Added after clickerOverlay, so the icon overlay comes later in the overlay list.
		mapView.getOverlays().add(new IconOverlay(this, new ZaaerIconProvider(this)));

		showHelp();
	}

	/**
	 * Click handler for the map help tour. helpNum selects the step. Step 0 points at
	 * friendsTrackingLayout with the my maps text, step 1 points at the fake menu layout with a "got
	 * it" button, and step 2 ends the tour. Each step stores a counter plus one in helpPreferences.
	 * The tour starts at the search box and is shown until it has been gone through once; while it
	 * shows, touchView lies over the page taking its touches and the back key is ignored.
	 */
	private void showHelp() {
		// Only mapMenuShown decides whether the tour runs; the other two counters are read only so
		// their steps can store the old value plus one.
		final int searchHelpShown = helpPreferences.getInt("mapSearchShown", 0);
		final int myMapHelpShown = helpPreferences.getInt("mapMyMapShown", 0);
		final int menuHelpShown = helpPreferences.getInt("mapMenuShown", 0);
		if (menuHelpShown > 0)
			return;

		final DrawerLayout pageView = (DrawerLayout) findViewById(R.id.drawer_layout);
		final View touchView = new View(this);
		// The empty listener makes touchView clickable, which is what lets it swallow touches
		// meant for the map and drawer below.
		touchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		pageView.addView(touchView, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
				DrawerLayout.LayoutParams.MATCH_PARENT));
		backEnable = false;
		helpNum = 0;

		showcaseView = new ShowcaseView.Builder(this)
				.setTarget(new ViewTarget(R.id.mapFakeSeachLayout, this))
				.setContentTitle(getString(R.string.map_search))
				.setContentText(getString(R.string.map_search_help))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The switch reads helpNum before it is raised, so the first click
						// (helpNum 0) moves the highlight to the second target, and the third
						// click (helpNum 2) closes the tour.
						switch (helpNum) {
							case 0:
								showcaseView.setShowcase(new ViewTarget(R.id.friendsTrackingLayout, MapActivity.this), true);
								showcaseView.setContentTitle(getString(R.string.my_maps));
								showcaseView.setContentText(getString(R.string.my_maps_help));

								helpPreferences.edit().putInt("mapSearchShown", 1 + searchHelpShown).apply();
								break;
							case 1:
								showcaseView.setShowcase(new ViewTarget(R.id.mapFakeMenuLayout, MapActivity.this), true);
								showcaseView.setContentTitle(getString(R.string.menu));
								showcaseView.setContentText(getString(R.string.menu_help));
								showcaseView.setButtonText(getString(R.string.got_it));

								helpPreferences.edit().putInt("mapMyMapShown", 1 + myMapHelpShown).apply();
								break;
							case 2:
								// Hiding the showcase, re-enabling back and removing touchView
								// must all happen here; skipping any of them leaves the screen
								// blocked.
								showcaseView.hide();

								helpPreferences.edit().putInt("mapMenuShown", 1 + menuHelpShown).apply();
								backEnable = true;
								pageView.removeView(touchView);
								break;
							default:
								break;
						}

						// Raised after the switch, so each click runs exactly the next case.
						helpNum = (1 + helpNum);
					}
				})
				.setShowcaseEventListener(new OnShowcaseEventListener() {
					@Override
					public void onShowcaseViewHide(ShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseViewShow(ShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
					}
				})
				.build();
	}

	/**
	 * Restores the last saved center and zoom through the base class initMapView, then adds
	 * clickerOverlay; the slide listeners later re-add this same instance when they unfreeze the
	 * map.
	 */
	public void initMap() {

		String maptitle = getString(R.string.app_name);
		Drawable appIcon = getResources().getDrawable(R.drawable.ic_launcher);

		IGeoPoint lastCenter;
		lastCenter = ZaaerAppPropertyMgr.getInstance().getLastCenterGeoPoint();
		int lastZoom = ZaaerAppPropertyMgr.getInstance().getLastZoom();
		initMapView(lastZoom, lastCenter, maptitle, appIcon); 
	
		clickerOverlay = new MapClickerOverlay(this); 
		mapView.getOverlays().add(clickerOverlay);
	}
	
	/**
	 * initMap has to run first, because initSlidingUpPanel reads mapView's scrollable area limit
	 * and adds listeners that touch mapView.
	 */
	public void initCustomUi() {

		initMap();
		
		TextView friendsTrackingTextView = (TextView) findViewById(R.id.friendsTrackingTextView);
		TextView addPoiTextView = (TextView) findViewById(R.id.addPoiTv);
		TextView poiesTextView = (TextView) findViewById(R.id.poiesTextView);
		FontUtil.getInstance().setSmallFont(false, friendsTrackingTextView, addPoiTextView, poiesTextView);

		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The drawer scrim is black at alpha 60 out of 255.
		drawerLayout.setScrimColor(Color.argb(60, 0, 0, 0));
	
		searchResultListView = (ListView) findViewById(R.id.searchModeListView);

		
		initSlidingUpPanel();
		
		createSlideMenu();
	}


	/**
	 * Switches to list mode: the search panel is expanded and the POI panel hidden, and the list
	 * gets an adapter built from the given results, with this activity handling row taps.
	 */
	private void slidingUpPanelShowSearchResult(List<ZaaerPOI> searchResults) {

		// Set before the panel state changes, so the slide callbacks they trigger already see list
		// mode.
		searchMode = true;

		final TextView headerView = (TextView) findViewById(R.id.searchModeHeaderTextView);

		mLayoutSearch.setPanelState(PanelState.EXPANDED);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);

		// the panel height is only known once the header has been measured
		if(PANEL_HEIGHT_SEARCH == 0){
			ViewTreeObserver vto = headerView.getViewTreeObserver(); 
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
				@Override 
				public boolean onPreDraw() { 
					// The listener removes itself so the header is measured once; after that
					// PANEL_HEIGHT_SEARCH is non-zero and later calls skip this block.
					headerView.getViewTreeObserver().removeOnPreDrawListener(this); 
					PANEL_HEIGHT_SEARCH = headerView.getMeasuredHeight();
					mLayoutSearch.setPanelHeight(PANEL_HEIGHT_SEARCH);
					return true; 
				} 
			});
		}

		SearchResultBaseAdapter searchResultBaseAdapter = new SearchResultBaseAdapter(this, searchResults);
		searchResultListView.setAdapter(searchResultBaseAdapter);
		// onItemClick reads the searchResults field, so callers pass that same list here to keep
		// row positions aligned with markers.
		searchResultListView.setOnItemClickListener(this);
		
	}



	/**
	 * Fills the detail panel for searchResults[index]: name plus main tag name, address and tag
	 * icon, then one of two scroll views chosen by significance. The search panel is hidden first.
	 * The panel state itself is left for the caller to set.
	 */
	public void slidingUpPanelShowPoiDetail (List<ZaaerPOI> searchResults, int index) {

		mLayoutSearch.setPanelState(PanelState.HIDDEN);

		poiDetailShown = searchResults.get(index);
		TextView tv = (TextView) findViewById(R.id.placeNameTextView);
		if(poiDetailShown.getMainZaaerTag() != null ) {
			// The main tag is refreshed from the database before its name is read; an SQLException
			// is only printed.
			try {	ZaaerPoiMgr.getInstance().refresh(poiDetailShown.getMainZaaerTag());
			} catch (SQLException e) {	e.printStackTrace();	}
			tv.setText(poiDetailShown.getName()+" - "+ poiDetailShown.getMainZaaerTag().getName());
		} else {
			tv.setText(poiDetailShown.getName());
		}

		tv = (TextView) findViewById(R.id.placeAddressTextView);
		tv.setText(poiDetailShown.getAddress());

		ImageView iv = (ImageView) findViewById(R.id.placeImageView);
		
		try {	ZaaerPoiMgr.getInstance().refresh(poiDetailShown.getMainZaaerTag());
		} catch (SQLException e) {	e.printStackTrace();	}		
		try {	
			// The icon resource name is the tag's icon URI with "black" appended; if the lookup
			// throws for any reason, the "poitagdefaultblack" drawable is used instead.
			iv.setImageDrawable(ImageUtil.getInstance().getDrawableByName(this, poiDetailShown.getMainZaaerTag().getIconUri()+"black", getPackageName()));
		} catch (Exception e) {
		e.printStackTrace();
		iv.setImageDrawable(ImageUtil.getInstance().getDrawableByName(this, "poitagdefaultblack", getPackageName()));
		}
		ScrollView scpde = (ScrollView) findViewById(R.id.poiDetailShowImageScrollView); 
		ScrollView scc = (ScrollView) findViewById(R.id.poiDetailAddReviewScrollView); 

		// Significance 1 shows scpde with the review summary and place image; any other value
		// shows scc with the main tag's edit data expression, or empty text when there is no main
		// tag.
		if(poiDetailShown.getSignificance() == 1){
			TextView pdtv  = (TextView) findViewById(R.id.poiDetailPlaceTextView);
			ImageView pdiv  = (ImageView) findViewById(R.id.poiDetailPlaceImageView);

			scc.setVisibility(View.GONE);
			scpde.setVisibility(View.VISIBLE); 

			if(poiDetailShown.getReviewSummary() != null)
				pdtv.setText(poiDetailShown.getReviewSummary());
			
			if(poiDetailShown.getImageName() != null && !poiDetailShown.getImageName().equals("")){
				try {
					pdiv.setImageDrawable(ImageUtil.getInstance().getDrawableByName(this,poiDetailShown.getImageName(), getPackageName()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		} else {


			TextView pttv = (TextView) findViewById(R.id.placeTozihatTextView);
			scc.setVisibility(View.VISIBLE);
			scpde.setVisibility(View.GONE);
			
			if (poiDetailShown.getMainZaaerTag() != null) {
				try {	ZaaerPoiMgr.getInstance().refresh(poiDetailShown.getMainZaaerTag());
				} catch (SQLException e) {	e.printStackTrace();	}		
				pttv.setText(poiDetailShown.getMainZaaerTag().getEditDataExpression());
			} else {
				pttv.setText("");
			}
		}

		// Updates the bookmark icon to match the POI just loaded.
		checkIsBookmark(); 		

		// The detail header height is measured once, the same way as the search header, and then
		// kept in PANEL_HEIGHT_POI_DETAIL.
		final View view = findViewById(R.id.poiDetailHeader);
		if(PANEL_HEIGHT_POI_DETAIL == 0){
			ViewTreeObserver vto2 = view.getViewTreeObserver(); 
			vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
				@Override 
				public boolean onPreDraw() { 
					view.getViewTreeObserver().removeOnPreDrawListener(this); 
					PANEL_HEIGHT_POI_DETAIL = view.getMeasuredHeight();
					mLayoutPoi.setPanelHeight(PANEL_HEIGHT_POI_DETAIL);
					return true; 
				} 
			});
		}
		
		// Both scroll views go back to the top so a newly chosen POI does not open at the previous
		// POI's scroll position.
		scc.scrollTo(0, scc.getTop());
		scpde.scrollTo(0, scpde.getTop());

		// Cleared at the end so the POI panel listener treats later slides as detail slides and
		// may freeze or unfreeze the map.
		searchMode = false;
	}




	/**
	 * Decides the bookmark icon state. It loads every bookmark and looks for a non-deleted one
	 * whose latitude, longitude and name exactly equal poiDetailShown's. For example, a bookmark
	 * at (35.7, 51.4) named "X" matches only a POI with those same doubles and name. A failed
	 * query leaves the list empty, and the empty icon is shown.
	 */
	private void checkIsBookmark() {

		String pdn = poiDetailShown.getName();
		double pdlat = poiDetailShown.getLat();
		double pdlon = poiDetailShown.getLon();

		List<Bookmark>	bookmarkList = null;
		try { bookmarkList	= CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForAll(); } catch (SQLException e) {	e.printStackTrace(); bookmarkList = new ArrayList<Bookmark>(); }
		boolean isExist = false;
		
		ImageView bookmarkButtonImageView = (ImageView) findViewById(R.id.poiDetailBookmarkEmptyImageView);
		ImageView bookeMarkLight = (ImageView) findViewById(R.id.poiDetailBookmarkFullImageView);
		
		for (Bookmark bookmark : bookmarkList){
			if( (bookmark.getLocation().getLatitude() == pdlat) && (bookmark.getLocation().getLongitude() == pdlon) 	&& bookmark.getName().equals(pdn) && ! bookmark.isDeleted()){
				bookmark.setDeleted(false);
				// isExist becomes true only when the DAO update succeeds, so a failed update also
				// shows the empty icon.
				try { CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark); isExist = true;} catch (SQLException e) { e.printStackTrace();} 
			}
		}

		if (isExist){
			bookmarkButtonImageView.setVisibility(View.GONE);
			bookeMarkLight.setVisibility(View.VISIBLE);
		}else{
			bookmarkButtonImageView.setVisibility(View.VISIBLE);
			bookeMarkLight.setVisibility(View.GONE);
		}
	}



	/**
	 * Sets fonts, builds both panels, then brings the header, dark view and back arrow to the
	 * front so they draw above the panels; both panels end up hidden.
	 */
	private void initSlidingUpPanel() {

		setSlidingUpPanelFont();

		initSearchSliding();

		initPoiSliding();

		View headerLinearLayout = findViewById(R.id.headerLinearLayout);
		headerLinearLayout.bringToFront();
		View darkView = findViewById(R.id.darkView);
		darkView.bringToFront();
		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.bringToFront();
		headerLinearLayout.setVisibility(View.VISIBLE);
		
    	if(mLayoutPoi.getPanelState() != PanelState.HIDDEN){
    			mLayoutPoi.setPanelState(PanelState.HIDDEN);
    		
    	}
    	if(mLayoutSearch.getPanelState() != PanelState.HIDDEN){
    		mLayoutSearch.setPanelState(PanelState.HIDDEN);
    	}
	}


	/**
	 * Configures the POI detail panel and its slide listener. The listener hides or shows the
	 * header as the panel crosses 0.6, darkens the map above 0.7, and recenters or unfreezes the
	 * map through mapFreezed and centered.
	 */
	private void initPoiSliding() {

		final View view = findViewById(R.id.headerLinearLayout);

		mLayoutPoi = (ZaaerSlidingUpPanel) findViewById(R.id.slidinglayoutPoi);
		// With GONE this call only makes the bottom buttons visible; the panel itself is hidden by
		// the state change below.
		setSlidingUpPanelVisibility(View.GONE);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);


		mLayoutPoi.setClipPanel(false);
		// PANEL_HEIGHT_POI_DETAIL is still 0 here; the real height is set after the header is
		// first measured.
		mLayoutPoi.setPanelHeight(PANEL_HEIGHT_POI_DETAIL);
		mLayoutPoi.setShadowHeight(0);


		mLayoutPoi.setOverlayed(true);

		mLayoutPoi.setBackgroundColor(0x00000000);

		mLayoutPoi.setCoveredFadeColor(0x00000000);

		View view3 = findViewById(R.id.placeImageView);
		view3.bringToFront();

		View view2 = findViewById(R.id.headerView);
		view2.setBackgroundColor(Color.argb(0, 0, 0, 0));


		View slidingEmptyViewPoi = findViewById(R.id.slidingEmptyViewPoi);
		// Returning false lets touches on the panel's empty area fall through instead of being
		// consumed.
		slidingEmptyViewPoi.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});


		mLayoutPoi.setParalaxOffset(0);

		// The limit is captured once here, and reapplied whenever the map is unfrozen.
		final BoundingBox box = mapView.getScrollableAreaLimit();

		final Animation animHide = AnimationUtils.loadAnimation(this, R.anim.actionbar_hide);
		animHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
				hasStartedHide = true;
			}
			@Override
			public void onAnimationRepeat(Animation anim) {}
			@Override
			public void onAnimationEnd(Animation anim) {
				// The header is set GONE only when the hide animation ends, so it stays visible
				// while the animation plays.
				view.setVisibility(View.GONE);
				hasStartedHide = false;
			}
		});

		final Animation animShow = AnimationUtils.loadAnimation(this, R.anim.actionbar_show);
		animShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
				hasStartedShow = true;
			}
			@Override
			public void onAnimationRepeat(Animation anim) {}
			@Override
			public void onAnimationEnd(Animation anim) {
				hasStartedShow = false;
			}
		});

		mLayoutPoi.setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

				View zoomLayout = findViewById(R.id.zoom_layout);
				
				// Above 0.6 the header animates out and the zoom buttons disappear; below 0.6 both
				// come back. view.isShown and the flags stop a drag from restarting an animation
				// that is already running.
				if (slideOffset > 0.6f && !hasStartedHide && view.isShown()) {      
					hasStartedHide = true;
					hasStartedShow = false;
					view.startAnimation(animHide);
					zoomLayout.setVisibility(View.INVISIBLE);
				}else if (slideOffset<0.6f && !view.isShown() && !hasStartedShow) {
					hasStartedHide = false;
					hasStartedShow = true;
					view.setVisibility(View.VISIBLE);
					view.startAnimation(animShow);
					zoomLayout.setVisibility(View.VISIBLE);
				}
				if (!searchMode){
					if (slideOffset > 0.7f){
						View darkView = findViewById(R.id.darkView);
						darkView.setVisibility(View.VISIBLE);
						// The alpha grows linearly from 0 at offset 0.7 to 80 at offset 1.0; for
						// example, offset 0.85 gives (0.15 / 0.30) * 80 = 40.
						darkView.setBackgroundColor(Color.argb((int) (((slideOffset - 0.7f) / 0.30f) * 80), 0, 0, 0));
					} else {
						View darkView = findViewById(R.id.darkView);
						darkView.setBackgroundColor(0x00000000);
						darkView.setVisibility(View.VISIBLE);
					}

					// Dropping to 0.6 or below undoes the freeze: the captured scroll limit and
					// zoom range 0 to 20 are reapplied, and clickerOverlay is re-added only if it
					// is missing, so it never appears twice.
					if (slideOffset <= 0.6f){
						mLayoutPoi.setCoveredFadeColor(0x00000000);
						if (mapFreezed){
							mapView.setScrollableAreaLimitDouble(box);
							mapView.setMinZoomLevel(0);
							mapView.setMaxZoomLevel(20);
							if (!mapView.getOverlays().contains(clickerOverlay))
								mapView.getOverlays().add(clickerOverlay);
							ImageView iv2 = (ImageView) findViewById(R.id.backImageView);
							iv2.setVisibility(View.GONE);
							mapFreezed = false;
						}
					}
				}

			}

			@Override
			public void onPanelExpanded(View panel) {
				Log.i(TAG, "sliding panel "+mLayoutPoi.getPanelState());
				checkIsBookmark();
				
				// On the first expansion for a POI, setCenter with an offset of minus a quarter of
				// the screen height moves the center a quarter screen south of the POI. On a 1920
				// px screen the offset is -480, so the POI is drawn 480 px above the middle, clear
				// of the panel.
				if (poiDetailShown != null && !mapFreezed && !searchMode){
					if (!centered) {
						setCenter(poiDetailShown.getLocation().getGeoPoint(), 0, (int) (-getScreenHeight()*0.25), mapView.getZoomLevel(), false, mapView.getController());
					}
					ImageView iv = (ImageView) findViewById(R.id.backImageView);
					iv.setVisibility(View.VISIBLE);
					mapFreezed = true;

					centered = true;
				}
			}

			@Override
			public void onPanelCollapsed(View panel) {
				// Runs only after an earlier slide below 0.6 cleared mapFreezed; the map animates
				// back onto the POI itself, and centered is cleared so this happens once.
				if (poiDetailShown != null && !mapFreezed && !searchMode){
					if (centered){
						mapView.getController().animateTo(poiDetailShown.getLocation().getGeoPoint());
						centered = false;
					}
				}
				Log.i(TAG, "sliding panel "+mLayoutPoi.getPanelState() +" "+poiSelectMode);

			}

			@Override
			public void onPanelAnchored(View panel) {
				checkIsBookmark();
				// With the anchor point at 1 an anchored panel is fully open, so this does the
				// same work as onPanelExpanded.
				if (poiDetailShown != null && !mapFreezed && !searchMode){
					if (!centered) {
						setCenter(poiDetailShown.getLocation().getGeoPoint(), 0, (int) (-getScreenHeight()*0.25), mapView.getZoomLevel(), false, mapView.getController());
					}
					ImageView iv = (ImageView) findViewById(R.id.backImageView);
					iv.setVisibility(View.VISIBLE);
					mapFreezed = true;
					centered = true;
				}
				Log.i(TAG, "sliding panel "+mLayoutPoi.getPanelState());
			}

			@Override
			public void onPanelHidden(View panel) {
				Log.i(TAG, "sliding panel "+mLayoutPoi.getPanelState());
			}
		});
		
		// An anchor point of 1.0 makes the anchored position the fully open one.
		mLayoutPoi.setAnchorPoint(1.f);

	
	}


	/**
	 * Configures the search-result panel the same way as the POI panel, but its listener only
	 * swaps the two arrow images and, outside list mode, undoes a map freeze when the panel drops
	 * to 0.6 or below.
	 */
	private void initSearchSliding() {

		mLayoutSearch = (ZaaerSlidingUpPanel) findViewById(R.id.slidinglayoutSearch);
		setSlidingUpPanelVisibility(View.GONE);
		mLayoutSearch.setPanelState(PanelState.HIDDEN);

		mLayoutSearch.setClipPanel(false);
		mLayoutSearch.setPanelHeight(PANEL_HEIGHT_SEARCH);
		mLayoutSearch.setShadowHeight(0);

		mLayoutSearch.setOverlayed(true);

		mLayoutSearch.setBackgroundColor(0x00000000);
		
		mLayoutSearch.setCoveredFadeColor(0x00000000);

		View slidingEmptyViewSearch = findViewById(R.id.slidingEmptyViewSearch);
		slidingEmptyViewSearch.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});


		// feleshBalaImageView is shown while the panel is collapsed, and feleshPayinImageView
		// while it is expanded or anchored.
		final ImageView feleshPayinImageView = (ImageView) findViewById(R.id.feleshPayinImageView);
		final ImageView feleshBalaImageView = (ImageView) findViewById(R.id.feleshBalaImageView);

		mLayoutSearch.setParalaxOffset(0);

		// Captured at setup and reapplied when this panel's slide unfreezes the map.
		final BoundingBox box = mapView.getScrollableAreaLimit();
		
		mLayoutSearch.setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

				if (!searchMode){
					if (slideOffset <= 0.6f && mapFreezed){
						mapView.setScrollableAreaLimitDouble(box);
						mapView.setMinZoomLevel(0);
						mapView.setMaxZoomLevel(20);
						mapView.getOverlays().add(clickerOverlay);
						ImageView iv2 = (ImageView) findViewById(R.id.backImageView);
						iv2.setVisibility(View.GONE);
						mapFreezed = false;
					}
				}

			}

			@Override
			public void onPanelExpanded(View panel) {
				feleshBalaImageView.setVisibility(View.GONE);
				feleshPayinImageView.setVisibility(View.VISIBLE);	
				Log.i(TAG, "sliding panel "+mLayoutSearch.getPanelState());

			}

			@Override
			public void onPanelCollapsed(View panel) {
				feleshBalaImageView.setVisibility(View.VISIBLE);
				feleshPayinImageView.setVisibility(View.GONE);
				Log.i(TAG, "sliding panel "+mLayoutSearch.getPanelState());
			}

			@Override
			public void onPanelAnchored(View panel) {
				feleshBalaImageView.setVisibility(View.GONE);
				feleshPayinImageView.setVisibility(View.VISIBLE);
				Log.i(TAG, "sliding panel "+mLayoutSearch.getPanelState());
			}

			@Override
			public void onPanelHidden(View panel) {
				Log.i(TAG, "sliding panel "+mLayoutSearch.getPanelState());
			}
		});
		mLayoutSearch.setAnchorPoint(1.f);
	
	}
	
	/**
	 * Full display height in pixels from the default display; the recentering code uses 0.2 or
	 * 0.25 of it as vertical offsets.
	 */
	protected int getScreenHeight() {		
		
		 DisplayMetrics metrics = getDisplayMetrics();
		 return metrics.heightPixels;
	}
	
	protected int getScreenWidth() {		
		
		 DisplayMetrics metrics = getDisplayMetrics();
		 return metrics.widthPixels;
	}
	
	/**
	 * Fills a new DisplayMetrics from the default display on every call.
	 */
	private DisplayMetrics getDisplayMetrics(){
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
	}

	private void setSlidingUpPanelFont() {
		TextView placeTozihatTextView = (TextView) findViewById(R.id.placeTozihatTextView);
		TextView placeNameTextView = (TextView) findViewById(R.id.placeNameTextView);
		TextView placeAddressTextView = (TextView) findViewById(R.id.placeAddressTextView);
		TextView searchModeHeaderTextView = (TextView) findViewById(R.id.searchModeHeaderTextView);
		TextView poiDetailPlaceTextView = (TextView) findViewById(R.id.poiDetailPlaceTextView);

		Button poiDetailSlidingEditButton = (Button) findViewById(R.id.poiDetailSlidingEditButton);
		Button poiDetailSlidingAddButton = (Button) findViewById(R.id.poiDetailSlidingAddButton);

		FontUtil.getInstance().setMediumFont(false, poiDetailPlaceTextView, poiDetailSlidingEditButton,
				poiDetailSlidingAddButton);
		FontUtil.getInstance().setSmallFont(false, placeTozihatTextView, placeAddressTextView);
		FontUtil.getInstance().setLargeFont(false, placeNameTextView, searchModeHeaderTextView);
	}
	
	public void addPhotoOnClick(View v){
	}
	

	// the bottom buttons stay visible while the panel is hidden or invisible
	private void setSlidingUpPanelVisibility (int visibility) {

		View bottomItemsLinearLayout = findViewById(R.id.bottomItemsLinearLayout);

		if (visibility == View.GONE) {
			bottomItemsLinearLayout.setVisibility(View.VISIBLE);
	
		} else if (visibility == View.INVISIBLE){
			bottomItemsLinearLayout.setVisibility(View.VISIBLE);
		}
		else {
			bottomItemsLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the drawer contents: the slide_menu container is cleared, then a new SideMenu is
	 * filled with the items below. The same list is passed to setup for both of its list
	 * arguments.
	 */
	public void createSlideMenu() {
		LinearLayout menu = (LinearLayout) findViewById(R.id.slide_menu);
		menu.removeAllViews();

		ArrayList<SideMenu.MenuItem> upList = new ArrayList<SideMenu.MenuItem>();

			// Opened from the menu, AddPoiActivity also receives the "entryAddPoi" channel entry,
			// which addPoiOnClick does not send.
			upList.add(new SideMenu.MenuItem(getString(R.string.add_poi),
					R.drawable.ic_add_poi, new Runnable() {
						@Override
						public void run() {
							MapEventLogMgr.addGeneralLog("activity_add_poi", "from_menu");
							Intent addPoiIntent = new Intent(Helper.getContext(), AddPoiActivity.class);
							addPoiIntent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, "entryAddPoi");
							startActivity(addPoiIntent);
						}
					}));

		upList.add(null);

		upList.add(new SideMenu.MenuItem(getString(R.string.offline_maps), R.drawable.ic_add_offline,new Runnable() {
			@Override
			public void run() {
				MapEventLogMgr.addGeneralLog("activity_download_offline_map", "from_menu");
				Intent downloadOfflineMapIntent = new Intent(MapActivity.this, ZaaerDownloadOfflineMapActivity.class);
				startActivity(downloadOfflineMapIntent);
			}
		}));
		
		upList.add(new SideMenu.MenuItem(getString(R.string.my_maps), R.drawable.ic_my_maps, new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MapActivity.this, MyMapsActivity.class);
				startActivity(intent);
			}} ));

			upList.add(new SideMenu.MenuItem(getString(R.string.add_bookmark),
					R.drawable.ic_add_bookmark, new Runnable() {
						@Override
						public void run() {
							MapEventLogMgr.addGeneralLog("activity_add_bookmark", "from_menu");
				
							startActivity(
				
									new Intent(MapActivity.this,
											ZaaerBookmarkEditActivity.class)
											.putExtra("channelEntry", "add"));
				
						}
					}));
				

			upList.add(new SideMenu.MenuItem(getString(R.string.bookmarks),
					R.drawable.ic_bookmark, new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent(MapActivity.this, ZaaerBookmarkListActivity.class );

							// These extras open the bookmark list without a search box or app icon
							// and with the menu icon showing.
							intent.putExtra("showSearch", false)
										.putExtra("showAppIcon", View.GONE)
											.putExtra("showMenuIcon", View.VISIBLE);
								
							startActivity(intent);
								
						}
					}));

			upList.add(new SideMenu.MenuItem(getString(R.string.outbox),
					R.drawable.ic_outbox, new Runnable() {
						@Override
						public void run() {

							// Outbox and inbox open the same activity and differ only in the
							// channel entry key.
							Intent intent = new Intent(MapActivity.this, InboxOutboxAtivity.class);
							intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_OUTBOX);
							startActivity(intent);

						}
					}));

			upList.add(new SideMenu.MenuItem(getString(R.string.inbox),
					R.drawable.ic_inbox, new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent(MapActivity.this, InboxOutboxAtivity.class);
							intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_INBOX);
							startActivity(intent);

						}
					}));

		SideMenu sideMenu = new SideMenu(this);
		sideMenu.setup(this, R.id.drawer_layout, upList, upList);
		menu.addView(sideMenu);

	}

	/**
	 * Opens AddPoiActivity with no extras and logs the button as the source.
	 */
	public void addPoiOnClick (View view) {
		MapEventLogMgr.addGeneralLog("activity_add_poi", "from_button");
		Intent intent = new Intent(MapActivity.this, AddPoiActivity.class);
		startActivity(intent);
		
	}

	public void poiesOnClick (View view) {
		Intent intent = new Intent(this, POITagsPopUpActivity.class);
		intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_SEARCH_POI);
		// The tag picker's answer returns through onActivityResult to
		// checkRequestCodeForPicPOITag.
		startActivityForResult(intent, REQUEST_PICK_POI_TAG);
		
	}

	public void friendsTrackingOnClick (View view) {
		MapEventLogMgr.addGeneralLog("activity_friends_tracking", "from_button");
		Intent sendLocatonToPeopleIntent = new Intent(MapActivity.this, SelectMessageTypePopUpActivity.class);
		startActivity(sendLocatonToPeopleIntent);
	}

	/**
	 * Handles a tap on a list row. It recenters on that result with a shift of one fifth of the
	 * screen height and returns the previously highlighted pin to the 50x50 red icon. The tapped
	 * pin grows to 40x120. For example, tapping row 2 while row 0 is highlighted shrinks marker 0,
	 * enlarges marker 2 and stores 2. The detail panel is not opened here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {

		setCenter(searchResults.get(position).getLocation().getGeoPoint(), 0, (int) (-getScreenHeight()*0.2), mapView.getZoomLevel(), false, mapView.getController());

		Drawable d2 = getResources().getDrawable(R.drawable.pin_red);
		Bitmap originBitmap2 = null; 
		if (d2 != null) {
			originBitmap2 = ((BitmapDrawable) d2).getBitmap();
		}
		BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));

		// The range check skips the reset when no pin is highlighted or the stored index belongs
		// to an earlier, longer list.
		if(selectedMarkerIndex > (-1) && selectedMarkerIndex < markerList.size()){
			markerList.get(selectedMarkerIndex).setIcon(d3);
			markerList.get(selectedMarkerIndex).setAnchor(0.5f, 0.5f);
		}

		Drawable d = getResources().getDrawable(R.drawable.pin_resized_2);
		Bitmap originBitmap = null; 
		if (d != null) {
			originBitmap = ((BitmapDrawable) d).getBitmap();
		}
		BitmapDrawable d1 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap, 40, 120, true));
		markerList.get(position).setIcon(d1);
		markerList.get(position).setAnchor(0.5f, 0.5f);

		mapView.invalidate();

		selectedMarkerIndex = position;
	}

	/**
	 * Works through one step per press, in priority order: close the open drawer, collapse an open
	 * POI panel, collapse an open search panel, leave list mode, step back from a collapsed
	 * detail, and otherwise finish.
	 */
	@Override
	public void onBackPressed() {

		if (backEnable){

			View bottomItemsLinearLayout = findViewById(R.id.bottomItemsLinearLayout);
			String lang = ZaaerBaseApplication.getCurrentLanguage();
			boolean isDrawerOpen;
			// The drawer checked is the one menuOnClick toggles: the left one for "en", the right one
			// for every other language.
			if (lang.equals("en"))
				isDrawerOpen = new DrawerManager(this, R.id.drawer_layout).isLeftDrawerOpen();
			else
				isDrawerOpen = new DrawerManager(this, R.id.drawer_layout).isRightDrawerOpen();

			if (isDrawerOpen){ 
				if (lang.equals("en"))
					new DrawerManager(this, R.id.drawer_layout).toggleLeftDrawer();
				else
					new DrawerManager(this, R.id.drawer_layout).toggleRightDrawer();
			}else if (mLayoutPoi.getPanelState() == PanelState.ANCHORED || mLayoutPoi.getPanelState() == PanelState.EXPANDED){
				mLayoutPoi.setPanelState(PanelState.COLLAPSED);

				Log.i(TAG, "back pressed 1");
			}else if (mLayoutSearch.getPanelState() == PanelState.ANCHORED || mLayoutSearch.getPanelState() == PanelState.EXPANDED){
				mLayoutSearch.setPanelState(PanelState.COLLAPSED);

				Log.i(TAG, "back pressed 2");

			}else if (searchMode){
				searchMode = false;
				searchCloseIconOnClick();

				Log.i(TAG, "back pressed 3");

	} else if (mLayoutPoi.getPanelState() == PanelState.COLLAPSED && bottomItemsLinearLayout.getVisibility() != View.VISIBLE){

			Log.i(TAG, "back pressed 4");

			if (searchResults != null){
				if (searchResults.size() > 1){
					Drawable d2 = getResources().getDrawable(R.drawable.pin_red);
					Bitmap originBitmap2 = null; 
					if (d2 != null) {
						originBitmap2 = ((BitmapDrawable) d2).getBitmap();
					}
					BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));
					slidingUpPanelShowSearchResult(searchResults);
					markerList.get(selectedMarkerIndex).setIcon(d3);
					selectedMarkerIndex = -1;
					mapView.invalidate();

					Log.i(TAG, "back pressed 4-1");


				} else{
					setSlidingUpPanelVisibility(View.GONE);
					mLayoutPoi.setPanelState(PanelState.HIDDEN);
					searchCloseIconOnClick();
					
					Log.i(TAG, "back pressed 4-2");

				}
			}else{
				setSlidingUpPanelVisibility(View.GONE);
				mLayoutPoi.setPanelState(PanelState.HIDDEN);
				searchCloseIconOnClick();
				
				Log.i(TAG, "back pressed 4-3");

			}
		} else{
			Log.i(TAG, "back pressed 5");
			finish();
		}
		}

	}
	

	/**
	 * The back arrow is hidden first, then the press takes the same path as the back key.
	 */
	public void backOnClick(View view) {
		findViewById(R.id.backImageView).setVisibility(View.GONE);
		onBackPressed();
	}

	/**
	 * Runs a search for the POI tag returned by the picker. The tag id -1 means none was chosen.
	 * Any previous search is cleared first, then POIs with that tag are searched inside the
	 * visible bounding box. Null results, from no tag or an SQLException, end the method silently,
	 * while an empty list shows a toast.
	 */
	public void checkRequestCodeForPicPOITag(Intent data){
		long selectedTag = data.getLongExtra(IntentKeys.KEY_LOCATION_TYPE, -1);
		searchCloseIconOnClick();
		List<ZaaerPOI> searchResults = null;
		ZaaerPOITag selectedPtag = null;
		if(selectedTag != -1){
			try {
				// The search covers only what is on screen now, so the same tag can give different
				// results at different map positions.
				searchResults = ZaaerPoiMgr.nearbySearch(mapView.getBoundingBoxE6(), selectedTag);
				selectedPtag = ZaaerPoiMgr.getInstance().queryForId(selectedTag);

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if ( searchResults != null ) {

			if (searchResults.size() > 0){
				// The search bar shows the tag name only when the tag row could be loaded; the
				// markers are still placed without it.
				if (selectedPtag != null){	
					setSearchText(selectedPtag.getName());
					showSearchCloseIcon();
					searchMode = true;  
				}
	
				Drawable d2 = getResources().getDrawable(R.drawable.pin_red);
				Bitmap originBitmap2 = null; 
				if (d2 != null) {
					originBitmap2 = ((BitmapDrawable) d2).getBitmap();
				}
				BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));
	
				markerList = new ArrayList<Marker>();
				for (int i = 0; i < searchResults.size(); i++){
	
					final ZaaerPOI zp = searchResults.get(i);
	
					Marker m = new Marker(mapView);
					m.setIcon(d3);
					m.setPosition(new GeoPoint(zp.getLocation().getLatitude(), zp.getLocation().getLongitude()));
					m.setAnchor(0.5f, 0.5f);
	
	
					// Each listener captures its own index, and it reads the searchResults field,
					// which is assigned below before any tap can happen.
					final int count = i;
					m.setOnMarkerClickListener(new OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker marker, MapView mapView) {
							poiOnClick(count, PanelState.COLLAPSED);
							return true;
						}
					});
					markerList.add(m);
			
					mapView.getOverlays().add(m);
				}
				mapView.invalidate();
				// The field must be set before poiOnClick or slidingUpPanelShowSearchResult runs,
				// because both read it.
				this.searchResults = searchResults;
	
				// A single result opens its detail directly in the collapsed state; more than one
				// shows the expanded list.
				if(this.searchResults.size() == 1){
					setSlidingUpPanelVisibility(View.VISIBLE);
					poiOnClick(0, PanelState.COLLAPSED);
				} else {
					setSlidingUpPanelVisibility(View.VISIBLE);
					mLayoutSearch.setPanelState(PanelState.EXPANDED);
					slidingUpPanelShowSearchResult(this.searchResults);
				}
	
				
				// Tracking mode is switched off before the map is recentered on the first result
				// below.
				setTrackingMode(false);

				mapView.getController().setZoom(14);
				mapView.getController().setCenter(searchResults.get(0).getLocation().getGeoPoint());
				// Scrolling the view down by 0.2 of the screen height leaves the first result that
				// far above the middle, above the expanded list.
				if (this.searchResults.size() > 1)
					mapView.scrollBy(0, (int) (getScreenHeight()*0.2f));
			} else {
				Toast.makeText(getBaseContext(), R.string.not_found, Toast.LENGTH_LONG).show();
				searchCloseIconOnClick();
			}
		}
	}
	
	public void checkRequestCodeForBookmark(Intent data) {
	}
	
	/**
	 * Selects result markerIndex: an index past the end of markerList is ignored, the old pin goes
	 * back to the small red icon, and the new one is enlarged before the detail is shown. A stored
	 * index beyond the current list, such as 5 when only 3 markers exist, is reset to -1 so no
	 * wrong pin is touched. The POI panel then takes the given state.
	 */
	public void poiOnClick(int markerIndex, PanelState panelSate){

		if(markerIndex <= markerList.size() - 1){
			
			if (selectedMarkerIndex > markerList.size()-1)
				selectedMarkerIndex = -1;

			if(selectedMarkerIndex > (-1)){

				Drawable d2 = getResources().getDrawable(R.drawable.pin_red);
				Bitmap originBitmap2 = null; 
				if (d2 != null) {
					originBitmap2 = ((BitmapDrawable) d2).getBitmap();
				}
				BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));
				markerList.get(selectedMarkerIndex).setIcon(d3);
				markerList.get(selectedMarkerIndex).setAnchor(0.5f, 0.5f);
			}

			Drawable d = getResources().getDrawable(R.drawable.pin_resized_2);
			Bitmap originBitmap = null; 
			if (d != null) {
				originBitmap = ((BitmapDrawable) d).getBitmap();
			}
			BitmapDrawable d1 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap, 40, 120, true));
			markerList.get(markerIndex).setIcon(d1);
			markerList.get(markerIndex).setAnchor(0.5f, 0.5f);

			mapView.invalidate();

			selectedMarkerIndex = markerIndex;
			
			MapEventLogMgr.addGeneralLog("method_poi_detail",
					"access_from_search");
			slidingUpPanelShowPoiDetail(searchResults, markerIndex);
			mLayoutPoi.setPanelState(panelSate);
		}
	}
	
	/**
	 * Hides the soft keyboard attached to the search text view's window.
	 */
	public void hideKeyBoard(){

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(toolBarSearchTextView, 0);
		inputMethodManager.hideSoftInputFromWindow(toolBarSearchTextView.getWindowToken(), 0 );
	}


	/**
	 * Runs a text search from SearchActivity's result. It removes every Marker overlay, not only
	 * search pins, then searches with the center of the visible box, the box itself, the zoom
	 * level and the text. searchResults is replaced at once, so an SQLException leaves it empty
	 * and the not-found toast is shown.
	 */
	public void checkRequestCodeForSearchActivity(Intent data){
		selectedMarkerIndex = -1;
		
		List<Overlay> overlays = mapView.getOverlays();
		List<Overlay> removeObject = new ArrayList<Overlay>();
		for (Overlay overlay : overlays){
			if (overlay instanceof Marker)
				removeObject.add(overlay);
		}
		mapView.getOverlays().removeAll(removeObject);
		
		mapView.invalidate();
		
		hideKeyBoard();

		GeoPoint mcPoint = mapView.getBoundingBox().getCenter();

		searchResults = new ArrayList<ZaaerPOI>();
		markerList = new ArrayList<Marker>();
		try {
			BoundingBoxE6 boundingBox = mapView.getBoundingBoxE6();
			ZaaerSearchMgr searchMgr = ZaaerSearchMgr.getInstance();
			searchResults = searchMgr.nearbySearch(new GeoLocation(mcPoint.getLatitude(), mcPoint.getLongitude()), boundingBox, mapView.getZoomLevel(),
					data.getStringExtra("searchText"));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// The reset runs only if list mode was on; the empty list stays in searchResults rather
		// than null.
		if (searchResults.size() == 0){

			Toast.makeText(getBaseContext(), R.string.not_found, Toast.LENGTH_LONG).show();

			if (searchMode)
				searchCloseIconOnClick();
			searchMode = false;
		} else {
			toolBarSearchTextView.setText(data.getStringExtra("searchText"));
			showSearchCloseIcon();

			Drawable d2 = getResources().getDrawable(R.drawable.pin_red);
			Bitmap originBitmap2 = null; 
			if (d2 != null) {
				originBitmap2 = ((BitmapDrawable) d2).getBitmap();
			}
			BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));

			for (int i = 0; i < searchResults.size(); i++){

				final ZaaerPOI zp = searchResults.get(i);

				Marker m = new Marker(mapView);
				m.setIcon(d3);
				m.setPosition(new GeoPoint(zp.getLocation().getLatitude(), zp.getLocation().getLongitude()));
				m.setAnchor(0.5f, 0.5f);


				// As in the tag search, each marker's listener keeps its own index into
				// searchResults.
				final int count = i;
				m.setOnMarkerClickListener(new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker, MapView mapView) {
						poiOnClick(count, PanelState.COLLAPSED);
						return true;
					}
				});

				mapView.getOverlays().add(m);
				markerList.add(m);
			}

			// As in the tag search, one result opens its detail, several open the list, and the
			// map zooms to 14 on the first result.
			if(searchResults.size() == 1){
				setSlidingUpPanelVisibility(View.VISIBLE);
				poiOnClick(0, PanelState.COLLAPSED);
			} else {
				setSlidingUpPanelVisibility(View.VISIBLE);
				mLayoutSearch.setPanelState(PanelState.EXPANDED);
				slidingUpPanelShowSearchResult(searchResults);
			}

			
			setTrackingMode(false); 

			mapView.getController().setZoom(14);
			mapView.getController().setCenter(searchResults.get(0).getLocation().getGeoPoint());
			if (searchResults.size() > 1)
				mapView.scrollBy(0, (int) (getScreenHeight()*0.2f));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are dispatched; request code 10011 is the one searchOnClick
		// starts SearchActivity with.
		if (resultCode == Activity.RESULT_OK) 
			switch (requestCode) {
			case 810:
				checkRequestCodeForGallery(data);
				break;			
			case REQUEST_PICK_POI_TAG:
				checkRequestCodeForPicPOITag(data);
				break;
			case REQUEST_BOOKMARK:
				checkRequestCodeForBookmark(data);
				break;
			case 10011: {
				checkRequestCodeForSearchActivity(data);
				break;
			}

			default:
				break;
			}
	}

	/**
	 * Decodes the picked image from its content URI, closes the stream, and passes the bitmap to
	 * scaleToWidth with the screen width minus 40 px; any exception is only printed.
	 */
	private void checkRequestCodeForGallery(Intent data) {

		try {
			InputStream stream = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(stream);

			if (stream != null) {
				stream.close();
			}

			ImageUtil.getInstance().scaleToWidth(bitmap, getScreenWidth()-40);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * English opens the left drawer, every other language the right one.
	 */
	public void menuOnClick(View view) {
		if (!ZaaerBaseApplication.getCurrentLanguage().equals("en"))
			new DrawerManager(this, R.id.drawer_layout).toggleRightDrawer();
		else
			new DrawerManager(this, R.id.drawer_layout).toggleLeftDrawer();
	}

	/**
	 * The search text view or search icon opens SearchActivity with the current text under request
	 * code 10011; any other view, such as the close icon, resets the search; a null view is
	 * ignored.
	 */
	public void searchOnClick(View view) {
		if (view != null) {
			int viewId = view.getId();
			if (viewId == R.id.mapActivitySearchTextView || viewId == R.id.searchImageView) {
				MapEventLogMgr.addGeneralLog("activity_search", "from_button");
				Intent intent = new Intent(MapActivity.this, SearchActivity.class);
				intent.putExtra("searchText", toolBarSearchTextView.getText().toString());
				startActivityForResult(intent, 10011);
			} else {
				searchCloseIconOnClick();
			}
		}
	}

	/**
	 * Resets all search state: it clears the search text, restores the search icon, hides both
	 * panels, drops poiMarker when a POI was selected, empties the list adapter and removes every
	 * Marker overlay from the map.
	 */
	private void searchCloseIconOnClick(){
		toolBarSearchTextView.setText("");
		findViewById(R.id.searchCloseImageView).setVisibility(View.GONE);
		findViewById(R.id.searchImageView).setVisibility(View.VISIBLE);

		if(mLayoutPoi.getPanelState() != PanelState.HIDDEN){
			mLayoutPoi.setPanelState(PanelState.HIDDEN); 
		}

		if (mLayoutSearch.getPanelState() != PanelState.HIDDEN){
			mLayoutSearch.setPanelState(PanelState.HIDDEN);

		}
		if (poiSelectMode){
			setSlidingUpPanelVisibility(View.GONE);
			mLayoutPoi.setPanelState(PanelState.HIDDEN);
			mapView.getOverlays().remove(poiMarker);
			mapView.invalidate();
			poiSelectMode = false;
		}

		// A fresh empty adapter clears the visible rows without touching the list view's other
		// settings.
		List<ZaaerPOI> emptyResults = new ArrayList<ZaaerPOI>();
		SearchResultBaseAdapter searchResultBaseAdapter = new SearchResultBaseAdapter(this, emptyResults);
		searchResultListView.setAdapter(searchResultBaseAdapter);

		searchMode = false;
		// Any Marker overlay is removed here, including ones that did not come from a search.
		List<Overlay> overlays = mapView.getOverlays();
		List<Overlay> removeObject = new ArrayList<Overlay>();
		for (Overlay overlay : overlays){
			if (overlay instanceof Marker)
				removeObject.add(overlay);
		}
		mapView.getOverlays().removeAll(removeObject);
		mapView.invalidate();

		setSlidingUpPanelVisibility(View.GONE);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);

		mLayoutSearch.setPanelState(PanelState.HIDDEN);

		// Only a non-empty list is set to null; an empty list is left as it is.
		if (searchResults != null){
			if (searchResults.size() > 0)
				searchResults = null;
		}

	}


	/**
	 * Needs poiDetailShown to be set; the edit screen receives the POI's extuid.
	 */
	public void poiEditOnClick (View view) {
		MapEventLogMgr.addGeneralLog("activity_edit_poi", "from_button");
		Intent intent = new Intent(this, EditPoiActivity.class);
		intent.putExtra(IntentKeys.KEY_EXTUID, poiDetailShown.getExtuid());
		startActivity(intent);
	}

	/**
	 * Needs poiDetailShown to be set, like the edit button; the POI's extuid is passed on.
	 */
	public void poiAddDetailOnClick (View view) {
		MapEventLogMgr.addGeneralLog("activity_add_poi_detail", "from_button");
		Intent intent = new Intent(MapActivity.this, AddPoiDetailActivity.class);
		intent.putExtra(IntentKeys.KEY_EXTUID, poiDetailShown.getExtuid());	
		startActivity(intent);
	}

	/**
	 * Toggles the shown POI's bookmark, choosing by which icon is visible, not by a database
	 * check. The empty icon means add: an existing non-deleted match is updated, otherwise a new
	 * bookmark with a random UUID extuid and the "pin_red" marker is created. The full icon means
	 * remove: each match is soft-deleted with a new update time. The icons and toast change before
	 * the database writes, whatever their outcome.
	 */
	public void bookmarkOnClick (View view) {

		MapEventLogMgr.addGeneralLog("button_poi_bookmark", this.getLocalClassName()+", from_button", 2);

		String pdn = poiDetailShown.getName();
		double pdlat = poiDetailShown.getLat();
		double pdlon = poiDetailShown.getLon();

		List<Bookmark>	bookmarkList = null;
		try { bookmarkList	= CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForAll(); } catch (SQLException e) {	e.printStackTrace(); bookmarkList = new ArrayList<Bookmark>(); }
		
		ImageView bookmarkButtonImageView = (ImageView) findViewById(R.id.poiDetailBookmarkEmptyImageView);
		ImageView bookmarkLight = (ImageView) findViewById(R.id.poiDetailBookmarkFullImageView);

		if (bookmarkButtonImageView.getVisibility() == View.VISIBLE){

			bookmarkButtonImageView.setVisibility(View.GONE);
			bookmarkLight.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.poi_add_to_bookmark, Toast.LENGTH_LONG).show();

			boolean isExist = false;
			for (Bookmark bookmark : bookmarkList){
				if( (bookmark.getLocation().getLatitude() == pdlat) && (bookmark.getLocation().getLongitude() == pdlon) 	&& bookmark.getName().equals(pdn) && ! bookmark.isDeleted()){
					bookmark.setDeleted(false);
					try { CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark); isExist = true;} catch (SQLException e) { e.printStackTrace();} 
				}
			}
			if(! isExist){
				GeoLocationBookmark gp = new GeoLocationBookmark(pdlat, pdlon);	
				Bookmark bookmark = new Bookmark();
				bookmark.setExtuid(UUID.randomUUID().toString());
				bookmark.setName(pdn);
				bookmark.setDescription("");
				bookmark.setLocation(gp);
				// Creation and last-update times are the same epoch milliseconds for a new
				// bookmark.
				bookmark.setCreationDate(new Date().getTime());
				bookmark.setLastUpdateDate(bookmark.getCreationDate());
				bookmark.setSent(false);
				bookmark.setDeleted(false);
				bookmark.setMarkerName("pin_red");
				try {
					CommonsMapDatabaseHelper.getInstance().getBookmarkDao().create(bookmark);
				} catch (SQLException e) {	e.printStackTrace(); }
			}
			

		}else{
			bookmarkButtonImageView.setVisibility(View.VISIBLE);
			bookmarkLight.setVisibility(View.GONE);
			Toast.makeText(this, R.string.poi_removed_from_bookmark, Toast.LENGTH_LONG).show();

			for (final Bookmark bookmark : bookmarkList){
				if( (bookmark.getLocation().getLatitude() == pdlat) && (bookmark.getLocation().getLongitude() == pdlon) 	&& bookmark.getName().equals(pdn) && ! bookmark.isDeleted()){
					bookmark.setDeleted(true);
					bookmark.setLastUpdateDate(new Date().getTime());
					try { CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark); } catch (SQLException e) { e.printStackTrace();} 

					// remove the map markers that belong to this bookmark
					List<Overlay> removeObject = new ArrayList<Overlay>();
					for (int i = 0; i < mapView.getOverlays().size(); i++){
						Overlay k = mapView.getOverlays().get(i);
						if (k instanceof Marker) {
							Marker marker = (Marker) k;
							// A map marker counts as this bookmark's when its title equals the
							// bookmark's extuid; markers without a title are skipped.
							String e=null;
							if(marker.getTitle()!=null)
								e = marker.getTitle();
							String w;
								w = bookmark.getExtuid();
								if (e != null){
									if (e.equals(w)){
										removeObject.add(mapView.getOverlays().get(i));
									}
								}
							
						}
					}
					mapView.getOverlays().removeAll(removeObject);
					mapView.invalidate();
				}
			}
	
		}
}

 
	/**
	 * The search panel is collapsed if it is showing at all, otherwise the POI panel is.
	 */
	public void setSlidingUpPanelCollapsed() {

		if (mLayoutSearch.getPanelState() != PanelState.HIDDEN)
			mLayoutSearch.setPanelState(PanelState.COLLAPSED); 
		else
			mLayoutPoi.setPanelState(PanelState.COLLAPSED);
	}



	/**
	 * Visibility applies only to the bottom buttons; the POI panel itself always ends up
	 * collapsed.
	 */
	public void setSlidingPoiDetailVisibility(int visibility) {
		setSlidingUpPanelVisibility(visibility);
		mLayoutPoi.setPanelState(PanelState.COLLAPSED);
	}




	/**
	 * Stays true after a detail has replaced the list: searchMode is then false, but the non-empty
	 * results still count.
	 */
	public boolean isSearchMode() {
		return (searchMode || (searchResults != null && searchResults.size() > 0));
	}





	public void headerViewOnClick(View v) {


	}
	
	/**
	 * Closes everything only when the POI panel is collapsed or hidden and no search list exists,
	 * so an unselect during a search leaves the results in place.
	 */
	public void unSelectPoi(){
		if ((mLayoutPoi.getPanelState() == PanelState.COLLAPSED || mLayoutPoi.getPanelState() == PanelState.HIDDEN) && searchResults == null){
			setSlidingUpPanelVisibility(View.GONE);
			mLayoutPoi.setPanelState(PanelState.HIDDEN);
			searchCloseIconOnClick();
		} 
	}
	/**
	 * Places a single pin for a tapped POI and puts its name in the search bar. The anchor (0.5,
	 * 1) sets the pin's bottom tip on the location, unlike the centered search pins. Its click
	 * listener returns true, so taps on it are consumed and nothing else happens.
	 */
	public void showPoiNameOnSearchBar (ZaaerPOI clickedPoi){
		Drawable d2 = getResources().getDrawable(R.drawable.pin_resized_1);
		Bitmap originBitmap2 = null; 
		if (d2 != null) {
			originBitmap2 = ((BitmapDrawable) d2).getBitmap();
		}
		BitmapDrawable d3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(originBitmap2, 50, 50, true));

		// poiMarker is replaced here, and removePreviousMarker and searchCloseIconOnClick remove
		// only the marker it currently holds.
		poiMarker = new Marker(mapView);
		poiMarker.setIcon(d3);
		poiMarker.setPosition(new GeoPoint(clickedPoi.getLocation().getLatitude(), clickedPoi.getLocation().getLongitude()));
		poiMarker.setAnchor(0.5f, 1f);
		
		poiMarker.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker, MapView view) {
				return true;
			}
		});
		
		setSearchText(clickedPoi.getName());
		showSearchCloseIcon();

		mapView.getOverlays().add(poiMarker);
		mapView.invalidate();
		poiSelectMode = true;

	}

	private void showSearchCloseIcon() {
		findViewById(R.id.searchCloseImageView).setVisibility(View.VISIBLE);
		findViewById(R.id.searchImageView).setVisibility(View.GONE);
	}

	public void removePreviousMarker() {
		if (poiMarker != null){
			mapView.getOverlays().remove(poiMarker);
			mapView.invalidate();
		}
	}
	
	/**
	 * Looks up the platform "status_bar_height" dimension by name and returns 0 when the lookup
	 * finds no resource.
	 */
	private int getStatusBarHeight() {
	      int result = 0;
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      }
	      return result;
	    }



	public void setSearchText(String name) {
		toolBarSearchTextView.setText(name);
	}
	
	/**
	 * Recenters with a pixel offset: the point becomes pixel coordinates at the given zoom, the
	 * offsets are subtracted, and the result is turned back into a point and animated to. For
	 * example, offsetY -480 moves the target 480 px south, so gp appears 480 px above the middle.
	 * Callers pass the current zoom, so the offsets match on-screen pixels.
	 */
	void setCenter (final GeoPoint gp, final int offsetX, final int offsetY, final int zoom, final boolean scale2dpi, IMapController c) {
		setTrackingMode(false);
		
			float denssityFactor = 1;
			if (scale2dpi)
				denssityFactor = getResources().getDisplayMetrics().density;

			Point p = null;
			p = TileSystem.LatLongToPixelXY(gp.getLatitude(), gp.getLongitude(), zoom, p);
			// the offset is given in pixels, not in degrees
			p.set((int) (p.x - offsetX / denssityFactor), (int) (p.y - offsetY / denssityFactor));
			final GeoPoint p2 = TileSystem.PixelXYToLatLong(p.x, p.y, zoom, null);

			c.animateTo(p2);
	}

	/**
	 * A POI counts as present when some result has an equal location and an equal name.
	 */
	public boolean isPoiInSearchResults(ZaaerPOI searchBarPoi) {
		if(searchResults != null && searchBarPoi != null){
			if (searchResults.size() > 0){

				for (int i = 0; i < searchResults.size(); i++){

					if (searchResults.get(i).getLocation().equals(searchBarPoi.getLocation()) && searchResults.get(i).getName().equals(searchBarPoi.getName())) 
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hides the bottom-panel state first, then runs the full search reset.
	 */
	public void closeSearch() {
		setSlidingUpPanelVisibility(View.GONE);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);
		searchCloseIconOnClick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this activity.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

}
