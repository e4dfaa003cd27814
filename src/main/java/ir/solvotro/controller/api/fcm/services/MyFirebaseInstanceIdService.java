/*
 * On a token refresh, stores the new value, hands off to FcmTokenSender and re-runs the topic
 * list. subscribeTopics is static so that app startup can call it too.
 */
package ir.solvotro.controller.api.fcm.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ir.solvotro.controller.api.fcm.FcmTokenSender;

import net.belnetro.helper.util.PrefsUtils;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.a().d();

        // The value is kept in the "fcm.pref" preferences under "local_fcm_token" before
        // FcmTokenSender.send() runs.
        PrefsUtils.putString("fcm.pref", "local_fcm_token", refreshedToken);

        FcmTokenSender.send();

        subscribeTopics();
    }

    public static void subscribeTopics() {
        // The six topic names go through the same call in order. An exception at any one of them
        // skips the rest and is only logged under the "myLog" tag.
        try {
            com.google.firebase.messaging.a_2.a().a("news");
            com.google.firebase.messaging.a_2.a().a("post");

            com.google.firebase.messaging.a_2.a().a("message");
            com.google.firebase.messaging.a_2.a().a("contacts");
            com.google.firebase.messaging.a_2.a().a("location");
            com.google.firebase.messaging.a_2.a().a("feature");
        } catch (Exception e) {
            Log.d("myLog", e.toString());
        }
    }
}
