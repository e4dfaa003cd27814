/*
 * Stand-in for org.osmdroid.bonuspack.clustering.GridMarkerClusterer (osmbonuspack, not served on
 * Maven Central): markers are grouped by a grid of mGridSize pixels at the current zoom; a cell with
 * one marker shows that marker, a cell with more shows the cluster icon with the count on it.
 */
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

public class GridMarkerClusterer extends Overlay {
    protected final ArrayList<Marker> mItems = new ArrayList<Marker>();
    protected ArrayList<StaticCluster> mClusters = new ArrayList<StaticCluster>();
    protected int mGridSize = 50;
    protected Bitmap mClusterIcon;
    protected int mLastZoomLevel = -1;
    protected final Paint mTextPaint = new Paint();
    /** Where the cluster icon sits on the cluster's point, and where the count is written on it, as fractions of the icon. */
    public float mAnchorU = Marker.ANCHOR_CENTER, mAnchorV = Marker.ANCHOR_CENTER;
    public float mTextAnchorU = Marker.ANCHOR_CENTER, mTextAnchorV = Marker.ANCHOR_CENTER;

    public GridMarkerClusterer(Context context) {
        super(context);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(15 * context.getResources().getDisplayMetrics().density);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
    }

    public void setGridSize(int gridSize) {
        mGridSize = gridSize;
        mLastZoomLevel = -1;
    }

    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public void add(Marker marker) {
        mItems.add(marker);
        mLastZoomLevel = -1;
    }

    /** Groups the markers by grid cell over the map's current view. */
    protected ArrayList<StaticCluster> clusterer(MapView mapView) {
        BoundingBox box = mapView.getBoundingBox();
        double cellLon = box.getLongitudeSpan() * mGridSize / Math.max(1, mapView.getWidth());
        double cellLat = box.getLatitudeSpan() * mGridSize / Math.max(1, mapView.getHeight());
        Map<String, StaticCluster> cells = new LinkedHashMap<String, StaticCluster>();
        for (Marker item : mItems) {
            GeoPoint p = item.getPosition();
            long x = (long) Math.floor(p.getLongitude() / cellLon);
            long y = (long) Math.floor(p.getLatitude() / cellLat);
            StaticCluster cluster = cells.get(x + ":" + y);
            if (cluster == null) {
                cluster = new StaticCluster(new GeoPoint((y + 0.5) * cellLat, (x + 0.5) * cellLon));
                cells.put(x + ":" + y, cluster);
            }
            cluster.add(item);
        }
        for (StaticCluster cluster : cells.values()) {
            cluster.setMarker(cluster.getSize() == 1 ? cluster.getItem(0) : buildClusterMarker(cluster, mapView));
        }
        return new ArrayList<StaticCluster>(cells.values());
    }

    protected Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        Marker marker = new Marker(mapView);
        marker.setPosition(cluster.getPosition());
        marker.setInfoWindow(null);
        marker.setAnchor(mAnchorU, mAnchorV);
        if (mClusterIcon != null) {
            Bitmap icon = mClusterIcon.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(icon);
            float textHeight = mTextPaint.descent() + mTextPaint.ascent();
            canvas.drawText(String.valueOf(cluster.getSize()), mTextAnchorU * icon.getWidth(),
                    mTextAnchorV * icon.getHeight() - textHeight / 2, mTextPaint);
            marker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), icon));
        }
        return marker;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) return;
        if (mapView.getZoomLevel() != mLastZoomLevel && !mapView.isAnimating()) {
            mClusters = clusterer(mapView);
            mLastZoomLevel = mapView.getZoomLevel();
        }
        for (StaticCluster cluster : mClusters) {
            cluster.getMarker().draw(canvas, mapView, false);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (StaticCluster cluster : mClusters) {
            if (cluster.getMarker().onSingleTapConfirmed(event, mapView)) return true;
        }
        return false;
    }
}
