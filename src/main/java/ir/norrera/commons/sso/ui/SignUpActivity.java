/*
 * Shows a dialog-styled registration form with name, mobile number, email and password fields. It
 * uses the same window setup as the other SSO screens: no title bar, transparent background, full
 * width and content height, with fonts from FontUtil. signUp opens ActivationActivity with the
 * shared enter/leave animations and finishes this screen.
 */
package ir.norrera.commons.sso.ui;

import android.app.Activity;
import android.content.Intent;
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

public class SignUpActivity extends Activity {

	private EditText nameEt;
	private EditText mobileNumEt;
	private EditText emailEt;
	private EditText passwordEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup_activity);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.bringToFront();

		TextView titleTv = (TextView) findViewById(R.id.title);
		FontUtil.getInstance().setFont(25, false, titleTv);

		nameEt = (EditText) findViewById(R.id.nameEt);
		mobileNumEt = (EditText) findViewById(R.id.numberEt);
		// Puts the cursor after the third character of the field's initial text, which must be at
		// least three characters long, or setSelection throws IndexOutOfBoundsException.
		mobileNumEt.setSelection(3);
		emailEt = (EditText) findViewById(R.id.emailEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		Button signUpBtn = (Button) findViewById(R.id.signUpBtn);
		FontUtil.getInstance().setFont(20, false, nameEt, mobileNumEt, emailEt,
				passwordEt, signUpBtn);
	}

	public void signUp(View v) {
		startActivity(new Intent(this, ActivationActivity.class));
		overridePendingTransition(R.anim.animation_enter,
				R.anim.animation_leave);
		// Removes this form from the back stack, so Back from the activation screen does not
		// return to it.
		finish();
	}

}
