/*
 * Shows a "last changes" screen with no title bar. The application name, brand name and change
 * text come from string extras, and three image views take drawable ids from int extras, all under
 * the key constants declared here. FontUtil sets the four text views to sizes 18, 15, 15 and 13.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class LastChangesActivity extends Activity {
	public static final String BRAND_NAME = "brandName";
	public static final String APPLICATION_NAME = "applicationName";
	public static final String LAST_CHANGES_TEXT = "lastChangesText";
	public static final String helpText = "helpText";
	public static final String FIRST_IMAGE_ID = "firstImageId";
	public static final String SECOND_IMAGE_ID = "secondImageId";
	public static final String THIRD_IMAGE_ID = "thirdImageId";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_last_changes);
		TextView applicationNameTv = (TextView)findViewById(R.id.applicationNameTv);
		TextView brandNameTv = (TextView)findViewById(R.id.brandNameTv);
		TextView lastChangesTv = (TextView)findViewById(R.id.lastChangesTv);
		TextView lastChangesTextTv = (TextView)findViewById(R.id.lastChangesTextTv);
		
		FontUtil.getInstance().setFont(18, false, applicationNameTv);
		FontUtil.getInstance().setFont(15, false, brandNameTv);
		// lastChangesTv only gets a font; no extra is read for it, so its text is whatever the
		// layout defines.
		FontUtil.getInstance().setFont(15, false, lastChangesTv);
		FontUtil.getInstance().setFont(13, false, lastChangesTextTv);
		
		applicationNameTv.setText(getIntent().getExtras().getString(APPLICATION_NAME));
		brandNameTv.setText(getIntent().getExtras().getString(BRAND_NAME));
		lastChangesTextTv.setText(getIntent().getExtras().getString(LAST_CHANGES_TEXT));
		
		ImageView firstIV = (ImageView)findViewById(R.id.firstIV);
		ImageView secondIV = (ImageView)findViewById(R.id.secondIV);
		ImageView thirdIV = (ImageView)findViewById(R.id.thirdIV);
		
		
		// Bundle.getInt returns 0 when a key is missing, so an image id that was never supplied
		// reaches setImageResource as 0.
		firstIV.setImageResource(getIntent().getExtras().getInt(FIRST_IMAGE_ID));
		secondIV.setImageResource(getIntent().getExtras().getInt(SECOND_IMAGE_ID));
		thirdIV.setImageResource(getIntent().getExtras().getInt(THIRD_IMAGE_ID));
	}
	
	
	public void firstImageOnClick(View v){
	}
	
	public void secondImageOnClick(View v){
	}
	
	public void thirdImageOnClick(View v){
	}
	
}
