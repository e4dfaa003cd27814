/*
 * Receives push messages, reads their type and a JSON data payload, and turns them into tasks sent
 * through TaskIntent. A news message forwards the payload for a notification, while a sync message
 * picks its target from the payload's own type field.
 */
package ir.solvotro.authentication.controller.fcm.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.solvotro.authentication.controller.TaskIntent;

import java.util.Map;

import net.belnetro.helper.simple.helper.MessageHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final static String NEWS_ACTION = "ir.solvotro.news";
    private final static String SYNC_ACTION = "sync";
    private final static String NEWS = "news";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> mes = remoteMessage.getData();

            String type = mes.get("type");
            String dataStr = mes.get("data");

            // The data field must hold a JSON object; a missing field, a non-object value or a
            // missing type throws, and the exception is only logged, so the message is dropped.
            JSONTokener tokener = new JSONTokener(dataStr);
            JSONObject data     = (JSONObject) tokener.nextValue();

            Log.d("myLog", "RRRRRRRRR");
            if(type.equals(SYNC_ACTION)) syncByType(data);
            if(type.equals(NEWS)) showNewsNotification(data);

        } catch (Exception e) { MessageHelper.logDebug(e.toString()); }
    }

    private static void showNewsNotification(JSONObject data) {
        // The payload is passed on in its JSON string form.
        TaskIntent.sendTask(NEWS_ACTION, "news_notif", data + "");
    }

    private static void syncByType(JSONObject data) throws JSONException {
        // Unknown types fall through the switch and send nothing; a missing type key throws
        // JSONException to the caller.
        switch (data.getString("type")) {
            case "news":
                TaskIntent.sendTask("ir.solvotro.news", "news_sync");
                break;

            case "post":
                TaskIntent.sendTask("ir.solvotro.social", "social_sync");
                break;

            case "message":
                TaskIntent.sendTask("ir.solvotro.messenger", "message_sync");
                break;

            case "contacts":
                TaskIntent.sendTask("ir.solvotro.authentication", "contacts_sync");
                break;
        }
    }
}
