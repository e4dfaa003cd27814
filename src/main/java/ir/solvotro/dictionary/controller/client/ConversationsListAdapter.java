/*
 * Feeds a grid of conversation titles, each cell pairing a title with the image at the same index
 * in DictionaryMainActivity.conversationImages. Cells are inflated once and recycled. getItem and
 * getItemId return null and 0 for every position, so a cell can only be identified by its
 * position.
 */
package ir.solvotro.dictionary.controller.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.view.DictionaryMainActivity;

import java.util.ArrayList;

import net.belnetro.helper.simple.elements.xml.MyTextView;

public class ConversationsListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> titles;
    LayoutInflater inflater;

    public ConversationsListAdapter(Context context, ArrayList<String> titles) {
        this.context = context;
        this.titles = titles;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;
        // A recycled cell already holds both child views; only their contents are replaced below.
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.conversation_grid_view_item,
                    null);
        } else
            gridView = convertView;
        MyTextView textView = (MyTextView) gridView
                .findViewById(R.id.gridItemTextView);
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.gridItemImageView);

        textView.setText(titles.get(position));
        // The images array is indexed by the same position as titles, so it needs at least as many
        // entries as there are titles.
        imageView.setImageResource(DictionaryMainActivity.conversationImages[position]);
        return gridView;
    }
}
