package ir.norrera.zaaer.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.R;

public class IAmHereSendActivity extends FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		hideTimeFeild();
		setTitleText(getResources().getString(R.string.Im_here));
		setTitleImageId(R.drawable.iam_here);

	}

	@Override
	boolean validate() {
		boolean result = false;
		if( locationTextView.getText() != null && !locationTextView.getText().equals("")){
		
			if (viaSms){
				// In SMS mode a typed number is copied into phoneNumber. If the field was neither
				// typed into nor picked from contacts, validation fails at once.
				if(isFromList() == false && isWrittenNumber() )
					phoneNumber = smsReceiverNameEditText.getText().toString();
				else if(isFromList()== false){
					return result;
				}
			}
			if (!phoneNumber.equals("")) {
				result = true;
			}
		}
		return result;
	}

	@Override
	void sendViaSms() {
		if (!phoneNumber.equals("")) {
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, true);
			// finish runs before the toast, which uses the application context so it still appears
			// after the popup closes.
			this.finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();

		}
	}

	@Override
	void sendViaNetwork() {
		if (!phoneNumber.equals("")) {
			MessageSendingManager.getInstance().sendImHereMessage(this, phoneNumber, lat, lon, false);
			this.finish();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();

		}
	}
}
