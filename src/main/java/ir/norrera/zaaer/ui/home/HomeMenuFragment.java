/*
 * Inflates the right-side menu layout and applies the shared medium font to its eight menu labels;
 * it adds no click handling of its own.
 */
package ir.norrera.zaaer.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseMenuFragmentRight;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;

public class HomeMenuFragment extends BaseMenuFragmentRight {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_menu_fragment, container, false);
        TextView addPoiTextview = (TextView)v.findViewById(R.id.addPoiTextview);
        TextView bookMarksTextview = (TextView)v.findViewById(R.id.bookMarksTextview);
        TextView myMapsTextview = (TextView) v.findViewById(R.id.myMapsTextview);
        TextView addBookMarkTextview = (TextView)v.findViewById(R.id.addBookMarkTextview);
        TextView inboxTextview = (TextView)v.findViewById(R.id.inboxTextview);
        TextView outboxTextview = (TextView)v.findViewById(R.id.outboxTextview);
        TextView offlineMapTextView = (TextView)v.findViewById(R.id.menuOfflineMapsTextview);
        TextView downloadListTextView = (TextView)v.findViewById(R.id.downloadListTextview);
        // All eight labels go through a single setMediumFont call, so a new menu entry needs its
        // TextView looked up and added to this list to get the same font.
        FontUtil.getInstance().setMediumFont(false,addPoiTextview,bookMarksTextview,myMapsTextview,
                addBookMarkTextview,inboxTextview,outboxTextview,offlineMapTextView,downloadListTextView);
        return v;
    }
}
