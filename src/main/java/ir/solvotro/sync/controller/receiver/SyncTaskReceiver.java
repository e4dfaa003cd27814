/*
 * Broadcast receiver that runs a full sync when the intent's "task" extra is "sync_all"; any other
 * value is ignored.
 */
package ir.solvotro.sync.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.solvotro.sync.controller.api.SyncClient;

public class SyncTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent.getExtras().getString("task");
        assert value != null;
        if (value.equals("sync_all")) {
            SyncClient.syncAll();
        }
    }
}
