/*
 * Repeats Arbaeen.initSdks, the token send and API setup, for every broadcast this receiver gets,
 * whatever its action.
 */
package ir.solvotro.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.solvotro.Arbaeen;

public class ConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Arbaeen.initSdks();
    }
}
