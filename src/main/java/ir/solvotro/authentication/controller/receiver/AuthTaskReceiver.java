/*
 * Handles task broadcasts by the extra named task; only contacts_sync is acted on, by forcing a
 * contact sync, and any other task is ignored.
 */
package ir.solvotro.authentication.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ir.solvotro.authentication.controller.api.contact.ContactClient;

public class AuthTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras throws here.
        String task = intent.getExtras().getString("task");
        assert task != null;
        switch (task) {
            case "contacts_sync":
                Log.d("myLog","!!!! FORCE FROM ACTION");
                ContactClient.forceContactSync();
                break;
        }
    }
}
