/*
 * Wraps a RealmMessage and adds static reads and writes on the shared Realm from MessageDB.
 * Constructors resolve sender and receiver phones to users, making new User objects for unknown
 * phones. Locally created messages take ids from a counter persisted in SimpleDB that starts above
 * 1999000000, and getMessageSendQueueHead returns the lowest stored id above that value. Each
 * write method opens a transaction, logs any exception and commits anyway, so no transaction is
 * left open.
 */
package ir.solvotro.messenger.model.message;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.messenger.model.MessageDB;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class Message {
    /**
     * Unmanaged when built from fields; managed when wrapped from a query result, so setters on it
     * then need an open transaction.
     */
    protected RealmMessage message;

    public Message(String type, String sender_phone, String receiver_phone, String content, String time, boolean seen, boolean delivered) {
        this(generateId(), type, sender_phone, receiver_phone, content, time, seen, delivered);
    }

    /**
     * The RealmMessage built here is unmanaged until save copies it into the Realm.
     */
    public Message(int id, String type, String sender_phone, String receiver_phone, String content, String time, boolean seen, boolean delivered) {
        User sender = User.getUserByPhoneNumber(sender_phone);
        if (sender == null){
            sender = new User(sender_phone);
        }

        User receiver = User.getUserByPhoneNumber(receiver_phone);
        if (receiver == null){
            receiver = new User(receiver_phone);
        }

        this.message = new RealmMessage(id, type, sender.getBaseUser(), receiver.getBaseUser(), content, time, seen, delivered);
    }

    public Message(RealmMessage message) {
        this.message = message;
    }

    /**
     * Reads the last id (1999000000 when unset), adds one and stores it back, so the first id is
     * 1999000001 and each call returns one more. The int range leaves room for about 148 million
     * ids.
     */
    public static int generateId() {
        int last_generated_id = SimpleDB.get("message_id_generator", 1999000000);
        last_generated_id++;
        SimpleDB.put("message_id_generator", Integer.valueOf(last_generated_id));

        return last_generated_id;
    }


    public RealmMessage getBaseMessage() {
        return message;
    }

    public int getId() {
        return getBaseMessage() == null ? 0 : getBaseMessage().getId();
    }

    public User getSender() {
        return getBaseMessage() == null ? null : new User(getBaseMessage().getSender());
    }

    public User getReceiver() {
        return getBaseMessage() == null ? null : new User(getBaseMessage().getReceiver());
    }

    /**
     * Returns the other party's phone. For example, when the sender is the signed-in phone and the
     * receiver is X, the result is X; otherwise it is the sender.
     */
    public String getThreadPhoneNumber() {
        String sender = getSender().getPhone();
        String receiver = getReceiver().getPhone();

        String output = sender;
        if (sender.equals(AuthDatabase.getPhoneNumber())) {
            output = receiver;
        }

        return output;
    }

    public String getType() {
        return getBaseMessage() == null ? "" : getBaseMessage().getType();
    }

    public String getTime() {
        return getBaseMessage() == null ? "" : getBaseMessage().getTime();
    }

    public String getFormattedTime() {
        return getBaseMessage() == null ? "" : StringHelper.localize(DateHelper.formatDate(getTime()));
    }

    public String getContent() {
        return getBaseMessage() == null ? "" : getBaseMessage().getContent();
    }

    /**
     * Content is JSON text; returns its "content" field, or an empty string when parsing or the
     * lookup throws.
     */
    public String getTextContent() {
        String raw_json = getContent();

        String text_content = "";

        try {
            text_content = Json.parse(raw_json).getString("content");
        } catch (Exception ignored) {
        }

        return text_content;
    }

    public boolean isSeen() {
        return getBaseMessage() != null && getBaseMessage().isSeen();
    }

    public boolean isDelivered() {
        return getBaseMessage() != null && getBaseMessage().isDelivered();
    }

    public boolean isSimpleMessage() {
        return getType().equals("message");
    }

    public boolean isDeliveryMessage() {
        return getType().equals("delivery");
    }

    public boolean isLocationMessage() {
        return getType().equals("location");
    }

    /**
     * A message with no base counts as sent, since isReceiveMessage returns false for it.
     */
    public boolean isSendMessage() {
        return !isReceiveMessage();
    }

    /**
     * Received means the sender differs from the signed-in user, as judged by User.equals.
     */
    public boolean isReceiveMessage() {
        return getBaseMessage() != null && !getSender().equals(AuthDatabase.getUser());
    }

    public void setId(int id) {
        if (getBaseMessage() != null){
            getBaseMessage().setId(id);
        }
    }

    public void setTime(String time) {
        if (getBaseMessage() != null){
            getBaseMessage().setTime(time);
        }
    }

    public void setAsDelivered(boolean delivered) {
        if (getBaseMessage() != null){
            getBaseMessage().setDelivered(delivered);
        }
    }


    /**
     * Stores the message only when no message has its id; an existing one is left unchanged.
     * Returns true only for a newly stored received message whose sender is not blocked. The
     * thread's end-message id is updated even when the message already existed.
     */
    public static boolean save(Message message){
        MessageDB.getDB().beginTransaction();

        boolean is_need_notify = false;
        try {
            // The lookup runs inside the transaction so the check and the copy see the same state.
            Message temp = getMessageById(message.getId());

            if (temp == null) {
                if (message.isReceiveMessage()){
                    is_need_notify = true;
                }

                MessageDB.getDB().copyToRealmOrUpdate(message.getBaseMessage());
            }
        } catch (Exception e) {
            // Errors are only logged, so MessageDB.getDB().commitTransaction() below still runs.
            MessageHelper.logError(e.toString());
        }

        MessageDB.getDB().commitTransaction();

        User.updateUserEndMessageId(message.getThreadPhoneNumber(), message.getId());


        // Blocking is checked after the commit, so a message from a blocked user is still stored;
        // only the result changes.
        if (message.getSender() != null && message.getSender().isBlockedUser()){
            is_need_notify = false;
        }

        return is_need_notify;
    }

    /**
     * An unknown id changes nothing and the empty transaction is still committed.
     */
    public static void saveAsRead(int id) {
        MessageDB.getDB().beginTransaction();

        try {
            Message temp = getMessageById(id);

            if (temp != null && temp.getBaseMessage() != null) {
                temp.getBaseMessage().setSeen(true);
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
        }

        MessageDB.getDB().commitTransaction();
    }

    /**
     * Returns true only when the message exists, was not yet delivered and was sent by the
     * signed-in user. A received message is still marked delivered but yields false, and a failure
     * yields false.
     */
    public static boolean saveAsDelivered(int id) {
        boolean is_message_exists_and_is_not_delivered = true;

        MessageDB.getDB().beginTransaction();

        try {
            Message temp = getMessageById(id);

            if (temp == null || temp.getBaseMessage() == null || temp.isDelivered()) {
                is_message_exists_and_is_not_delivered = false;
            } else {
                temp.getBaseMessage().setDelivered(true);
                if (!(temp.isSendMessage())) {
                    is_message_exists_and_is_not_delivered = false;
                }
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
            is_message_exists_and_is_not_delivered = false;
        }

        MessageDB.getDB().commitTransaction();

        return is_message_exists_and_is_not_delivered;
    }

    public static void removeMessageById(int message_id) {
        MessageDB.getDB().beginTransaction();
        try {
            Message temp = getMessageById(message_id);

            if (temp != null) {
                // The wrapper from getMessageById holds a managed object, so it can be deleted
                // inside this transaction.
                temp.getBaseMessage().deleteFromRealm();
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
        }
        MessageDB.getDB().commitTransaction();
    }

    /**
     * Only "message" records are removed, since getUserAllMessages filters on that type, and each
     * deletion commits its own transaction.
     */
    public static void removeMessageThread(User user) {
        ArrayList<Message> messages = Message.getUserAllMessages(user);

        for (Message message : messages) {
            removeMessageById(message.getId());
        }
    }

    public static Message getMessageById(int id) {
        RealmMessage realmMessage = MessageDB.getDB().where(RealmMessage.class)
                .equalTo("id", Integer.valueOf(id)).findFirst();

        Message message = null;

        if (realmMessage != null) {
            message = new Message(realmMessage);
        }

        return message;
    }

    /**
     * Sorting by id ascending makes the result the oldest locally generated message still stored.
     * On empty results first() throws, which is caught, and null is returned.
     */
    public static Message getMessageSendQueueHead() {
        Message message = null;

        try {
            RealmMessage realmMessage = MessageDB.getDB().where(RealmMessage.class)
                    .greaterThan("id", 1999000000).findAllSorted("id").first();

            if (realmMessage != null) {
                message = new Message(realmMessage);
            }
        } catch (Exception ignored) {
        }

        return message;
    }

    /**
     * Newest "message" record in which the user is sender or receiver, or null when there is none.
     */
    public static Message getEndMessageInThread(User user) {
        RealmResults<RealmMessage> messages = MessageDB.getDB().where(RealmMessage.class)
                .beginGroup()
                .equalTo("sender.phone", user.getPhone())
                .or()
                .equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("type", "message")
                .findAllSorted("id", Sort.DESCENDING);

        if (messages.size() == 0){
            return null;
        }

        RealmMessage realmMessage = messages.first();

        Message message = new Message(realmMessage);

        return message;
    }

    /**
     * Items are rebuilt through the field constructor, so each holds an unmanaged copy and its
     * users are looked up again by phone; changes to them do not reach the Realm.
     */
    public static ArrayList<Message> getUserAllMessages(User user) {
        RealmResults<RealmMessage> messages = MessageDB.getDB().where(RealmMessage.class)
                .beginGroup()
                .equalTo("sender.phone", user.getPhone())
                .or()
                .equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("type", "message")
                .findAllSorted("id", Sort.ASCENDING);

        ArrayList<Message> output = new ArrayList<>();

        for (RealmMessage realmMessage : messages) {
            Message message = new Message(
                    realmMessage.getId(),
                    realmMessage.getType(),
                    realmMessage.getSender().getPhone(),
                    realmMessage.getReceiver().getPhone(),
                    realmMessage.getContent(),
                    realmMessage.getTime(),
                    realmMessage.isSeen(),
                    realmMessage.isDelivered()
            );

            output.add(message);
        }

        return output;
    }

    /**
     * Matches the user on either side, so unread messages sent by the signed-in user are included
     * too.
     */
    public static ArrayList<Message> getUserUnReadMessages(User user) {
        RealmResults<RealmMessage> messages = MessageDB.getDB().where(RealmMessage.class)
                .beginGroup()
                .equalTo("sender.phone", user.getPhone())
                .or()
                .equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("seen", false)
                .equalTo("type", "message")
                .findAllSorted("id", Sort.ASCENDING);

        ArrayList<Message> output = new ArrayList<>();

        for (RealmMessage realmMessage : messages) {
            Message message = new Message(
                    realmMessage.getId(),
                    realmMessage.getType(),
                    realmMessage.getSender().getPhone(),
                    realmMessage.getReceiver().getPhone(),
                    realmMessage.getContent(),
                    realmMessage.getTime(),
                    realmMessage.isSeen(),
                    realmMessage.isDelivered()
            );

            output.add(message);
        }

        return output;
    }

    public static int countUserAllMessages(User user) {
        RealmResults<RealmMessage> messages = MessageDB.getDB().where(RealmMessage.class)
                .beginGroup()
                .equalTo("sender.phone", user.getPhone())
                .or()
                .equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("type", "message")
                .findAll();

        return messages.size();
    }

    /**
     * Unlike getUserUnReadMessages, this counts only messages the user sent, not ones sent to the
     * user.
     */
    public static int countUserUnReadMessages(User user) {
        RealmResults<RealmMessage> messages = MessageDB.getDB().where(RealmMessage.class)
                .equalTo("sender.phone", user.getPhone())
                .equalTo("seen", false)
                .equalTo("type", "message")
                .findAll();

        return messages.size();
    }
}
