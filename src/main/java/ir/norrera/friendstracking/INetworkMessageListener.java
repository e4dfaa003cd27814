/*
 * Callback for a message text that arrived over the network from a phone number.
 */
package ir.norrera.friendstracking;

import android.content.Context;

public interface INetworkMessageListener {
	public void networkMessageReceived(Context context,
                                       String phoneNumber, String messageText);
}
