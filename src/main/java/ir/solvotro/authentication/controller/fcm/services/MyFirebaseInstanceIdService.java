/*
 * When Firebase issues a new instance token, saves it as the local push token, asks FCMClient to
 * sync it with the server, and subscribes the app to four message topics.
 */
package ir.solvotro.authentication.controller.fcm.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.solvotro.authentication.controller.fcm.FCMClient;

import net.belnetro.helper.simple.helper.SimpleDB;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Must be stored before the sync call, which reads the local token back from the same
        // preference store.
        SimpleDB.saveStringIn("fcm.pref", "local_fcm_token", FirebaseInstanceId.getInstance().getToken());

        FCMClient.syncFcmToken();

        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().subscribeToTopic("post");
        FirebaseMessaging.getInstance().subscribeToTopic("message");
        FirebaseMessaging.getInstance().subscribeToTopic("contacts");
    }
}
