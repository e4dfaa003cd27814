/*
 * Registers the contact observer whenever a broadcast arrives; later broadcasts change nothing
 * because the observer is registered only once.
 */
package ir.solvotro.sync.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.solvotro.sync.SyncApplication;

public class ConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncApplication.registerContactObserver();
    }
}
