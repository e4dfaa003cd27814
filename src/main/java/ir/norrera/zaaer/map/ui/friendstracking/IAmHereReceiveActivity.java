package ir.norrera.zaaer.map.ui.friendstracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class IAmHereReceiveActivity extends Activity {

	private double lat = 0, lon = 0;
	private String senderNumber = "", senderName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meeting_receive_popup_activity);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Missing coordinates default to 0 and are passed on to the map unchanged.
		lat = getIntent().getDoubleExtra(IntentKeys.KEY_LAT, 0);
		lon = getIntent().getDoubleExtra(IntentKeys.KEY_LON, 0);
		try{
			senderNumber = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
		}
		catch(Exception ex){ex.printStackTrace();}
		if(senderNumber == null)
			senderNumber = "";
			// Runs on every create; the if above governs only the assignment before it.
			senderName = ContactsUtil.getInstance(IAmHereReceiveActivity.this).getContactName(senderNumber);
		
		initUI();
		setMessageSeen();
	}
	
	private void initUI(){
		TextView title = (TextView) this.findViewById(R.id.meetingTitleTextView);
		TextView senderTitle = (TextView) this.findViewById(R.id.meetingSenderTitleTextView);
		TextView senderNameTV = (TextView) this.findViewById(R.id.meetingSenderNameTextView);
		TextView placeTitle = (TextView) this.findViewById(R.id.meetingPlaceTitleTextView);
		TextView mapTextView = (TextView) this.findViewById(R.id.meetingMapTextView);
		TextView dateTitle = (TextView) this.findViewById(R.id.meetingDateTitleTextView);
		TextView dateTextView = (TextView) this.findViewById(R.id.meetingDateTextView);
        TextView bookMarkMapTextView = (TextView) this.findViewById(R.id.bookMarkMapTextView);
        Button closeffb=(Button)findViewById(R.id.meetingCloseButton);
		FontUtil.getInstance().setLargeFont(false,title);
		FontUtil.getInstance().setMediumFont(false,senderTitle,placeTitle,dateTitle);
        FontUtil.getInstance().setMediumFont(false,senderNameTV,mapTextView,dateTextView,bookMarkMapTextView,closeffb);

		senderNameTV.setText(senderName);
		LinearLayout time = (LinearLayout) this.findViewById(R.id.meetingTimelayout);
		// This popup shares its layout with the meeting popups, so the time row is hidden and the
		// title and image are replaced.
		time.setVisibility(View.GONE);
		title.setText(getResources().getString(R.string.Im_here));
		((ImageView) this.findViewById(R.id.meetingTitleImageView)).setImageResource(R.drawable.iam_here);
	}
	
	private void setMessageSeen(){
		// -1 is the id used when the extra is missing.
		long messageId = getIntent().getLongExtra(IntentKeys.KEY_EXTUID, -1);
		
		Message message = null;
		try {
			message = CommonsDatabaseHelper.getInstance().getMessageDao().queryForId(messageId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// When the query throws, the message stays null and nothing is written.
		if(message != null){
			message.setSeen(true);
			try {
				CommonsDatabaseHelper.getInstance().getMessageDao().update(message);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void closeOnClick(View view){
		onBackPressed();
	}
	
	/**
	 * The map is started with the application context and this popup stays open behind it.
	 */
	public void mapOnClick(View view){
		MapEventLogMgr.addGeneralLog("activity_friends_tracking_map", "from_button", 2);
		Intent mapIntent = new Intent(getApplicationContext(), MapFriendsTrackingActivity.class);
		mapIntent.putExtra(IntentKeys.KEY_LAT, this.lat);
		mapIntent.putExtra(IntentKeys.KEY_LON, this.lon);
		startActivity(mapIntent);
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

	@Override
	public void onBackPressed() {
		this.finish();
	}
}
