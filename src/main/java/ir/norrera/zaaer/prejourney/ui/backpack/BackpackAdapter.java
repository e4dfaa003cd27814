/*
 * Binds backpack items to list rows, each with a title, a checked toggle and an optional delete
 * icon. Toggling persists the new checked state through BackPackItemMgr and refreshes the list.
 * Tapping delete opens DeletePopUpActivity through the owning BackpackActivity with request code
 * 10, and that activity's onActivityResult applies the result. The row list is the activity's own
 * object, so items the activity adds become visible here.
 */
package ir.norrera.zaaer.prejourney.ui.backpack;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemMgr;

import java.sql.SQLException;
import java.util.List;

public class BackpackAdapter extends BaseAdapter {

	/**
	 * Typed as BackpackActivity, not Context, because the delete click must start an activity for
	 * a result whose callback lands in that screen.
	 */
	private BackpackActivity activity;

	List<BackPackItem> rowList;

	public BackpackAdapter(BackpackActivity activity,
			List<BackPackItem> rowList) {
		this.rowList = rowList;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// View-holder reuse: views are looked up and styled only when a row is first inflated, and
		// recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.backpack_row_item, null);
			holder = new ViewHolder();
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.backpackDeleteImageView);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.backpackToggleButton);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.backpackRowTextView);
			FontUtil.getInstance().setMediumFont(false, holder.titleTextView);

			convertView.setTag(holder);
		} else {
			holder = (BackpackAdapter.ViewHolder) convertView.getTag();
		}

		final BackPackItem item = (BackPackItem)getItem(position);
		holder.titleTextView.setText(item.getTitle());
		// The position is stored in the tag so the listener reads the row's current position when
		// it fires.
		holder.toggleButton.setTag(position);
		holder.toggleButton.setChecked(item.isChecked());
		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
		// item is deletable.
		if (item.canBeDeleted()) {
			holder.deleteImageView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImageView.setVisibility(View.INVISIBLE);
		}
		holder.deleteImageView.setTag(position);
		
		// The id is captured at bind time and sent to the delete popup.
		final long id = item.getId();
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = (Integer) buttonView.getTag();
				// Edits the shared list item in place. If update throws SQLException the error is
				// only printed and the in-memory checked state stays changed.
				BackPackItem item = rowList.get(position);
				item.setChecked(isChecked);
				try {
					BackPackItemMgr.getInstance().update(item);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
			}
		});
		holder.deleteImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(activity, DeletePopUpActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("deleteTextWarning", activity.getString(R.string.backpack_remove_warrning));
				// Request code 10 must match the branch in BackpackActivity.onActivityResult that
				// soft-deletes the item.
				activity.startActivityForResult(intent, 10);
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		ToggleButton toggleButton;
		TextView titleTextView;
		ImageView deleteImageView;
	}

	@Override
	public int getCount() {
		return rowList.size();
	}

	@Override
	public Object getItem(int position) {
		return rowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index of the first element equal to the item, so items that compare equal
		// share the same id.
		return rowList.indexOf(getItem(position));
	}
}
