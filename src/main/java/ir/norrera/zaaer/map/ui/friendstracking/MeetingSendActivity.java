package ir.norrera.zaaer.map.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

/**
 * This {@code Class} use for sending "meeting" message to a contact.
 *
*/
public class MeetingSendActivity extends FriendsTrackingSendPopUpActivity {

	/**
	 * This method set custom UI for this activity
	 */
	@Override
	void customUI() {
		setTitleImageId(R.drawable.meeting);
	}
	
	/**
	 * 
	 * This method use for validate send message by this activity
	 * 
	 * @return {@code true} if time and location aren't empty and user 
	 * select phone number for send message otherwise return {@code false}.
	 * 
	 */
	@Override
	boolean validate() {
		
		// Both the meeting time and the meeting place must be filled in before anything is sent.
		if (timeTextView.getText() == null || timeTextView.getText().equals(""))
			return false;

		if (locationTextView.getText() == null || locationTextView.getText().equals(""))
			return false;

		if (viaSms) {

			// For SMS, a number picked from the list keeps the phoneNumber already set. A typed
			// number is copied from the edit text. If neither applies, validation fails.
			if (this.isFromList() || !this.isWrittenNumber()) {
				
				if (!isFromList())
					return false;
			
			} else {
				
				phoneNumber = smsReceiverNameEditText.getText().toString();
			
			}
			
			
		}
		
		// For network sending, phoneNumber must already be set. Empty means no receiver was
		// chosen.
		if (phoneNumber.equals(""))
			return false;

		return true;
	}
	
	/**
	 * This method use for send message via sms and call {@code MessageSending} manager
	 */
	@Override
	public void sendViaSms() {
		if (!phoneNumber.equals("")) {
			// The date is passed in the order year, month, day, hour, minute. The last argument is
			// true here and false in sendViaNetwork.
			MessageSendingManager.getInstance().sendComeHereMessage(this,phoneNumber, lat, lon, new int[] { year, month, day, hour, minute }, true);
			this.finish();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.select_contact_error),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This method use for send message via network and call {@code MessageSending} manager
	 */
	@Override
	public void sendViaNetwork() {
		if (!phoneNumber.equals("")) {
			MessageSendingManager.getInstance().sendComeHereMessage(this,phoneNumber, lat, lon, new int[] { year, month, day, hour, minute }, false);
			this.finish();
			// The toast uses the application context, so it still shows after this activity
			// finishes.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.message_sent),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.select_contact_error),
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		MapEventLogMgr.addGeneralLog("activity_meeting_send", "destroyed", 2);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
