/*
 * Collects a title for a new backpack item in a dialog-like screen and returns it to the caller. A
 * non-blank title is sent back under IntentKeys.KEY_TITLE with RESULT_OK. Cancel and the back
 * button both finish with RESULT_CANCELED.
 */
package ir.norrera.zaaer.prejourney.ui.backpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.prejourney.R;
import ir.norrera.zaaer.prejourney.model.eventlog.PreJourneyEventLogMgr;
import ir.norrera.zaaer.prejourney.ui.IntentKeys;

public class BackpackPopupActivity extends Activity {

	private EditText nameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.backpack_popup_activity);
		initCustomUi();
	}

	@Override
	protected void onDestroy() {
		PreJourneyEventLogMgr.addGeneralLog("activity_backpack_add",
				"destroyed", Log.VERBOSE);
		super.onDestroy();
	}

	protected void initCustomUi() {

		Button okButton = (Button) findViewById(R.id.backPackPopupOkButton);
		Button cancelButton = (Button) findViewById(R.id.backPackPopupCancelButton);
		nameEditText = (EditText) findViewById(R.id.backpackNameEditText);

		FontUtil.getInstance().setMediumFont(false, okButton, cancelButton, nameEditText);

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

	@Override
	public void onBackPressed() {
		// Routes back through the cancel path so the caller always receives RESULT_CANCELED.
		cancelOnClick(null);
	}

	/**
	 * Has the View-parameter signature required for a layout onClick handler, and accepts null
	 * when called from onBackPressed.
	 */
	public void cancelOnClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void okOnClick(View v) {
		String title = nameEditText.getText().toString();
		// Input that is empty after trimming, for example "   ", shows a toast and keeps the
		// screen open. Otherwise the untrimmed text is returned, so " socks " comes back with its
		// spaces.
		if (title.trim().equals("")) {
			Toast.makeText(this, R.string.no_title_input, Toast.LENGTH_LONG)
					.show();
		} else {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(IntentKeys.KEY_TITLE, title);
			setResult(RESULT_OK, returnIntent);
			finish();
		}

	}
}
