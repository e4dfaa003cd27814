/*
 * Binds search-result POIs to list rows that show the name, address and rating, with a details
 * icon on each row. Before naming a row, it reloads the POI's main tag from the POI database so
 * the tag's name can be appended. The details icon calls the shared MapActivity instance with the
 * row position and an expanded panel state. getCount, getItem and getItemId all read the list
 * handed in at construction.
 */
package ir.norrera.zaaer.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.ui.map.MapActivity;
import ir.norrera.zaaer.ui.slidinguppanel.SlidingUpPanelLayout;

import java.sql.SQLException;
import java.util.List;

public class SearchResultBaseAdapter extends BaseAdapter {
    public static final String TAG = "MapSearch";
    Context context;
    /**
     * The list passed in, kept by reference; positions index straight into it.
     */
    List<ZaaerPoi> rowItems;


    public SearchResultBaseAdapter(Context context, List<ZaaerPoi> items) {
        this.context = context;
        this.rowItems = items;
    }

    /* private view holder class */
    private class ViewHolder {
        TextView poiNameTextView;
        TextView poiAddressTextView;
        RatingBar poiRate;
        ImageView poiDetailsImageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Fetched on every call, but only used when a row is inflated.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated without a parent view.
            convertView = mInflater.inflate(R.layout.search_result_row, null);
            holder = new ViewHolder();
            holder.poiNameTextView = (TextView) convertView
                    .findViewById(R.id.poiNameTextView);
            holder.poiAddressTextView = (TextView) convertView
                    .findViewById(R.id.poiAddressTextView);
            holder.poiDetailsImageView = (ImageView) convertView.findViewById(R.id.poiDetailsImageView);
            holder.poiRate = (RatingBar) convertView.findViewById(R.id.poiRate);
            // The tag holds the view holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ZaaerPoi rowItem = (ZaaerPoi) getItem(position);
        if (rowItem.getMainZaaerTag() != null) {

            try {
                // Reloads the tag's fields from its database row so that getName below reads
                // stored data; if this fails, the tag is used as it already is.
                PoiDatabaseHelper.getInstance().getZaaerPoiTagDao().refresh(rowItem.getMainZaaerTag());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // For example, a POI named "X" with main tag "Y" shows "X - Y", and a POI without a
            // tag shows only its name.
            holder.poiNameTextView.setText(rowItem.getNameFa() + " - " + (rowItem.getMainZaaerTag()).getName());
        } else {
            holder.poiNameTextView.setText(rowItem.getNameFa());
        }

        holder.poiAddressTextView.setText(rowItem.getAddress());
        // The value of getRating is cast to float for the RatingBar.
        holder.poiRate.setRating((float) rowItem.getRating());
        holder.poiDetailsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the final row position; MapActivity receives only that index and the
                // expanded panel state.
                MapActivity.getInstance().poiOnClick(position, SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        // Fonts are applied on every bind.
        FontUtil.getInstance().setMediumFont(false, holder.poiNameTextView, holder.poiAddressTextView);
        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the item, so for distinct items the id equals
        // the position, while duplicates share the first occurrence's index: [a, b, a] gives ids
        // 0, 1 and 0.
        return rowItems.indexOf(getItem(position));
    }
}
