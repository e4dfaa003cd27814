package ir.norrera.zaaer.map.ui.friendstracking;

import android.widget.Toast;

import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.model.eventlog.MapEventLogMgr;

public class IAmHereSendActivity extends FriendsTrackingSendPopUpActivity {

	@Override
	void customUI() {
		hideTimeFeild();
		setTitleText(getResources().getString(R.string.Im_here));
		setTitleImageId(R.drawable.iam_here);
	}

	@Override
	boolean validate() {
		// The location text is filled only by showLatLon, so an unpicked location fails here.
		if(locationTextView.getText() != null && !locationTextView.getText().equals("")){
			if (viaSms) {
				// In SMS mode a typed number is copied from the field. If the field was neither
				// typed in nor filled by a contact pick, validation fails.
				if (!isFromList() && isWrittenNumber()) {
					phoneNumber = smsReceiverNameEditText.getText().toString();
				} else {
					if (!isFromList()){
						return false;
					}
				}
			}
			if(!phoneNumber.equals("")){
				return true;
			}

		}
		return false;
	}

	@Override
	void sendViaSms() {
		if(!phoneNumber.equals("")){
			MessageSendingManager.getInstance().sendImHereMessage(IAmHereSendActivity.this, phoneNumber, lat, lon, true);
			finish();
		}
		else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		MapEventLogMgr.addGeneralLog("activity_iam_here_send", "destroyed", 2);
		super.onDestroy();
	}

	@Override
	void sendViaNetwork() {
		if(!phoneNumber.equals("")){
			MessageSendingManager.getInstance().sendImHereMessage(IAmHereSendActivity.this, phoneNumber, lat, lon, false);
			finish();
			// The toast uses the application context, so it is not tied to the activity that has
			// just finished.
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_sent), Toast.LENGTH_LONG).show();
		}
		else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_contact_error), Toast.LENGTH_LONG).show();
		}
	}
	
}
