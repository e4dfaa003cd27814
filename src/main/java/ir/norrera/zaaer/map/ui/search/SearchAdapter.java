/*
 * Binds each suggestion or history string under the key "searchText" into a row and makes the
 * whole row a submit target. A tap passes the string straight to
 * SearchActivity.searchOnClick(View, String), which skips the three-character minimum of the
 * one-argument variant.
 */
package ir.norrera.zaaer.map.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.map.R;

import java.util.List;
import java.util.Map;

public class SearchAdapter extends SimpleAdapter {
	Context context;
	List<Map<String, String>> data;
	SearchActivity act;

	public SearchAdapter(SearchActivity act, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.data = (List<Map<String, String>>) data;
		this.act = act;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_list_row, null);
		}

		final TextView searchOptionText = (TextView) convertView
				.findViewById(R.id.searchOptionText);
		searchOptionText.setText(data.get(position).get("searchText"));
		FontUtil.getInstance().setFont(14,false, searchOptionText);
		// The listener is attached again on each bind and reads the data at click time, so a
		// recycled row submits the text of its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.searchOnClick(v, data.get(position).get("searchText"));
			}
		});
		return convertView;
	}
}
