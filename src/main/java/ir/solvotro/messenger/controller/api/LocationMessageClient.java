/*
 * Forwards a received location message to one static listener. notifyReceived loads the message by
 * id and passes on the sender's phone and the content. It does nothing when no listener is set or
 * when the message or its base message is missing.
 */
package ir.solvotro.messenger.controller.api;

import ir.solvotro.messenger.model.message.Message;

public class LocationMessageClient {

    private static OnReceiveListener listener = null;

    public static void notifyReceived(int message_id) {
        if (listener == null)
            return;

        Message message = Message.getMessageById(message_id);
        if (message == null || message.getBaseMessage() == null)
            return;

        listener.receive(message.getSender().getPhone(), message.getContent());
    }

    public static void setOnReceiveListener(OnReceiveListener l) {
        listener = l;
    }

    public static boolean isAllowed(String user, String user2) {
        return true;
    }

    public interface OnReceiveListener {
        void receive(String userPhone, String messageContent);
    }
}
