/*
 * Sends outbound messages one at a time from a locally stored queue. createMessage saves a message
 * and calls sendNextInQueue, which posts the head of the queue; only one post task runs at a time.
 * When a reply succeeds, handleSentMessage stores the server's copy, tells the send listeners and
 * removes the queued copy, and the next send is then scheduled. Delivery receipts travel through
 * the same queue. A failed post leaves its message queued until something calls sendNextInQueue
 * again, such as a sync.
 */
package ir.solvotro.messenger.controller.api;

import android.os.AsyncTask;
import android.os.Handler;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.messenger.model.message.Message;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendClient {

    /**
     * Guards the status check on sendTask and its replacement together, so two callers cannot both
     * start a post.
     */
    private static final Object lock = new Object();

    public static void sendNextInQueue() {
        Message nextMessageToBeSent = Message.getMessageSendQueueHead();
        if (nextMessageToBeSent != null) {
            sendMessage(nextMessageToBeSent.getId());
        }
    }

    /**
     * The post in flight. A new post starts only after this one reports FINISHED.
     */
    private static AsyncTask<Void, Void, HTTPResponse> sendTask;

    private static void sendMessage(final int messageId) {
        synchronized (lock) {
            if (sendTask != null && !sendTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                return;
            }

            Message message = Message.getMessageById(messageId);
            if (message == null)
                return;
            // A queued receipt whose target is already delivered is dropped without a post, and
            // the next entry is tried. The recursive call re-enters the lock, which Java allows on
            // the same thread.
            if (message.isDeliveryMessage()) {
                Message baseMessage = Message.getMessageById(Integer.parseInt(message.getContent()));
                if (baseMessage != null && baseMessage.isDelivered()) {
                    Message.removeMessageById(messageId);
                    sendNextInQueue();
                    return;
                }
            }
            final String type = message.getType();
            final String content = message.getContent();
            final String receiverPhone = message.getReceiver().getPhone();

            sendTask = new AsyncTask<Void, Void, HTTPResponse>() {
                @Override
                protected HTTPResponse doInBackground(Void... params) {
                    HTTPResponse res = null;
                    try {
                        JSONObject postContent = Json.createEmptyObject();
                        if (postContent != null) {
                            postContent.put("type", type);
                            // Receipts send their content as the plain id text; other types send
                            // it parsed back into a JSON object.
                            if (type.equals("delivery"))
                                postContent.put("content", content);
                            else
                                postContent.put("content", Json.parseJson(content));
                            postContent.put("receiver", receiverPhone);
                        }

                        res = HTTPHelper.postWithSecret(ServerAddress.of("https://api.messenger.example/api/v2/message"), postContent);
                    } catch (Exception e) {
                        MessageHelper.logDebug(e.toString());
                    }
                    return res;
                }

                @Override
                protected void onPostExecute(HTTPResponse res) {
                    // On failure the message is not removed and no next send is scheduled.
                    if (res == null || !res.isSuccess())
                        return;

                    if (handleSentMessage(messageId, res.getBody())) {
                        // The next send is posted 500 ms later instead of being called directly.
                        // AsyncTask marks itself FINISHED only after onPostExecute returns, so a
                        // direct call would still see this task running and return early.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendNextInQueue();
                            }
                        }, 500);
                    }
                }
            };
            TaskHelper.executeTask(sendTask);
        }
    }

    /**
     * Returns true only when the reply parses. Any failure returns false and leaves the queued
     * message in place.
     */
    public static boolean handleSentMessage(int messageId, JSONObject json) {
        try {
            int sentId = json.getInt("id");
            String type = json.getString("type");
            String content = (type.equals("delivery") ? "" + json.getInt("content") : "" + json.getJSONObject("content"));
            String senderPhone = json.getString("sender");
            String receiverPhone = json.getString("receiver");
            String createTime = json.getString("create_time");
            // The reply is the user's own sent message, so it is stored as seen and not yet
            // delivered.
            boolean seen = true;
            boolean delivered = false;

            Message baseMessage = new Message(sentId, type, senderPhone, receiverPhone, content, createTime, seen, delivered);
            // A sent receipt is not stored; instead it marks its target message delivered locally.
            if (baseMessage.isDeliveryMessage()) {
                MessageClient.onMessageDelivered(Integer.parseInt(baseMessage.getContent()));
            } else {
                Message.save(baseMessage);
            }
            // Listeners receive the queued id together with the server's message, before the
            // queued copy is removed.
            notifySent(messageId, baseMessage);

            Message.removeMessageById(messageId);

            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static Message createTextMessage(String receiver, String text) {
        // Wraps the text in a JSON object of type "text" and queues it with message type
        // "message".
        JSONObject json = Json.createEmptyObject();
        assert json != null;
        try {
            json.put("type", "text");
            json.put("content", text);
        } catch (JSONException ignored) {
        }
        return createMessage(receiver, json.toString(), "message");
    }

    public static void sendDelivery(Message baseMessage) {
        // The receipt is addressed to the original sender, and its content is the original message
        // id.
        createMessage(baseMessage.getSender().getPhone(), Integer.toString(baseMessage.getId()), "delivery");
    }

    public static Message createMessage(String receiver, String message, String type) {
        // Returns null and queues nothing when no user is logged in.
        if (AuthDatabase.getUser() == null)
            return null;
        String sender = AuthDatabase.getUser().getPhone();

        // New entries start with an empty create time, unseen and undelivered; this constructor
        // takes no id.
        Message baseMessage = new Message(type, sender, receiver, message, "", false, false);

        Message.save(baseMessage);
        MessageSendClient.sendNextInQueue();
        return baseMessage;
    }

    private static ArrayList<OnSendMessageListener> sendListeners;

    private static void notifySent(int messageId, Message message) {
        if (sendListeners != null)
            for (OnSendMessageListener sendListener : sendListeners)
                if (sendListener != null)
                    sendListener.onSent(messageId, message);
    }

    /**
     * Works like the delivery listeners: the list is created on first use, null is ignored and
     * duplicates are kept.
     */
    public static void addSendListener(OnSendMessageListener listener) {
        if (sendListeners == null)
            sendListeners = new ArrayList<>();
        if (listener != null)
            sendListeners.add(listener);
    }

    public static void removeSendListener(OnSendMessageListener listener) {
        if (sendListeners != null)
            sendListeners.remove(listener);
    }

    public interface OnSendMessageListener {
        void onSent(int oldTempId, Message message);
    }

}
