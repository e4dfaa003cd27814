/*
 * Shows one saved-map row with a title, date, size and a button. The package-private text fields
 * must be assigned before the view is created. onCreateView inflates the row layout, and initUI
 * copies those texts into the views and applies fonts.
 */
package ir.norrera.zaaer.map.ui.mymaps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.map.R;

public class MyMapRowFragment extends Fragment {
	
	/**
	 * Read only when the view is built, so changing these later does not update an existing row.
	 */
	String titleText;
	String dateText;
	String sizeText;
	String buttonText;
	private Button button;
	
	private TextView titleTextView;
	private TextView dateTextView;
	private TextView sizeTextView;
	
	/**
	 * Attached in initUI only if it was set before the view was created; otherwise the button has
	 * no listener.
	 */
	private View.OnClickListener buttonOnClick;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_map_row_fragment, container, false);
		initUI(view);
		return view;
	}
	
	public void initUI(View view) {
		titleTextView = (TextView) view.findViewById(R.id.myMapTitleTextView);
		dateTextView = (TextView) view.findViewById(R.id.myMapDateTextView);
		sizeTextView = (TextView) view.findViewById(R.id.myMapSizeTextView);
		button = (Button) view.findViewById(R.id.myMapButton);
		
		setViewsText();
		
		FontUtil.getInstance().setMediumFont(false, titleTextView, sizeTextView, button);
		// sizeTextView appears in both font calls; the small-font call runs second.
		FontUtil.getInstance().setSmallFont(false, dateTextView, sizeTextView);
		if (buttonOnClick != null) {
			button.setOnClickListener(buttonOnClick);
		}
	}
	
	private void setViewsText() {
		Log.i("fragment", "title is " + (titleTextView == null));
		// The layout must contain all four ids, or these setText calls throw.
		titleTextView.setText(titleText);
		dateTextView.setText(dateText);
		sizeTextView.setText(sizeText);
		button.setText(buttonText);
	}
}
