/*
 * Right-side menu for the map screen that inflates map_menu_fragment and gives its eight entry
 * labels the medium font; no click handling is set up here.
 */
package ir.norrera.zaaer.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseMenuFragmentRight;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;

public class MapMenuFragment extends BaseMenuFragmentRight {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.map_menu_fragment, container,false);
		
		TextView addPoiTextview = (TextView) v.findViewById(R.id.addPoiTextview);
		TextView bookMarksTextview = (TextView) v.findViewById(R.id.bookMarksTextview);
		TextView myMapsTextview = (TextView) v.findViewById(R.id.myMapsTextview);
		TextView addBookMarkTextview = (TextView) v.findViewById(R.id.addBookMarkTextview);
		TextView inboxTextview = (TextView) v.findViewById(R.id.inboxTextview);
		TextView outboxTextview = (TextView) v.findViewById(R.id.outboxTextview);
		TextView offlineMapTextView = (TextView) v.findViewById(R.id.menuOfflineMapsTextview);
		TextView downloadListTextView = (TextView) v.findViewById(R.id.downloadListTextview);
		
		// Every label looked up above is passed here, so a new menu entry needs both its own
		// lookup and a place in this call to get the same font.
		FontUtil.getInstance().setMediumFont(false, addPoiTextview, 
				bookMarksTextview,
				myMapsTextview, 
				addBookMarkTextview, 
				inboxTextview, 
				outboxTextview,
				offlineMapTextView,
				downloadListTextView);
		
		return v;
	}
}
