/*
 * Fills the shared send popup with the meeting ("come here") request. customUI sets the meeting
 * icon. validate requires a time, a location and a recipient number. Both send methods pass the
 * number, the inherited coordinates and the date fields to sendComeHereMessage; they differ only
 * in the SMS flag.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.R;

/**
 * Class for send meeting message
 * 
 * @see ir.norrera.zaaer.ui.friendstracking.MeetingReceiveActivity
 * 
 */
public class MeetingSendActivity extends FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		setTitleImageId(R.drawable.meeting);

	}

	// Validate for controls
	@Override
	boolean validate() {
		if (timeTextView.getText() == null || timeTextView.getText().equals("")) {
			return false;
		}
		// Unspecified place
		if (locationTextView.getText() == null || locationTextView.getText().equals("")) {
			return false;
		}
		// In SMS mode, when no contact was picked from the list, a typed number becomes the
		// recipient. If the number was neither picked nor typed, validation fails.
		if (viaSms == true) {

			if (isFromList() == false && isWrittenNumber() == true) {
				phoneNumber = smsReceiverNameEditText.getText().toString();
			} else if (isFromList() == false) {
				return false;
			}
		}
		// Whichever way the number was set, an empty one fails validation in both modes.
		if (phoneNumber.equals("")) {
			return false;
		}
		return true;
	}

	// Send message via SMS
	@Override
	public void sendViaSms() {

		if (!phoneNumber.equals("")) {
			// The date goes as an int array in the order year, month, day, hour, minute; true
			// sends it by SMS.
			MessageSendingManager.getInstance().sendComeHereMessage(this, phoneNumber, lat, lon, new int[] { year, month, day, hour, minute }, true);
			// The toast uses the application context, so it can still show after finish has closed
			// this activity.
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}
	}

	// send message via network
	@Override
	public void sendViaNetwork() {

		if (!phoneNumber.equals("")) {
			// Same call as the SMS path, but false sends it over the network.
			MessageSendingManager.getInstance().sendComeHereMessage(this, phoneNumber, lat, lon, new int[] { year, month, day, hour, minute }, false);
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
