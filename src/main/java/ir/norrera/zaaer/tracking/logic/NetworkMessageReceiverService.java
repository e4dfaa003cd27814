/*
 * Android started service that registers itself as LocationMessageClient's receive listener and
 * passes each network message to ZaaerMessageReceivingManager, the same manager that
 * ZaaerSmsReceiver feeds. The static instance is set in onStartCommand and cleared in onDestroy,
 * and createInstance starts the service only while that instance is unset.
 */
package ir.norrera.zaaer.tracking.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import ir.solvotro.messenger.controller.api.LocationMessageClient;

import net.belnetro.helper.simple.helper.Json;

public class NetworkMessageReceiverService extends Service implements LocationMessageClient.OnReceiveListener {

    private static NetworkMessageReceiverService instance;

    /**
     * startService runs asynchronously and onStartCommand sets instance later, so a first call
     * from the main thread returns null.
     */
    public static NetworkMessageReceiverService createInstance(Context context) {
        if (instance == null) {
            Intent intent = new Intent();
            intent.setClass(context, NetworkMessageReceiverService.class);
            context.startService(intent);
        }
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationMessageClient.setOnReceiveListener(this);
        instance = this;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clearing it makes the next createInstance start the service again.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void receive(String sender, String data) {
                // Network messages pass through the same manager as SMS ones.
                // The text travels wrapped as {"type":"location","content":text} (see
                // ZaaerLocationMessageClient); anything else is passed on as it came.
                ZaaerMessageReceivingManager.getInstance().notifyMessageReceived(getApplicationContext(),
                        sender, Json.parseJson(data).optString("content", data));
    }
}
