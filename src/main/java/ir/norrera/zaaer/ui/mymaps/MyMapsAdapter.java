/*
 * Renders one row per saved map from a list of string maps, showing the title and an optional
 * description. It also wires three actions to each row, all keyed by the row's "mapId". Showing a
 * map loads it from the map database, zooms the shared map screen to its bounds and closes the
 * host activity. Updating queues a new download of the same area and zoom range. Deleting opens a
 * confirmation popup whose result returns to the host activity. The listeners are rebuilt on every
 * getView call, so a recycled view always acts on its current row's id.
 */
package ir.norrera.zaaer.ui.mymaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.map.ui.DeletePopUpActivity;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapsAdapter extends SimpleAdapter {
    /**
     * Used to inflate rows and to build the delete intent.
     */
    Context context;
    List<Map<String, String>> data;
    /**
     * Activity that is finished after a map is shown, and that starts the delete popup and
     * receives its result.
     */
    Activity act;

    public MyMapsAdapter(Activity act, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        // Unchecked cast: every value is read back as a String under the keys "mapTitle",
        // "mapDescription" and "mapId".
        this.data = (List<Map<String, String>>) data;
        this.act = act;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the list's layout parameters are not applied to the
            // row's root.
            v = inflater.inflate(R.layout.my_maps_row, null);
        }

        TextView bookMarkTitleTv = (TextView) v.findViewById(R.id.myMapTitleTextView);
        String title = data.get(position).get("mapTitle");
        bookMarkTitleTv.setText(title);

        TextView bookMarkDescriptionTv = (TextView) v.findViewById(R.id.myMapDescriptionTextView);
        String description = data.get(position).get("mapDescription");
        bookMarkDescriptionTv.setText(description);

        // An empty description hides its text view, so the title stands alone in the row.
        if (description.equals("")) {
            bookMarkDescriptionTv.setVisibility(View.GONE);
        } else {
            // recycled rows may have been hidden before
            bookMarkDescriptionTv.setVisibility(View.VISIBLE);
        }
        // Fonts are reapplied on every call, for fresh and recycled rows alike.
        FontUtil.getInstance().setLargeFont(false, bookMarkTitleTv);
        FontUtil.getInstance().setSmallFont(false, bookMarkDescriptionTv);

        ImageView showImageView, updateImageView, deleteImageView;
        showImageView = (ImageView) v.findViewById(R.id.myMapShowImageView);
        updateImageView = (ImageView) v.findViewById(R.id.myMapUpdateImageView);
        deleteImageView = (ImageView) v.findViewById(R.id.myMapDeleteImageView);

        // Final so that each click listener below captures this row's id rather than reading a
        // position later.
        final String mapId = data.get(position).get("mapId");

        showImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ir.norrera.commons.map.model.map.Map currentMap = (ir.norrera.commons.map.model.map.Map) CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(mapId);
                    // BoundingBoxE6 takes north, east, south and west in that order, all as
                    // degrees multiplied by one million.
                    BoundingBoxE6 boundingBox = new BoundingBoxE6(currentMap.getMapBound().getLatNorthE6(), currentMap.getMapBound().getLonEastE6(), currentMap.getMapBound().getLatSouthE6(), currentMap.getMapBound().getLonWestE6());
                    // The zoom is the integer midpoint of the stored range; for example, a minimum
                    // of 10 and a maximum of 15 give (10 + 15) / 2 = 12.
                    int zoom = (currentMap.getMinZoom() + currentMap.getMaxZoom()) / 2;
                    BaseMapActivity.getInstance().zoomToBoundingBox(boundingBox, zoom);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the query succeeded, so the list closes even when no zoom
                // happened.
                act.finish();
            }
        });

        // The update button is hidden, but its listener is still attached below.
        updateImageView.setVisibility(View.GONE);
        updateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ir.norrera.commons.map.model.map.Map currentMap = null;
                try {
                    currentMap = (ir.norrera.commons.map.model.map.Map) CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(mapId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // A failed query leaves currentMap null, and the tap then does nothing.
                if (currentMap != null) {
                    BoundingBoxE6 boundingBox = new BoundingBoxE6(currentMap.getMapBound().getLatNorthE6(), currentMap.getMapBound().getLonEastE6(), currentMap.getMapBound().getLatSouthE6(), currentMap.getMapBound().getLonWestE6());
                    // Downloads the same bounds and zoom range again, under the map's stored title
                    // and description.
                    DownloadTask mapDownloadTask = new MapDownloadTask(boundingBox, currentMap.getMinZoom(), currentMap.getMaxZoom(), currentMap.getTitle(), currentMap.getDescription(), false);
                    AtomicReference<DownloadTask> taskRef = new AtomicReference<DownloadTask>(mapDownloadTask);
                    DownloadService.addTask(taskRef);
                    mapDownloadTask = taskRef.get();
                }
            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DeletePopUpActivity.class);
                // The id is sent as a String extra under the key "id".
                i.putExtra("id", "" + mapId);
                i.putExtra("deleteTextWarning", act.getString(R.string.map_remove_warning));
                // The popup's result comes back to act's onActivityResult with request code 10.
                act.startActivityForResult(i, 10);
            }
        });
        return v;
    }


}
