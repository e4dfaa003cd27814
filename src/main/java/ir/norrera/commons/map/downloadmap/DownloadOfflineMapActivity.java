/*
 * Lets the user frame a square area on an osmdroid map, choose a zoom range, see an estimated
 * download size and queue an offline tile download. In initCustomUi, a pre-draw pass measures the
 * map frame and stores the sizes in shared fields. Those fields drive two things: the translucent
 * strips drawn around a centered square, and getBoundingBoxE6, so the area downloaded is the area
 * left clear on screen. Spinner changes, map zoom events and one delayed call refresh the size
 * label through setApproximationSize. saveMap then checks the zoom order, connectivity and size
 * limits before it opens another activity, refuses, asks for confirmation or hands a
 * MapDownloadTask to DownloadService. The map center and zoom are saved in onPause and read back
 * during setup.
 */
package ir.norrera.commons.map.downloadmap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.map.R;
import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;
import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.SearchHeaderFragment;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.NetworkUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

/** 
 * Download offline map activity
 */

public class DownloadOfflineMapActivity extends BaseActivity {

	/**
	 * Screen density capped at 2, so a density of 3.0 gives 2.0 and 1.5 stays 1.5.
	 */
	public static final double deviceSizeMultiplier = Math.min(Resources.getSystem().getDisplayMetrics().density, 2);
	/**
	 * Tile source shown on the map; initCustomUi builds a separate instance with the same 0 to 20
	 * zoom range for size estimates.
	 */
	private final XYTileSource GOOGLE_MAP_TILE_SOURCE = new GoogleMapTileSourceBase(0, 20);

	// map size for permitted for downloading without warning
	private static final double DOWNLOAD_LIMIT_SIZE = 30;

	/**
	 * Above this estimate the label shows only a lower bound and saveMap asks for confirmation;
	 * the unit matches the size estimate, which the label marks as megabytes.
	 */
	protected static final double DOWNLOAD_WARNING_SIZE = 300;
	/**
	 * Hard cap: saveMap refuses any estimate above this with a toast, even when unlimited download
	 * size is enabled.
	 */
	protected static final double MAX_DOWNLOAD_SIZE = 10000;

	protected MapView mapView;
	private MapController mapController;
	protected String mapName;

	/**
	 * Measured frame height and width in pixels; they stay 0 until the pre-draw listener in
	 * initCustomUi sets them.
	 */
	int mapViewHeight;
	int mapViewWidth;
	/**
	 * One twentieth of the frame's shorter side, kept free on each side of the selection square.
	 */
	int trancparencyMargin;
	/**
	 * Side of the centered selection square: shorter side minus both margins. For a 1080 by 1600
	 * frame this gives a margin of 54 and a square of 972.
	 */
	int squareSize;

	private TextView mapVolumeTv;
	private Button saveBtn;
	/**
	 * Items are the strings "1" to "20", so selection index i means zoom level i + 1.
	 */
	Spinner spinnerSelectmenuMax;
	Spinner spinnerSelectmenuMin;

	/**
	 * Created in initCustomUi before the spinners get their listeners, because those listeners
	 * call setApproximationSize, which uses it.
	 */
	protected CacheManagerUtil cacheManagerUtil;

	// calculate rounded double
	public static double roundDouble(double val, int precision) {
		// Truncates toward zero rather than rounding half up: 12.37 at precision 1 becomes 123
		// then 12.3, and -33.867 at precision 2 becomes -33.86.
		double factor = Math.pow(10, precision);
		int intTmp = (int) (val * factor);
		return intTmp / factor;
	}

	@Override
	protected void onCreate(Bundle inputBundle) {
		super.onCreate(inputBundle);
		// The layout is set before initUI so that view lookups by id made during UI setup can find
		// the views.
		setContentView(R.layout.download_map_activity);
		super.initUI();
	}

	protected int getZoomMin() {
		// Parses the selected item text, so the result is the selected index plus 1.
		return Integer.parseInt(spinnerSelectmenuMin.getSelectedItem().toString());
	}

	protected int getZoomMax() {
		return Integer.parseInt(spinnerSelectmenuMax.getSelectedItem().toString());
	}

	protected boolean isAllowedToDownload() {
		// Areas up to the limit size are always allowed, larger ones only with unlimited download size
		return cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(), getZoomMax()) <= DOWNLOAD_LIMIT_SIZE ? true : CommonsMapAppPropertyMgr.getInstance().getHasDownloadSizeUnlimited();
	}

	private boolean goToShopActivity() {
		// True only when the launching intent has a "Class" extra; saveMap starts that extra as
		// the activity class when the size is over the limit.
		return (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Class"));
	}

	public void setApproximationSize() {
		// The estimate covers only the square from getBoundingBoxE6, across every zoom level from
		// min to max.
		double downloadSize = cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(), getZoomMax());

		if (isAllowedToDownload()) {

			// Example: 12.37 becomes 12.3, then the branch below shows "12"; 4.56 is shown as
			// "4.5".
			double roundedDownloadSize = roundDouble(downloadSize, 1);
			String downloadSizeString = roundedDownloadSize + "";

			if (roundedDownloadSize >= 10) // if more than 10 show no precision
				downloadSizeString = (long) roundedDownloadSize + "";

			// Because DOWNLOAD_WARNING_SIZE is a double, the bound is printed as "300.0".
			if (roundedDownloadSize <= DOWNLOAD_WARNING_SIZE) // above the warning size only a lower bound is shown
				mapVolumeTv.setText(getString(R.string.approximate_volume) + " " + downloadSizeString + " " + getString(R.string.mb));
			else
				mapVolumeTv.setText(getString(R.string.approximate_volume) + " " + getString(R.string.more_than) + " " + DOWNLOAD_WARNING_SIZE
						+ " " + getString(R.string.mb));

			saveBtn.setVisibility(View.VISIBLE);
			saveBtn.setText(getString(R.string.save_map));

		} else {
			// Over the limit, the button becomes a link to the activity from the "Class" extra if
			// one was supplied; otherwise it is hidden and downloading is blocked.
			if ( goToShopActivity() ) {
				mapVolumeTv.setText(getString(R.string.volume_limit_exited));
				saveBtn.setVisibility(View.VISIBLE);
				saveBtn.setText(getString(R.string.go_shopactivity));
			} else {
				mapVolumeTv.setText(getString(R.string.not_allowed_volume_limit));
				saveBtn.setVisibility(View.GONE);
			}
		}

	}

	public void initMapView() {
		mapView = (MapView) findViewById(R.id.mapview);
		// scale the tiles based on the device's DPI
		mapView.setTilesScaledToDpi(true);
		mapView.setTileSource(GOOGLE_MAP_TILE_SOURCE);
		mapView.setClickable(true);
		mapView.setMultiTouchControls(true);
		mapView.setBuiltInZoomControls(false);
		mapView.setMinZoomLevel(1);
		// Limits scrolling to latitudes ±85, about the band Web Mercator tiles cover, and the full
		// longitude range.
		BoundingBoxE6 allWorldBoundingBox = new BoundingBoxE6(85.0, 180.0, -85.0, -180.0);
		mapView.setScrollableAreaLimit(allWorldBoundingBox);

		mapController = (MapController) mapView.getController();
		// Restores the zoom saved in onPause and shows it in the zoom label.
		int zoom = CommonsMapAppPropertyMgr.getInstance().getLastZoom();
		mapController.setZoom(zoom);

		TextView textView = (TextView) findViewById(R.id.zoom_level_text);
		textView.setText(zoom + "");

		// center the map once the view tree has been laid out
		ViewTreeObserver vto = mapView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// Centering waits for layout because the controller needs real view dimensions to
				// place the center.
				mapController.setCenter(CommonsMapAppPropertyMgr.getInstance().getLastCenterGeoPoint());

				// The listener removes itself so centering runs only once; API 16 added
				// removeOnGlobalLayoutListener, and older releases have only the deprecated name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				else
					mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	public void initTransparentLayouts() {

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.topTransparentLayout);
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomTransparentLayout);
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.leftTransparentLayout);
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.rightTransparentLayout);
		LinearLayout zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);

		FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout.LayoutParams zoomLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout layout = (FrameLayout) findViewById(R.id.mapFramLayout);

		// Same border sizes as getBoundingBoxE6. With a 1080 by 1600 frame and a 972 square, the
		// top and bottom borders are 314 and the side borders 54.
		int borderHeight = (mapViewHeight - squareSize) / 2;
		int borderWidth = (mapViewWidth - squareSize) / 2;

		// Places the zoom controls at the top right corner of the clear square, inset a further 20
		// pixels by padding.
		zoomLayoutParams.setMargins(0, borderHeight, borderWidth, 0);
		zoomLayout.setPadding(0, borderHeight + 20, borderWidth + 20, 0);

		// top transparentLayout
		topLayoutParams.height = borderHeight;
		topLayoutParams.width = LayoutParams.MATCH_PARENT;
		// Top and bottom strips are inset by the side border width so they fill only the space
		// between the left and right strips and do not overlap them.
		topLayoutParams.setMargins(borderWidth, 0, borderWidth, 0);
		topLayoutParams.gravity = Gravity.TOP;
		topLayout.setLayoutParams(topLayoutParams);

		// bottom transparentLayout
		bottomLayoutParams.height = borderHeight;
		bottomLayoutParams.width = LayoutParams.MATCH_PARENT;
		bottomLayoutParams.setMargins(borderWidth, 0, borderWidth, 0);
		bottomLayoutParams.gravity = Gravity.BOTTOM;
		bottomLayout.setLayoutParams(bottomLayoutParams);

		// left transparentLayout
		leftLayoutParams.height = LayoutParams.MATCH_PARENT;
		leftLayoutParams.width = borderWidth;
		leftLayoutParams.gravity = Gravity.LEFT;
		leftLayout.setLayoutParams(leftLayoutParams);
		leftLayout.setGravity(Gravity.LEFT);

		// right transparentLayout
		rightLayoutParams.height = LayoutParams.MATCH_PARENT;
		rightLayoutParams.width = borderWidth;
		rightLayoutParams.gravity = Gravity.RIGHT;
		rightLayout.setLayoutParams(rightLayoutParams);
		rightLayout.setGravity(Gravity.RIGHT);

	}

	public BoundingBoxE6 getBoundingBoxE6() {

		int borderHeight = (mapViewHeight - squareSize) / 2;
		int borderWidth = (mapViewWidth - squareSize) / 2;

		// Converts the borders into fractions of the view measured from the north west corner.
		// Example, 1080 by 1600 with a 972 square: north 314/1600 ≈ 0.196, south ≈ 0.804, west
		// 54/1080 = 0.05, east 0.95.
		double relNorth = (double) borderHeight / (double) mapViewHeight;
		double relSouth = ((double) mapViewHeight - (double) borderHeight) / (double) mapViewHeight;

		double relWest = (double) borderWidth / (double) mapViewWidth;
		double relEast = ((double) mapViewWidth - (double) borderWidth) / (double) mapViewWidth;

		return getRelativeBoundingBox(relNorth, relEast, relSouth, relWest);

	}

	public BoundingBoxE6 getRelativeBoundingBox(double relNorth, double relEast, double relSouth, double relWest) {
		BoundingBoxE6 bb = mapView.getBoundingBoxE6();
		// x runs west to east and y north to south. The Gudermann interpolation maps the vertical
		// fraction through the Mercator projection, so latitudes match screen positions rather
		// than being spaced linearly.
		GeoPoint northwest = bb.getGeoPointOfRelativePositionWithExactGudermannInterpolation((float) relWest, (float) relNorth);
		GeoPoint southeast = bb.getGeoPointOfRelativePositionWithExactGudermannInterpolation((float) relEast, (float) relSouth);

		// BoundingBoxE6 takes its bounds in the order north, east, south, west.
		return new BoundingBoxE6(northwest.getLatitude(), southeast.getLongitude(), southeast.getLatitude(), northwest.getLongitude());
	}

	public void saveMap(View v) {
		// The checks run in order: zoom order, connectivity, size limit, hard cap. Only when all
		// pass is a name chosen and the download started or confirmed.
		if (getZoomMax() < getZoomMin()) {
			Toast.makeText(this, R.string.min_bigger_than_max, Toast.LENGTH_LONG).show();
		} else {
			if ( isOnline() )
				if (!isAllowedToDownload()) {
					// go to Shop Activity
					Intent intent = new Intent(this, (Class<?>) getIntent().getExtras().get("Class"));
					startActivity(intent);
				} else {
					if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(), getZoomMax()) > MAX_DOWNLOAD_SIZE)
						Toast.makeText(this, R.string.not_allowed_volume_limit, Toast.LENGTH_LONG).show();
					else {
						EditText mapNameEditText = (EditText) findViewById(R.id.mapNameEditText);
						mapName = mapNameEditText.getText().toString();
						if (mapName.equals("") || mapName == null) {
							// With no name typed, the name is built from the map center, for
							// example "35.68,51.38" for a center at 35.6892, 51.3890.
							GeoPoint point = mapView.getBoundingBox().getCenter();
							mapName = roundDouble(point.getLatitude(), 2) + "," + roundDouble(point.getLongitude(), 2);
						}

						// Estimates above 300 go through the yes/no dialog, which calls
						// getMapDetailsAndStartDownload only on yes.
						if (cacheManagerUtil.possibleTileSizeInArea(getBoundingBoxE6(), getZoomMin(), getZoomMax()) > DOWNLOAD_WARNING_SIZE)
							createLargeSizeDialog();
						else
							getMapDetailsAndStartDownload();
					}
				}
		}
	}

	protected void getMapDetailsAndStartDownload() 
	{
		// build the map description from the zoom range
		String fromZoom = getResources().getString(R.string.from_zoom);
		String to_zoom = getResources().getString(R.string.to_zoom);
		// Example description: from zoom 9 to zoom 12, using the localized words from resources.
		String mapDescription = fromZoom + " " + getZoomMin() + " " + to_zoom + " " + getZoomMax();
		
		// Uses the on-screen selection square and the mapName set by saveMap, so this must run
		// after saveMap has chosen the name.
		MapDownloadTask mapDownloadTask = new MapDownloadTask(getBoundingBoxE6(), getZoomMin(), getZoomMax(), mapName,
				mapDescription);

		// DownloadService.addTask receives the task wrapped in an AtomicReference, and the
		// reference is read back after the call.
		AtomicReference<DownloadTask> taskRef = new AtomicReference<DownloadTask>(mapDownloadTask);
		DownloadService.addTask(taskRef);
		MapDownloadTask task = (MapDownloadTask)taskRef.get();
	}

	public void cancel(View v) {
		finish();
	}

	public void zoomInOnClick(View v) {
		mapView.getController().zoomIn();
	}

	public void zoomOutOnClick(View v) {
		mapView.getController().zoomOut();
	}

	@Override
	protected void onPause() {
		// Saves the center and zoom that initMapView and the spinner defaults read when the screen
		// is next set up.
		CommonsMapAppPropertyMgr.getInstance().setLastCenterGeoPoint(mapView.getMapCenter());
		CommonsMapAppPropertyMgr.getInstance().setLastZoom(mapView.getZoomLevel());
		super.onPause();
	}

	protected void createLargeSizeDialog() {

		// The dialog has two buttons: yes queues the download, and no just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.are_you_sure).setPositiveButton(
				getBaseContext().getString(R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						getMapDetailsAndStartDownload();
					}
				});

		builder.setNegativeButton(getBaseContext().getString(R.string.no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing in particular
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	public boolean isOnline() {
		return new NetworkUtil(this).isConnectingToInternet();
	}
	@Override
	protected void initCustomUi() {
		
		final FrameLayout mapLayout = (FrameLayout) findViewById(R.id.mapFramLayout);
		ViewTreeObserver vto = mapLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself first so the measuring and layout work runs once, on
				// the first draw after layout.
				mapLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				final int finalHeight = mapLayout.getMeasuredHeight();
				final int finalWidth = mapLayout.getMeasuredWidth();

				mapViewHeight = finalHeight;
				mapViewWidth = finalWidth;

				// Fills the size fields used by both the overlay strips and getBoundingBoxE6.
				trancparencyMargin = Math.min(mapViewHeight, mapViewWidth) / 20;
				squareSize = Math.min(mapViewHeight, mapViewWidth) - 2 * trancparencyMargin;

				initTransparentLayouts();
				// Returning true lets the draw go ahead with the new strip layout parameters
				// already applied.
				return true;
			}

		});

		TextView zoomTextView = (TextView) findViewById(R.id.zoomTv);
		TextView untilTextView = (TextView) findViewById(R.id.untilTv);

		TextView nameTextView = (TextView) findViewById(R.id.mapNameTextView);
		EditText nameEditText = (EditText) findViewById(R.id.mapNameEditText);

		mapVolumeTv = (TextView) findViewById(R.id.mapVolumeTv);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);

		// Size 14 goes to the volume label and buttons, size 12 to the zoom and name fields.
		FontUtil.getInstance().setFont(14, false, mapVolumeTv, saveBtn, cancelBtn);
		FontUtil.getInstance().setFont(12, false, zoomTextView, untilTextView, nameTextView, nameEditText);

		initMapView();

		// Uses the same 0 to 20 zoom range as the displayed tile source. Made before the spinners,
		// whose selection listeners estimate the download size with it.
		cacheManagerUtil = new CacheManagerUtil(new TileWriter(), new GoogleMapTileSourceBase(0, 20));

		spinnerSelectmenuMax = (Spinner) findViewById(R.id.zoom_max_level_spinner);

		String[] items = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
		ArrayAdapter<String> spinnerMenuListMax = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);

		spinnerMenuListMax.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectmenuMax.setAdapter(spinnerMenuListMax);
		spinnerSelectmenuMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setApproximationSize();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// empty stub
			}
		});

		spinnerSelectmenuMin = (Spinner) findViewById(R.id.zoom_min_level_spinner);

		ArrayAdapter<String> spinnerMenuListMin = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);

		spinnerMenuListMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectmenuMin.setAdapter(spinnerMenuListMin);
		spinnerSelectmenuMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setApproximationSize();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// empty stub
			}
		});

		int currentZoom = CommonsMapAppPropertyMgr.getInstance().getLastZoom();

		// default range: one level below to two levels above the current zoom
		spinnerSelectmenuMin.setSelection(Math.max(currentZoom - 1 - 1, 0));
		// Index is level minus 1, clamped to 0 to 19. With a saved zoom of 10, min selects index 8
		// ("9") and max selects index 11 ("12"); with zoom 1, min clamps to "1".
		spinnerSelectmenuMax.setSelection(Math.min(currentZoom + 2 - 1, 19));

		// wait a bit for the view to be initialized
		final Handler handler = new Handler();
		// The delayed call recomputes the estimate about 300 ms later, when the pre-draw pass has
		// normally set the frame sizes the bounding box depends on.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setApproximationSize();
			}
		}, 300);

		mapView.setMapListener(new MapListener() {

			@Override
			public boolean onZoom(ZoomEvent arg0) {

				// A zoom change alters the geographic area under the fixed square, so both the
				// zoom label and the size estimate are refreshed.
				TextView textView = (TextView) findViewById(R.id.zoom_level_text);
				textView.setText(arg0.getZoomLevel() + "");

				setApproximationSize();
				
				// Returning false from onZoom and onScroll leaves the events unconsumed for any
				// other handling.
				return false;
			}

			@Override
			public boolean onScroll(ScrollEvent arg0) {
				return false;
			}
		});

	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// Builds the header with the offline maps title, two icons, two colors and the four click
		// listeners below, then hides the left icon before adding it to the header container.
		headerFragment = new SearchHeaderFragment();
		((SearchHeaderFragment) headerFragment).setUIItems(getResources().getString(R.string.offline_maps), R.drawable.ic_about, R.drawable.download_map, getResources().getColor(R.color.menu_seprator_color), getResources().getColor(R.color.gray), false, null, headerLeftIconOnClick, headerRightIconOnClick, searchOnClick, headerTextViewOnClick);
		((SearchHeaderFragment) headerFragment).setleftIconVisibility(View.GONE);

		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();

	}

	/**
	 * The four header listeners are passed to SearchHeaderFragment in initHeaderFragment; their
	 * bodies are empty, so taps on those header parts change nothing in this activity.
	 */
	private View.OnClickListener headerLeftIconOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
		}
	};

	private View.OnClickListener headerRightIconOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener searchOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

}
