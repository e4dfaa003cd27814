package ir.norrera.zaaer.map.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;

/**
 * This {@code Class} Display a type of message for send to contact how you
 * selected from contacts list.
 *
 */
public class SelectMessageTypePopUpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must precede setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_message_type_popup_activity);

		// Wrapping both dimensions sizes the popup window to its layout instead of the default
		// window size.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// the width of your layout
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The changed attributes take effect only once they are set back on the window. The cast
		// holds because Window attributes are WindowManager.LayoutParams.
		getWindow().setAttributes((WindowManager.LayoutParams) params);

		initUI();
	}
	
	@Override
	protected void onDestroy() {
		// Any exit from the chooser is logged, including after a type was picked, because every
		// handler finishes this activity.
		MapEventLogMgr.addGeneralLog("activity_friends_tracking", "destroyed", 2);
		super.onDestroy();
	}

	/**
	 * initiate activity's UI
	 */
	private void initUI() {
		// TextView for show "i am here" message type
		TextView sendLocation = (TextView) this
				.findViewById(R.id.sendLocationtxt);
		// TextView for show "where are you" message type
		TextView requestForLocation = (TextView) this
				.findViewById(R.id.requestForLocationtxt);
		// TextView for show "meeting" message type
		TextView meeting = (TextView) this.findViewById(R.id.meetingtxt);
		
		FontUtil.getInstance().setFont(13, true, sendLocation,requestForLocation,meeting);
	}

	/**
	 * This method use for handled click event of "i am here"
	 */
	public void sendLocationOnClick(View v) {
		// Each handler logs the choice, opens its sender and then finishes, so back does not
		// return to this chooser.
		MapEventLogMgr.addGeneralLog("activity_iam_here_send", "from_button", 2);
		Intent i = new Intent(this, IAmHereSendActivity.class);
		startActivity(i);
		this.finish();
	}

	/**
	 * This method use for handled click event of "where are you"
	 */
	public void requestForLocationOnClick(View v) {
		MapEventLogMgr.addGeneralLog("activity_where_are_you_send", "from_button", 2);
		Intent i = new Intent(this, WhereAreYouSendActivity.class);
		// Only the "where are you" sender receives a message-type extra.
		i.putExtra(IntentKeys.KEY_MESSAGE_TYPE, IntentKeys.KEY_WHERE_ARE_YOU);
		startActivity(i);
		this.finish();
	}

	/**
	 * This method use for handled click event of "meeting"
	 */
	public void meetingOnClick(View v) {
		MapEventLogMgr.addGeneralLog("activity_meeting_send", "from_button", 2);
		Intent i = new Intent(this, MeetingSendActivity.class);
		startActivity(i);
		this.finish();
	}

	@Override
	protected void onStart() {
		SimplePage.incrementStartCount();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

}
