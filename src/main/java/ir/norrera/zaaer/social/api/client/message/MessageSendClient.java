/*
 * Sends locally queued outgoing messages to the server one at a time. The add methods store a new
 * message in the local queue and call checkSendQueue, which takes the queue head and starts a
 * background post unless an earlier post is still running. A 200 reply passes the server's copy to
 * saveMessageInDB. That method stores the copy (or, for a delivery receipt, marks the referenced
 * message delivered), notifies send listeners and removes the queued row, and the next head is
 * sent half a second later. The static operation field, guarded by lock, holds the single
 * in-flight task.
 */
package ir.norrera.zaaer.social.api.client.message;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Pair;

import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.message.Message;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Json;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Send Message class
 */
public class MessageSendClient {
    public static final int SEND_MESSAGE_START_ID = 1999000000;

    /*----------- send Message ----------*/
    private static final Object lock = new Object();

    /**
     * Called after every enqueue, after a successful message sync and after each successful send;
     * a failed send leaves its row at the head until one of these calls comes again.
     */
    public static void checkSendQueue() {
        Message message = Message.getMessageQueueHead();
        if(message != null)
            sendMessageFromQueue(message.getId());
    }

    /**
     * The most recent send task; a new one starts only when this is null or FINISHED, which keeps
     * sends strictly sequential.
     */
    private static AsyncTask<Void, Void, Pair<Integer, JSONObject>> operation;
    private static void sendMessageFromQueue(final int id) {
        synchronized (lock) {
            // While a task is still running this call returns without sending; that task, if it
            // succeeds, schedules the next check.
            if(operation == null || operation.getStatus().equals(AsyncTask.Status.FINISHED)) {
                final Message message = Message.getMessageById(id);
                if(message != null) {
                    // A queued receipt whose target is already marked delivered is dropped and the
                    // next head is tried; Java monitors are reentrant, so the nested
                    // checkSendQueue inside this synchronized block does not block itself.
                    if(message.isDeliveryMessage()) {
                        Message deliverMessage = Message.getMessageById(Integer.parseInt(message.getContent()));
                        if (deliverMessage != null && deliverMessage.isDelivered()) {
//                        message is delivered : remove from queue
                            Message.remove(id);
                            checkSendQueue();
                            return;
                        }
                    }

                    // exec
                    final String type = message.getType();
                    // Fields are copied into finals here, so doInBackground only builds and posts
                    // the body.
                    final String content = message.getContent();
                    final String receiver = message.getReceiver().getPhone();
                    class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
                        @Override
                        protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                            Pair<Integer, JSONObject> response;
                            try {
                                // build request body and post
                                JSONObject send = Json.cleanJson();
                                if (send != null) {
                                    send.put("type", type);
                                    send.put("content", content);
                                    send.put("receiver", receiver);
                                }
                                response = HTTPHelper.postByToken(MessageClient.MESSAGE_URL, send);
                            } catch (Exception e) {
                                response = null;
                                MessageHelper.Log(e.toString());
                            }
                            return response;
                        }

                        @Override
                        protected void onPostExecute(Pair<Integer, JSONObject> response) {
                            // A non-200 reply or a failed post ends the chain without removing the
                            // message from the queue.
                            if (response != null && response.first == 200) {// strictly created message
                                // The next check is posted with a 500 ms delay rather than called
                                // directly: AsyncTask marks the task FINISHED only after
                                // onPostExecute returns, so a direct call would find this task
                                // still running and skip the send.
                                if (saveMessageInDB(id, response.second)) {
                                    // recall : send next message -> run after 0.5 second
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkSendQueue();
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                    operation = new Operation();
                    TaskHelper.execute(operation);
                }
            }
        }
    }

    /**
     * The reply must carry id, type, sender, receiver, content and create_time; a missing key or
     * parse error returns false and leaves the queued row in place. Server copies are stored as
     * already seen, with the server's create_time.
     */
    public static boolean saveMessageInDB(int inQueueMessageId, JSONObject messagePack) {
        boolean result = false;
        try {
                    int id = messagePack.getInt("id");
                    String type = messagePack.getString("type");
                    String sender = messagePack.getString("sender");
                    String receiver = messagePack.getString("receiver");
                    String content = messagePack.getString("content");
                    String time = messagePack.getString("create_time");

                    Message newMessage = new Message(id, type, sender, receiver, content, time, true, false);
                    // A delivery receipt is not stored itself; the message whose decimal id is its
                    // content is marked delivered instead.
                    if (newMessage.isDeliveryMessage())
                        MessageClient.saveMessageIsDelivered( Integer.parseInt(newMessage.getContent()) );
                    else
                        Message.save(newMessage);
                // Listeners get the local queue id together with the server copy while the queued
                // row still exists; it is deleted right after.
                runAllListeners(inQueueMessageId, newMessage);
                    Message.remove(inQueueMessageId);
                    result = true;
        } catch (Exception e) {
        }
        return result;
    }

    // send message to queue - do all this by hidden message identifier
    public static Message addDeliverToQueue(Message receiveMessage) {
        // The receipt goes back to the original sender with the received message's id as text,
        // e.g. message 42 from X queues a delivery to X with content "42".
        return addMessageToQueue(receiveMessage.getSender().getPhone(), Integer.toString(receiveMessage.getId()), "delivery");
    }

    public static Message addSimpleMessageToQueue(String receiver, String message) {
        return addMessageToQueue(receiver, message, "message");
    }

    public static Message addLocationMessageToQueue(String receiver, String message) {
        return addMessageToQueue(receiver, message, "location");
    }

    public static Message addMessageToQueue(String receiver, String message, String type) {
        String time = "";
        // Requires a logged-in main user; the time stays empty in the queued row.
        String sender = AuthClient.getMainUser().getPhone();

        Message newMessage = new Message(type, sender, receiver, message, time, false, false);
        Message.save(newMessage);

        // Starts sending at once if no send is running.
        checkSendQueue();
        return newMessage;
    }

    /**
     * Created lazily on first registration; null listeners are never added, and removal matches by
     * equals.
     */
    private static ArrayList<OnSendMessageListener> sendListeners;

    // Definitions - interface
    public interface OnSendMessageListener {
        void onSend(int sendId, Message saveMessage);
    }

    private static void runAllListeners(int sendId, Message saveMessage) {
        if(sendListeners != null) {
            for(OnSendMessageListener listener : sendListeners)
                if(listener != null)
                    listener.onSend(sendId, saveMessage);
        }

    }

    public static void addOnSendMessageListener(OnSendMessageListener listener) {
        if(sendListeners == null)
            sendListeners = new ArrayList<>();
        if(listener != null)
            sendListeners.add(listener);
    }

    public static void removeOnSendMessageListener(OnSendMessageListener listener) {
        if(sendListeners != null)
            sendListeners.remove(listener);
    }
}
