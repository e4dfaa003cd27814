package ir.norrera.zaaer.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.ui.IntentKeys;
import ir.norrera.zaaer.ui.map.MapFriendsTrackingActivity;

public class IAmHereReceiveActivity extends Activity {

	private double lat = 0;
	private double lon = 0;
	private String senderNumber = "";
	private String senderName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.meeting_receive_popup_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Missing coordinate extras default to 0 and are passed on to the map unchanged.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
		try{
		senderNumber = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
		}catch(Exception e){
			e.printStackTrace();
		}
		// A missing sender becomes empty; no contact lookup happens then, so the sender label
		// stays empty.
		if (senderNumber == null)
			senderNumber = "";

		if (!senderNumber.equals("")) {
			// If the contacts lookup gives a null or blank name, the raw number is shown instead.
			senderName = ContactsUtil.getInstance(this).getContactName(senderNumber);
			if(senderName == null)
				senderName = senderNumber;
			else if(senderName.trim().equals(""))
				senderName = senderNumber;
		}
		// initUI runs after the name is resolved because it writes senderName into the label.
		initUI();
	}

	private void initUI() {
		TextView titleTextView = (TextView) findViewById(R.id.meetingTitleTextView);
		TextView senderTitleTextView = (TextView) findViewById(R.id.meetingSenderTitleTextView);
		TextView senderNameTextView = (TextView) findViewById(R.id.meetingSenderNameTextView);
		TextView locationTitleTextView = (TextView) findViewById(R.id.meetingPlaceTitleTextView);
		TextView mapTextView = (TextView) findViewById(R.id.meetingMapTextView);
		TextView timeTitleTextView = (TextView) findViewById(R.id.meetingDateTitleTextView);
		TextView timeTextView = (TextView) findViewById(R.id.meetingDateTextView);
		TextView mapButton = (TextView) findViewById(R.id.bookMarkMapTextView);
		Button closeButton = (Button) findViewById(R.id.meetingCloseButton);

		FontUtil.getInstance().setLargestFont(false, titleTextView);
		FontUtil.getInstance().setLargeFont(false, senderTitleTextView, locationTitleTextView, timeTitleTextView);
		FontUtil.getInstance().setMediumFont(false, senderNameTextView, mapTextView, timeTextView, mapButton, closeButton);

		senderNameTextView.setText(senderName);
	
		LinearLayout timeLayout = (LinearLayout) findViewById(R.id.meetingTimelayout);
		timeLayout.setVisibility(View.GONE);
		titleTextView.setText(getResources().getString(R.string.Im_here));
		
	}

	public void closeOnClick(View v) {
		onBackPressed();
	}

	public void mapOnClick(View v) {
		
		// Passes the stored lat and lon under the same keys they were received with.
		Intent intent = new Intent(getApplicationContext(), MapFriendsTrackingActivity.class);
		intent.putExtra(IntentKeys.KEY_LAT, lat);
		intent.putExtra(IntentKeys.KEY_LON, lon);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed(){
		this.finish();
	}
}
