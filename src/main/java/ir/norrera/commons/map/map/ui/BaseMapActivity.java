/*
 * Base activity for osmdroid map screens. It shows a MapView with a Google-style tile source and
 * an overlay that draws the user's position as a bitmap rotated by bearing, with an accuracy
 * circle. Location fixes pass through RahadLocationListener into that overlay, then recenter or
 * redraw the map and start a background reverse-geocode. Tracking state lives in isTrackingMode
 * and the static drag flag, and updateUIWithTrackingMode shows it on the location button.
 * Subclasses must call initMapView once their layout is set, before follow, the marker helpers or
 * any resume with isFirst false.
 */
package ir.norrera.commons.map.map.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.util.map.BaseMapClickerOverlay;
import ir.norrera.commons.map.util.map.GPSTrackUtil;
import ir.norrera.commons.map.util.map.GoogleMapTileSourceBase;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.IconUtil;
import ir.norrera.commons.util.ImageUtil;
import ir.norrera.commons.util.LocationingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.NetworkLocationIgnorer;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public abstract class BaseMapActivity extends BaseActivity {
	/**
	 * Filled only through setInstance; getInstance returns null until some caller stores an
	 * activity.
	 */
	private static BaseMapActivity instance = null;
	/**
	 * Title given to the address marker so clearOverlayOnMap can find and remove the previous one
	 * before addAddressOverlay adds a new one.
	 */
	private static final String ADDRES_OVERLAY = "addressOVerlay";
	
	public static synchronized BaseMapActivity getInstance() {
		return instance;
	}

	public static synchronized void setInstance(BaseMapActivity instance) {
		BaseMapActivity.instance = instance;
	}

	/*--------------------- Map variables ------------------------*/
	private final XYTileSource GOOGLE_MAP_TILE_SOURCE = new GoogleMapTileSourceBase(
			0, 20);

	public static final int DEFAULT_LEN = 52;
	/**
	 * Screen density capped at 2.0 and read once when the class loads, so a density-3.0 device
	 * sizes markers as a 2.0 device would.
	 */
	public static final double deviceSizeMultiplier = Math.min(Resources
			.getSystem().getDisplayMetrics().density, 2.0);

	/**
	 * Truncated to int: density 1.0 gives 13 px, 1.5 gives 19 px, and the cap gives 26 px. The
	 * position bitmap is a square three times this height.
	 */
	public static final int MIDPOINT_MARKER_HEIGHT = (int) (13.0 * deviceSizeMultiplier);
	public static final int MIDPOINT_MARKER_WIDTH = (int) (13.0 * deviceSizeMultiplier);
	/**
	 * Static, so it is shared by every map activity. While true, neither updateUIWithTrackingMode
	 * nor the location listener recenters the map, even in tracking mode. gpsOnClick resets it to
	 * false.
	 */
	public static boolean drag = false;

	private FrameLayout mapLayout;
	public MapView mapView;
	private MapController mapController;
	protected LocationManager locationManager;
	protected MyDirectedLocationOverlay myLocationOverlay;
	public RahadLocationListener rahadLocationListener;
	protected RahadSensorListener rahadSensorListener;
	protected SensorManager sensorManager;
	protected Sensor accelerometer;
	protected Sensor magnetometer;
	private BaseMapClickerOverlay baseMapClickerOverlay;
	/**
	 * Last bearing reported by GPS while moving; the location listener writes it and copies it
	 * into the overlay.
	 */
	private float mAzimuthAngleSpeed = 0.0f;

	/**
	 * Both limits are passed to requestLocationUpdates in follow. startLocationUpdates uses its
	 * own 2000 ms and 0 m instead.
	 */
	private float MIN_DISTANCE = 1; // meters
	private int MIN_TIME_INTERVAL = 1000; // milliseconds

	public ImageView mTrackingModeButton;
	public String TRACKING_MODE = "trackingMode";
	/**
	 * Set by gpsOnClick and cleared in onDestroy; read by onResume, updateUIWithTrackingMode and
	 * the location listener.
	 */
	public boolean isTrackingMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Locale.setDefault is process-wide. Updating the base context configuration makes
		// resources resolve for English as well.
		Locale.setDefault(Locale.ENGLISH);
		Configuration config = new Configuration();
		config.locale = Locale.ENGLISH;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		/*------- at initializing -------*/
		if (!isFirst()) {
			Location location = GPSTrackUtil.getInstance().getLocation();
			if (location == null) {
				myLocationOverlay.setEnabled(false);
			}
			if (location != null && isTrackingMode()) {
				follow(location);

			} else {
				IconUtil.getInstance().setDisableIcon(mTrackingModeButton);
				myLocationOverlay.setEnabled(false);
			}
		}
	}

	@Override
	protected void onPause() {
		// Stops provider callbacks while paused; they come back only through follow or
		// startLocationUpdates.
		if (rahadLocationListener != null)
			locationManager.removeUpdates(rahadLocationListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Tracking is cleared before the references below are dropped, and only on the same
		// isFirst condition that onResume uses.
		if (!isFirst())
			setTrackingMode(false);

		mapView = null;
		mapController = null;
		mTrackingModeButton = null;
		rahadLocationListener = null;
		locationManager = null;
		myLocationOverlay = null;
		rahadSensorListener = null;
		sensorManager = null;
		accelerometer = null;
		magnetometer = null;
		baseMapClickerOverlay = null;
		mapLayout = null;

		super.onDestroy();
	}

	/**
	 * Set by subclasses through setFirst. While true, onResume and onDestroy skip all tracking and
	 * overlay handling.
	 */
	private boolean isFirst = false;

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/* =============================Map functions ========================= */

	public GeoPoint getCenter() {
		// The center of the visible bounding box; needs mapView from initMapView.
		return mapView.getBoundingBox().getCenter();
	}

	public int getZoom() {
		return mapView.getZoomLevel();
	}

	/**
	 * Requires a layout with the ids mapLayout, mapview, location_icon and zoom_level_text,
	 * because each lookup result is used at once. It creates the overlay, location listener and
	 * sensor handles but registers no location updates; follow does that.
	 */
	public void initMapView(int zoomLevel, IGeoPoint centerPoint,
			String appName, Drawable appIcon) {

		mapLayout = (FrameLayout) findViewById(R.id.mapLayout);
		mapView = (MapView) findViewById(R.id.mapview);
		// Scales tiles by screen density so they keep a similar physical size on dense screens.
		mapView.setTilesScaledToDpi(true);
		mTrackingModeButton = (ImageView) findViewById(R.id.location_icon);
		mapView.setTileSource(GOOGLE_MAP_TILE_SOURCE);

		// Built-in controls are off; zooming comes from pinch (multi-touch) and from
		// zoomInOnClick/zoomOutOnClick.
		mapView.setBuiltInZoomControls(false);
		mapView.setClickable(true);
		mapView.setMultiTouchControls(true);

		// The cast assumes osmdroid hands back a MapController for this MapView.
		mapController = (MapController) mapView.getController();
		mapController.setZoom(zoomLevel);

		TextView textView = (TextView) findViewById(R.id.zoom_level_text);
		textView.setText("" + zoomLevel);
		
		// Keeps the zoom label in step with pinch and button zooms, since initMapView only writes
		// the starting level.
		mapView.setMapListener(new MapListener() {
			@Override
			public boolean onScroll(ScrollEvent arg0) {
				return false;
			}
			@Override
			public boolean onZoom(ZoomEvent zoomEvent) {
				TextView textView = (TextView) findViewById(R.id.zoom_level_text);
				textView.setText("" + zoomEvent.getZoomLevel());
				return false;
			}
		});

		mapController.setCenter(centerPoint);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		/* ------------ DIRECTION ----------------- */

		myLocationOverlay = new MyDirectedLocationOverlay(this);
		// Added early, so overlays added later, such as markers and the clicker overlay, draw on
		// top of the position dot.
		mapView.getOverlays().add(myLocationOverlay);

		// The button starts disabled until follow or updateUIWithTrackingMode turns it on.
		IconUtil.getInstance().setDisableIcon(mTrackingModeButton);

		/* ---------GPS AND SENSOR LISTENER-------- */
		rahadLocationListener = new RahadLocationListener();
		// getDefaultSensor returns null on devices without that sensor, so either field may be
		// null.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	/**
	 * Call after initMapView: it needs mapView and hands the tracking button to the clicker
	 * overlay.
	 */
	public void addDefaultClickerOverlay() {
		/*----------BASE OVERLAY FOR MAP-------*/
		baseMapClickerOverlay = new BaseMapClickerOverlay(this, mTrackingModeButton);
		mapView.getOverlays().add(baseMapClickerOverlay);
	}
	
	/**
	 * Does nothing unless LocationingUtil reports that location can be obtained. It turns tracking
	 * on and logs the event. With no cached fix it only hides the dot and shows a toast; otherwise
	 * follow starts updates. Any exception is printed and swallowed.
	 */
	public void gpsOnClick(View v) {
		if (isGPSOn()) {
			try {
				drag = false;
				setTrackingMode(true);
				EventLogMgr.addGeneralLog("activate_tracking", "");
				Location location = GPSTrackUtil.getInstance().getLocation();
				if (location == null) {
					myLocationOverlay.setEnabled(false);
					Toast.makeText(this, R.string.gps_not_found,
							Toast.LENGTH_LONG).show();
				} else {
					follow(location);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private boolean isGPSOn() {
		return new LocationingUtil(this).canGetLocation();
	}

	/**
	 * The given fix goes through the listener first so the dot and camera move at once. It can
	 * still be dropped by the listener's 100 ms throttle or the network ignorer. GPS and network
	 * are registered in separate try blocks, so a failure on one provider does not stop the other.
	 */
	public void follow(Location location) {
		rahadLocationListener.onLocationChanged(location);

		// start listening GPS sensor on current location

		try {
			if (locationManager.getAllProviders().contains(
					LocationManager.GPS_PROVIDER)
					&& locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, MIN_TIME_INTERVAL,
						MIN_DISTANCE, rahadLocationListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (locationManager.getAllProviders().contains(
					LocationManager.NETWORK_PROVIDER)
					&& locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, MIN_TIME_INTERVAL,
						MIN_DISTANCE, rahadLocationListener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		myLocationOverlay.setEnabled(true);

		updateUIWithTrackingMode();
	}

	/**
	 * Registers the listener on every enabled provider every 2 s with no distance filter. It
	 * returns false only when no provider is enabled.
	 */
	boolean startLocationUpdates() {
		boolean isLocationStarted = false;
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			locationManager.requestLocationUpdates(provider, 2000, 0,
					rahadLocationListener);
			isLocationStarted = true;
		}
		return isLocationStarted;
	}

	/**
	 * The button is enabled only while tracking is on and drag is false. The map animates to the
	 * dot only if the overlay is enabled and already has a location.
	 */
	void updateUIWithTrackingMode() {
		if (isTrackingMode && !drag) {
			IconUtil.getInstance().setEnableIcon(mTrackingModeButton);
			if (myLocationOverlay.isEnabled()
					&& myLocationOverlay.getLocation() != null)
				mapView.getController().animateTo(
						myLocationOverlay.getLocation());
		} else {
			IconUtil.getInstance().setDisableIcon(mTrackingModeButton);
		}
	}

	public boolean isTrackingMode() {
		return isTrackingMode;
	}

	/**
	 * Stores the flag only; the icon and camera change on the next updateUIWithTrackingMode or
	 * location fix.
	 */
	public void setTrackingMode(boolean trackingMode) {
		this.isTrackingMode = trackingMode;
	}

	/**
	 * The unused View parameter matches the signature needed for android:onClick handlers.
	 */
	public void zoomInOnClick(View v) {
		mapController.zoomIn();
	}

	public void zoomOutOnClick(View v) {
		mapController.zoomOut();
	}

	/**
	 * Draws the current position as a square bitmap rotated by mBearing, with an optional accuracy
	 * circle. The location and sensor listeners set its location, accuracy and bearing, and draw
	 * reads them on every map redraw.
	 */
	class MyDirectedLocationOverlay extends Overlay {
		protected float mBearing;
		protected GeoPoint mLocation;
		protected final Paint mPaint = new Paint();
		protected final Paint mAccuracyPaint = new Paint();
		/**
		 * Reused on every draw instead of being allocated per frame.
		 */
		private final Matrix directionRotater = new Matrix();
		private final Point screenCoords = new Point();
		/**
		 * Accuracy in metres, truncated from the fix's float accuracy.
		 */
		private int mAccuracy = 0;
		private boolean mShowAccuracy = true;
		protected final Bitmap DIRECTION_ARROW;

		private final float DIRECTION_ARROW_CENTER_X;
		private final float DIRECTION_ARROW_CENTER_Y;

		private final int DIRECTION_ARROW_HEIGHT;
		private final int DIRECTION_ARROW_WIDTH;

		public MyDirectedLocationOverlay(final Context ctx,
				final ResourceProxy pResourceProxy) {
			super(pResourceProxy);

			// Width is also taken from MIDPOINT_MARKER_HEIGHT, so the bitmap is square: 39 × 39 px
			// at density 1.0.
			Bitmap b = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.blue_dot);
			DIRECTION_ARROW = Bitmap.createScaledBitmap(b,
					MIDPOINT_MARKER_HEIGHT * 3, MIDPOINT_MARKER_HEIGHT * 3,
					false);
			// Integer division comes before the float subtraction: width 39 gives 19 − 0.5 = 18.5.
			DIRECTION_ARROW_CENTER_X = DIRECTION_ARROW.getWidth() / 2 - 0.5f;
			DIRECTION_ARROW_CENTER_Y = DIRECTION_ARROW.getHeight() / 2 - 0.5f;
			DIRECTION_ARROW_HEIGHT = DIRECTION_ARROW.getHeight();
			DIRECTION_ARROW_WIDTH = DIRECTION_ARROW.getWidth();

			// Stroke width and colour are fixed here; alpha, style and anti-aliasing are switched
			// inside draw.
			mAccuracyPaint.setStrokeWidth(2);
			mAccuracyPaint.setColor(Color.BLUE);
			mAccuracyPaint.setAntiAlias(true);
		}

		public MyDirectedLocationOverlay(final Context ctx) {
			this(ctx, new DefaultResourceProxyImpl(ctx));
		}

		public void setShowAccuracy(final boolean pShowIt) {
			mShowAccuracy = pShowIt;
		}

		public void setLocation(final GeoPoint mp) {
			mLocation = mp;
		}

		public GeoPoint getLocation() {
			return mLocation;
		}

		public void setAccuracy(final int pAccuracy) {
			mAccuracy = pAccuracy;
		}

		public void setBearing(final float aHeading) {
			mBearing = aHeading;
		}

		@Override
		public void draw(final Canvas c, final MapView osmv,
				final boolean shadow) {

			// Nothing is drawn in the shadow pass, or before the first fix sets mLocation.
			if (shadow || mLocation == null) {
				return;
			}

			final Projection pj = osmv.getProjection();

			// Projects the position into the reused screenCoords point.
			pj.toPixels(mLocation, screenCoords);

			/* Draw accuracy. */
			if (mShowAccuracy) {
				// The circle shows only when accuracy exceeds 10 m and its projected radius
				// exceeds 8 px. For example, 50 m at about 2 m per pixel gives 25 px and is drawn,
				// while at 20 m per pixel it gives 2.5 px and is skipped.
				if (mAccuracy > 10) {
					final float CIRCLE_RADIUS = 8;

					final float radius = pj
							.metersToEquatorPixels(mAccuracy);
					if (radius > CIRCLE_RADIUS) {
						// A faint fill (alpha 30) is drawn first, then a stronger outline (alpha
						// 150). Anti-aliasing is restored for the outline.
						mAccuracyPaint.setAntiAlias(false);
						mAccuracyPaint.setAlpha(30);
						mAccuracyPaint.setStyle(Paint.Style.FILL);
						c.drawCircle(screenCoords.x, screenCoords.y, radius,
								mAccuracyPaint);
						mAccuracyPaint.setAntiAlias(true);
						mAccuracyPaint.setAlpha(150);
						mAccuracyPaint.setStyle(Paint.Style.STROKE);
						c.drawCircle(screenCoords.x, screenCoords.y, radius,
								mAccuracyPaint);
					}
				}
			}

			// Rotates about the bitmap's own center by mBearing degrees.
			directionRotater.setRotate(mBearing, DIRECTION_ARROW_CENTER_X,
					DIRECTION_ARROW_CENTER_Y);

			// A new bitmap is made on each draw, and its bounds grow to hold the rotated square.
			// At 45° a 39 px square becomes about 55 px, so the offsets below use the rotated
			// size, not the fixed constants.
			final Bitmap rotatedDirection = Bitmap.createBitmap(
					DIRECTION_ARROW, 0, 0, DIRECTION_ARROW_WIDTH,
					DIRECTION_ARROW_HEIGHT, directionRotater, false);

			c.drawBitmap(rotatedDirection, screenCoords.x
					- rotatedDirection.getWidth() / 2, screenCoords.y
					- rotatedDirection.getHeight() / 2, mPaint);
		}
	}

	// Rahad PART
	class RahadSensorListener implements SensorEventListener {
		/**
		 * Latest accelerometer and magnetometer readings; a heading is computed only once both
		 * have arrived.
		 */
		float[] mGravity = null;
		float[] mGeomagnetic = null;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				mGravity = event.values;
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				mGeomagnetic = event.values;
			}
			if (mGravity != null && mGeomagnetic != null) {
				// getRotationMatrix returns false when the readings cannot give an orientation,
				// for example in free fall, and no bearing is set then.
				float R[] = new float[9];
				float I[] = new float[9];
				boolean success = SensorManager.getRotationMatrix(R, I,
						mGravity, mGeomagnetic);
				if (success) {

					float orientation[] = new float[3];
					SensorManager.getOrientation(R, orientation);
					// The azimuth comes back in −π..π. After conversion, negative degrees are
					// shifted into 0..360, so −90° becomes 270°.
					float azimuthInRadians = orientation[0];

					float azimuthInDegress = (float) Math
							.toDegrees(azimuthInRadians);
					if (azimuthInDegress < 0)
						azimuthInDegress += 360;

					// This shares mBearing with the GPS bearing set in the location listener;
					// whichever writes last is drawn.
					myLocationOverlay.setBearing(azimuthInDegress);

					mapView.invalidate();
				}
			}
		}
	}

	class RahadLocationListener implements LocationListener {
		/**
		 * osmdroid helper that drops network-provider fixes arriving soon after a GPS fix.
		 */
		private final NetworkLocationIgnorer mIgnorer = new NetworkLocationIgnorer();
		/**
		 * Starts at 0, so the first fix always passes the 100 ms throttle.
		 */
		long mLastTime = 0; // milliseconds
		double mSpeed = 0.0; // km/h

		@Override
		public void onLocationChanged(final Location location) {
			if (location != null) {
				long currentTime = System.currentTimeMillis();
				if (mIgnorer.shouldIgnore(location.getProvider(), currentTime)) {
					return;
				}
				// Fixes under 100 ms after the last accepted one are dropped without touching the
				// overlay.
				double dT = currentTime - mLastTime;
				if (dT < 100.0) {
					// Fix too often => ignore it
					return;
				}
				mLastTime = currentTime;

				GeoPoint newLocation = new GeoPoint(location);

				// On the first accepted fix the overlay is enabled and the camera animates there,
				// even when tracking is off.
				if (!myLocationOverlay.isEnabled()) {
					// we get the location for the first time:
					myLocationOverlay.setEnabled(true);
					mapView.getController().animateTo(newLocation);
				}

				// The previous position is read before it is overwritten, so speed and bearing are
				// used only from the second fix on.
				GeoPoint prevLocation = myLocationOverlay.getLocation();

				myLocationOverlay.setLocation(newLocation);
				myLocationOverlay.setAccuracy((int) location.getAccuracy());

				// Only "gps" fixes update speed. m/s × 3.6 gives km/h, so 2 m/s becomes 7.2 km/h.
				// At 0.1 km/h or more the GPS bearing replaces the compass bearing; below that
				// isRunning turns false and the bearing is left as it was.
				if (prevLocation != null
						&& location.getProvider().equals("gps")) {
					mSpeed = location.getSpeed() * 3.6;
					if (mSpeed >= 0.1) {
						mAzimuthAngleSpeed = location.getBearing();
						myLocationOverlay.setBearing(mAzimuthAngleSpeed);
						isRunning = true;
					} else
						isRunning = false;

				}

				// Starts a new reverse-geocode task for every accepted fix.
				getAddress(location.getLatitude(), location.getLongitude());

				// Recenters only while tracking and not dragging; otherwise it just redraws so the
				// dot moves.
				if (isTrackingMode() && !drag) {
					mapView.getController().animateTo(newLocation);
				} else {
					mapView.invalidate();
				}
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * Written by the location listener: true when the last GPS fix after the first showed at least
	 * 0.1 km/h.
	 */
	boolean isRunning = false;

	/**
	 * Each call runs a new one-shot AsyncTask; the result stays inside that task's myAddress.
	 */
	public void getAddress(double lat, double lon) {
		FindAddress findAddress = new FindAddress(lat, lon);
		findAddress.execute();
	}

	/**
	 * True only when storage is mounted read-write; read-only or any other state gives false.
	 */
	public static boolean isExternalStorageAvailable() {
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		return mExternalStorageAvailable && mExternalStorageWriteable;
	}

	/**
	 * Asks a Geocoder with locale "fa" for one address and joins its locality and feature name as
	 * "City, Feature". An exception, including an empty result list failing at get(0), is printed
	 * and leaves myAddress empty.
	 */
	class FindAddress extends AsyncTask<Void, Void, Void> {
		String myAddress = "";
		double lat, lon;

		public FindAddress(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Geocoder geocoder;
				List<Address> addresses;
				geocoder = new Geocoder(BaseMapActivity.this, new Locale("fa"));

				addresses = geocoder.getFromLocation(lat, lon, 1);
				String CityName = addresses.get(0).getLocality();
				String featureName = addresses.get(0).getFeatureName();

				myAddress = CityName + ", "
						+ featureName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}

	}

	public void visibleMapLayout() {
		mapLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * GONE rather than INVISIBLE, so the map layout gives up its space in the parent.
	 */
	public void invisibleMapLayout() {
		mapLayout.setVisibility(View.GONE);
	}

	public int getMapLayoutVisibility() {
		return mapLayout.getVisibility();
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	public MapController getMapController() {
		return mapController;
	}

	public void setMapController(MapController mapController) {
		this.mapController = mapController;
	}

	/**
	 * The box supplies only its center; the zoom is the given level, not one fitted to the box.
	 */
	public void zoomToBoundingBox(BoundingBoxE6 bb, int zoom) {
		mapController.setZoom(zoom);
		mapController.setCenter(bb.getCenter());
	}
	
	/**
	 * Uses the raw resource "pin_red". Markers with no title, like this one, are never replaced by
	 * the id overload.
	 */
	public void addBookmarkOverlay(double lat,double lon){
		addBookmarkOverlay(lat,lon,"pin_red");
	}
	/**
	 * The numeric id becomes the marker title, so a later call with the same id replaces this
	 * marker.
	 */
	public void addBookmarkOverlay(double lat,double lon,long id){
		addBookmarkOverlay(lat,lon,"pin_red",""+id);
	}
	/**
	 * Bottom-center anchoring puts the pin's tip on the point. Earlier markers stay on the map,
	 * and the map recenters on the new one.
	 */
	public void addBookmarkOverlay(double lat,double lon,String markerRes){
		Drawable bookmarkIcon =ImageUtil.getInstance().getImageFromRaw(getBaseContext(), markerRes,getPackageName());
		Marker	bookmark = new Marker(mapView, bookmarkIcon);
		bookmark.setPosition(new GeoPoint(lat, lon));
		bookmark.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		mapView.getOverlays().add(bookmark);
		mapController.setCenter(new GeoPoint(lat, lon));

	
	}
	/**
	 * Markers titled id are collected first and removed together, so the overlay list is not
	 * changed while it is being read. A new marker then takes their place. Untitled markers are
	 * skipped.
	 */
	public void addBookmarkOverlay(double lat,double lon,String markerRes,String id){
		Drawable bookmarkIcon =ImageUtil.getInstance().getImageFromRaw(getBaseContext(), markerRes,getPackageName());
		Marker	bookmark = new Marker(mapView, bookmarkIcon);
		bookmark.setPosition(new GeoPoint(lat, lon));
		bookmark.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		bookmark.setTitle(id);
		
		List<Overlay> overlayList = new ArrayList<Overlay>();

		for(int i =0;i<mapView.getOverlays().size();i++){
			
			if(mapView.getOverlays().get(i) instanceof Marker){
				Marker otherBookmarks = (Marker)mapView.getOverlays().get(i); 
				if(otherBookmarks.getTitle()!=null){
					if(otherBookmarks.getTitle().equals(id)){
						overlayList.add(mapView.getOverlays().get(i));
					}
				}
			}
		}
		mapView.getOverlays().removeAll(overlayList);
		mapView.getOverlays().add(bookmark);
		mapController.setCenter(new GeoPoint(lat, lon));		
	}
	/**
	 * Same as the three-argument overload, but sets the zoom before centering.
	 */
	public void addBookmarkOverlay(double lat,double lon, String markerRes,int zoom){
		Drawable bookmarkIcon =ImageUtil.getInstance().getImageFromRaw(getBaseContext(), markerRes,getPackageName());
		Marker	bookmark = new Marker(mapView, bookmarkIcon);
		bookmark.setPosition(new GeoPoint(lat, lon));
		bookmark.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		mapView.getOverlays().add(bookmark);
		mapView.getController().setZoom(zoom);
		mapController.setCenter(new GeoPoint(lat, lon));

	}
	
	/**
	 * Removing earlier address markers first leaves at most one marker titled ADDRES_OVERLAY after
	 * the call.
	 */
	public void addAddressOverlay(double lat,double lon){
		clearOverlayOnMap(ADDRES_OVERLAY);
	
		final Resources res = getBaseContext().getResources();
		final Drawable icon = res.getDrawable(R.drawable.pin_green);
		
		Marker	addressMarker = new Marker(mapView, icon);
		addressMarker.setPosition(new GeoPoint(lat, lon));
		addressMarker.setTitle(ADDRES_OVERLAY);
		addressMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
		mapView.getOverlays().add(addressMarker);
		mapController.setCenter(new GeoPoint(lat, lon));
	
		
	
	}
	/**
	 * The Handler binds to the calling thread's Looper, so this must be called from a thread that
	 * has one, such as the UI thread. The animation runs 100 ms later.
	 */
	public void gotoLocation(final double lat, final double lon) {
		 Handler h = new Handler();
		    h.postDelayed(new Runnable() {
		        @Override
		        public void run() {
	    	mapView.getController().animateTo(
					new GeoPoint(lat, lon));					
		        }
		    }, 100);
		}

	/**
	 * Removes markers whose title equals removeId; null removes untitled markers. Removal is a
	 * second pass, so the overlay list is not changed while it is being iterated.
	 */
	public void clearOverlayOnMap(String removeId) {
		Log.d("clear !!", " called ");
		
		ArrayList<Overlay> removingOverlays = new ArrayList<Overlay>();
		for (Overlay overlay : mapView.getOverlays()) {
			if (overlay instanceof Marker) {
				String title = ((Marker) overlay).getTitle();
				boolean sameId = removeId == null ? title == null : removeId.equals(title);
				if (sameId) {
					removingOverlays.add(overlay);
				}
			}
		}
		for (Overlay overlay : removingOverlays) {
			mapView.getOverlays().remove(overlay);
		}

	}
	/**
	 * Behaves the same as gotoLocation: a 100 ms delayed animation on the calling thread's Looper.
	 */
	public void setMapCenter(final double lat, final double lon) {
		 Handler h = new Handler();
		 h.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	mapView.getController().animateTo(
								new GeoPoint(lat, lon));
		        	}
		    }, 100);
	
	}

}
