/*
 * Builds a LinearLayout holding an osmdroid map that shows posts as clustered pin markers and
 * reports which post ids the user taps. The three-argument constructor stores the posts and
 * listener, then initGUI inflates the map layout, restores the last saved zoom and center, creates
 * the grid clusterer overlay, adds one marker per post and wires the zoom buttons. A tap on a
 * single marker and a tap on a cluster both reach the same OnItemSelectListener with a list of
 * ids: one id for a marker, every post of the cluster for a cluster. MapPost carries a post's id,
 * position and optional image uri.
 */
package ir.norrera.zaaer.commons.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;
import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.zaaer.commons.R;
import net.belnetro.helper.simple.helper.Helper;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class MapLayout extends LinearLayout {
    MapView mapView;
    MapController mapController;
    LinearLayout root;
    /**
     * Created in initMapView and filled in initPosts, so it must exist before initPosts runs.
     */
    GridMarkerClusterer postsClustererOverlay;
    private ArrayList<MapPost> posts;
    private OnItemSelectListener listener;

    /**
     * Builds nothing; only the three-argument constructor calls initGUI.
     */
    public MapLayout(Context context) {
        super(context);
    }

    public MapLayout(Context context, ArrayList<MapPost> posts, OnItemSelectListener onItemSelectListener) {
        this(context);
        this.posts = posts;
        this.listener = onItemSelectListener;
        initGUI();
    }

    /**
     * initMapView must run first because it creates root, mapView and the clusterer that initPosts
     * and the zoom button lookups use.
     */
    public void initGUI() {
        initMapView();
        initPosts();
        root.findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapView.getController().zoomIn();
            }
        });
        root.findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapView.getController().zoomOut();
            }
        });
    }

    private void initMapView() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (LinearLayout) inflater.inflate(R.layout.social_base_map_view, null);
        mapView = (MapView) root.findViewById(R.id.mapview);
        mapView.setTilesScaledToDpi(true);
        mapView.setTileSource(new GoogleMapTileSourceBase(0, 20));
        mapView.setBuiltInZoomControls(false);
        mapView.setClickable(true);
        mapView.setMultiTouchControls(true);
        mapController = (MapController) mapView.getController();
        // Starts from the zoom and center kept in CommonsMapAppPropertyMgr, which
        // MapPickLocationActivity writes in onPause.
        mapController.setZoom(CommonsMapAppPropertyMgr.getInstance().getLastZoom());
        mapController.setCenter(CommonsMapAppPropertyMgr.getInstance().getLastCenterGeoPoint());
        mapView.setMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent scrollEvent) {
                return false;
            }
            @Override
            public boolean onZoom(ZoomEvent event) {
                // Shows the new zoom level as text in the zoom_level_text view each time the map
                // zooms.
                TextView textView = (TextView) root.findViewById(R.id.zoom_level_text);
                textView.setText(event.getZoomLevel() + "");
                return false;
            }

        });
        postsClustererOverlay = new GridMarkerClusterer(getContext()) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent pEvent, MapView pMapView) {
                boolean handled = false;
                for (StaticCluster cluster : mClusters) {
                    if (cluster.getMarker().onSingleTapConfirmed(pEvent, pMapView)) {
                        ArrayList<Integer> postIds = new ArrayList<Integer>();
                        for (int i = 0; i < cluster.getSize(); i++) {
                            // The cast holds because initPosts sets each marker's related object
                            // to its MapPost.
                            MapPost post = (MapPost) cluster.getItem(i).getRelatedObject();
                            postIds.add(post.getId());
                        }
                        listener.onSelect(postIds);
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
        };
        // The cluster icon is the pin drawable scaled to 80 by 80 pixels; the cast expects the
        // resource to be a BitmapDrawable.
        Drawable clockDrawable = getResources().getDrawable(R.drawable.pin);
        BitmapDrawable bitmapDrawable = null;
        if (clockDrawable != null) {
            Bitmap clockBitmap = ((BitmapDrawable) clockDrawable).getBitmap();
            bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(clockBitmap, 80, 80, true));
        }
        Bitmap clusterIcon = (bitmapDrawable != null) ? bitmapDrawable.getBitmap() : null;
        // The grid size sets how far apart markers may be and still merge into one cluster; a
        // larger value merges more.
        postsClustererOverlay.setGridSize(200);
        postsClustererOverlay.setIcon(clusterIcon);
        // Anchor (0.5, 1.0) puts the icon's bottom center on the cluster position, and the count
        // text is centered at 0.45 of the icon's height, just above its middle.
        postsClustererOverlay.mAnchorU = 0.5f;
        postsClustererOverlay.mAnchorV = 1.0f;
        postsClustererOverlay.mTextAnchorU = 0.5f;
        postsClustererOverlay.mTextAnchorV = 0.45f;
        postsClustererOverlay.getTextPaint().setTextSize(25);
        // Cluster counts are drawn in opaque yellow at text size 25.
        postsClustererOverlay.getTextPaint().setARGB(255, 255, 224, 7);
        mapView.getOverlays().add(postsClustererOverlay);
        // root was inflated without a parent, so it is attached here as a child of this layout.
        addView(root);
    }

    private void initPosts() {
        // With posts or listener null no markers are added, since every marker tap calls the
        // listener.
        if (posts != null && listener != null) {
            for (MapPost cs :
                    posts) {
                Drawable clockDrawable = cs.getImageDrawable(getContext());
                if (clockDrawable != null) {
                    Bitmap clockBitmap = ((BitmapDrawable) clockDrawable).getBitmap();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(clockBitmap, 80, 80, true));
                    final Marker marker = new Marker(mapView);
                    marker.setPosition(new GeoPoint(cs.getLatitude(), cs.getLongitude()));
                    marker.setIcon(bitmapDrawable);
                    marker.setRelatedObject(cs);
                    marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker, MapView mapView) {
                            // Centers the map on the tapped marker and sends a one-element list
                            // with its post id, for example [7] for post 7.
                            mapController.animateTo(marker.getPosition());
                            ArrayList<Integer> postIds = new ArrayList<Integer>();
                            MapPost post = (MapPost) marker.getRelatedObject();
                            postIds.add(post.getId());
                            listener.onSelect(postIds);
                            return false;
                        }
                    });
                    postsClustererOverlay.add(marker);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Creates a bitmap sized Helper.DTP(66) by Helper.DTP(74) in ARGB_4444, which keeps an alpha
     * channel at 16 bits per pixel, and draws the pin resource stretched to fill it with
     * anti-aliasing.
     */
    private static Bitmap createImagePin(Uri imageUri) {
        int containerWidth = Helper.DTP(66);
        int containerHeight = Helper.DTP(74);
        Bitmap mutableBitmap = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap pinBitmap = BitmapFactory.decodeResource(Helper.getContext().getResources(), R.drawable.pin);
        Rect src = new Rect(0, 0, pinBitmap.getWidth(), pinBitmap.getHeight());
        Rect dest = new Rect(0, 0, containerWidth, containerHeight);
        c.drawBitmap(pinBitmap, src, dest, paint);
        Helper.DTP(46);
        return mutableBitmap;
    }

    /**
     * Receives the ids of the tapped posts: one id for a marker, all of a cluster's post ids for a
     * cluster.
     */
    public interface OnItemSelectListener {
        void onSelect(ArrayList<Integer> ids);
    }

    /**
     * Holds a post's id and position; image is optional, and when it is null the plain pin
     * drawable is used.
     */
    public static class MapPost {
        int id;
        double latitude;
        double longitude;
        Uri image;

        public MapPost(int id, double latitude, double longitude, Uri image) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.image = image;
        }

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * A null image gives the pin resource; otherwise uriToDrawable builds a pin bitmap,
         * falling back to the pin resource if that throws.
         */
        public Drawable getImageDrawable(Context context) {
            return (image == null) ? context.getResources().getDrawable(R.drawable.pin) : uriToDrawable(image);
        }

        private Drawable uriToDrawable(Uri uri) {
            Drawable drawable = null;
            try {
                drawable = new BitmapDrawable(Helper.getContext().getResources(), createImagePin(uri));
            } catch (Exception e) {
                drawable = Helper.getContext().getResources().getDrawable(R.drawable.pin);
            }
            return drawable;
        }
    }
}
