/*
 * Shows each treasure item as a one-line row holding only its title. TreasureAdapter's getView
 * inflates the one-row layout through inflateConvertView when no recycled row is given. It keeps
 * the title view in the holder built by getViewHolder and calls setRowUi on every bind to fill the
 * text.
 */
package ir.norrera.zaaer.treasure.ui.treasure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;

import java.util.List;

public class OneRowAdapter extends TreasureAdapter {

    public OneRowAdapter(Activity _activity, List<TreasureItemJson> _items) {
        super(_activity, _items);
    }

    /**
     * Runs on every bind, for new and recycled rows alike, so the title text and large font are
     * applied again each time.
     */
    @Override
    protected void setRowUi(TreasureAdapter.ViewHolder viewHolder,TreasureItemJson treasureItem) {
        ((ViewHolder)viewHolder).titleTextView.setText(treasureItem.getTitle());
        FontUtil.getInstance().setLargeFont(false, ((ViewHolder)viewHolder).titleTextView);
    }

    @Override
    protected TreasureAdapter.ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        return holder;
    }

    @Override
    protected View inflateConvertView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.treasure_one_row, null);
    }

    class ViewHolder extends TreasureAdapter.ViewHolder {
        TextView titleTextView;

        private ViewHolder() {
            super();
        }
    }
}
