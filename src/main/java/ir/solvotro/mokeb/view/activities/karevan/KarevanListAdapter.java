/*
 * Feeds a list of Karevan objects to a ListView, filling a card layout with each item's name and
 * description.
 */
package ir.solvotro.mokeb.view.activities.karevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.solvotro.mokeb.R;
import ir.solvotro.mokeb.model.Karevan;

import java.util.ArrayList;

import net.belnetro.helper.simple.elements.xml.MyTextView;

public class KarevanListAdapter extends BaseAdapter {

    private LayoutInflater inf;
    private ArrayList<Karevan> karevans = new ArrayList<>();

    public KarevanListAdapter(Context context) {
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return karevans.size();
    }

    public Object getItem(int position) {
        return karevans.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell items apart; callers must use the position
     * instead.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView when the list hands one back and inflates view_karevan_card only when it
     * is null. Both text views are reset on every call, so a recycled card never shows the
     * previous item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inf.inflate(R.layout.view_karevan_card, null);
        MyTextView name = (MyTextView) convertView.findViewById(R.id.nameItemTextView);
        MyTextView description = (MyTextView) convertView.findViewById(R.id.descriptionItemTextView);
        name.setText(karevans.get(position).getName());
        description.setText(karevans.get(position).getDescription());
        return convertView;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the ListView to redraw.
     */
    public void setKarevans(ArrayList<Karevan> karevans) {
        this.karevans = karevans;
        notifyDataSetChanged();
    }
}
