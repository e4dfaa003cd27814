/*
 * Forwards each SMS that the inherited SMSReceiver reports to the ZaaerMessageReceivingManager
 * singleton, the same handler network messages reach.
 */
package ir.norrera.zaaer.logic.friendstracking;

import android.content.Context;

import ir.norrera.commons.sms.SMSReceiver;

public class ZaaerSmsReceiver extends SMSReceiver {

	@Override
	public void notifyMessageReceived(Context context, String sender, String messageText) {
		ZaaerMessageReceivingManager.getInstance().notifyMessageReceived(context, sender, messageText);
	}
}
