/*
 * Pulls new messages from the server and dispatches them by kind. syncMessages fetches everything
 * after the stored head id, and processSyncedMessages then handles each entry. Location entries
 * are saved and passed to LocationMessageClient. Chat entries are saved and collected. Delivery
 * entries mark an earlier message delivered and notify the delivery listeners. Stored incoming
 * entries get a delivery receipt queued through MessageSendClient. onMessagesReceived refreshes
 * the message screens, raises a notification and advances "message_ids_head". A successful sync
 * also restarts the outbound send queue.
 */
package ir.solvotro.messenger.controller.api;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.messenger.R;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.messenger.view.message.MessageHome;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageClient {

    /**
     * Created on the first addDeliverListener call and null until then.
     */
    private static ArrayList<OnDeliverMessageListener> deliverListeners;

    public static void syncMessages() {
        Log.d("myLog", "sync message");
        TaskHelper.executeTask(new AsyncTask<Void, Void, HTTPResponse>() {
            @Override
            protected HTTPResponse doInBackground(Void... params) {
                HTTPResponse res = null;
                try {
                    // The head id is appended as the last-message-id value. Any request error
                    // leaves res null, so the post step does nothing and does not restart the send
                    // queue either.
                    res = HTTPHelper.getWithSecret(ServerAddress.of("https://api.messenger.example/api/v2/message/sync?last-message-id=") + getLastMessageId());
                } catch (Exception e) {
                    //ignore synchronization error!
                }
                return res;
            }

            @Override
            protected void onPostExecute(HTTPResponse res) {
                if (res != null && res.isSuccess()) {
                    try {
                        JSONArray syncedMessages = res.getBody().getJSONArray("messages");
                        processSyncedMessages(syncedMessages);
                    } catch (Exception e) {
//                        ignore synchronization error!
                        MessageHelper.logDebug(e.toString());
                    }

                    // Runs after every successful response, even when parsing the body failed.
                    MessageSendClient.sendNextInQueue();
                }
            }
        });
    }

    public static void processSyncedMessages(JSONArray input) {
        final ArrayList<Message> messageList = new ArrayList<>();
        // Stays -1 when no entry is newer than the stored head, and then onMessagesReceived
        // changes nothing.
        int newLastMessageId = -1;
        try {
            for (int i = 0; i < input.length(); i++) {
                // Each entry has its own try, so a failing entry is logged and skipped while later
                // entries still run. If the entry fails after its id has raised newLastMessageId,
                // that id still advances the head.
                try {
                    JSONObject json = input.getJSONObject(i);

                    int messageId = json.getInt("id");
                    // Skips entries that were already processed. The head is saved only at the
                    // end, so the same value applies to every entry. For example, head 40 with ids
                    // 39, 41 and 45 skips 39 and yields a new head of 45.
                    if (getLastMessageId() >= messageId)
                        continue;

                    newLastMessageId = Math.max(newLastMessageId, messageId);


                    String senderPhone = json.getString("sender");
                    User sender = User.getUserByPhoneNumber(senderPhone);
                    if (sender == null)
                        ContactClient.saveContactPhone(senderPhone);


                    String type = json.getString("type");
                    // Delivery content is the acknowledged message's id as text; every other kind
                    // keeps its JSON object as text.
                    String content = (type.equals("delivery") ? "" + json.getInt("content") : "" + json.getJSONObject("content"));
                    String receiverPhone = json.getString("receiver");
                    String createTime = json.getString("create_time");

                    // Marked seen when the id is at or below "activate_last_message_id", when the
                    // logged-in user sent it, or when it is not a chat message.
                    boolean seen = messageId <= SimpleDB.getInt2("activate_last_message_id")
                            || (AuthDatabase.getUser() != null && senderPhone.equals(AuthDatabase.getUser().getPhone()))
                            || !type.equals("message");

                    boolean delivered = false;

                    Message baseMessage = new Message(messageId, type, senderPhone, receiverPhone, content, createTime, seen, delivered);

                    if (baseMessage.isLocationMessage()) {
                        handleLocationMessage(baseMessage);
                    }

                    if (baseMessage.isSimpleMessage()) {
                        Message message = saveSimpleMessage(baseMessage);
                        if (message != null)
                            messageList.add(message);
                    }

                    if (baseMessage.isDeliveryMessage()) {
                        int messageDeliverId = Integer.parseInt(baseMessage.getContent());
                        onMessageDelivered(messageDeliverId);
                    }
                } catch (Exception e) {
                    //ignore synchronization error!
                    MessageHelper.logDebug(e.toString());
                }
            }
        } catch (Exception e) {
            //ignore synchronization error!
            MessageHelper.logDebug(e.toString());
        }
        // Called even when nothing new arrived or the array could not be read; the head check
        // inside decides what happens.
        onMessagesReceived(newLastMessageId, messageList);
    }

    private static void sendDeliveryIfNeeded(Message baseMessage) {
        // Checks the stored copy: a receipt is queued only for a stored incoming message that is
        // not yet marked delivered.
        Message baseMessageInDB = Message.getMessageById(baseMessage.getId());
        if (baseMessageInDB == null || baseMessageInDB.isDelivered() || !baseMessageInDB.isReceiveMessage()) {
            return;
        }
        MessageSendClient.sendDelivery(baseMessageInDB);
    }

    private static void handleLocationMessage(Message message) {
        // Nothing happens if saving fails. The listener hears only about ids above
        // "activate_last_message_id"; that mark defaults to -1, which covers every id.
        if (Message.save(message)) {
            int lastId = SimpleDB.getIntOrDefault("activate_last_message_id", -1);
            if (lastId < message.getId()) {
                LocationMessageClient.notifyReceived(message.getId());
            }
            sendDeliveryIfNeeded(message);
        }
    }

    private static Message saveSimpleMessage(Message baseMessage) {
        if (Message.save(baseMessage)) {
            sendDeliveryIfNeeded(baseMessage);
            // Only ids above the same mark are returned for notification. Older ones are saved and
            // acknowledged but give null.
            int lastId = SimpleDB.getIntOrDefault("activate_last_message_id", -1);
            if (lastId < baseMessage.getId()) {
                return new Message(
                        baseMessage.getId(),
                        baseMessage.getType(),
                        baseMessage.getSender().getPhone(),
                        baseMessage.getReceiver().getPhone(),
                        baseMessage.getContent(),
                        baseMessage.getTime(),
                        baseMessage.isSeen(),
                        baseMessage.isDelivered()
                );
            }
        }
        return null;
    }

    public static int getLastMessageId() {
        // -1 means no message has been synced yet.
        return SimpleDB.getIntOrDefault("message_ids_head", -1);
    }

    public static void onMessagesReceived(int newLastMessageId, final ArrayList<Message> newMessages) {
        // Only a higher head counts. A batch of only delivery entries raises the head but leaves
        // newMessages empty, so the screens are not refreshed.
        if (getLastMessageId() < newLastMessageId) {
            if (!newMessages.isEmpty()) {
                MessageHome.markCreated();
                MessageChatPage.notifyNewMessage();
            }
            // Must run before the head is saved. notifyNewMessages skips alerts while the stored
            // head is still -1, which is the case during the first sync.
            notifyNewMessages(newMessages);

            SimpleDB.saveInt("message_ids_head", newLastMessageId);
        }
    }

    public static void onMessageDelivered(int deliverMessageId) {
        // Listeners are told only when the stored message was actually marked delivered.
        if (!Message.saveAsDelivered(deliverMessageId))
            return;

        notifyDelivered(deliverMessageId);
    }

    private static void notifyDelivered(final int deliverMessageId) {
        if (deliverListeners != null)
            for (OnDeliverMessageListener deliverListener : deliverListeners)
                if (deliverListener != null)
                    deliverListener.onDelivered(deliverMessageId);
    }

    /**
     * Null is ignored. The same listener can be added twice and would then be called twice.
     */
    public static void addDeliverListener(OnDeliverMessageListener listener) {
        if (deliverListeners == null)
            deliverListeners = new ArrayList<>();
        if (listener != null)
            deliverListeners.add(listener);
    }

    public static void removeDeliverListener(OnDeliverMessageListener listener) {
        if (deliverListeners != null)
            deliverListeners.remove(listener);
    }

    public interface OnDeliverMessageListener {
        void onDelivered(int deliverMessageId);
    }

    /**
     * Holds "NONE", the phone of the last single sender that was notified, or "MULTIPLE". reset
     * puts it back to "NONE" and cancels notification 1.
     */
    public static String notifiedSender = "NONE";

    public static void reset() {
        Notice.cancelNotification(1);
        notifiedSender = "NONE";
    }

    private static void notifyNewMessages(ArrayList<Message> newMessages) {
        // No alert is shown for an empty batch, during the first sync, or when
        // "message_notification" is off; that setting defaults to on.
        if (newMessages.isEmpty() || getLastMessageId() == -1 || !SimpleDB.getBooleanOrDefault("message_notification", true))
            return;

        boolean oneSender = true;
        User lastSender = null;
        for (Message newMessage : newMessages) {
            if (lastSender == null)
                lastSender = newMessage.getSender();
            else if (!newMessage.getSender().equals(lastSender)) {
                oneSender = false;
                break;
            }
        }
        if (oneSender && lastSender != null) {
            String userName = lastSender.getName();

            String message = Helper.getString(R.string.new_message_text);
            String text = userName + " " + message;

            // No alert is shown when the chat with this sender is already open.
            if (MessageChatPage.currentPhone != null && MessageChatPage.currentPhone.equals(lastSender.getPhone()))
                return;

            // Both branches use notification id 1, so each new alert replaces the previous one.
            Notice.cancelNotification(1);
            Notice.showNotificationWithTitleRes(
                    1,
                    new Intent(Helper.getContext(), MessageChatPage.class).putExtra("phone_number", lastSender.getPhone()),
                    false,
                    R.string.new_message_title,
                    text,
                    R.string.app_name,
                    R.drawable.icon_small_message,
                    0,
                    new Notice.Alarm(true, true, false)
            );
            notifiedSender = lastSender.getPhone();
        } else {
            // The summary alert is skipped while the message list screen is visible;
            // notifiedSender then keeps its old value.
            if (!MessageHome.visible) {
                Notice.cancelNotification(1);
                Notice.showNotificationRes(
                        1,
                        new Intent(Helper.getContext(), MessageHome.class),
                        false,
                        R.string.new_message_title,
                        R.string.new_message_text_many,
                        R.string.app_name,
                        R.drawable.icon_small_message,
                        0,
                        new Notice.Alarm(true, true, false)
                );
                notifiedSender = "MULTIPLE";
            }
        }
    }

}
