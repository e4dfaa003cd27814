/*
 * On each broadcast it receives, starts the application and then runs Synchronize.sync, which does
 * nothing for a user who is not authenticated.
 */
package ir.norrera.zaaer.social.api.client.sync.services.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.norrera.zaaer.social.SocialApplication;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;

public class ConnectReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        SocialApplication.startApplication(context);
        Synchronize.sync();
    }
}
