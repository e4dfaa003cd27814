/*
 * Pulls incoming messages from the server and turns them into stored messages, delivery receipts
 * and notifications. syncMessages asks for everything after the stored head id, hands the array to
 * saveMessagesInDB, and then restarts the outgoing queue in MessageSendClient. Each message above
 * the head is handled by its type. Location and simple messages are stored and answered with a
 * delivery receipt, while delivery messages mark an earlier message as delivered and fire the
 * registered delivery listeners. The highest id seen is written back as the new head only after
 * GUI reloads and the notification check, which reads the old head.
 */
package ir.norrera.zaaer.social.api.client.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.contact.ContactClient;
import ir.norrera.zaaer.social.api.models.message.Message;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;
import ir.norrera.zaaer.social.view.message.MessageHome;
import ir.norrera.zaaer.social.view.message.chat.MessageChatPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Synchronize Message Class
 */
public class MessageClient {
//    Class Definitions
    public static final String MESSAGE_URL = "https://dispatch.app.example:8000/message";
    public static final String MESSAGE_SYNC_URL = MESSAGE_URL + "/sync";

    /*----------- sync Messages ----------*/
    public static void syncMessages() {
        // exec
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                Pair<Integer, JSONObject> response;
                try {
                    String url = MESSAGE_SYNC_URL;
                    // The head is -1 when nothing is stored, so the first sync asks for everything
                    // after -1.
                    url += "?last-message-id=" + getMessageIdsHead(); // max message id

                    response = HTTPHelper.getByToken(url);
                } catch (Exception e) {
                    response = null;
                }
                return response;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> response) {
                // Messages are stored only on a 200 reply, and the send queue is checked after
                // storing, so receipts from this batch are already in the database when the next
                // outgoing message is picked.
                if (response != null && response.first == 200) {
                    try {
                        saveMessagesInDB(response.second.getJSONArray("messages"));
                    } catch (Exception e) {
                        MessageHelper.Log(e.toString());
                    }
                    MessageSendClient.checkSendQueue();
                }
            }
        }
        TaskHelper.execute(new Operation());

    }

    public static void saveMessagesInDB(JSONArray messagePack) {
        // Local running maximum; the stored head is not changed inside the loop, so every check
        // below compares with the head as it was before this batch.
        int messageIdHead = -1;
        ArrayList<Message> newReceivedMessages = new ArrayList<>();
        try {
            // parse all new messages
            JSONObject message;
            for (int i = 0; i < messagePack.length(); i++) {
                // Each message is parsed in its own try, so a bad one skips only itself; the
                // head has already moved past it.
                try {
                    message = messagePack.getJSONObject(i);
                    int id = message.getInt("id");
                    // Example: with stored head 10, a batch with ids 9, 11 and 15 skips 9 and ends
                    // with messageIdHead 15.
                    if (getMessageIdsHead() < id) { // id is greater than stores head id
                        messageIdHead = Math.max(messageIdHead, id); // get max max ids
                        // parse
                        String sender = message.getString("sender");
                        // check sender contact / result=get status, false=add to contacts
                        if(User.getUserByPhoneNumber(sender) == null) ContactClient.addUserToContacts(sender);
                        String type = message.getString("type");
                        String content = message.getString("content");
                        String receiver = message.getString("receiver");
                        String time = (message.getString("create_time"));

                        // check if receive for hidden message
                        boolean isSeen = (id <= SimpleDB.getInteger("activate_last_message_id") || sender.equals(AuthClient.getMainUser().getPhone()) || !type.equals("message"));
                        // save
                        Message newMessage = new Message(id, type, sender, receiver, content, time, isSeen, false);

                        // type identifier
                        if (newMessage.isLocationMessage())
                            saveLocationMessage(newMessage);

                        // Only simple messages feed the notification list, and only when
                        // saveSimpleMessage returns a copy.
                        if (newMessage.isSimpleMessage()) {
                            Message notifyMessage = saveSimpleMessage(newMessage);
                            if (notifyMessage != null)
                                newReceivedMessages.add(notifyMessage);
                        }

                        // A delivery message's content is the decimal id of the message it
                        // confirms; non-numeric content throws and is caught by the per-message
                        // handler.
                        if (newMessage.isDeliveryMessage())
                            saveMessageIsDelivered(Integer.parseInt(newMessage.getContent()));// get delivered message id

                    }
                } catch (Exception e) {
                    MessageHelper.Log(e.toString());
                }
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }

        // save messageIdsHead
        saveMessageIdsHead(messageIdHead, newReceivedMessages);
    }

    /**
     * The message is reloaded from the database so the check uses its stored flags; a receipt is
     * queued only for a stored, undelivered, received message.
     */
    private static void deliverMessage(Message message) {
        message = Message.getMessageById(message.getId());
        if (message != null && !message.isDelivered() && message.isReceiveMessage())
        MessageSendClient.addDeliverToQueue(message);
    }

    private static void saveLocationMessage(Message message) {
        if (Message.save(message)) {
            // The location listener fires only for ids above activate_last_message_id, so older
            // messages that the server sends again are stored without firing it; the receipt is
            // queued either way.
            if(SimpleDB.getInteger("activate_last_message_id", -1) < message.getId())
                LocationMessageClient.runReceiveMessage(message.getId());
            deliverMessage(message);
        }
    }

    private static Message saveSimpleMessage(Message message) {
        if (Message.save(message)) {
            deliverMessage(message);
            // Returns a separate copy for the notification list only when the id is above
            // activate_last_message_id; it returns null otherwise, and also when save fails.
            if (SimpleDB.getInteger("activate_last_message_id", -1) < message.getId())
                return new Message(message.getId(), message.getType(), message.getSender().getPhone(), message.getReceiver().getPhone(), message.getContent(), message.getTime(), message.isSeen(), message.isDelivered());
        }
        return null;
    }

    public static int getMessageIdsHead() {
        return SimpleDB.getInteger("message_ids_head", -1);
    }

    public static void saveMessageIdsHead(int maxId, ArrayList<Message> newReceivedMessages) {
        // Nothing happens unless the batch raised the head; an empty batch keeps maxId at -1 and
        // never passes. The notification check runs before the new head is stored, so on a sync
        // that starts from head -1, checkMessageNotification sees -1 and shows nothing.
        if (getMessageIdsHead() < maxId) {
            if(!newReceivedMessages.isEmpty()) {
                MessageHome.reloadGUI();
                MessageChatPage.reloadGUI();
            }
            checkMessageNotification(newReceivedMessages);
            SimpleDB.putInteger("message_ids_head", maxId);
        }
    }

    public static void saveMessageIsDelivered(int messageId) {
        // Listeners are told only when saveIsDelivered reports success.
        if (Message.saveIsDelivered(messageId))
            runAllListeners(messageId);
    }

    /**
     * Created lazily on first registration; null listeners are never added, and removal matches by
     * equals.
     */
    private static ArrayList<OnDeliverMessageListener> deliverListeners;

    // Definitions - interface
    public interface OnDeliverMessageListener {
        void onDeliver(int messageId);
    }

    private static void runAllListeners(int sendId) {
        if(deliverListeners != null) {
            for(OnDeliverMessageListener listener : deliverListeners)
                if(listener != null)
                    listener.onDeliver(sendId);
        }
    }

    public static void addOnDeliverMessageListener(OnDeliverMessageListener listener) {
        if(deliverListeners == null)
            deliverListeners = new ArrayList<>();
        if(listener != null)
            deliverListeners.add(listener);
    }

    public static void removeOnDeliverMessageListener(OnDeliverMessageListener listener) {
        if(deliverListeners != null)
            deliverListeners.remove(listener);
    }

    /*----------- message notification ----------*/
public static String NOTIFICATION_TYPE = "NONE";
    /**
     * Slot for message alerts; NOTIFICATION_TYPE above holds "NONE", the single sender's phone, or
     * "MULTIPLE" to record what is shown there.
     */
    public static final int MESSAGE_NOTIFICATION_ID = 1;

    /**
     * Clears the alert and resets NOTIFICATION_TYPE so the two stay consistent.
     */
    public static void cancelNotification() {
        Notice.cancelNotification(MESSAGE_NOTIFICATION_ID);
        NOTIFICATION_TYPE = "NONE";
    }

    private static void checkMessageNotification(ArrayList<Message> newReceivedMessages) {
        // No alert for an empty batch or while the stored head is still -1.
        if( !newReceivedMessages.isEmpty() && getMessageIdsHead() != -1) {
            // show notification
            if(SimpleDB.getBoolean("message_notification", true)) {
                // check
                boolean oneUser = true;
                User receiveUser = null;
                // Stops at the first message whose sender is not equal to the first sender; e.g.
                // senders A, A, B leave oneUser false.
                for(Message message : newReceivedMessages) {
                    if(receiveUser == null)
                        receiveUser = message.getSender();
                    else if(!message.getSender().equals(receiveUser)) {
                        oneUser = false;
                        break;
                    }
                }

                // With a single sender, nothing is shown if that sender's chat page is open;
                // otherwise the alert opens that chat through the phone_number extra.
                if(oneUser && receiveUser != null) {
                    // choose text
                    String newMessageText = receiveUser.getName() + " " + Helper.getString(R.string.new_message_text);
                    //                if on open there chat page
                    if(MessageChatPage.openUserId != null && MessageChatPage.openUserId.equals(receiveUser.getPhone()))
                        return;

                    Notice.cancelNotification(MESSAGE_NOTIFICATION_ID);
                    // create notification
                    Notice.createNotification(MESSAGE_NOTIFICATION_ID,
                            new Intent(Helper.getContext(), MessageChatPage.class).putExtra("phone_number", receiveUser.getPhone()),
                            false,
                            R.string.new_message_title,
                            newMessageText,
                            R.string.app_name,
                            R.drawable.icon_small_message,
                            0,
                            new Notice.Alarm(true, true, false));
                    // Records which chat the current alert points at.
                    NOTIFICATION_TYPE = receiveUser.getPhone();

                } else {
                    // if on open there MessageHome
                    if(!MessageHome.oneInstanceIsOpen) {
                        // multiple message ( choice title and text )
                        Notice.cancelNotification(MESSAGE_NOTIFICATION_ID);
                        // Several senders get a generic alert that opens the message home screen;
                        // while that screen is open nothing is shown and NOTIFICATION_TYPE stays
                        // unchanged.
                        Notice.createNotification(MESSAGE_NOTIFICATION_ID,
                                new Intent(Helper.getContext(), MessageHome.class),
                                false,
                                R.string.new_message_title_many,
                                R.string.new_message_text_many,
                                R.string.app_name,
                                R.drawable.icon_small_message,
                                0,
                                new Notice.Alarm(true, true, false));
                        NOTIFICATION_TYPE = "MULTIPLE";
                    }
                }

            }
        }
    }

}
