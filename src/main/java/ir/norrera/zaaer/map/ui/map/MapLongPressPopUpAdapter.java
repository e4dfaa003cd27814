/*
 * Binds each action row of the long-press popup itself instead of relying on SimpleAdapter's
 * default binding. getView reuses or inflates a row and sets the title font, the icon from the
 * parsed resource id and the divider. It then attaches listeners that call back into
 * MapLongPressPopUp.onItemClick(position). The data list and the popup reference come from the
 * constructor and are used for every row.
 */
package ir.norrera.zaaer.map.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.util.List;
import java.util.Map;

public class MapLongPressPopUpAdapter extends SimpleAdapter {
	Context context;
	List<Map<String, String>> data;
	MapLongPressPopUp mapLongPressPopUp;

	public MapLongPressPopUpAdapter(MapLongPressPopUp mapLongPressPopUp, Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		// The raw cast lets the rows be read as string maps. MapLongPressPopUp builds them that
		// way.
		this.data = (List<Map<String, String>>) (List) data;
		this.mapLongPressPopUp = mapLongPressPopUp;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a new row is inflated only when none is given, and with no
		// parent.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.map_long_press_popup_row, null);
		}

		TextView titleTextView = (TextView) convertView.findViewById(R.id.itemTitleTextView);
		titleTextView.setText(data.get(position).get(IntentKeys.KEY_TITLE));
		FontUtil.getInstance().setMediumFont(true, titleTextView);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.itemImageView);
		// The stored string has to be a decimal resource id, or parseInt throws
		// NumberFormatException.
		imageView.setImageResource(Integer.parseInt(data.get(position).get(IntentKeys.KEY_IMAGE)));

		View dividerView = convertView.findViewById(R.id.dividerView);
		// The divider is hidden on the last row only: with two rows, position 1 has none and
		// position 0 has one.
		if (position == data.size() - 1) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}

		// Listeners are set again on each call because a recycled row still holds the position
		// from its last use. The title, the icon and the whole row all lead to the same action.
		titleTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapLongPressPopUp.onItemClick(position);

			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapLongPressPopUp.onItemClick(position);

			}
		});

		RelativeLayout layoutRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
		layoutRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapLongPressPopUp.onItemClick(position);

			}
		});

		return convertView;
	}

}
