/*
 * Shows a received meeting request as a popup. onCreate reads the meeting point, the sender's
 * number and the time from the launching intent, and turns the number into a contact name. initUI
 * then writes the name and time into the layout. The coordinates stay in fields so mapOnClick can
 * pass them on to MapFriendsTrackingActivity. The close button and the back key both end the
 * activity.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.map.MapFriendsTrackingActivity;

/**
 * Class for showing meeting message
 * 
 * @see ir.norrera.zaaer.ui.friendstracking.MeetingSendActivity
 * 
 */
public class MeetingReceiveActivity extends Activity {

	// Latitude of meeting point
	private double lat = 0;
	// longitude of meeting point
	private double lon = 0;

	/**
	 * senderName stays empty when no sender number arrives; otherwise it holds the contact name
	 * or, failing that, the raw number.
	 */
	private String senderName = "";
	private String time = "";
	private String senderNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set no title for activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set layout for activity
		setContentView(R.layout.meeting_receive_popup_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// If an extra is missing, the coordinate is 0, and that 0 is what mapOnClick later
		// forwards.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
		// If anything here throws, the exception is only logged, and a field not yet assigned
		// keeps its empty initial value.
		try {
			senderNumber = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
			time = getIntent().getStringExtra(IntentKeys.KEY_TIME);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// An absent extra comes back as null, so it is turned into "" before equals is called on
		// it.
		if (senderNumber == null)
			senderNumber = "";
		// The contact lookup runs only when there is a number. If no contact matches (null or a
		// blank name), the number itself is shown as the sender.
		if (!senderNumber.equals("")) {
			senderName = ContactsUtil.getInstance(this).getContactName(senderNumber);

			if (senderName == null) {
				senderName = senderNumber;
			} else if (senderName.trim().equals("")) {
				senderName = senderNumber;
			}
		}

		// Same rule as for the number, so the date view shows an empty string rather than null.
		if (time == null)
			time = "";

		// Must come after setContentView, because initUI finds its views in that layout.
		initUI();
	}

	// Set font and text of controls
	private void initUI() {
		TextView title = (TextView) findViewById(R.id.meetingTitleTextView);
		TextView senderTitle = (TextView) findViewById(R.id.meetingSenderTitleTextView);
		TextView senderName1 = (TextView) findViewById(R.id.meetingSenderNameTextView);
		TextView place = (TextView) findViewById(R.id.meetingPlaceTitleTextView);
		TextView map = (TextView) findViewById(R.id.meetingMapTextView);
		TextView dateTitle = (TextView) findViewById(R.id.meetingDateTitleTextView);
		TextView date = (TextView) findViewById(R.id.meetingDateTextView);
		TextView mapClickButton = (TextView) findViewById(R.id.bookMarkMapTextView);
		Button closeButton = (Button) findViewById(R.id.meetingCloseButton);

		// There are three font tiers: the title is largest, section labels are large, and values
		// and the close button are medium.
		FontUtil.getInstance().setLargestFont(false, title);
		FontUtil.getInstance().setLargeFont(false, senderTitle, place, dateTitle);
		FontUtil.getInstance().setMediumFont(false, senderName1, map, date, mapClickButton, closeButton);

		// Only the sender and date views get text from the intent; the other labels keep their
		// layout text.
		senderName1.setText(senderName);
		date.setText(time);

	}

	/**
	 * Close activity
	 * 
	 * @param v
	 */
	public void closeOnClick(View v) {
		// Goes through onBackPressed so both ways of closing end in the same finish call.
		onBackPressed();
	}

	/**
	 * Show position on the map(intent to activity for showing map)
	 * 
	 * @param v
	 */
	public void mapOnClick(View v) {
		// The coordinates go out under the same keys they were read with in onCreate.
		Intent i = new Intent(getApplicationContext(), MapFriendsTrackingActivity.class);
		i.putExtra(IntentKeys.KEY_LAT, lat);
		i.putExtra(IntentKeys.KEY_LON, lon);
		startActivity(i);
	}

	// Close activity
	@Override
	public void onBackPressed() {
		// Ends the popup right away.
		finish();
	}

}
