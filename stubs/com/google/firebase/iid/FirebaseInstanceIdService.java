// Stand-in for Firebase Instance ID (com.google.firebase.iid, not on Maven Central): a plain stand-in,
// the service the app extends to hear of a new token; nothing here issues tokens on its own.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
