package ir.norrera.zaaer.social.api.client.message;

import ir.norrera.zaaer.social.api.models.message.Message;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.view.user.manage.AddNewContact;

/**
 * send location message class
 */
public class LocationMessageClient {
    private static OnReceiveListener listener = null;

    /*----------- receive location message - class ----------*/
    public static void runReceiveMessage(int messageId) {
        MessageHelper.Log(messageId + " " + listener);
        if(listener != null) {
            Message message = Message.getMessageById(messageId);
            if(message != null && message.getBaseMessage() != null)
                listener.receive(message.getSender().getPhone(), message.getContent());
        }
    }

    public static void setOnReceiveListener(OnReceiveListener listener) {
        LocationMessageClient.listener = listener;
    }

    // Definitions - interface
    public interface OnReceiveListener {
        void receive(String phone, String message);
    }


    /*----------- send location message by message send CLass ----------*/
    /**
     * send location message
     *
     * @param receiver:          number phone receiver
     * @param location_evidence: message content
     */
    public static boolean sendLocationMessage(String receiver, String location_evidence) {  // receiver number & location_evidence raw
        // check phone number
        if (!AddNewContact.checkPhoneNumber(receiver))
            // sending failed
            return false;
        else {
            // add to queue
            MessageSendClient.addLocationMessageToQueue(receiver, location_evidence);
            return true;
        }
    }
}
