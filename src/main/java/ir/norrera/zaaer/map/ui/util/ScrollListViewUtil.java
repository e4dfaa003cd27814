/*
 * Sets a ListView's layout height to the full height of all its rows. Each row is built from the
 * adapter and measured with no size limit, then the row heights, padding and divider heights are
 * added up.
 */
package ir.norrera.zaaer.map.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScrollListViewUtil {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the list is left unchanged.
		if (listAdapter == null) 
			return;

		int desiredWidth = View.MeasureSpec.UNSPECIFIED;
		int totalHeight = 0;
		View view = null;
		totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, null, listView);
			// ViewGroup rows get wrap-content layout params before they are measured.
			if(view instanceof ViewGroup)
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows need one divider fewer than their count, so three 40px rows with 2px dividers and
		// no padding give 120+4=124.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
