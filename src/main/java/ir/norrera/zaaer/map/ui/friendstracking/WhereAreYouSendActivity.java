package ir.norrera.zaaer.map.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

/**
 * This {@code Class} use for sending "where are you" message to a contact.
 *
 */
public class WhereAreYouSendActivity extends
		FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		// A request carries no time or place, so those rows and the bottom separator are hidden.
		setTitleText(getResources().getString(R.string.where_are_you));
		setTitleImageId(R.drawable.where_are_you);
		hideTimeFeild();
		hideLocationFeild();
		hideSeperatorBottom();
	}

	@Override
	boolean validate() { 

		// A number already chosen is kept. Otherwise the text in the field for the selected
		// channel is used.
		if (viaSms) {

			if (phoneNumber == null || phoneNumber.equals("")) {
				phoneNumber = smsReceiverNameEditText.getText().toString();
			}
			
		} else {
			if (phoneNumber == null || phoneNumber.equals("")) {
				phoneNumber = networkReceiverNameTextView.getText().toString();
			}
		}
		
		// An empty result means no receiver, so nothing is sent.
		if (phoneNumber.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * This method use for send message via sms and call {@code MessageSending} manager
	 */
	@Override
	void sendViaSms() {
		if (!phoneNumber.equals("")) {
			// Only the number is sent, with no coordinates. true selects SMS and false selects
			// network.
			MessageSendingManager.getInstance().sendWhereAreYouMessage(this,phoneNumber, true);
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
	void sendViaNetwork() {
		if (!phoneNumber.equals("")) {
			MessageSendingManager.getInstance().sendWhereAreYouMessage(this,phoneNumber, false);
			this.finish();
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
		// Closing the sender is logged under the same name used when the chooser opens it.
		MapEventLogMgr.addGeneralLog("activity_where_are_you_send", "destroyed", 2);
		super.onDestroy();
	}

}
