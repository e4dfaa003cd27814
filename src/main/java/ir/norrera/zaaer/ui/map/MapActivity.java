/*
 * Map screen that shows place search results and place details over an osmdroid map through two
 * sliding-up panels, one listing results and one showing a single place. Results come back through
 * onActivityResult, from either the text search screen or the tag picker. Both handlers clear and
 * rebuild red pins, then fill searchResults and markerList in the same order. With several hits
 * they open the result list; with one hit they open the detail panel. poiOnClick and onItemClick
 * use a shared index to connect a pin, a list row and the detail panel. The detail panel's slide
 * listener hides the header, dims the map, marks the map frozen when the panel rises and undoes
 * this when it drops. The last center and zoom are saved on pause so initMap can restore them.
 */
package ir.norrera.zaaer.ui.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.CameraUtil;
import ir.norrera.commons.util.ImageUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.launcher.home.SideMenu;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.search.ZaaerSearchMgr;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.DrawerManager;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.addeditpoi.AddEditPoiActivity;
import ir.norrera.zaaer.ui.bookmark.ZaaerBookmarkEditActivity;
import ir.norrera.zaaer.ui.bookmark.ZaaerBookmarkListActivity;
import ir.norrera.zaaer.ui.downloadmap.ZaaerDownloadOfflineMapActivity;
import ir.norrera.zaaer.ui.mymaps.MyMapsActivity;
import ir.norrera.zaaer.ui.search.PoiTagsPopUpActivity;
import ir.norrera.zaaer.ui.search.SearchActivity;
import ir.norrera.zaaer.ui.search.SearchResultBaseAdapter;
import ir.norrera.zaaer.ui.slidinguppanel.SlidingUpPanelLayout;
import ir.norrera.zaaer.ui.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import ir.norrera.zaaer.ui.slidinguppanel.SlidingUpPanelLayout.PanelState;
import ir.norrera.zaaer.ui.slidinguppanel.ZaaerSlidingUpPanel;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Acts as the click listener for the search result list; slidingUpPanelShowSearchResult registers
 * it, and onItemClick treats the row position as an index into searchResults and markerList.
 */
public class MapActivity extends BaseMapActivity implements
		AdapterView.OnItemClickListener {

	private final String TAG = "MapActivity";
	
	/**
	 * onPanelSlide fires on every frame of a drag, so these flags let each header animation start
	 * only once. The animation listeners set them on start and clear them on end.
	 */
	private boolean hasStartedHide = false;
	private boolean hasStartedShow = false;

	/**
	 * mapFreezed is set when the detail panel expands or anchors while a place is shown. Either
	 * slide listener clears it once the offset falls to 0.6 or below. centered records that
	 * setCenter has already moved the place above the panel, so each expand then collapse pans the
	 * map once out and once back.
	 */
	private boolean mapFreezed = false;
	private boolean centered = false;

	/**
	 * Index of the highlighted pin in markerList, which is also the index in searchResults. -1
	 * means no pin is highlighted. It is reset to -1 whenever markerList is rebuilt.
	 */
	private int selectedMarkerIndex = -1;

	private ListView searchResultListView;
	/**
	 * searchMode is true while the result list is the active panel; the detail panel's slide
	 * listener skips dimming and unfreezing while it is set. poiSelectMode is set by
	 * showPoiNameOnSearchBar so that closeIconOnClick knows to remove poiMarker.
	 */
	private boolean searchMode = false;
	private boolean poiSelectMode = false;
	/**
	 * searchResults and markerList are parallel: marker i was built from searchResults.get(i). Pin
	 * clicks, list clicks and back navigation all rely on this shared index.
	 */
	private List<ZaaerPoi> searchResults = null;

	private List<Marker> markerList = null;
	private Marker poiMarker = null;
	
	private MapClickerOverlay clickerOverlay;

	/**
	 * Set in onCreate and cleared in onDestroy, so callers of getInstance must expect null once
	 * the activity is gone.
	 */
	private static MapActivity instance = null;

	/**
	 * Registers the activity with BaseMapActivity as well, so both static references point at the
	 * same live activity.
	 */
	private synchronized static void setInstance(MapActivity i) {
		BaseMapActivity.setInstance(i);
		instance = i;
	}

	public synchronized static MapActivity getInstance() {
		return instance;
	}

	private ZaaerSlidingUpPanel mLayoutPoi;
	private ZaaerSlidingUpPanel mLayoutSearch;

	/**
	 * Request codes for startActivityForResult; poiesOnClick uses REQUEST_PICK_POI_TAG and
	 * onActivityResult routes each code to its handler.
	 */
	public final int REQUEST_PICK_POI_TAG = 333;
	public final int REQUEST_BOOKMARK = 335;
	
	/**
	 * Peek heights of the two panels. Both start at 0, which means not yet measured. The show
	 * methods then measure the header views on their first pre-draw and store the height here.
	 */
	private int PANEL_HEIGHT_POI_DETAIL = 0;
	private int PANEL_HEIGHT_SEARCH = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the map comes back to the foreground, the soft keyboard is kept hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		// Center and zoom are saved only when isFirst() is false. initMap reads these values back
		// when the screen is next created.
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(this.getCenter());
			ZaaerAppPropertyMgr.getInstance().setLastZoom(this.getZoom());
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (!isFirst()) {
			ZaaerAppPropertyMgr.getInstance().setTrackingMode(false);
		}
		// Cleared before super.onDestroy, so getInstance returns null from this point on.
		instance = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the downloaded offline map file is present at its path, the extraction screen is
		// started on top. Creation still continues, so the map is ready behind it.
		File offlineMapFile = new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION); 
		if(offlineMapFile.exists())
		{
			startActivity(new Intent(this, OfflineMapExtractionActivity.class));
		}
		setInstance(this);
		setContentView(R.layout.map_activity);
		// From KitKat onward, the header, zoom controls, side menu and dark layer are pushed down
		// by the status bar height so their content starts below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View headerLayout = findViewById(R.id.headerLinearLayout);
			View zoomLayout = findViewById(R.id.zoom_layout);
			View darkLayout = findViewById(R.id.darkViewFrameLayout);
			View slideMenu = findViewById(R.id.slide_menu);
			int statusBarHeight = getStatusBarHeight();
			headerLayout.setPadding(0, statusBarHeight, 0, 0);
			zoomLayout.setPadding(0, statusBarHeight, 0, 0);
			slideMenu.setPadding(0, statusBarHeight, 0, 0);
			darkLayout.setPadding(0, statusBarHeight, 0, 0);
		}
		initUI();
		// Both extras default to 0, and the overlay is added only when both are nonzero. For
		// example, lat 35.7 with lon 0 adds nothing. getInstance() already returns this because
		// setInstance ran above.
		if (getIntent() != null) {
			try {
				Double lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
				Double lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
				if (0!=lat&&0!= lon)
					getInstance().addAddressOverlay(lat, lon);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		mapView.setIconProvider(new ZaaerIconProvider(this));
	}

	@Override
	public void initCustomUi() {

		// The map must exist before the panels are built, because initPoiSliding and
		// initSearchSliding read mapView's scrollable area limit and keep it for later restoring.
		initMap();
		
		TextView FriendsTrackingTextView = (TextView) findViewById(R.id.friendsTrackingTextView);
		TextView addPoiTextView = (TextView) findViewById(R.id.addPoiTv);
		TextView poiesTextView = (TextView) findViewById(R.id.poiesTextView);
		
		FontUtil.getInstance().setSmallFont(false, FriendsTrackingTextView, addPoiTextView, poiesTextView);

		DrawerLayout dl = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		// The drawer dims the screen behind it with black at alpha 60 out of 255.
		dl.setScrimColor(Color.argb(60, 0, 0, 0));

		searchResultListView = (ListView) findViewById(R.id.searchModeListView);
		initSlidingUpPanel();
		createSlideMenu();
		
	}
	
	/**
	 * Restores the saved zoom and center through the base class. The click overlay is created only
	 * after initMapView so that mapView and the tracking button already exist. unfreezing in the
	 * slide listeners adds this same overlay back.
	 */
	public void initMap() {
		String appName = getString(R.string.app_name);
		Drawable bitmapLogo = getResources().getDrawable(R.drawable.ic_launcher);
		IGeoPoint lastCenter = ZaaerAppPropertyMgr.getInstance().getLastCenterGeoPoint();
		int lastZoom = ZaaerAppPropertyMgr.getInstance().getLastZoom();
		initMapView(lastZoom, lastCenter, appName, bitmapLogo);
		clickerOverlay = new MapClickerOverlay(this, mTrackingModeButton);
		mapView.getOverlays().add(clickerOverlay);
	}

	/**
	 * show search result detail with specific panel height
	 */
	private void slidingUpPanelShowSearchResult(List<ZaaerPoi> poiList) {

		// Sets searchMode, expands the result panel and hides the detail panel, so only the list
		// is visible.
		searchMode = true;

		TextView searchHeaderTextView = (TextView) findViewById(R.id.searchModeHeaderTextView);

		mLayoutSearch.setPanelState(PanelState.EXPANDED);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);
		// The panel height is measured only once. After the first measurement PANEL_HEIGHT_SEARCH
		// is nonzero and later calls reuse it.
		if (PANEL_HEIGHT_SEARCH == 0) {
			final TextView _searchHeaderTextView = searchHeaderTextView;
			ViewTreeObserver vtoSearch = _searchHeaderTextView
					.getViewTreeObserver();
			vtoSearch
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							(_searchHeaderTextView.getViewTreeObserver())
									.removeOnPreDrawListener(this);
							// The listener removes itself first so it runs only on the first draw.
							// Returning true lets that draw go ahead with the header already
							// measured.
							PANEL_HEIGHT_SEARCH = _searchHeaderTextView
									.getMeasuredHeight();
							mLayoutSearch.setPanelHeight(PANEL_HEIGHT_SEARCH);
							return true;
						}
					});
		}
		
		// A new adapter is built for each call. Taps on rows come back to onItemClick, which
		// indexes searchResults rather than poiList.
		SearchResultBaseAdapter searchAdapter = new SearchResultBaseAdapter(this, poiList);
		searchResultListView.setAdapter(searchAdapter);
		searchResultListView.setOnItemClickListener(this);

	}

	/**
	 * The place currently in the detail panel. The detail panel's slide listener reads it to
	 * center the map. It stays set after the panel is hidden.
	 */
	private ZaaerPoi poiDetailShown;

	/**
	 * show poi detail with specific panel height
	 */
	public void slidingUpPanelShowPoiDetail(List<ZaaerPoi> poiList, int selectedIndex) {

		// The result panel is hidden so the detail panel is the only one showing. selectedIndex
		// must be a valid index into poiList.
		mLayoutSearch.setPanelState(PanelState.HIDDEN);
		
		poiDetailShown = poiList.get(selectedIndex);

		TextView placeNameTextView = (TextView) findViewById(R.id.placeNameTextView);
		// The main tag is refreshed through the tag DAO before its name is read. The title becomes
		// "name - tag name", or just the name when there is no tag. A SQLException is only
		// printed.
		if (poiDetailShown.getMainZaaerTag() != null) {
			try {
				PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(poiDetailShown.getMainZaaerTag());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			placeNameTextView.setText(
					poiDetailShown.getName()+" - "+poiDetailShown.getMainZaaerTag().getName());
		}else {
			placeNameTextView.setText(poiDetailShown.getName());
		}

		
		TextView placeAddressTextView = (TextView) findViewById(R.id.placeAddressTextView);
		placeAddressTextView.setText(poiDetailShown.getAddress());

		ImageView placeImageView = (ImageView) findViewById(R.id.placeImageView);
		try {
			PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(poiDetailShown.getMainZaaerTag());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// The icon resource name is the tag's icon uri with "black" appended. Any failure,
		// including a null tag throwing NullPointerException, falls back to the
		// "poitagdefaultblack" resource.
		try {
			placeImageView.setImageDrawable(ImageUtil.getInstance().getImageFromRaw(this,
					poiDetailShown.getMainZaaerTag().getIconUri()+"black", this.getPackageName()));
		} catch (Exception ex) {
			ex.printStackTrace();
			placeImageView.setImageDrawable(ImageUtil.getInstance().getImageFromRaw(this,
					"poitagdefaultblack", this.getPackageName()));
		}

		ScrollView placeDetailShowScrollView = (ScrollView) findViewById(R.id.poiDetailShowImageScrollView);
		ScrollView placeAddReviewScrollView = (ScrollView) findViewById(R.id.poiDetailAddReviewScrollView);

		// Places with significance 1 get the read-only view with review summary and image. Every
		// other value gets the add-review view, whose text is the tag's edit expression, or empty
		// when there is no tag.
		if (poiDetailShown.getSignificance() == 1) {
			TextView placeDetailTextView = (TextView) findViewById(R.id.poiDetailPlaceTextView);
			ImageView placeDetailImageView = (ImageView) findViewById(R.id.poiDetailPlaceImageView);

			placeAddReviewScrollView.setVisibility(View.GONE);
			placeDetailShowScrollView.setVisibility(View.VISIBLE);

			if (poiDetailShown.getReviewSummary() != null) {
				placeDetailTextView.setText(poiDetailShown.getReviewSummary());

			}
			// The place image is loaded only when the image name is neither null nor empty. A load
			// failure is only printed.
			if (poiDetailShown.getImageName() != null
					&& !poiDetailShown.getImageName().equals("")) {
				try {
					placeDetailImageView.setImageDrawable(ImageUtil.getInstance()
							.getImageFromRaw(this, poiDetailShown.getImageName(),
									this.getPackageName()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			TextView placeDesciptionTextView = (TextView) findViewById(R.id.placeTozihatTextView);
			placeAddReviewScrollView.setVisibility(View.VISIBLE);
			placeDetailShowScrollView.setVisibility(View.GONE);
			try {
				PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(poiDetailShown.getMainZaaerTag());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			placeDesciptionTextView
					.setText(poiDetailShown.getMainZaaerTag() != null
							? poiDetailShown.getMainZaaerTag().getEditDataExpression() : "");
		}

		View poiDetailHeaderView = findViewById(R.id.poiDetailHeader);
		// Same measure-once rule as the search panel, applied to the detail header.
		if(PANEL_HEIGHT_POI_DETAIL == 0){
			final View _headerView = poiDetailHeaderView;
			ViewTreeObserver vtoPoiDetail = _headerView
					.getViewTreeObserver();
			vtoPoiDetail
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							(_headerView.getViewTreeObserver())
									.removeOnPreDrawListener(this);
							PANEL_HEIGHT_POI_DETAIL = _headerView
									.getMeasuredHeight();
							mLayoutPoi.setPanelHeight(PANEL_HEIGHT_POI_DETAIL);
							return true;
						}
					});
		}
		
		// Both scroll views are reset to the top so a newly shown place starts at its first line.
		placeAddReviewScrollView.scrollTo(0, placeAddReviewScrollView.getTop());
		placeDetailShowScrollView.scrollTo(0, placeDetailShowScrollView.getTop());
		
		// Showing details ends search mode, which lets the detail panel's slide listener dim the
		// map and handle freezing again.
		searchMode = false;

	}

	private void initSlidingUpPanel() {
		// The search panel is built before the detail panel. Both builders show the bottom items
		// and start their panel hidden.
		setSlidingUpPanelFont();

		initSearchSliding();
		initPoiSliding();

		// The header, dark layer and back arrow are raised above the panels so they draw on top of
		// them.
		View headerLayout = findViewById(R.id.headerLinearLayout);
		headerLayout.bringToFront();
		View dv = findViewById(R.id.darkView);
		dv.bringToFront();
		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.bringToFront();
		headerLayout.setVisibility(View.VISIBLE);

		if(mLayoutPoi.getPanelState() != PanelState.HIDDEN){
			mLayoutPoi.setPanelState(PanelState.HIDDEN);
		}

		if(mLayoutSearch.getPanelState() != PanelState.HIDDEN){
			mLayoutSearch.setPanelState(PanelState.HIDDEN);
		}
	}

	/**
	 * init sliding up panel for poi
	 */
	private void initPoiSliding() {
		// headerLayout is final because the animations and the slide listener below hide and show
		// it.
		final View headerLayout = findViewById(R.id.headerLinearLayout);

		// init poi detail
		mLayoutPoi = (ZaaerSlidingUpPanel) findViewById(R.id.slidinglayoutPoi);
		// With the panel treated as gone, the bottom menu items are shown. The panel height is 0
		// here and is set later, once the header has been measured.
		setSlidingUpPanelVisibility(View.GONE);
		mLayoutPoi.setPanelState(PanelState.HIDDEN);
		mLayoutPoi.setClipPanel(false);
		mLayoutPoi.setPanelHeight(PANEL_HEIGHT_POI_DETAIL);
		mLayoutPoi.setShadowHeight(0);
		mLayoutPoi.setOverlayed(true);
		mLayoutPoi.setBackgroundColor(0);
		mLayoutPoi.setCoveredFadeColor(0);
		
		ImageView roundedImageView = (ImageView) findViewById(R.id.placeImageView);
		roundedImageView.bringToFront();

		View poiHeaderView = findViewById(R.id.headerView);
		poiHeaderView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		final View emptyView = findViewById(R.id.slidingEmptyViewPoi);
		// Returning false lets touches on the empty area above the panel pass through to the map.
		emptyView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		mLayoutPoi.setParalaxOffset(0);
		
		// The map's scroll limit as it is at setup time. The unfreeze block restores this value.
		final BoundingBoxE6 boundingBox = mapView.getScrollableAreaLimit();

		// The hide animation sets the header to GONE when it ends, so headerLayout.isShown() turns
		// false. That is how onPanelSlide knows to play the show animation later.
		final Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.actionbar_hide);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hasStartedHide = true;

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				headerLayout.setVisibility(View.GONE);
				hasStartedHide = false;
			}
		});

		final Animation animShow = AnimationUtils.loadAnimation(this,
				R.anim.actionbar_show);
		animShow.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hasStartedShow = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hasStartedShow = false;
			}
		});

		// Attach listener to SlidingUpPanelLayout for up.down state
		mLayoutPoi.setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View view, float slideOffset) {
				View zoomLayout = findViewById(R.id.zoom_layout);
				// 0.6 is the threshold. Sliding above it hides the header and zoom controls;
				// sliding back below it shows them again. Each flag pair blocks a new start while
				// the opposite animation is already running.
				if (slideOffset > 0.6f && !hasStartedHide
						&& headerLayout.isShown()) {
					hasStartedHide = true;
					hasStartedShow = false;
					headerLayout.startAnimation(anim);
					zoomLayout.setVisibility(View.INVISIBLE);
				} else if (slideOffset < 0.6f && !headerLayout.isShown()
						&& !hasStartedShow) {
					hasStartedHide = false;
					hasStartedShow = true;
					headerLayout.setVisibility(View.VISIBLE);
					headerLayout.startAnimation(animShow);
					zoomLayout.setVisibility(View.VISIBLE);
				}

				if(!searchMode)
				{
					if(slideOffset > 0.7f) {
						View dv = findViewById(R.id.darkView);
						dv.setVisibility(View.VISIBLE);
						// The dark layer fades in only over the top 30 percent of travel. For
						// example, offset 0.85 gives (0.15 / 0.3) × 80 = 40 alpha, offset 1.0
						// gives 80, and 0.7 or below gives 0.
						int alphaOffset = (int)((((slideOffset - 0.7f)/0.3f))*80f);
						dv.setBackgroundColor(Color.argb(alphaOffset, 0, 0, 0));
					} else {
						View dv = findViewById(R.id.darkView);
						dv.setBackgroundColor(Color.argb(0, 0, 0, 0));
						dv.setVisibility(View.VISIBLE);
					}
					// Once the panel drops to 0.6 or below, the map is unfrozen. The scroll limit
					// captured when the panel was set up is put back, zoom is reopened to 0..20,
					// the click overlay is added again unless already there, and the back arrow is
					// hidden. mapFreezed makes this run only once per freeze.
					if(slideOffset <= 0.6f) {
				        mLayoutPoi.setCoveredFadeColor(0);
						if (mapFreezed) {
							mapView.setScrollableAreaLimit(boundingBox);
							mapView.setMinZoomLevel(0);
				            mapView.setMaxZoomLevel(20);
				            if (!mapView.getOverlays().contains(clickerOverlay))
				            	mapView.getOverlays().add(clickerOverlay);
					        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
					        backImageView.setVisibility(View.GONE);
							mapFreezed = false;
						}
					}
				}
			}

			@Override
			public void onPanelExpanded(View panel) {
				Log.i(TAG, "sliding panel " + mLayoutPoi.getPanelState());
				// Acts only when a place is shown, the map is not already frozen and no search
				// list is active. setCenter is given an offset of minus a quarter of the screen
				// height: on a 1920 px screen that is -480, so the place lands 480 px above the
				// middle, clear of the panel.
				if (poiDetailShown != null && !mapFreezed && !searchMode) {
					if(!centered)
						setCenter(poiDetailShown.getLocation()
							.getGeoPoint(), 0, (int) (-(getScreenHeight())
							* 0.25), mapView.getZoomLevel(), false, mapView
							.getController());
					ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
					backImageView.setVisibility(View.VISIBLE);
					mapFreezed = true;
					centered = true;
				}
			}

			@Override
			public void onPanelCollapsed(View panel) {
				// On collapse, if the map had been shifted, it animates back so the place sits at
				// screen center again, and centered is cleared for the next expand.
				if (poiDetailShown != null && !mapFreezed && !searchMode) {
					if(centered) {
					mapView.getController().animateTo(poiDetailShown.getLocation().getGeoPoint());
					centered = false;
					}
				}
				Log.i(TAG, "sliding panel " + mLayoutPoi.getPanelState() + " " + poiSelectMode);
			}

			@Override
			public void onPanelAnchored(View panel) {

				// Same steps as onPanelExpanded, so reaching the anchor point also shifts the map,
				// shows the back arrow and freezes the map.
				if (poiDetailShown != null && !mapFreezed && !searchMode) {
					if(!centered)
					setCenter(poiDetailShown.getLocation()
							.getGeoPoint(), 0, (int) (-(getScreenHeight())
							* 0.25), mapView.getZoomLevel(), false, mapView
							.getController());
					ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
					backImageView.setVisibility(View.VISIBLE);
					mapFreezed = true;
					centered = true;
				}
				Log.i(TAG, "sliding panel " + mLayoutPoi.getPanelState());

			}

			@Override
			public void onPanelHidden(View panel) {
				Log.i(TAG, "sliding panel " + mLayoutPoi.getPanelState());
			}
		});


		// The panel's anchor point is set to 1.0.
		mLayoutPoi.setAnchorPoint(1.0f);
	}

	/**
	 * init sliding up panel for search
	 */
	private void initSearchSliding() {
		// init search result
		mLayoutSearch = (ZaaerSlidingUpPanel) findViewById(R.id.slidinglayoutSearch);
		// Mirrors initPoiSliding for the result list: hidden, unclipped, no shadow or fade, with
		// the height filled in once measured.
		setSlidingUpPanelVisibility(View.GONE);
		mLayoutSearch.setPanelState(PanelState.HIDDEN);
		mLayoutSearch.setClipPanel(false);
		mLayoutSearch.setPanelHeight(PANEL_HEIGHT_SEARCH);
		mLayoutSearch.setShadowHeight(0);
		mLayoutSearch.setOverlayed(true);
		mLayoutSearch.setBackgroundColor(0);
		mLayoutSearch.setCoveredFadeColor(0);
		
		View searchEmptyView = findViewById(R.id.slidingEmptyViewSearch);
		searchEmptyView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		// feleshBalaImageView is shown while the list is collapsed, and feleshPayinImageView while
		// it is expanded or anchored.
		final ImageView feleshPayinImageView = (ImageView) findViewById(R.id.feleshPayinImageView);
		final ImageView feleshBalaImageView = (ImageView) findViewById(R.id.feleshBalaImageView);
		mLayoutSearch.setParalaxOffset(0);

		final BoundingBoxE6 boundingBox = mapView.getScrollableAreaLimit();

		mLayoutSearch.setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View view, float slideOffset) {
				// Unfreezes the map the same way the detail panel does, but only outside search
				// mode and once the offset is 0.6 or less.
				if(!searchMode && slideOffset <= 0.6f) {
					if (mapFreezed) {
						mapView.setScrollableAreaLimit(boundingBox);
						mapView.setMinZoomLevel(0);
			            mapView.setMaxZoomLevel(20);
			            mapView.getOverlays().add(clickerOverlay);
					    ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
					    backImageView.setVisibility(View.GONE);
						mapFreezed = false;
			        }
				}
			}
			
			@Override
			public void onPanelExpanded(View panel) {
				feleshBalaImageView.setVisibility(View.GONE);
				feleshPayinImageView.setVisibility(View.VISIBLE);
				Log.i(TAG, "sliding panel " + mLayoutSearch.getPanelState());
			}

			@Override
			public void onPanelCollapsed(View panel) {
				feleshBalaImageView.setVisibility(View.VISIBLE);
				feleshPayinImageView.setVisibility(View.GONE);
				Log.i(TAG, "sliding panel " + mLayoutSearch.getPanelState());
			}

			@Override
			public void onPanelAnchored(View panel) {
				feleshBalaImageView.setVisibility(View.GONE);
				feleshPayinImageView.setVisibility(View.VISIBLE);
				Log.i(TAG, "sliding panel " + mLayoutSearch.getPanelState());
			}

			@Override
			public void onPanelHidden(View panel) {
				Log.i(TAG, "sliding panel " + mLayoutSearch.getPanelState());
			}
		});

		mLayoutSearch.setAnchorPoint(1.0f);
	}

	/**
	 * get screen height
	 */
	protected int getScreenHeight() {
		// Each call builds fresh DisplayMetrics from the default display, so the value follows the
		// current screen.
		return this.getDisplayMetrics().heightPixels;
	}

	protected int getScreenWidth() {
		return this.getDisplayMetrics().widthPixels;
	}

	protected DisplayMetrics getDisplayMetrics() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics;

	}

	private void setSlidingUpPanelFont() {

		TextView poiBookmarkTextView = (TextView) findViewById(R.id.poiDetailBookmarkTextView);
		TextView placeTozihatTextView = (TextView) findViewById(R.id.placeTozihatTextView);
		TextView cameraTextView = (TextView) findViewById(R.id.poiDetailCameraTextView);
		TextView galleryTextView = (TextView) findViewById(R.id.poiDetailGalleryTextView);
		TextView photoTextView = (TextView) findViewById(R.id.poiDetailPhotoTextView);

		TextView placeNameTextView = (TextView) findViewById(R.id.placeNameTextView);
		TextView placeAddressTextView = (TextView) findViewById(R.id.placeAddressTextView);
		TextView searchHeaderTextView = (TextView) findViewById(R.id.searchModeHeaderTextView);

		TextView placeTextView = (TextView) findViewById(R.id.poiDetailPlaceTextView);
		EditText reviewEditText = (EditText) findViewById(R.id.poiDetailReviewEditText);

		// Three font sizes are applied: medium for bookmark, photo and place labels, small for
		// detail and input text, and large for the place name and the search header.
		FontUtil.getInstance().setMediumFont(false, poiBookmarkTextView,
				photoTextView, placeTextView);
		FontUtil.getInstance().setSmallFont(false, placeTozihatTextView,
				cameraTextView, galleryTextView,
				placeAddressTextView, reviewEditText);
		FontUtil.getInstance().setLargeFont(false, placeNameTextView,
				searchHeaderTextView);
	}

	public void addPhotoOnClick(View v) {

	}

	// The bottom items are shown while the panel is gone or invisible, and hidden otherwise
	private void setSlidingUpPanelVisibility(int visibility) {
		View poiMenuItems = findViewById(R.id.bottomItemsLinearLayout);
		if (visibility == View.GONE) {
			poiMenuItems.setVisibility(View.VISIBLE);
		} else if (visibility == View.INVISIBLE) {
			poiMenuItems.setVisibility(View.VISIBLE);
		} else {
			poiMenuItems.setVisibility(View.GONE);
		}
	}

	public void createSlideMenu() {
		MessageHelper.Log("!");
		// The container is emptied first, so calling this again replaces the menu rather than
		// adding a second copy.
		LinearLayout container = (LinearLayout) findViewById(R.id.slide_menu);
		container.removeAllViews();

		ArrayList<SideMenu.MenuItem> menuItems = new ArrayList<SideMenu.MenuItem>();
		menuItems.add(new SideMenu.MenuItem(getString(R.string.add_poi), R.drawable.ic_add_poi,
				new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Helper.getContext(), AddEditPoiActivity.class);
						intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_ADDPOI);
						startActivity(intent);
					}
				}));
		// A null entry is placed in the item list after the first item and passed to
		// SideMenu.initMenu with the rest.
		menuItems.add(null);
		menuItems.add(new SideMenu.MenuItem(getString(R.string.offline_maps), R.drawable.ic_add_offline,
				new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MapActivity.this, ZaaerDownloadOfflineMapActivity.class);
						startActivity(intent);
					}
				}));
		menuItems.add(new SideMenu.MenuItem(getString(R.string.my_maps), R.drawable.ic_my_maps,
				new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MapActivity.this, MyMapsActivity.class);
						startActivity(intent);
					}
				}));
		menuItems.add(new SideMenu.MenuItem(getString(R.string.add_bookmark), R.drawable.ic_add_bookmark,
				new Runnable() {
					@Override
					public void run() {
						// The bookmark editor is opened with channelEntry "add".
						startActivity(new Intent(MapActivity.this, ZaaerBookmarkEditActivity.class)
								.putExtra("channelEntry", "add"));
					}
				}));
		menuItems.add(new SideMenu.MenuItem(getString(R.string.bookmarks), R.drawable.ic_bookmark,
				new Runnable() {
					@Override
					public void run() {
						EventLogMgr.addGeneralLog("my_bookmarks",
								"access_from_menu");
						Intent intent = new Intent(MapActivity.this, ZaaerBookmarkListActivity.class);
						intent.putExtra("showSearch", false);
						// View visibility constants are passed as int extras to set the list
						// screen's app and menu icons.
						intent.putExtra("showAppIcon", View.GONE);
						intent.putExtra("showMenuIcon", View.VISIBLE);
						startActivity(intent);
					}
				}));

		SideMenu sm = new SideMenu(this);
		sm.initMenu(this, menuItems);
		container.addView(sm);
	}

	public void addPoiOnClick(View v) {
		Intent intent = new Intent(this, AddEditPoiActivity.class);
		startActivity(intent);
	}

	/**
	 * The chosen tag comes back under REQUEST_PICK_POI_TAG and is handled by
	 * checkRequestCodeForPicPOITag.
	 */
	public void poiesOnClick(View v) {
		Intent intent = new Intent(this, PoiTagsPopUpActivity.class);
		intent.putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_ENTRY_SEARCH_POI);
		startActivityForResult(intent, REQUEST_PICK_POI_TAG);
	}

	public void friendsTrackingOnClick(View v) {
		Intent intent = new Intent(this, MyMapsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes both searchResults and markerList. The map is shifted by minus a fifth
		// of the screen height; on a 1920 px screen the chosen place lands 384 px above the
		// middle, above the list.
		setCenter(searchResults.get(position)
				.getLocation().getGeoPoint(), 0, (int) (-(getScreenHeight()) * 0.2),
				mapView.getZoomLevel(), false, mapView.getController());

		// The previously highlighted pin goes back to red before the new one gets the highlighted
		// icon. Both are centered on their point.
		if(selectedMarkerIndex > -1)
		{
				markerList.get(selectedMarkerIndex).setIcon(getResources().getDrawable(R.drawable.pin_red));
			markerList.get(selectedMarkerIndex).setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
		}
			markerList.get(position).setIcon(getResources().getDrawable(R.drawable.pin_resized_2));
		markerList.get(position).setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
		mapView.invalidate();
		selectedMarkerIndex = position;
	}

	@Override
	public void onBackPressed() {
		// Checks run in this order: an open drawer is closed; a raised detail panel is collapsed;
		// a raised result list is collapsed; an active search is closed; a collapsed detail panel
		// with hidden bottom items returns to the list or closes. Only when none of these applies
		// does the activity finish.
		View bottemItems = findViewById(R.id.bottomItemsLinearLayout);
		if (new DrawerManager(this, R.id.drawer_layout).isOpenRight())
		{
			new DrawerManager(this, R.id.drawer_layout).switchRight();
		}
		else
		{
			if(mLayoutPoi.getPanelState() == PanelState.ANCHORED 
					|| mLayoutPoi.getPanelState() == PanelState.EXPANDED)
			{
				mLayoutPoi.setPanelState(PanelState.COLLAPSED);
				Log.i(TAG, "back pressed 1");
			}
			else if(mLayoutSearch.getPanelState() == PanelState.ANCHORED
					|| mLayoutSearch.getPanelState() == PanelState.EXPANDED)
			{
				mLayoutSearch.setPanelState(PanelState.COLLAPSED);
				Log.i(TAG, "back pressed 2");
			}
			else if(searchMode)
			{
				searchMode = false;
				((MapHeaderFragment) headerFragment).closeIconOnClick.onClick(null);
				Log.i(TAG, "back pressed 3");
			}
			else if(mLayoutPoi.getPanelState() == PanelState.COLLAPSED && bottemItems.getVisibility() != View.VISIBLE)
			{
				Log.i(TAG, "back pressed 4");
				// With several results, back returns to the list and turns the selected pin red
				// again. With one result, or none, it closes the detail panel and the search.
				if(searchResults != null)
				{
					if(searchResults.size() > 1)
					{
						slidingUpPanelShowSearchResult(searchResults);
							markerList.get(selectedMarkerIndex).setIcon(getResources().getDrawable(R.drawable.pin_red));
						selectedMarkerIndex = -1;
						mapView.invalidate();
						Log.i(TAG, "back pressed 4-1");
					}
					else
					{
						setSlidingUpPanelVisibility(View.GONE);
						mLayoutPoi.setPanelState(PanelState.HIDDEN);
						((MapHeaderFragment) headerFragment).closeIconOnClick.onClick(null);
						Log.i(TAG, "back pressed 4-2");
					}
				}
				else
				{
					setSlidingUpPanelVisibility(View.GONE);
					mLayoutPoi.setPanelState(PanelState.HIDDEN);
					((MapHeaderFragment) headerFragment).closeIconOnClick.onClick(null);
					Log.i(TAG, "back pressed 4-3");
				}
			}
			else 
			{
				Log.i(TAG, "back pressed 5");
				finish();
			}
			
		}
		
	}

	/**
	 * The arrow is hidden first, then the tap behaves exactly like the back key.
	 */
	public void backOnClick(View v) {
		ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
		backImageView.setVisibility(View.GONE);
		onBackPressed();
	}

	public void checkRequestCodeForPicPOITag(Intent data) {

		// The tag id defaults to -1 when missing. The previous search is closed before the new
		// pins are added, which clears old markers and panels.
		long poiTagId = data.getLongExtra(IntentKeys.KEY_LOCATION_TYPE, -1L);
		
		((MapHeaderFragment) headerFragment).closeIconOnClick.onClick(null);
		List<ZaaerPoi> poiList = null;
		ZaaerPoiTag poiTag = null;
		if (poiTagId != -1L) {
			try {
				// Finds places with this tag inside the current visible bounding box. A
				// SQLException leaves poiList null, and then nothing more happens after the close
				// above.
				poiList = ZaaerPoiMgr.nearbySearch(
						mapView.getBoundingBox(), poiTagId);
				poiTag = (ZaaerPoiTag) PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().queryForId(poiTagId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (poiList != null) {
			if (poiList.size() > 0) {
				Drawable pinDrawable = getResources().getDrawable(R.drawable.pin_red);
				markerList = new ArrayList<Marker>();
				selectedMarkerIndex = -1;
				for(final ZaaerPoi p : poiList)
				{
					// count is captured as a final value so the pin's click listener opens the
					// same index in searchResults and markerList.
					final int count = poiList.indexOf(p);
					final Marker marker = new Marker(mapView, pinDrawable);
					marker.setPosition(new GeoPoint(p.getLocation().getLatitude(), 
							p.getLocation().getLongitude()));
					marker.setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
					marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
						
						@Override
						public boolean onMarkerClick(Marker marker, MapView mapView) {
							poiOnClick(count, PanelState.COLLAPSED);
							return true;
						}
					});
					markerList.add(marker);
					mapView.getOverlays().add(marker);
				}
				mapView.invalidate();
				// The tag name is shown in the search bar and search mode is entered only when the
				// tag row was found.
				if(poiTag != null)
				{
					setSearchText(poiTag.getName());
					((MapHeaderFragment) headerFragment).showSearchCloseIcon();
					searchMode = true;
				}
				searchResults = poiList;
				if(searchResults.size() == 1)
				{
					setSlidingUpPanelVisibility(View.VISIBLE);
					poiOnClick(0, PanelState.COLLAPSED);
				}
				else
				{
					setSlidingUpPanelVisibility(View.VISIBLE);
					mLayoutSearch.setPanelState(PanelState.EXPANDED);
					slidingUpPanelShowSearchResult(searchResults);
				}
				// Tracking is turned off so the map stays on the results. It is then set to zoom
				// 14 and centered on the first result. With several results the view scrolls down
				// by a fifth of the screen (384 px at 1920 px), so the first result sits above the
				// expanded list.
				setTrackingMode(false);
				mapView.getController().setZoom(14);
				mapView.getController().setCenter(
						searchResults.get(0).getLocation()
								.getGeoPoint());
				if(searchResults.size() > 1)
				mapView.scrollBy(0, (int)(getScreenHeight()*0.2f));
			} else {
				// No matches: a toast is shown and the search is closed again.
				Toast.makeText(getBaseContext(), R.string.not_found,
						Toast.LENGTH_LONG).show();
				((MapHeaderFragment) headerFragment).closeIconOnClick
						.onClick(null);
			}
		}
		
	}

	public void checkRequestCodeForBookmark(Intent data) {
		
	}

	/**
	 * Shared by pin clicks and the single-result path. It highlights pin count, shows that place's
	 * details and moves the detail panel to panelState. count must be valid in both markerList and
	 * searchResults.
	 */
	public void poiOnClick(int count, PanelState panelState) {
		if(selectedMarkerIndex > -1)
		{
				markerList.get(selectedMarkerIndex).setIcon(getResources().getDrawable(R.drawable.pin_red));
			markerList.get(selectedMarkerIndex).setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
		}
			markerList.get(count).setIcon(getResources().getDrawable(R.drawable.pin_resized_2));
		markerList.get(count).setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
		mapView.invalidate();
		selectedMarkerIndex = count;
		slidingUpPanelShowPoiDetail(searchResults, count);
		mLayoutPoi.setPanelState(panelState);
	}

	
	public void checkRequestCodeForSearchActivity(Intent data) {
		
		// Every Marker overlay is removed before the new search, including any poiMarker from
		// showPoiNameOnSearchBar.
		selectedMarkerIndex = -1;
		List<Overlay> markerOverlays = new ArrayList<Overlay>();
		for(Overlay o : mapView.getOverlays())
		{
			if(o instanceof Marker)
			{
				markerOverlays.add(o);
			}
		}
		mapView.getOverlays().removeAll(markerOverlays);
		mapView.invalidate();
		((MapHeaderFragment) headerFragment).hideKeyBoard();
		// The search is centered on the visible bounding box and also takes the box and zoom
		// level. If a SQLException is thrown, searchResults stays the empty list created above, so
		// the not-found path runs.
		GeoPoint centerGeoPoint = mapView.getBoundingBox().getCenter();
		searchResults = new ArrayList<ZaaerPoi>();
		markerList = new ArrayList<Marker>();
		try {
			searchResults = ZaaerSearchMgr
					.getInstance()
					.nearbySearch(
							new GeoLocation(centerGeoPoint.getLatitude(),
									centerGeoPoint.getLongitude()),
							mapView.getBoundingBox(),
							mapView.getZoomLevel(),
							data.getStringExtra("searchText"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (searchResults.size() == 0) {
			Toast.makeText(getBaseContext(), R.string.not_found,
					Toast.LENGTH_LONG).show();
			// The header's close handler runs only when a search was already active. searchMode is
			// then cleared in either case.
			if (searchMode) {
				((MapHeaderFragment) headerFragment).closeIconOnClick
						.onClick(null);
			}
			searchMode = false;
		} else {
			((MapHeaderFragment) headerFragment).setSearchText(data
					.getStringExtra("searchText"));
			((MapHeaderFragment) headerFragment).showSearchCloseIcon();
			// Pins are added in result order, so marker i matches searchResults.get(i).
			// myCurrentCount carries that index into the click listener.
			for (int count = 0; count < searchResults.size(); count++) {
				final int myCurrentCount = count;
				ZaaerPoi p = searchResults.get(count);
				Drawable pinDrawable = getResources().getDrawable(R.drawable.pin_red);
				final Marker marker = new Marker(mapView, pinDrawable);
				marker.setPosition(new GeoPoint(p.getLocation().getLatitude(), 
						p.getLocation().getLongitude()));
				marker.setAnchor(Marker.ANCHOR_CENTER,Marker.ANCHOR_CENTER);
				marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
					
					@Override
					public boolean onMarkerClick(Marker overlay, MapView mapView) {
						poiOnClick(myCurrentCount, PanelState.COLLAPSED);
						return true;
					}
				});
				mapView.getOverlays().add(marker);
				markerList.add(marker);
			}
			// One hit opens its details directly; several hits open the list. The map is then
			// moved the same way as for a tag search.
			if (searchResults.size() == 1) {
				setSlidingUpPanelVisibility(View.VISIBLE);
				poiOnClick(0, PanelState.COLLAPSED);
			} else {
				setSlidingUpPanelVisibility(View.VISIBLE);
				mLayoutSearch.setPanelState(PanelState.EXPANDED);
				slidingUpPanelShowSearchResult(searchResults);
			}
			setTrackingMode(false);
			mapView.getController().setZoom(14);
			mapView.getController().setCenter(
					searchResults.get(0).getLocation()
							.getGeoPoint());
			if(searchResults.size() > 1)
				mapView.scrollBy(0, (int)(getScreenHeight()*0.2f));
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. 333 comes from poiesOnClick, 810 from galleryOnClick
		// and 10011 from searchOnClick. 1001 and 1002 are passed on to CameraUtil.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_POI_TAG:
				checkRequestCodeForPicPOITag(data);
				break;
			case REQUEST_BOOKMARK:
				checkRequestCodeForBookmark(data);
				break;
			case 810:
				checkRequestCodeForGallery(data);
				break;
			case 1001:
				checkRequestCodeForCamera(requestCode, resultCode, data);
				break;
			case 1002:
				checkRequestCodeForCamera(requestCode, resultCode, data);
				break;
			case 10011:
				checkRequestCodeForSearchActivity(data);
				break;
			}
		}
	}

	private void checkRequestCodeForGallery(Intent data) {
		try {
			// The picked image is opened through the content resolver, decoded, and resized to the
			// screen width minus 40 px. Any failure is only printed.
			InputStream stream = getContentResolver().openInputStream(
					data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			bitmap = ImageUtil.getInstance().getResizedBitmap(bitmap,
					getScreenWidth() - 40);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void checkRequestCodeForCamera(int requestCode, int resultCode,
			Intent data) {
		// Both camera codes are handed to CameraUtil.getBitmapPhoto. For 1002 the bitmap is also
		// resized to the screen width minus 40 px.
		if (requestCode == 1001)
			new CameraUtil(this, null).getBitmapPhoto(requestCode, -1, data);
		else if (requestCode == 1002
				&& resultCode == RESULT_OK) {
			Bitmap bitmap = new CameraUtil(this, null).getBitmapPhoto(
					requestCode, -1, data);
			bitmap = ImageUtil.getInstance().getResizedBitmap(bitmap,
					getScreenWidth() - 40);
		}
	}

	@Override
	protected void initHeaderFragment() {
		// The listeners passed in here are instance fields, which are set at construction time, so
		// they are already non-null when the fragment is built. The header background is fully
		// transparent.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new MapHeaderFragment();
		((MapHeaderFragment) headerFragment).setUIItems(
				R.drawable.menu_icon, // int menuIconResourceId,
				Color.argb(0, 0, 0, 0), // int backColor,
				getResources().getColor(R.color.black), // int forecolor,
				true, // boolean isSearchButtonVisible,
				null, // View.OnClickListener backImageViewOnClick,
				null, // View.OnClickListener appIconOnClick,
				searchTextOnClick, // View.OnClickListener searchTextOnClick,
				headerTextViewOnClick, // View.OnClickListener
										// headerTextViewOnClick,
				searchOnClick, // View.OnClickListener searchOnClick,
				headerMenuIconOnClick // View.OnClickListener menuIconOnClick
				);
		((MapHeaderFragment) headerFragment).setCustomizedSearchLayouts(
                getResources().getColor(R.color.white), // int
                // searchTextViewForeColor,
                R.drawable.search, // int searchIcon,
                R.drawable.close// int closeSearchIcon
                );
		((MapHeaderFragment) headerFragment)
				.setCloseIconOnClick(closeIconOnClick);

		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

	/**
	 * Tapping the search text behaves like tapping the fragment's search button.
	 */
	private View.OnClickListener searchTextOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((MapHeaderFragment) headerFragment).searchOnClick.onClick(v);

		}
	};

	private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener headerMenuIconOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new DrawerManager(MapActivity.this, R.id.drawer_layout).switchRight();
		}
	};

	/**
	 * Opens the text search screen with the header's current text. Its result arrives under
	 * request code 10011.
	 */
	private View.OnClickListener searchOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(
					MapActivity.this, SearchActivity.class);
			intent.putExtra(
					"searchText",
					((MapHeaderFragment) headerFragment)
							.getSearchText());
			startActivityForResult(intent, 10011);
		}
	};

	/**
	 * Many paths call this with a null view. It runs the fragment's default close first, then
	 * hides both panels, drops poiMarker in select mode, empties the list, removes all Marker
	 * overlays and leaves search mode.
	 */
	private View.OnClickListener closeIconOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((MapHeaderFragment) headerFragment).defaultCloseIconOnClick
					.onClick(v);
			
			if (mLayoutPoi.getPanelState() != PanelState.HIDDEN) {
				mLayoutPoi.setPanelState(PanelState.HIDDEN);
			}
			if (mLayoutSearch.getPanelState() != PanelState.HIDDEN) {
				mLayoutSearch.setPanelState(PanelState.HIDDEN);
			}
			if(poiSelectMode)
			{
				setSlidingUpPanelVisibility(View.GONE);
				mLayoutPoi.setPanelState(PanelState.HIDDEN);
				mapView.getOverlays().remove(poiMarker);
				mapView.invalidate();
				poiSelectMode = false;
			}
			List<ZaaerPoi> poiList = new ArrayList<ZaaerPoi>();
			searchResultListView.setAdapter(new SearchResultBaseAdapter(MapActivity.this,poiList));
			searchMode = false;
			List<Overlay> markerOverlays = new ArrayList<Overlay>();
			for(Overlay o : mapView.getOverlays())
			{
				if(o instanceof Marker)
				{
					markerOverlays.add(o);
				}
			}
			mapView.getOverlays().removeAll(markerOverlays);
			mapView.invalidate();
			setSlidingUpPanelVisibility(View.GONE);
			mLayoutPoi.setPanelState(PanelState.HIDDEN);
			mLayoutSearch.setPanelState(PanelState.HIDDEN);
			// searchResults is set to null so isSearchMode and unSelectPoi see that no search is
			// active.
			if(searchResults != null && searchResults.size() > 0)
			{
				searchResults = null;
			}
		}
	};
	public void cameraOnClick(View v) {

		try {
			// Starts a capture through CameraUtil with 400 by 400 as arguments. Exceptions are
			// only printed.
			new CameraUtil(this, null).takePhoto(400, 400);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void galleryOnClick(View v) {

		// The system picker is asked for openable image content, and the choice returns under
		// request code 810.
		Intent intent = new Intent();
		// Show only images, no videos or anything else
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, 810);
	}

	public void poiRoutingOnClick(View v) {

	}

	public void sendReviewOnClick(View v) {
		EditText reviewEditText = (EditText) findViewById(R.id.poiDetailReviewEditText);
		String reviewText = String.valueOf(reviewEditText.getText());
		if (reviewText != null && reviewText.equals("")) {
		}
	}

	public void bookmarkOnClick(View v) {
		// Switches between the empty and the filled bookmark image on each tap.
		ImageView emptyImageView = (ImageView) findViewById(R.id.poiDetailBookmarkEmptyImageView);
		ImageView fillImageView = (ImageView) findViewById(R.id.poiDetailBookmarkFullImageView);

		if (emptyImageView.getVisibility() == View.VISIBLE) {
			emptyImageView.setVisibility(View.GONE);
			fillImageView.setVisibility(View.VISIBLE);
		} else {
			emptyImageView.setVisibility(View.VISIBLE);
			fillImageView.setVisibility(View.GONE);
		}
	}

	public void setSlidingUpPanelCollapsed() {

		// If the result list is showing, it is collapsed; otherwise the detail panel is collapsed.
		if (mLayoutSearch.getPanelState() != PanelState.HIDDEN) {
			mLayoutSearch.setPanelState(PanelState.COLLAPSED);
		} else {
			mLayoutPoi.setPanelState(PanelState.COLLAPSED);
		}
	}

	public void setSlidingPoiDetailVisibility(int visibility) {
		this.setSlidingUpPanelVisibility(visibility);
		mLayoutPoi.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

	public boolean isSearchMode() {
		// Counts as search mode while the list is active, or while a non-empty result list is held
		// even after the list closes.
		return searchMode
				|| (searchResults != null && searchResults.size() > 0);
	}

	public void headerViewOnClick(View v) {
	}

	public void unSelectPoi()
	{
		// Clears the selection only when no search results are held and the detail panel is
		// already down, so a search's pins are never removed here.
		if((mLayoutPoi.getPanelState() == PanelState.COLLAPSED
				|| mLayoutPoi.getPanelState() == PanelState.HIDDEN)
				&& searchResults == null)
		{
			setSlidingUpPanelVisibility(View.GONE);
			mLayoutPoi.setPanelState(PanelState.HIDDEN);
			((MapHeaderFragment) headerFragment).closeIconOnClick
					.onClick(null);
		}
	}
	
	public void showPoiNameOnSearchBar(ZaaerPoi poi) {
		// Adds a single pin for a place outside any search. It is anchored at its bottom center so
		// the tip sits on the point, and its click listener returns true so taps on it are
		// consumed. poiSelectMode tells the close handler to remove it.
		Drawable poiMarkerDrawable = getResources().getDrawable(R.drawable.pin_resized_1);
		poiMarker = new Marker(mapView, poiMarkerDrawable);
		poiMarker.setPosition(new GeoPoint(
				poi.getLocation().getLatitude(), 
				poi.getLocation().getLongitude()));
		poiMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		poiMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker, MapView mapView) {
				return true;
			}
		});
		setSearchText(poi.getName());
		((MapHeaderFragment) headerFragment).showSearchCloseIcon();
		mapView.getOverlays().add(poiMarker);
		mapView.invalidate();
		poiSelectMode = true;
	}
	
	public void removePreviousMarker()
	{
		// Removes poiMarker when one has been created.
		if(poiMarker != null)
		{
			mapView.getOverlays().remove(poiMarker);
			mapView.invalidate();
		}
	}
	
	
	private int getStatusBarHeight() {
		// Reads the platform's status_bar_height dimension and returns 0 when the platform does
		// not define it.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	public void setSearchText(String searchText) {
		((MapHeaderFragment) headerFragment).setSearchText(searchText);
	}
	
	void setCenter(GeoPoint center, int offsetX, int offsetY, int zoom_level, boolean scaleToDpi, IMapController controller) {
		// Offset center
		float density;
		// Tracking is turned off first so the map is not pulled back to the user's position after
		// this move.
		setTrackingMode(false);
		if(scaleToDpi)
			density = getResources().getDisplayMetrics().density;
		else 
			density = 1f;
		
		// The point is converted to pixels at zoom_level, the offset is subtracted and the result
		// is converted back to a coordinate. For example, offsetY -480 with density 1 gives p.y +
		// 480, so the place appears 480 px above the middle. With scaleToDpi on and density 2, the
		// shift is 240 px.
		Point p = TileSystem.LatLongToPixelXY(center.getLatitude(), center.getLongitude(), zoom_level, null);
		p.set((int) (p.x - (offsetX/density)), (int)(p.y - (offsetY/density)));
		
		GeoPoint realCenter = TileSystem.PixelXYToLatLong(p.x, p.y, zoom_level, null);
		controller.animateTo(realCenter);
	}
	
}
