package ir.norrera.zaaer.map.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import net.belnetro.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.map.MapFriendsTrackingActivity;

import java.sql.SQLException;

/**
 * This {@code Class} use for showing a received "meeting" message.
 *
 */
public class MeetingReceiveActivity extends Activity {

	private double lat = 0.0; // latitude
	private double lon = 0.0; // longitude
	private String senderName = ""; // sender name
	private String time = ""; // message send time
	private String senderNumber = "";// sender number
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android rejects window features
		// once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meeting_receive_popup_activity);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// A missing extra leaves 0.0, so the map button then opens at latitude 0, longitude 0.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0.0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0.0);

		try {
			senderNumber = this.getIntent().getStringExtra(IntentKeys.KEY_SENDER);
			time = this.getIntent().getStringExtra(IntentKeys.KEY_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty string keeps the lookup below and setText in initUI from ever receiving null.
		if (senderNumber == null)
			senderNumber = "";

		senderName = ContactsUtil.getInstance(this).getContactName(senderNumber);
		
		// A missing time is shown as an empty field rather than passing null to the view.
		if (time == null)
			time = "";

		// initUI copies senderName and time into the views, so it must run after both are filled
		// in.
		initUI();
		setMessageSeen();
	}

	/**
	 * This method use for initiate activity's UI
	 */
	private void initUI() {
		
		// TextView for show the title of popup
		TextView title = (TextView)this.findViewById(R.id.meetingTitleTextView);
		// TextView for show the title of sender name filed
		TextView senderTitle = (TextView)this.findViewById(R.id.meetingSenderTitleTextView);
		// TextView for show sender name message
		TextView senderNameTextView = (TextView)this.findViewById(R.id.meetingSenderNameTextView);
		// TextView for show the title of send place
		TextView place = (TextView)this.findViewById(R.id.meetingPlaceTitleTextView);
		// TextView for show send place
		TextView map = (TextView)this.findViewById(R.id.meetingMapTextView);
		// TextView for show the title of time field
		TextView timeTitle = (TextView)this.findViewById(R.id.meetingDateTitleTextView);
		// TextView for show the time message send
		TextView timeTextView = (TextView)this.findViewById(R.id.meetingDateTextView);
		// TextView for show zoom text
		TextView zoom = (TextView)this.findViewById(R.id.bookMarkMapTextView);
		// Button for close
		Button closeButton = (Button)this.findViewById(R.id.meetingCloseButton);
		
		
		// set the title font
		FontUtil.getInstance().setLargestFont(false,title);
		// set the font of sender, place and time titles
		FontUtil.getInstance().setLargeFont(false,senderTitle,place,timeTitle);
		// set the font of field contents
		FontUtil.getInstance().setMediumFont(false,senderNameTextView,map,timeTextView,zoom,closeButton);
		
		senderNameTextView.setText(senderName);
		timeTextView.setText(time);
	}

	/**
	 * This method use for set received message seen
	 */
	private void setMessageSeen() {
		// Without an id extra, -1 is queried. When no row matches, m stays null and nothing is
		// updated.
		long id = getIntent().getLongExtra(IntentKeys.KEY_EXTUID, -1);
		Message m = null;
		try {
			// A database failure is only logged, and the message stays unseen.
			m = CommonsDatabaseHelper.getInstance().getMessageDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (m != null) { 
			m.setSeen(true);
			try {
				CommonsDatabaseHelper.getInstance().getMessageDao().update(m);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * This method use for handled click event of cancel
	 * 
	 * @param v
	 */
	public void closeOnClick(View v) {
		onBackPressed();
	}
	

	/**
	 * This method use for handled click event of map and goto map activity
	 * 
	 * @param v
	 */
	public void mapOnClick(View v) {
		MapEventLogMgr.addGeneralLog("activity_friends_tracking_map", "from_button", 2);
		Intent i = new Intent(getApplicationContext(), MapFriendsTrackingActivity.class);
		i.putExtra(IntentKeys.KEY_LAT, lat);
		i.putExtra(IntentKeys.KEY_LON, lon);
		this.startActivity(i);
	}

	@Override
	protected void onStart() {
		// Each start notification is paired with the stop notification in onStop.
		SimplePage.incrementStartCount();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		SimplePage.decrementStartCount();
		super.onStop();
	}

	
	@Override
	public void onBackPressed() {
		// Back only closes this popup and does not return to any other screen.
		finish();
	}

}
