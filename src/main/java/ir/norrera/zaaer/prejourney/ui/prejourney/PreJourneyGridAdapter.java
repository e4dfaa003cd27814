/*
 * Binds pre-journey items to grid tiles, each showing a name and an icon loaded through
 * FileManager from the item's icon URI. Rows are recycled with a view holder stored in the tile's
 * tag.
 */
package ir.norrera.zaaer.prejourney.ui.prejourney;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.prejourney.PreJourneyItemJson;

import java.util.List;

public class PreJourneyGridAdapter extends ArrayAdapter {
	private int layoutResourceId;
	/**
	 * Must be an Activity, because getView casts it to get the layout inflater; any other Context
	 * throws ClassCastException.
	 */
	private Context context;
	/**
	 * The same list object passed to the superclass; getView reads items from here by position.
	 */
	private List<PreJourneyItemJson> preJourneyList;

	public PreJourneyGridAdapter(Context context, int layoutResourceId,
			List<PreJourneyItemJson> preJourneyList) {
		super(context, layoutResourceId, preJourneyList);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.preJourneyList = preJourneyList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// Inflates with the parent but attachToRoot false, so layout parameters come from the
			// grid without adding the view twice.
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) row
					.findViewById(R.id.preJourneyGridItemTextView);
			holder.imageView = (ImageView) row
					.findViewById(R.id.preJourneyGridItemImageView);

			FontUtil.getInstance().setSmallFont(false, holder.titleTextView);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		PreJourneyItemJson item = preJourneyList.get(position);

		holder.titleTextView.setText(item.getName());
		// The icon is loaded on every bind, including for recycled rows, so a reused tile never
		// keeps a previous item's image.
		holder.imageView.setImageDrawable(FileManager.getImageDrawable(context,
				item.getIconUri()));
		return row;
	}

	static class ViewHolder {
		TextView titleTextView;
		ImageView imageView;
	}
}
