// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not on Maven Central): a plain
// stand-in, the service the app extends to receive push messages; no push service delivers any here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
