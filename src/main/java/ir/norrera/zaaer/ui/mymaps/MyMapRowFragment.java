/*
 * Shows one map row with a title, date, size and a button. The caller sets the texts and the
 * button listener before the view exists. onCreateView then inflates the row layout, and initUI
 * copies the stored values into the views once. The setters only store values, so calling them
 * after the view is created does not change what is shown.
 */
package ir.norrera.zaaer.ui.mymaps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;

public class MyMapRowFragment extends Fragment {

	private TextView titleTextView;
	String titleText;
	private TextView dateTextView;
	String dateText;
	private TextView sizeTextView;
	String sizeText;
	private Button button;
	String buttonText;
	private View v;
	
	private android.view.View.OnClickListener buttonOnClick;
	
	public MyMapRowFragment() {
		super();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.my_map_row_fragment, container, false);
		initUI(v);
		return v;
	}
	
	public void initUI(View v){
		titleTextView = (TextView) v.findViewById(R.id.myMapTitleTextView);
		dateTextView = (TextView) v.findViewById(R.id.myMapDateTextView);
		sizeTextView = (TextView) v.findViewById(R.id.myMapSizeTextView);
		button = (Button) v.findViewById(R.id.myMapButton);
		
		setViewsText();
		
		FontUtil.getInstance().setMediumFont(false, titleTextView, dateTextView, sizeTextView, button);
		// This runs after the medium font call, so the date and size views end up with the small
		// font while the title and button keep the medium one.
		FontUtil.getInstance().setSmallFont(false, dateTextView, sizeTextView);
		
		// A listener is attached only if setButtonOnClick was called before the view was created.
		if(buttonOnClick!=null){
			button.setOnClickListener(buttonOnClick);
		}
	}
	
	private void setViewsText(){
		Log.i("fragment","title is "+(titleTextView==null));
		titleTextView.setText(titleText);
		dateTextView.setText(dateText);
		sizeTextView.setText(sizeText);
		button.setText(buttonText);
	}

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public String getSizeText() {
		return sizeText;
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setButtonOnClick(android.view.View.OnClickListener buttonOnClick) {
		this.buttonOnClick = buttonOnClick;
	}
	
}
