/*
 * Keeps a started, unbound Android service running as the receiver for location messages that
 * arrive over the network. onStartCommand records the running object in the static instance and
 * registers it as LocationMessageClient's listener, and onDestroy clears both. Each message
 * received goes, with the application context, to the ZaaerMessageReceivingManager singleton,
 * which is also where SMS messages go.
 */
package ir.norrera.zaaer.logic.friendstracking;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import ir.norrera.zaaer.social.api.client.message.LocationMessageClient;

public class NetworkMessageReceiverService extends Service implements LocationMessageClient.OnReceiveListener {

	private static NetworkMessageReceiverService instance;
	private NotificationManager notificationManager;

	/**
	 * startService is asynchronous, so on the first call instance is still null and null is
	 * returned; the field is filled only once onStartCommand runs on the main thread.
	 */
	public static NetworkMessageReceiverService createInstance(Context c) {
		if (instance == null) {
			Intent i = new Intent();
			i.setClass(c, NetworkMessageReceiverService.class);
			c.startService(i);
		}
		return instance;
	}
	public static NetworkMessageReceiverService getInstance(){
		return instance;
	}
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		instance = this;
		LocationMessageClient.setOnReceiveListener(this);
		return super.onStartCommand(intent, flag, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocationMessageClient.setOnReceiveListener(null);
		instance = null;
	}

	@Override
	public void receive(String senderPhone, String message) {
		ZaaerMessageReceivingManager.getInstance().notifyMessageReceived(getApplicationContext()
				, senderPhone, message);
	}
}
