package ir.norrera.zaaer.map.ui.friendstracking;

import android.view.View;
import android.widget.Toast;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.sql.SQLException;

/**
 * This {@code Class} use for answer to a received "where are you" message.
 *
 */
public class WhereAreYouAnswerActivity extends
		FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		// The answer carries no time, because only lat and lon are passed to sendImHereMessage.
		hideTimeFeild();
		String sender = getIntent().getStringExtra(IntentKeys.KEY_SENDER);
		setTitleText(getResources().getString(R.string.where_are_you));
		setTitleImageId(R.drawable.where_are_you);

		String receiverName = ContactsUtil.getInstance(this).getContactName(sender);
		networkReceiverNameTextView.setText(receiverName);
		smsReceiverNameEditText.setText(receiverName);
		// The receiver is locked to the sender, and the flags mark the number as coming from a
		// list rather than typed in.
		setEditReceiverEnable(false);
		sendButton.setText(getResources().getString(R.string.answer));
		smsAddImageView.setVisibility(View.INVISIBLE);
		networkAddImageView.setVisibility(View.INVISIBLE);
		setFromList(true);
		setWrittenNumber(false);
		phoneNumber = sender;
		setMessageSeen();
	}

	/**
	 * This method use for set received message seen.
	 */
	private void setMessageSeen() {
		// -1 is used when no id extra is present. A null result or an SQLException skips the
		// update; the exception is only printed.
		long id = getIntent().getLongExtra(IntentKeys.KEY_EXTUID, -1);
		Message m = null;
		try {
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
	 * This method use for validate message to send.
	 * 
	 * @return {@code true} if location and receiver number aren't empty
	 */
	@Override
	public boolean validate() {
		// done starts from a null check, and each later ternary can only turn it false. For
		// example, a location of "  " trims to "" and yields false.
		boolean done = locationTextView.getText() != null;

		done = !locationTextView.getText().toString().trim().equals("") ? done
				: false;

		done = !phoneNumber.equals("") ? done : false;
		return done;
	}

	/**
	 * This method use for send message via sms
	 */
	@Override
	void sendViaSms() {
		if (!phoneNumber.equals("")) {
			// true sends by SMS here, while sendViaNetwork passes false.
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, true);
			this.finish();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.select_contact_error),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This method use for send message via network
	 */
	@Override
	void sendViaNetwork() {
		if (!phoneNumber.equals("")) {
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, false);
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

}
