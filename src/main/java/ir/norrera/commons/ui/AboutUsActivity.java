/*
 * Shows an about screen filled from the launching intent's extras: the "app_name" text, the
 * "about_text" description and the "app_icon" drawable id. FontUtil then sets the page title and
 * description to size 18 and the app name to size 20.
 */
package ir.norrera.commons.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		//PageTitle
		TextView title = (TextView)findViewById(R.id.aboutPageTitle);
		FontUtil.getInstance().setFont(18, false, title);
		//AppName
		TextView appNameTv = (TextView)findViewById(R.id.appNameTv);
		String appName = getIntent().getStringExtra("app_name");
		appNameTv.setText(appName);
		//About Description
		TextView aboutDescTv = (TextView)findViewById(R.id.aboutDescTv);
		String aboutText = getIntent().getStringExtra("about_text");
		aboutDescTv.setText(aboutText);
		//Icon
		ImageView iconImg = (ImageView)findViewById(R.id.icon);
		// Bundle.getInt returns 0 for an absent key, so an intent without "app_icon" passes 0 as
		// the resource id.
		int icon = getIntent().getExtras().getInt("app_icon");
		iconImg.setImageResource(icon);
		
		//custom fonts
		FontUtil.getInstance().setFont(20, false, appNameTv);
		FontUtil.getInstance().setFont(18, false, aboutDescTv);
	}

	
	
}
