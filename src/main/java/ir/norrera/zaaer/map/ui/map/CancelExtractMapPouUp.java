/*
 * Shows a small untitled popup window that asks what to do about a map extraction and reports the
 * choice to the activity that started it. onCreate sizes the window to full width and content
 * height and applies the medium font to the three buttons and the message. Each button handler
 * sets a different result code and closes the popup. onStart and onStop keep the SimplePage start
 * counter paired.
 */
package ir.norrera.zaaer.map.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;

public class CancelExtractMapPouUp extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancel_extract_map_popup);
		// The window attributes are changed after the layout is set, so the popup fills the screen
		// width but is only as tall as its content.
		android.view.WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(windowParams);
		Button cancelAndDeleteButton = (Button) findViewById(R.id.cancelAndDeleteButton);
		Button continueLaterButton = (Button) findViewById(R.id.continueLaterButton);
		Button continueButton = (Button) findViewById(R.id.continueButton);
		TextView messageTextView = (TextView) findViewById(R.id.cancelExtractMessageTv);

		FontUtil.getInstance().setMediumFont(false, cancelAndDeleteButton, continueLaterButton, continueButton, messageTextView);

	}

	public void continueOnClick(View v) {
		// RESULT_CANCELED (0) means "continue"; the caller tells it apart from codes 1 and
		// RESULT_OK (-1).
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	public void continueLaterOnClick(View v) {
		// The literal 1 equals Activity.RESULT_FIRST_USER. It is the only code here that is
		// neither OK nor CANCELED.
		setResult(1, new Intent());
		finish();
	}

	public void cancelAndDeleteOnClick(View v) {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	@Override
	protected void onStart() {
		// Incremented before super.onStart and decremented in onStop, so each visible start is
		// counted exactly once.
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

}
