/*
 * Base list adapter that recycles row views and leaves the row layout, view lookup and binding to
 * subclasses. getView inflates through inflateConvertView only when no recycled view is given. It
 * stores the holder from getViewHolder as the view's tag and calls setRowUi on every call. Count,
 * items and ids all read rowItems.
 */
package ir.norrera.zaaer.treasure.ui.treasure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;

import java.util.List;

public abstract class TreasureAdapter extends BaseAdapter {

    /**
     * Supplies the inflater service, resources and strings, and starts activities for subclasses.
     */
    Activity activity;
    /**
     * Stored by reference, not copied, so the adapter reads the caller's list directly.
     */
    List<TreasureItemJson> rowItems;

    public TreasureAdapter(Activity _activity, List<TreasureItemJson> _items) {
        activity = _activity;
        rowItems = _items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateConvertView(mInflater);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // A recycled view already carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        TreasureItemJson treasureItem = (TreasureItemJson) getItem(position);
        setRowUi(holder,treasureItem);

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
        // Uses the item's own id rather than its position.
        return rowItems.get(position).getId();
    }

    public abstract class ViewHolder {
        protected ViewHolder() {
        }
    }

    protected abstract  ViewHolder getViewHolder(View convertView);

    protected abstract View inflateConvertView(LayoutInflater mInflater);


    protected abstract void setRowUi(ViewHolder holder,TreasureItemJson treasureItem);


}
