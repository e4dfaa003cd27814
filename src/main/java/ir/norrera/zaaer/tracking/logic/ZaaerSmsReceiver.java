/*
 * Entry point for SMS: hands each message's sender and text unchanged to the shared
 * ZaaerMessageReceivingManager, which network messages also reach.
 */
package ir.norrera.zaaer.tracking.logic;

import android.content.Context;

import ir.norrera.commons.sms.SMSReceiver;

public class ZaaerSmsReceiver extends SMSReceiver {

    @Override
    public void notifyMessageReceived(Context context, String sender, String data) {
        ZaaerMessageReceivingManager.getInstance().notifyMessageReceived(context, sender, data);
    }
}
