/*
 * Fills a grid of POI tag cells, each showing the tag name and an icon resource found by the tag's
 * icon name with "black" appended. A tap on either the icon or the name reports the cell's list
 * position to the owning POITagsPopUpActivity. ViewHolder caches both child views on the row's
 * tag, so recycled cells skip the findViewById lookups.
 */
package ir.norrera.zaaer.map.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;

import java.util.List;

public class POITagPopUpAdapter extends ArrayAdapter {


	static class ViewHolder {
		TextView imageTitle;
		ImageView image;
	}

	private int layoutResourceId;
	private Context context;
	private List<ZaaerPOITag> data = null;
	private POITagsPopUpActivity ac;

	public POITagPopUpAdapter(Context context, POITagsPopUpActivity mainActivity, int layoutResourceId, List<ZaaerPOITag> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.ac = mainActivity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = ac.getLayoutInflater();
			// attachToRoot is false because the GridView adds the returned row itself.
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = (TextView) row.findViewById(R.id.text);
			holder.image = (ImageView) row.findViewById(R.id.image);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		ZaaerPOITag poiTag = data.get(position);
		holder.imageTitle.setText(poiTag.getName());
		FontUtil.getInstance().setMediumFont(false,holder.imageTitle);
		try {
			// For example, an icon name of "park" looks up the drawable "parkblack"; if the lookup
			// throws, the default tag icon name is used instead.
			holder.image.setImageDrawable(ImageUtil.getInstance().getDrawableByName(context,poiTag.getIconUri() + "black", context.getPackageName()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.image.setImageDrawable(ImageUtil.getInstance().getDrawableByName(context,"poitagdefaultblack" , context.getPackageName()));
		}

		// Both listeners are set again on every bind, so a recycled cell reports its current
		// position, not the one it was created for.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ac.poiTagSelected(position);
			}
		});
		holder.imageTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ac.poiTagSelected(position);
			}
		});
		return row;
	}
}
