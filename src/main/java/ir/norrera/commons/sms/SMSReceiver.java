package ir.norrera.commons.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import ir.norrera.commons.R;

/**
 * Receives incoming SMS (android.provider.Telephony.SMS_RECEIVED) and hands those sent by
 * SMSManager, whose text starts with the message marker, to notifyMessageReceived with the
 * sender's number and the text. Other SMS are left alone.
 */
public abstract class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0)
			return;
		// A long text arrives in several parts from the same sender; they are joined in order.
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : parts)
			text.append(part.getMessageBody());
		if (text.toString().startsWith(context.getString(R.string.message_marker)))
			notifyMessageReceived(context, parts[0].getOriginatingAddress(), text.toString());
	}

	public abstract void notifyMessageReceived(Context context, String sender, String data);
}
