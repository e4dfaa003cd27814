/*
 * Sends a where-are-you request, which carries neither a place nor a time. customUI hides the time
 * and location fields and the bottom separator. validate takes the recipient from the receiver
 * view of the chosen channel. Each send method passes that recipient to sendWhereAreYouMessage
 * with the SMS flag.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.R;

/**
 * Class for send whereAreYou message
 * 
 * 
 */
public class WhereAreYouSendActivity extends FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {

		setTitleText(getResources().getString(R.string.where_are_you));
		setTitleImageId(R.drawable.where_are_you);
		hideTimeFeild();
		hideLocationFeild();
		hideSeperatorBottom();

	}

	@Override
	boolean validate() {
		// viaSms picks the source: the edit text in SMS mode, the network receiver label
		// otherwise. The text is used as shown, without trimming.
		if (viaSms) {
			phoneNumber = smsReceiverNameEditText.getText().toString();

		} else {
			phoneNumber = networkReceiverNameTextView.getText().toString();

		}
		if (phoneNumber.equals("")) {
			return false;
		}
		return true;
	}

	// Send message via SMS
	@Override
	void sendViaSms() {
		if (!phoneNumber.equals("")) {
			// true sends the request by SMS; the toast after finish uses the application context.
			MessageSendingManager.getInstance().sendWhereAreYouMessage(this, phoneNumber, true);
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}
	}

	// send message via network
	@Override
	void sendViaNetwork() {

		if (!phoneNumber.equals("")) {
			// false sends the request over the network.
			MessageSendingManager.getInstance().sendWhereAreYouMessage(this, phoneNumber, false);
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}
	}

}
