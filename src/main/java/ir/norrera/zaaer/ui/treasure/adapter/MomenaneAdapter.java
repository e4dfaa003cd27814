/*
 * Displays a list of Momenane items as single text rows, showing only each item's name. The list
 * given to the constructor is kept by reference and read on every call, so changes to it appear
 * after notifyDataSetChanged. Rows are recycled through a ViewHolder stored as the row's tag.
 */
package ir.norrera.zaaer.ui.treasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.model.treasure.json.Momenane;

import java.util.List;

public class MomenaneAdapter extends BaseAdapter {

    Context context;
    List<Momenane> momenaneList;
    public static final String TAG = "MomenaneAdapter";

    public MomenaneAdapter(Context context, List<Momenane> rowItems) {
        this.context = context;
        this.momenaneList = rowItems;
    }

    @Override
    public int getCount() {
        return momenaneList.size();
    }

    @Override
    public Object getItem(int position) {
        return momenaneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index whose element equals the item at this position, which is the
        // position itself unless an equal item appears earlier in the list.
        return momenaneList.indexOf(getItem(position));
    }

    /* private view holder class */
    private class ViewHolder {
        TextView titleTextView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its ViewHolder as tag, so the findViewById lookup runs
        // only when a new row is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.text_row, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        String rowItem = momenaneList.get(position).getName();
        holder.titleTextView.setText(rowItem);
        // The large font is applied on every bind, for fresh and recycled rows alike.
        FontUtil.getInstance().setLargeFont(false, holder.titleTextView);
        return convertView;
    }

}
