/*
 * Binds a list of BackPackItem objects to rows, each showing a title, a checked toggle and a
 * delete icon, and reuses row views through a ViewHolder stored in the view tag. Flipping a toggle
 * writes the item's checked state straight to the backpack DAO. The delete icon starts
 * DeletePopUpActivity from the owning BackpackActivity with request code 10 and the item's
 * database id, so that activity handles the confirmation.
 */
package ir.norrera.zaaer.ui.backpack;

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

import ir.norrera.commons.map.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.prejourney.BackPackItem;

import java.sql.SQLException;
import java.util.List;

public class BackpackAdapter extends BaseAdapter {

	public static final String TAG = "BackpackAdapter";
	/**
	 * The same list object the activity holds, so items the activity appends appear here too.
	 */
	List<BackPackItem> rowList;
	private BackpackActivity activity;

	public BackpackAdapter(BackpackActivity activity, List<BackPackItem> rowList) {
		this.rowList = rowList;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// A layout is inflated only when no recycled view is supplied; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.backpack_row_item, null);

			holder = new ViewHolder();
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.backpackDeleteImageView);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.backpackToggleButton);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.backpackRowTextView);

			FontUtil.getInstance().setMediumFont(false, holder.titleTextView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BackPackItem rowItem = (BackPackItem) getItem(position);
		holder.titleTextView.setText(rowItem.getTitle());
		// The position is stored on the view because listeners are reattached on each bind; the
		// toggle handler reads the row index from the tag.
		holder.toggleButton.setTag(position);
		holder.toggleButton.setChecked(rowItem.isChecked());

		if (rowItem.canBeDeleted()) {
			holder.deleteImageView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE instead of GONE keeps the row layout the same whether or not the item can
			// be deleted.
			holder.deleteImageView.setVisibility(View.INVISIBLE);
		}

		holder.deleteImageView.setTag(position);

		// The database id is captured for the delete request, while the toggle uses the list
		// position.
		final long id = rowItem.getId();

		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int viewPosition = ((Integer) buttonView.getTag()).intValue();
				BackPackItem backPackItem = rowList.get(viewPosition);
				backPackItem.setChecked(isChecked);
				try {
					ZaaerDatabaseHelper.getInstance().getBackpackDao().update(backPackItem);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Redraws rows so the list reflects the stored checked state.
				BackpackAdapter.this.notifyDataSetChanged();
			}
		});
		
		
		holder.deleteImageView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View buttonView) {
				Intent i = new Intent(activity, DeletePopUpActivity.class);
				i.putExtra("id",id);
				i.putExtra("deleteTextWarning", activity.getString(R.string.backpack_remove_warrning));
				// Code 10 and the "id" extra must match what BackpackActivity.onActivityResult
				// reads.
				activity.startActivityForResult(i, 10);
			}
		});
		
		
		

		return convertView;
	}

	private class ViewHolder {
		ImageView deleteImageView;
		ToggleButton toggleButton;
		TextView titleTextView;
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
		// Returns the index of the first element equal to this item, which matches position unless
		// an earlier element is equal; it is not the database id.
		return rowList.indexOf(getItem(position));
	}

}
