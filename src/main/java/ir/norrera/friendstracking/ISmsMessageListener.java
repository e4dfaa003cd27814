/*
 * Callback for an SMS text received from a phone number.
 */
package ir.norrera.friendstracking;

import android.content.Context;

public interface ISmsMessageListener {
	public void smsMessageReceived(Context context, String phoneNumber,
                                   String messageText);
}
