/*
 * Feeds a list of Mokeb objects to a ListView, filling a card layout with each item's name and
 * description.
 */
package ir.solvotro.mokeb.view.activities.mokeb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.solvotro.mokeb.R;
import ir.solvotro.mokeb.model.Mokeb;

import java.util.ArrayList;

import net.belnetro.helper.simple.elements.xml.MyTextView;

public class MokebListAdapter extends BaseAdapter {

    private LayoutInflater inf;
    private ArrayList<Mokeb> mokebs = new ArrayList<>();

    public MokebListAdapter(Context context) {
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mokebs.size();
    }

    public Object getItem(int i) {
        return mokebs.get(i);
    }

    /**
     * Returns 0 for every row, so rows are told apart by position only.
     */
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates view_mokeb_card only when no recycled view is offered. Both text views are
     * rewritten on every call, so reused cards show the current item.
     */
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null)
            convertView = inf.inflate(R.layout.view_mokeb_card, null);
        MyTextView name = (MyTextView) convertView.findViewById(R.id.nameItemTextView);
        MyTextView description = (MyTextView) convertView.findViewById(R.id.descriptionItemTextView);
        name.setText(mokebs.get(i).getName());
        description.setText(mokebs.get(i).getDescription());
        return convertView;
    }

    /**
     * Holds the caller's list by reference, so it is the same object MokebListActivity keeps in
     * its static field; then asks the ListView to redraw.
     */
    public void setMokebs(ArrayList<Mokeb> mokebs) {
        this.mokebs = mokebs;
        notifyDataSetChanged();
    }
}
