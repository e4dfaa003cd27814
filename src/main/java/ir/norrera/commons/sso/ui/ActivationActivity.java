/*
 * Shows a dialog-styled screen that offers to send an activation code by SMS or by email. onCreate
 * removes the title bar, makes the window background transparent and sizes the window to full
 * width and content height, then sets fonts through the shared FontUtil. The sms and email
 * handlers behave the same way: each opens VerificationCodeActivity with the enter/leave
 * animations and finishes this screen, so Back does not return here.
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
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class ActivationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activation_activity);

		// 0x0000 has alpha zero, so the window background is fully transparent and only the layout
		// is drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		ImageView logo = (ImageView) findViewById(R.id.logo);
		// Moves the logo to the top of its parent's drawing order so it sits over any sibling it
		// overlaps.
		logo.bringToFront();

		TextView titleTv = (TextView) findViewById(R.id.title);
		FontUtil.getInstance().setFont(25, false, titleTv);

		Button smsBtn = (Button) findViewById(R.id.smsBtn);
		Button emailBtn = (Button) findViewById(R.id.emailBtn);
		FontUtil.getInstance().setFont(20, false, smsBtn, emailBtn);
		
		TextView explanationEt = (TextView) findViewById(R.id.explanationEt);
		FontUtil.getInstance().setFont(17, false, explanationEt);

	}

	/**
	 * The View argument is unused; it is there only to give the handler a click-handler signature.
	 */
	public void sms(View v) {
		startActivity(new Intent(this, VerificationCodeActivity.class));
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		finish();
	}

	public void email(View v) {
		startActivity(new Intent(this, VerificationCodeActivity.class));
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		finish();
	}

}
