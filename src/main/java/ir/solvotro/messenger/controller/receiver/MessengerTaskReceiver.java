/*
 * Turns a broadcast's "task" extra into an action: opening the message home or a chat screen,
 * marking the home page as created, or starting a message sync through MessageClient.
 */
package ir.solvotro.messenger.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.solvotro.messenger.controller.api.MessageClient;
import ir.solvotro.messenger.view.message.MessageHome;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

public class MessengerTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extra = intent.getExtras();

        // The intent must carry extras holding a "task" string. The assert only runs when
        // assertions are enabled, and a null task makes the string switch throw.
        String task = extra.getString("task");
        assert task != null;

        // Task names not matched by any case are ignored.
        switch (task) {
            case "start_message_home":
                Intent pageIntent = new Intent(context, MessageHome.class);
                // A receiver's context is not an activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pageIntent);
                break;

            case "start_message_chat":
                // The extra names the phone of the conversation to open.
                pageIntent = new Intent(context, MessageChatPage.class).putExtra("phone_number", extra.getString("extra"));
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pageIntent);
                break;

            case "message_page_reload":
                MessageHome.markCreated();
                break;

            case "message_sync":
                MessageClient.syncMessages();
                break;
        }
    }
}
