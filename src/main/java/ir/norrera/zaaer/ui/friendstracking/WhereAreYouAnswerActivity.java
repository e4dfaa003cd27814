/*
 * Answers a received where-are-you request with an I-am-here reply. customUI hides the time field,
 * sets the title, and shows the requester's contact name, or else the number, in both receiver
 * views. It then locks those views and marks the recipient as picked from a list. validate needs a
 * non-blank location and a recipient number. Both send methods pass that number and the inherited
 * coordinates to sendImHereMessage; they differ only in the SMS flag.
 */
package ir.norrera.zaaer.ui.friendstracking;

import android.view.View;
import android.widget.Toast;

import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.ui.IntentKeys;

/**
 * Class for send ImHere message (in answering WhereAreYou message)
 * 
 * 
 */
public class WhereAreYouAnswerActivity extends FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		hideTimeFeild();
		String senderName = "";
		// This local serves only to build the displayed name.
		String phoneNumber = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
		setTitleText(getResources().getString(R.string.where_are_you));
		setTitleImageId(R.drawable.where_are_you);
		// If the lookup gives null or a blank name, the number itself is displayed.
		if (!phoneNumber.equals("")) {
			senderName = ContactsUtil.getInstance(this).getContactName(phoneNumber);

			if (senderName == null) {
				senderName = phoneNumber;
			} else if (senderName.trim().equals("")) {
				senderName = phoneNumber;
			}
		}
		networkReceiverNameTextView.setText(senderName);
		smsReceiverNameEditText.setText(senderName);
		// The receiver cannot be edited, and the add icons are made INVISIBLE, which keeps their
		// layout space.
		setEditReceiverEnable(false);
		sendButton.setText(getResources().getString(R.string.answer));
		smsAddImageView.setVisibility(View.INVISIBLE);
		networkAddImageView.setVisibility(View.INVISIBLE);
		// These flags mark the recipient as picked from a list rather than typed.
		setFromList(true);
		setWrittenNumber(false);
	}

	@Override
	boolean validate() {
		// The location is trimmed, so whitespace alone counts as no location.
		if (locationTextView.getText() == null || locationTextView.getText().toString().trim().equals("") || phoneNumber.equals("")) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	void sendViaSms() {
		if (!phoneNumber.equals("")) {
			// true sends the reply by SMS; finish comes before the toast, which uses the
			// application context.
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, true);
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	void sendViaNetwork() {

		if (!phoneNumber.equals("")) {
			// Same call with false, which sends the reply over the network.
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, false);
			finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}

	}

}
