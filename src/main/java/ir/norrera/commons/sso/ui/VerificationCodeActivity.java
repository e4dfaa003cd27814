/*
 * Shows a dialog-styled screen with one activation-code field and a button, using the same window
 * setup as the other SSO screens. activate closes the screen with a fade transition and starts no
 * other activity. Control therefore goes back to whatever activity is below on the back stack.
 */
package ir.norrera.commons.sso.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class VerificationCodeActivity extends Activity {

	private EditText activationCodeEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verification_code_activity);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// MATCH_PARENT width with WRAP_CONTENT height gives a full-width strip as tall as its
		// content.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.bringToFront();

		TextView titleTv = (TextView) findViewById(R.id.title);
		FontUtil.getInstance().setFont(25, false, titleTv);

		activationCodeEt = (EditText) findViewById(R.id.activationCodeEt);
		Button activateBtn = (Button) findViewById(R.id.activateBtn);
		FontUtil.getInstance().setFont(20, false, activationCodeEt, activateBtn);
	}

	public void activate(View v) {
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
		finish();
	}
}
