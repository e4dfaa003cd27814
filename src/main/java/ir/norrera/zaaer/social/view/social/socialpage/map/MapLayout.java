/*
 * Wraps an osmdroid map in a LinearLayout, places each post as a marker inside a grid clusterer,
 * and reports taps as lists of post ids. The three-argument constructor stores the posts and the
 * listener, then runs initGUI. initGUI calls initMapView, which inflates the layout and creates
 * the clusterer, before initPosts, which fills that clusterer with markers. A tap on a single
 * marker recentres the map and reports that one id. A tap on a cluster reports the ids of all its
 * markers. Posts that have an image get a pin bitmap from createImagePin; the rest get the default
 * marker_poi drawable.
 */
package ir.norrera.zaaer.social.view.social.socialpage.map;

import android.content.Context;
import android.content.res.Resources;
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
import ir.norrera.commons.map.util.map.GoogleMapTileSourceBase;
import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.resource.ImageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

public class MapLayout extends LinearLayout {

    public static class MapPost {
        int id;
        double latitude, longitude;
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

        public Uri getImage() {
            return image;
        }

        /**
         * Marker drawable for the map: the default marker when there is no image,
         * otherwise a pin showing the image.
         */
        public Drawable getImageDrawable(Context ctx) {
            return (image == null ? ctx.getResources().getDrawable(R.drawable.marker_poi) : uriToDrawable(image));
        }

        /**
         * Any exception while building the pin falls back to marker_poi, so a post whose image
         * fails still gets a marker. Resources come from Helper.getContext(), not from the
         * caller's context.
         */
        private Drawable uriToDrawable(Uri uri) {
            Drawable drawable;
            try {
                Context c = Helper.getContext();
                Resources r = c.getResources();
                drawable = new BitmapDrawable(r, createImagePin(uri));
            } catch (Exception e) {
                drawable = Helper.getContext().getResources().getDrawable(R.drawable.marker_poi);
            }
            return drawable;
        }
    }

    LinearLayout root;
    /**
     * Created in initMapView and filled in initPosts; every marker goes here rather than straight
     * into the map overlays, so nearby markers are grouped.
     */
    GridMarkerClusterer postsClustererOverlay;
    MapController mapController;
    MapView mapView;

    public interface OnItemSelectListener {
        void onSelect(ArrayList<Integer> posts);
    }

    /**
     * Builds no map. Only the three-argument constructor stores posts and a listener and calls
     * initGUI.
     */
    public MapLayout(Context context) {
        super(context);
    }

    private ArrayList<MapPost> posts;
    private OnItemSelectListener listener;

    public MapLayout(Context context, ArrayList<MapPost> posts, OnItemSelectListener listener) {
        this(context);
        this.posts = posts;
        this.listener = listener;
        initGUI();

    }

    public void initGUI() {
        // Must run before the lines below, because it sets root, mapView, mapController and the
        // clusterer that they use.
        initMapView();
        initPosts();

        root.findViewById(R.id.zoom_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.getController().zoomIn();
            }
        });

        root.findViewById(R.id.zoom_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.getController().zoomOut();
            }
        });

    }

    private void initMapView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (LinearLayout) layoutInflater.inflate(R.layout.social_base_map_view, null);

        mapView = (MapView) root.findViewById(R.id.mapview);


        mapView.setTilesScaledToDpi(true);
        mapView.setTileSource(new GoogleMapTileSourceBase(0, 20));

        mapView.setBuiltInZoomControls(false);
        mapView.setClickable(true);
        mapView.setMultiTouchControls(true);

        mapController = (MapController) mapView.getController();
        // Restores the last saved zoom and centre from CommonsMapAppPropertyMgr, instead of
        // opening on a fixed view.
        mapController.setZoom(CommonsMapAppPropertyMgr.getInstance().getLastZoom());
        mapController.setCenter(CommonsMapAppPropertyMgr.getInstance().getLastCenterGeoPoint());


        mapView.setMapListener(new MapListener() {
            @Override
            public boolean onZoom(ZoomEvent zoomEvent) {
                TextView textView = (TextView) root.findViewById(R.id.zoom_level_text);
                // Shows the new zoom level in zoom_level_text. Returning false leaves the event
                // unconsumed.
                textView.setText("" + zoomEvent.getZoomLevel());
                return false;
            }

            @Override
            public boolean onScroll(ScrollEvent event) {
                return false;
            }
        });
        //init clusterer
        postsClustererOverlay = new GridMarkerClusterer(getContext()) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
                // Checks each cluster's marker against the tap. The first hit reports the ids of
                // all items in that cluster and consumes the event. With no hit it returns false,
                // so the tap passes on.
                for (StaticCluster cluster : mClusters) {

                    if (cluster.getMarker().onSingleTapConfirmed(event, mapView)) {

                        ArrayList<Integer> posts = new ArrayList<Integer>();
                        for (int i = 0; i < cluster.getSize(); i++) {
                            Object object = cluster.getItem(i).getRelatedObject();
                            // The cast holds because initPosts sets a MapPost as the related
                            // object of every marker it adds.
                            posts.add(((MapPost) object).getId());
                        }
                        listener.onSelect(posts);

                        return true;
                    }
                }
                return false;
            }

        };
        Drawable clusterIconD = getResources().getDrawable(R.drawable.marker_poi);
        Bitmap clusterIcon = ((BitmapDrawable) clusterIconD).getBitmap();
        // Markers falling in the same grid cell of this size are drawn as one cluster icon showing
        // their count.
        postsClustererOverlay.setGridSize(200);
        postsClustererOverlay.setIcon(clusterIcon);
        // An anchor of 0.5 and 1.0 puts the icon's bottom centre on the point, so the pin tip
        // marks the location. The count text sits at 0.45, just above the icon's middle.
        postsClustererOverlay.mAnchorU = 0.5f;
        postsClustererOverlay.mAnchorV = 1.0f;
        postsClustererOverlay.mTextAnchorU = 0.5f;
        postsClustererOverlay.mTextAnchorV = 0.45f;
        postsClustererOverlay.getTextPaint().setTextSize(50);
        mapView.getOverlays().add(postsClustererOverlay);


        // root was inflated with no parent, so it is attached here as this layout's only child.
        addView(root);
    }

    private void initPosts() {
        // Without posts or a listener no markers are added, and the map shows empty.
        if (posts == null || listener == null)
            return;
        for (MapPost post : posts) {
            Marker poiMarker = new Marker(mapView);
            poiMarker.setPosition(new GeoPoint(post.getLatitude(), post.getLongitude()));
            poiMarker.setIcon(post.getImageDrawable(getContext()));

            poiMarker.setRelatedObject(post);
            poiMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // Recentres on the tapped marker, then reports only that post's id.
                    mapController.animateTo(marker.getPosition());
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    list.add(((MapPost) marker.getRelatedObject()).getId());
                    listener.onSelect(list);
                    return false;
                }
            });
            postsClustererOverlay.add(poiMarker);
        }

    }


    /**
     * Builds the pin bitmap in dp units. The 66 by 74 pin background fills the whole bitmap. The
     * top-left 46 by 46 region of the cropped image is then scaled into the square from 7 to 58,
     * which is 51 by 51, over the pin head. ARGB_4444 keeps transparency around the pin.
     */
    private static Bitmap createImagePin(Uri uri) {
        // draws the pin background and a round crop of the image inside it
        final int pinWidth = Helper.DTP(66);
        final int pinHeight = Helper.DTP(74);
        final int circleInnerPinWidth = Helper.DTP(46);
        final int circleInnerPinHeight = Helper.DTP(46);

        Bitmap bitmap = Bitmap.createBitmap(pinWidth, pinHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.FILL);

        Bitmap pinMultiphleImage = BitmapFactory.decodeResource(
                Helper.getContext().getResources(), R.drawable.pin_multiple_post);
        // Scales the pin_multiple_post resource from its own size to the full pin, so any size of
        // that resource fits.
        canvas.drawBitmap(pinMultiphleImage, new Rect(0, 0, pinMultiphleImage.getWidth(),
                pinMultiphleImage.getHeight()), new Rect(0, 0, pinWidth, pinHeight), paint);
        Bitmap postImage = ImageHelper.getBitmapFromUri(uri, circleInnerPinWidth);
        // Crops the image to a round shape before it is drawn into the pin.
        postImage = ImageHelper.getCroppedBitmap(postImage);
        canvas.drawBitmap(postImage, new Rect(0, 0, circleInnerPinWidth, circleInnerPinHeight), new Rect(Helper.DTP(7), Helper.DTP(7), Helper.DTP(58), Helper.DTP(58)), paint);

        return bitmap;
    }
}
