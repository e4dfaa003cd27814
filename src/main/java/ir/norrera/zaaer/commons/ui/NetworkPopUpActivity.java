/*
 * Shows a title-less window with a message and two buttons that open the device's network settings
 * through ZaaerNetworkUtil. onCreate must request the window feature before setting content, then
 * widens the window, and initCustomUI sets the fonts, click handlers, backgrounds and texts. Each
 * button finishes the activity right after opening its settings screen, so the pop-up does not
 * stay behind it. onStart and onStop report to SimplePage.
 */
package ir.norrera.zaaer.commons.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.commons.utils.ZaaerNetworkUtil;

/**
 * Pop-up activity shown on network problems; it offers to open the Wi-Fi or
 * the mobile data settings and closes afterwards.
 */
public class NetworkPopUpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws because
		// content was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_activity);

		// Width fills the screen while height wraps the content, so the window is as wide as the
		// display and only as tall as its views.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		initCustomUI();
	}

	private void initCustomUI() {
		Button okBtn = (Button) findViewById(R.id.okBtn);
		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
		TextView popUpText = (TextView) findViewById(R.id.popUpText);
		FontUtil.getInstance().setMediumFont(false, okBtn, cancelBtn,popUpText);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ok button opens the Wi-Fi settings rather than confirming anything.
				new ZaaerNetworkUtil(NetworkPopUpActivity.this).showWifiSetting();
				finish();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel button opens the mobile data settings instead of dismissing the
				// pop-up.
				new ZaaerNetworkUtil(NetworkPopUpActivity.this).showGprsSetting();
				finish();
			}
		});
		// setBackground exists only from API 16; below that the older setBackgroundDrawable gives
		// the same round background.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_blue));
            cancelBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_blue));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            okBtn.setBackground(getResources().getDrawable(R.drawable.round_blue));
            cancelBtn.setBackground(getResources().getDrawable(R.drawable.round_blue));
        }
		// Button and message texts are set in code, replacing whatever the layout holds.
		okBtn.setText(getString(R.string.wifi_settings));
		cancelBtn.setText(getString(R.string.gprs_setting));
		popUpText.setText(R.string.internet_on_title);
	}

	@Override
    protected void onStart() {
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }
}
