/*
 * Sends a text message through the platform's default SmsManager after prefixing a marker string
 * from the app's resources, using one lazily created shared instance.
 */
package ir.norrera.commons.sms;

import android.content.Context;
import android.telephony.SmsManager;

import ir.norrera.commons.R;

public class SMSManager {

	private static SMSManager instance;
	
	public static SMSManager getInstance() {
		
		if(instance == null) {
			instance = new SMSManager();
		}
		return instance;
	}
	
	public void sendMessage(Context context, String receiverPhoneNumber, String messageToSend) {
		
		SmsManager smsMgr = SmsManager.getDefault();
		
		String marker = context.getString(R.string.message_marker);
		
		// The marker is prefixed before the length check, so it counts toward the limit: a
		// 5-character marker plus 66 characters of text gives 71 and goes multipart.
		messageToSend = marker + messageToSend;
		
		// Up to 70 characters fit one SMS in any encoding; longer text is split into parts.
		if (messageToSend.length() > 70)
			smsMgr.sendMultipartTextMessage(receiverPhoneNumber, null, smsMgr.divideMessage(messageToSend), null, null);
		else
			smsMgr.sendTextMessage(receiverPhoneNumber, null, messageToSend, null, null);
	}
	
}
