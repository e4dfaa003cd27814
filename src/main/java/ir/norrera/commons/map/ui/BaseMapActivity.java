/*
 * Base activity for screens showing an osmdroid map with the user's position, compass-style blue
 * dot and pins. A subclass sets a layout holding the map, location icon and zoom label, then calls
 * initMapView, which wires tiles, the own-location overlay, the location listener and sensors;
 * initMapView must run before onResume, which uses the overlay and the location button. Fixes
 * reach RahadLocationListener from the system location manager or directly through follow; it
 * moves the blue dot and, in tracking mode unless drag is set, animates the map to the fix. Pins
 * are added, replaced or removed by their marker title. Pausing stops location updates, and
 * onDestroy also nulls the map, location and sensor fields and the static instance.
 */
package ir.norrera.commons.map.ui;

import android.content.Context;
import android.content.pm.PackageManager;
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
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.util.BaseMapClickerOverlay;
import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.util.ImageUtil;
import ir.norrera.commons.util.LocationingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileDownloader;
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck;
import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.NetworkLocationIgnorer;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

public abstract class BaseMapActivity extends BaseActivity {


    /**
     * Shared reference set by setInstance and cleared in onDestroy; both accessors lock on the
     * class.
     */
    protected static BaseMapActivity instance = null;
    /**
     * One tile source shared by the provider array, its filesystem and download modules, and the
     * map view.
     */
    private final XYTileSource GOOGLE_MAP_TILE_SOURCE = new GoogleMapTileSourceBase(0, 20);
    private MapController mapController;
    private boolean isFirst = false;
    private BaseMapClickerOverlay baseMapClickerOverlay;
    private FrameLayout mapLayout;
    public MapView mapView;
    public ImageView mTrackingModeButton;
    /**
     * Created in initMapView with fetchAddress false, so it never starts an address lookup.
     */
    public RahadLocationListener rahadLocationListener;
    protected LocationManager locationManager;
    protected MyDirectedLocationOverlay myLocationOverlay;
    protected RahadSensorListener rahadSensorListener;
    protected SensorManager sensorManager;
    protected Sensor accelerometer, magnetometer;

    /**
     * Last GPS bearing in degrees, taken only when the fix's speed is at least 0.1 km/h.
     */
    private float mAzimuthAngleSpeed = 0;
    /**
     * Minimum metres and milliseconds between updates, passed to every requestLocationUpdates call
     * in follow.
     */
    private float MIN_DISTANCE = 1;
    private int MIN_TIME_INTERVAL = 1000; //1000 milliseconds
    public String TRACKING_MODE = "trackingMode";
    /**
     * Set by gpsOnClick and cleared in onDestroy; together with drag it decides whether new fixes
     * re-centre the map.
     */
    public boolean isTrackingMode = false;
    /**
     * True after a GPS fix moving at 0.1 km/h or more, false after a slower GPS fix; other
     * providers leave it unchanged.
     */
    boolean isRunning = false;

    /**
     * Screen density capped at 2, read from system metrics when the class loads: density 3.0 gives
     * 2, density 1.5 gives 1.5.
     */
    public static final double deviceSizeMultiplier = Math.min(Resources.getSystem().getDisplayMetrics().density, 2);
    /**
     * Truncated to int: 13 × 1.5 = 19.5 gives 19, and 13 × 2 gives 26.
     */
    public static final int MIDPOINT_MARKER_HEIGHT = (int) (13.0 * deviceSizeMultiplier);
    public static final int MIDPOINT_MARKER_WIDTH = (int) (13.0 * deviceSizeMultiplier);
    /**
     * Static flag shared by every instance: while true, new fixes only redraw the map and the
     * location button shows inactive; gpsOnClick resets it to false.
     */
    public static boolean drag = false;

    public static synchronized BaseMapActivity getInstance() {
        return instance;
    }

    public static synchronized void setInstance(BaseMapActivity appInst) {
        instance = appInst;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With a fix and tracking mode on, following resumes through follow; otherwise the button
     * shows inactive and the blue dot is hidden until the next accepted fix re-enables it.
     */
    public void onResume() {
        super.onResume();
        if (isFirst()) return;
        Location location = GPSTrackUtil.getInstance().refreshLocation();
        if (location == null)
            myLocationOverlay.setEnabled(false);
        if (location != null && isTrackingMode()) {
            follow(location);
        } else {
            mTrackingModeButton.setImageResource(R.drawable.ic_location_deactive);
            myLocationOverlay.setEnabled(false);
        }
    }

    /**
     * Stops the system updates to the listener while paused; onResume registers them again only
     * through follow, so they come back only in tracking mode with a fix.
     */
    public void onPause() {
        if ((rahadLocationListener == null) ||
                (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                ) {
            locationManager.removeUpdates(rahadLocationListener);
        }
        super.onPause();
    }

    public void onDestroy() {
        if (!isFirst()) {
            setTrackingMode(false);
        }
        // A failure here is only printed, so the teardown below still runs.
        try {
            if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    ) {
                locationManager.removeUpdates(rahadLocationListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // After this point the map, location and sensor fields are null, so nothing may use them
        // once the activity is destroyed.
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
        instance = null;

        super.onDestroy();
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Centre of the currently visible bounding box, not of the point last passed to setCenter.
     */
    public GeoPoint getCenter() {
        return mapView.getBoundingBox().getCenter();
    }

    public int getZoom() {
        return this.mapView.getZoomLevel();
    }

    /**
     * Needs views with ids mapLayout, mapview, location_icon and zoom_level_text in the current
     * layout. The zoom is applied before the centre, and the zoom label is then kept in step by
     * the map listener.
     */
    public void initMapView(int zoomLevel, IGeoPoint geoPoint, String viewId, Drawable mapAnchor) {

        mapLayout = (FrameLayout) findViewById(R.id.mapLayout);
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setTilesScaledToDpi(true);
        mTrackingModeButton = (ImageView) findViewById(R.id.location_icon);
        // Tiles are read from and kept in the tile folder, where the area download and the offline
        // map package put theirs; missing ones are fetched.
        SimpleRegisterReceiver registerReceiver = new SimpleRegisterReceiver(this);
        mapView.setTileProvider(new MapTileProviderArray(GOOGLE_MAP_TILE_SOURCE, registerReceiver, new MapTileModuleProviderBase[]{
                new MapTileFilesystemProvider(registerReceiver, GOOGLE_MAP_TILE_SOURCE),
                new MapTileDownloader(GOOGLE_MAP_TILE_SOURCE, new TileWriter(), new NetworkAvailabliltyCheck(this))}));
        mapView.setTileSource(GOOGLE_MAP_TILE_SOURCE);
        mapView.setBuiltInZoomControls(false);
        mapView.setClickable(true);
        mapView.setMultiTouchControls(true);
        mapController = (MapController) mapView.getController();
        mapController.setZoom(zoomLevel);
        ((TextView) findViewById(R.id.zoom_level_text)).setText("" + (zoomLevel));
        // Both handlers return false, leaving the events unconsumed; only zoom changes touch the
        // label.
        mapView.setMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent scrollEvent) {
                return false;
            }

            @Override
            public boolean onZoom(ZoomEvent zoomEvent) {
                ((TextView) (findViewById(R.id.zoom_level_text))).setText("" + (zoomEvent.getZoomLevel()));
                return false;
            }
        });

        mapController.setCenter(geoPoint);
        locationManager = (LocationManager) getSystemService(BaseActivity.LOCATION_SERVICE);
        // The blue-dot overlay is added before the clicker overlay from setDefaultClickerOverlay,
        // so it sits lower in the overlay list.
        myLocationOverlay = new MyDirectedLocationOverlay(this);
        mapView.getOverlays().add(myLocationOverlay);
        mTrackingModeButton.setImageResource(R.drawable.ic_location_deactive);

        rahadLocationListener = new RahadLocationListener(false);
        sensorManager = (SensorManager) getSystemService(BaseActivity.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without that sensor.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        setDefaultClickerOverlay();
    }

    /**
     * Each call appends another clicker overlay to the map, so calling it again after initMapView
     * leaves two in the list.
     */
    public void setDefaultClickerOverlay() {
        baseMapClickerOverlay = new BaseMapClickerOverlay(this, mTrackingModeButton);
        mapView.getOverlays().add(baseMapClickerOverlay);
    }

    /**
     * Does nothing when LocationingUtil reports that no location can be obtained. Otherwise it
     * clears drag, turns tracking on and either shows a not-found toast, when no fix is known, or
     * starts following. Errors are printed and swallowed.
     */
    public void gpsOnClick(View view) {
        if (!isGPSOn()) return;
        try {
            drag = false;
            setTrackingMode(true);
            EventLogMgr.addGeneralLog("activate_tracking", "");
            Location location = GPSTrackUtil.getInstance().refreshLocation();
            if (location == null) {
                myLocationOverlay.setEnabled(false);
                Toast.makeText(this,R.string.gps_not_found,Toast.LENGTH_LONG).show();
            } else {
                follow(location);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private boolean isGPSOn() {
        LocationingUtil util = new LocationingUtil(this);
        return util.canGetLocation();
    }

    /**
     * Hands the given fix straight to the listener so the map reacts at once, then registers the
     * listener for GPS and network updates every 1000 ms or 1 m. Last, it shows the blue dot and
     * refreshes the button. Registering again with the same listener replaces its earlier request.
     */
    public void follow(final Location location) {
        rahadLocationListener.onLocationChanged(location);
        try {
            List<String> providers = locationManager.getAllProviders();
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // This return leaves follow entirely, so without either location permission
                    // the network provider is not registered and the overlay is not enabled.
                    if (!(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                            && !(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                            ) return;
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_INTERVAL, MIN_DISTANCE, rahadLocationListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<String> providers = locationManager.getAllProviders();
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                // Any exception from this registration, such as a SecurityException, is printed
                // and the method goes on to enable the overlay.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_INTERVAL, MIN_DISTANCE, rahadLocationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        myLocationOverlay.setEnabled(true);
        updateUIWithTrackingMode();
    }

    /**
     * The active icon is shown, and the map animated to the blue dot, only when tracking is on and
     * drag is false; the animation also needs an enabled overlay with a location.
     */
    void updateUIWithTrackingMode() {
        if (isTrackingMode && !drag) {
            mTrackingModeButton.setImageResource(R.drawable.ic_location_active);
            if (myLocationOverlay.isEnabled() && myLocationOverlay.getLocation() != null) {
                mapView.getController().animateTo(myLocationOverlay.getLocation());
            }
        } else
            mTrackingModeButton.setImageResource(R.drawable.ic_location_deactive);
    }

    public boolean isTrackingMode() {
        return isTrackingMode;
    }

    /**
     * Only stores the flag; the button changes on the next updateUIWithTrackingMode call or
     * accepted fix.
     */
    public void setTrackingMode(boolean trackingMode) {
        isTrackingMode = trackingMode;
    }

    /**
     * The zoom label follows through the map listener set in initMapView.
     */
    public void zoomInOnClick(View view) {
        mapController.zoomIn();
    }

    public void zoomOutOnClick(View view) {
        mapController.zoomOut();
    }

    /**
     * Geocoding runs on an AsyncTask; the result goes to FindAddress.onResult, which does nothing
     * in this class.
     */
    public void getAddress(double latitude, double longitude) {
        new FindAddress(latitude, longitude).execute();
    }

    /**
     * Only the box's centre is used; the zoom comes from the caller, not from the box size.
     */
    public void zoomToBoundingBox(BoundingBoxE6 bBox, int zoom) {
        mapController.setZoom(zoom);
        mapController.setCenter(bBox.getCenter());
    }

    public void addBookmarkOverlay(double latitude, double longitude) {
        addBookmarkOverlay(latitude, longitude, "pin_red");
    }

    /**
     * The icon is looked up by resource name. Anchor (0.5, 1) puts the bottom centre of the icon
     * on the point, and the map then jumps to the pin.
     */
    public void addBookmarkOverlay(double latitude, double longitude, String icon) {
        Drawable drawable = ImageUtil.getInstance().getDrawableByName(getBaseContext(), icon, getPackageName());
        Marker marker = new Marker(mapView);
        marker.setIcon(drawable);
        marker.setPosition(new GeoPoint(latitude, longitude));
        marker.setAnchor(0.5f, 1);
        mapView.getOverlays().add(marker);
        mapController.setCenter(new GeoPoint(latitude, longitude));
    }

    /**
     * Replaces any marker with the same title as tag before adding the new one. A null tag matches
     * nothing through equals, so no marker is removed.
     */
    public void addBookmarkOverlay(double latitude, double longitude, String icon, String tag) {
        Drawable drawable = ImageUtil.getInstance().getDrawableByName(getBaseContext(), icon, getPackageName());
        Marker marker = new Marker(mapView);
        marker.setIcon(drawable);
        marker.setPosition(new GeoPoint(latitude, longitude));
        marker.setAnchor(0.5f, 1);
        marker.setTitle(tag);

        //delete this point from map;
        List<Overlay> list = new ArrayList();
        for (int i = 0; i < mapView.getOverlays().size(); i++) {
            if (mapView.getOverlays().get(i) instanceof Marker) {
                Marker upDate = (Marker) mapView.getOverlays().get(i);
                if (upDate.getTitle() != null && upDate.getTitle().equals(tag)) {
                    list.add(mapView.getOverlays().get(i));
                }
            }
        }
        // Matches are collected in the loop and removed afterwards, so indices are not shifted
        // while the list is being scanned.
        mapView.getOverlays().removeAll(list);

        mapView.getOverlays().add(marker);
        mapController.setCenter(new GeoPoint(latitude, longitude));
    }

    /**
     * Removes earlier markers titled addressOVerlay before adding, leaving a single address pin
     * from this method.
     */
    public void addAddressOverlay(double latitude, double longitude) {
        clearOverlayOnMap("addressOVerlay");
        Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.pin_green);
        Marker marker = new Marker(mapView);
        marker.setIcon(drawable);
        marker.setPosition(new GeoPoint(latitude, longitude));
        marker.setTitle("addressOVerlay");
        marker.setAnchor(0.5f, 1);
        mapView.getOverlays().add(marker);
        mapController.setCenter(new GeoPoint(latitude, longitude));
    }

    /**
     * A null tag matches markers whose getTitle() is null through the == test. Other tags are compared
     * with equals.
     */
    public void clearOverlayOnMap(String tag) {
        Log.d("clear !!", " called ");

        // Matches are gathered first and removed in a second loop, so the overlay list is not
        // changed while it is iterated.
        ArrayList<Overlay> deleteList = new ArrayList();
        for (Overlay ol : mapView.getOverlays()) {
            if (ol instanceof Marker) {
                Marker upDate = ((Marker) ol);
                if (upDate.getTitle() == tag || (upDate.getTitle() != null && upDate.getTitle().equals(tag))) {
                    deleteList.add(ol);
                }
            }
        }
        for (Overlay ol : deleteList) {
            mapView.getOverlays().remove(ol);
        }
    }

    /**
     * Moves the map to the point 100 ms later, on the calling thread's looper.
     */
    public void gotoLocation(final double latitude, final double longitude) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // mapView is null after onDestroy.
                mapView.getController().animateTo(new GeoPoint(latitude, longitude));
            }
        }, 100);
    }

    /**
     * Same as gotoLocation: it animates rather than setting the centre at once, 100 ms later, and
     * needs a looper on the calling thread.
     */
    public void setMapCenter(final double latitude, final double longitude) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // mapView is null after onDestroy.
                mapView.getController().animateTo(new GeoPoint(latitude, longitude));
            }
        }, 100);
    }

    /**
     * Turns each accepted fix into the blue dot's position, accuracy and bearing, and moves the
     * map when tracking is on.
     */
    class RahadLocationListener implements LocationListener {
        private final NetworkLocationIgnorer networkIgnorer = new NetworkLocationIgnorer();
        boolean fetchAddress;
        /**
         * Wall-clock ms of the last accepted fix; starting at 0 lets the first fix pass the 100 ms
         * check.
         */
        long lastUpdateTime = 0;
        double speedKmh = 0.0;

        public RahadLocationListener(boolean fetchAddress) {
            this.fetchAddress = fetchAddress;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) return;
            long currentTime = System.currentTimeMillis();
            // A location is dropped when networkIgnorer.shouldIgnore returns true, or when it comes under 100
            // ms after the last accepted one. Only accepted locations advance lastUpdateTime.
            if (!networkIgnorer.shouldIgnore(location.getProvider(), currentTime)) {
                if (currentTime - lastUpdateTime < 100) { // is this an excessive update rate?
                    return;
                }
            } else {
                return;
            }

            lastUpdateTime = currentTime;
            GeoPoint myLocation = new GeoPoint(location);
            // Reached whenever the overlay is disabled, which onResume, gpsOnClick and follow's
            // no-fix paths cause, so the next fix re-centres the map even outside tracking mode.
            if (!myLocationOverlay.isEnabled()) {
                //focus on the first acquired position
                myLocationOverlay.setEnabled(true);
                mapView.getController().animateTo(myLocation); //update map location immediately
            }
            // Read before setLocation, so bearing and speed are taken only from the second
            // accepted fix onward.
            GeoPoint previousFix = myLocationOverlay.getLocation();

            //update location
            myLocationOverlay.setLocation(myLocation);
            // Metres truncated to int: 12.7 becomes 12, which the overlay then treats as too small
            // for a circle, since it needs more than 10.
            myLocationOverlay.setAccuracy((int) location.getAccuracy());
            if (previousFix != null) {
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    // Metres per second times 3.6 gives km/h: 0.05 m/s gives 0.18 km/h, above 0.1,
                    // so the GPS bearing is applied; below the threshold the earlier bearing
                    // stays.
                    speedKmh = 3.6 * location.getSpeed();
                    if (speedKmh >= 0.1) {
                        mAzimuthAngleSpeed = location.getBearing();
                        myLocationOverlay.setBearing(mAzimuthAngleSpeed);
                        isRunning = true;
                    } else {
                        isRunning = false;
                    }
                }
            }

            if (fetchAddress)
                getAddress(location.getLatitude(), location.getLongitude());

            // Outside tracking, or while dragging, the map only redraws so the dot moves without
            // panning.
            if (isTrackingMode() && !drag) {
                //update map location

                mapView.getController().animateTo(myLocation);
            } else {
                mapView.invalidate();
            }
        }

        public void onProviderDisabled(String arg0) {
        }

        public void onProviderEnabled(String arg0) {
        }

        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
        }
    }

    /**
     * Combines the latest accelerometer and magnetometer readings into a compass azimuth, which
     * becomes the blue dot's bearing.
     */
    class RahadSensorListener implements SensorEventListener {
        BaseMapActivity activity;
        float[] gravity;
        float[] geomagnetic;

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Only the array reference is kept; the rotation matrix is computed once both
                // kinds of reading have arrived.
                gravity = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values;
            }
            if (gravity != null && geomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];
                boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    // orientation[0] is the azimuth in radians from -π to π, converted to degrees
                    // here.
                    float azimuth = (float) Math.toDegrees(orientation[0]);
                    // For example, -90 becomes 270, while 45 stays 45.
                    azimuth = azimuth < 0 ? 360 + azimuth : azimuth; // Normalize value between 0-360
                    activity.myLocationOverlay.setBearing(azimuth);
                    activity.mapView.invalidate();
                }
            }
        }
    }

    /**
     * Draws the optional accuracy circle and the blue dot, rotated by bearing, at the stored
     * location.
     */
    class MyDirectedLocationOverlay extends Overlay {
        protected float bearing;
        protected GeoPoint location;
        protected final Bitmap dotBitmap;
        protected final Paint bitmapPaint = new Paint();
        protected final Paint accuracyPaint = new Paint();
        private final Matrix rotationMatrix = new Matrix();
        private final Point screenPoint = new Point(); // recyclable
        private int accuracy = 0;
        private boolean showAccuracyCircle = true;
        private final float centerX;
        private final float centerY;
        private final int bitmapHeight;
        private final int bitmapWidth;

        public MyDirectedLocationOverlay(Context context) {

            super(context);
            // Square of three marker heights: 78 px when the multiplier is 2 (26 × 3).
            dotBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_dot), MIDPOINT_MARKER_HEIGHT * 3, MIDPOINT_MARKER_HEIGHT * 3, false);

            // Integer division then minus 0.5: a 78 px bitmap gives 39 - 0.5 = 38.5 as the
            // rotation pivot.
            centerX = dotBitmap.getWidth() / 2 - 0.5f;
            centerY = dotBitmap.getHeight() / 2 - 0.5f;
            bitmapHeight = dotBitmap.getHeight();
            bitmapWidth = dotBitmap.getWidth();
            this.accuracyPaint.setStrokeWidth(2.0f);
            this.accuracyPaint.setColor(Color.BLUE);
            this.accuracyPaint.setAntiAlias(true);
        }

        public void setLocation(final GeoPoint location) {
            this.location = location;
        }

        public GeoPoint getLocation() {
            return location;
        }

        public void setAccuracy(final int accuracy) {
            this.accuracy = accuracy;
        }

        public void setBearing(float bearing) {
            this.bearing = bearing;
        }

        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            if (shadow || null == location)
                return;

            final Projection projection = mapView.getProjection();
            projection.toPixels(location, screenPoint);

            // if accuracy is available, draw the accuracy circle around it
            if (showAccuracyCircle && accuracy > 10) {
                final float radius = projection.metersToEquatorPixels(accuracy);
                if (radius > 8) {
                    this.accuracyPaint.setAntiAlias(false);
                    this.accuracyPaint.setAlpha(30);
                    this.accuracyPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(screenPoint.x, screenPoint.y, radius, this.accuracyPaint);
                    this.accuracyPaint.setAntiAlias(true);
                    this.accuracyPaint.setAlpha(150);
                    this.accuracyPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(screenPoint.x, screenPoint.y, radius, this.accuracyPaint);
                }
            }

            rotationMatrix.setRotate(bearing, centerX, centerY);

            // A new bitmap is made on every draw, and its size grows to hold the rotated square:
            // 78 px turned 45° becomes about 110 px wide.
            final Bitmap rotatedBitmap = Bitmap.createBitmap(dotBitmap, 0, 0, bitmapWidth, bitmapHeight, rotationMatrix, false);
            // Offsetting by half the rotated size keeps the dot centred on the point whatever the
            // bearing, e.g. 55 px for the 110 px case.
            canvas.drawBitmap(rotatedBitmap, screenPoint.x - (rotatedBitmap.getWidth() / 2), screenPoint.y - (rotatedBitmap.getHeight() / 2), this.bitmapPaint);
        }

    }

    /**
     * Reverse-geocodes one point in the background with a Persian-language Geocoder, asking for at
     * most one result.
     */
    class FindAddress extends AsyncTask<Void, Void, Void> {
        double latitude;
        double longitude;
        String address = "";

        public FindAddress(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Geocoder geocoder;
                List<Address> addresses = null;
                geocoder = new Geocoder(BaseMapActivity.this, new Locale("fa"));
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // Built as locality, comma, feature name. An empty result list or any geocoder
                // error lands in the catch, leaving address as an empty string.
                address = addresses.get(0).getLocality() + ", " + addresses.get(0).getFeatureName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // doInBackground returns null, so onResult always receives null; subclasses override
            // the hook and read address instead.
            onResult(aVoid);
        }

        protected void onResult(Void aVoid) {
        }
    }
}
