/*
 * Lists POI search results with name, address and rating, adding the main tag's name after the POI
 * name when one is set. Count, items and ids come straight from the supplied list. A tap on a
 * row's details icon forwards the row position to the shared MapActivity instance, which opens
 * that POI with the sliding panel expanded.
 */
package ir.norrera.zaaer.map.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.map.MapActivity;
import ir.norrera.zaaer.map.ui.slidinguppanel.SlidingUpPanelLayout;

import java.sql.SQLException;
import java.util.List;

public class SearchResultBaseAdapter extends BaseAdapter {
	Context context;
	List<ZaaerPOI> rowItems;

	public SearchResultBaseAdapter(Context context, List<ZaaerPOI> items) {
		this.context = context;
		this.rowItems = items;
	}

	/* private view holder class */
	private class ViewHolder {
		TextView poiNameTextView;
		TextView poiAddressTextView;
		ImageView poiDetailsImageView;
		RatingBar poiRate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_result_row, null);
			holder = new ViewHolder();
			holder.poiNameTextView = (TextView) convertView
					.findViewById(R.id.poiNameTextView);
			holder.poiAddressTextView = (TextView) convertView
					.findViewById(R.id.poiAddressTextView);
			holder.poiDetailsImageView = (ImageView) convertView
					.findViewById(R.id.poiDetailsImageView);
			holder.poiRate = (RatingBar) convertView.findViewById(R.id.poiRate);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		ZaaerPOI poi = (ZaaerPOI) getItem(position);
		if (poi.getMainZaaerTag() != null) {
			try {
				// The main tag is refreshed from the database before its name is read; if that
				// fails, the name is built from the tag as it stands.
				ZaaerPoiMgr.getInstance().refresh(poi.getMainZaaerTag());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			holder.poiNameTextView.setText(poi.getNameFa() + " - "
					+ poi.getMainZaaerTag().getName());
		} else
			holder.poiNameTextView.setText(poi.getNameFa());
		holder.poiAddressTextView.setText(poi.getAddress());
		// The POI rating is cast to float because RatingBar takes a float.
		holder.poiRate.setRating((float) poi.getRating());

		holder.poiDetailsImageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The adapter position is passed as is, so MapActivity must index the same
						// list of POIs in the same order for the right one to open.
						MapActivity.getInstance().poiOnClick(position,
								SlidingUpPanelLayout.PanelState.EXPANDED);
					}
				});

		FontUtil.getInstance().setMediumFont(false, holder.poiNameTextView,
				holder.poiAddressTextView);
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
		// indexOf returns the first equal element, so duplicates share an id; the same POI at
		// positions 0 and 3 yields id 0 for both.
		return rowItems.indexOf(getItem(position));
	}

}
