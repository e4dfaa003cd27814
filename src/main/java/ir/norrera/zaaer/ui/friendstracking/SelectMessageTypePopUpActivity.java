package ir.norrera.zaaer.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.ui.IntentKeys;

/**
 * Class for select message's type
 * 
 * 
 */
public class SelectMessageTypePopUpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set no title for activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set layout for activity
		setContentView(R.layout.select_message_type_popup_activity);

		// Set layout parameter (height,width,..) of activity
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		// Wrap content in both directions so the window is sized to the three options.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// getAttributes returns WindowManager.LayoutParams, so the cast holds; setAttributes
		// applies the new size.
		getWindow().setAttributes((WindowManager.LayoutParams) params);

		initUI();

	}

	// Set font and controls
	private void initUI() {

		TextView sendLocationTextView = (TextView) findViewById(R.id.sendLocationtxt);
		TextView requestForLocationTextView = (TextView) findViewById(R.id.requestForLocationtxt);
		TextView meetingTextView = (TextView) findViewById(R.id.meetingtxt);

		// All three options share the same font size, 13.
		FontUtil.getInstance().setFont(13, true, sendLocationTextView, requestForLocationTextView, meetingTextView);
	}

	/**
	 * Start IAmHereSendActivity popup activity for fill necessary information
	 * 
	 * @param v
	 */
	public void sendLocationOnClick(View v) {
		// The chooser finishes after starting the next popup, so going back from that popup does
		// not return here.
		startActivity(new Intent(this, IAmHereSendActivity.class));
		finish();
	}

	/**
	 * Start WhereAreYouSendActivity popup activity for fill necessary
	 * information
	 * 
	 * @param v
	 */
	public void requestForLocationOnClick(View v) {
		Intent i = new Intent(this, WhereAreYouSendActivity.class);
		// Only this option passes a message type extra to the next screen.
		i.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
		startActivity(i);
		finish();
	}

	/**
	 * Start MeetingSendActivity popup activity for fill necessary information
	 * 
	 * @param v
	 */
	public void meetingOnClick(View v) {
		Intent i = new Intent(this, MeetingSendActivity.class);
		startActivity(i);
		finish();
	}

}
