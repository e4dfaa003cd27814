/*
 * Dialog-style screen that asks for a backpack item title. OK returns the text under KEY_TITLE
 * with RESULT_OK, while cancel and back return RESULT_CANCELED with no data.
 */
package ir.norrera.zaaer.ui.backpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.ui.IntentKeys;

public class BackpackPopupActivity extends Activity {
	private EditText nameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Show the popup without a title bar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.backpack_popup_activity);

		initUi();
	}

	protected void initUi() {
		Button okButton = (Button) findViewById(R.id.backPackPopupOkButton);
		Button cancelButton = (Button) findViewById(R.id.backPackPopupCancelButton);
		nameEditText = (EditText) findViewById(R.id.backpackNameEditText);
		FontUtil.getInstance().setMediumFont(false, okButton, cancelButton, nameEditText);
	}

	@Override
	public void onBackPressed() {
		cancelOnClick(null);
	}

	public void cancelOnClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void okOnClick(View view) {
		String title = nameEditText.getText().toString();
		// Blank or whitespace-only input is refused with a toast and the popup stays open.
		// Accepted text is returned untrimmed, so " socks " keeps its spaces.
		if (title.trim().equals("")) {
			Toast.makeText(BackpackPopupActivity.this, R.string.no_title_input, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra(IntentKeys.KEY_TITLE, title);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
