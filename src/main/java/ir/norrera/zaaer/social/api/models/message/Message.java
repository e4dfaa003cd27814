/*
 * Wraps a stored RealmMessage chat record and holds the static queries and writes for the message
 * store in DB.getDB(). Instances come either from field values, which resolve sender and receiver
 * users by phone, or from an existing record, and every getter falls back to a default when no
 * record is wrapped. Each write opens and commits its own transaction; an exception inside is
 * logged and the commit still runs. Messages whose ids come from generateId form an outgoing
 * queue, which getMessageQueueHead reads oldest first.
 */
package ir.norrera.zaaer.social.api.models.message;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;

public class Message {

    /**
     * The wrapped record; it is null only when the RealmMessage constructor is given null, and
     * then the getters return 0, an empty string, false or null.
     */
    private RealmMessage message;

    public Message(String type, String senderPhone, String receiverPhone, String content, String time, boolean seen, boolean delivered) {
        this(generateId(), type, senderPhone, receiverPhone, content, time, seen, delivered);
    }

    /**
     * A phone with no known user gets a new User built from the number, so both ends are always
     * set; only their base users go into the RealmMessage.
     */
    public Message(int id, String type, String senderPhone, String receiverPhone, String content, String time, boolean seen, boolean delivered) {
        User sender = User.getUserByPhoneNumber(senderPhone);
        if (sender == null)
            sender = new User(senderPhone);

        User receiver = User.getUserByPhoneNumber(receiverPhone);
        if (receiver == null)
            receiver = new User(receiverPhone);

        message = new RealmMessage(id, type, sender.getBaseUser(), receiver.getBaseUser(), content, time, seen, delivered);
    }

    public Message(RealmMessage message) {
        this.message = message;
    }

    // Locally generated ids start above 1999000000 so they can be told apart from server ids
    public static int generateId() {
        // With nothing stored the counter starts at 1999000000, so the first call returns
        // 1999000001 and writes it back, and each later call returns one more.
        int id = SimpleDB.getInteger("message_id_generator", Integer.valueOf(1999000000)).intValue() + 1;
        SimpleDB.putInteger("message_id_generator", Integer.valueOf(id));
        return id;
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

    public String getType() {
        return getBaseMessage() == null ? "" : getBaseMessage().getType();
    }

    public String getTime() {
        return getBaseMessage() == null ? "" : getBaseMessage().getTime();
    }

    public String getFormattedTime() {
        // Passes the stored ISO time through DateHelper's short Hejri Shamsi conversion, then
        // through StringHelper to turn its digits into Persian ones.
        return getBaseMessage() == null ? "" : StringHelper.convertNumberEnToFa(DateHelper.convertISOToHejriShamsiDateShort(getTime()));
    }

    public String getContent() {
        return getBaseMessage() == null ? "" : getBaseMessage().getContent();
    }

    public boolean isSeen() {
        return (getBaseMessage() != null && getBaseMessage().isSeen());
    }

    public boolean isDelivered() {
        return (getBaseMessage() != null && getBaseMessage().isDelivered());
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
     * With no wrapped record isReceiveMessage is false, so such a message counts as sent.
     */
    public boolean isSendMessage() {
        return !isReceiveMessage();
    }

    public boolean isReceiveMessage() {
        // A message counts as received when its sender differs from the logged-in main user.
        return (getBaseMessage() != null && !getSender().equals(AuthClient.getMainUser()));
    }

    public void setId(int id) {
        if (getBaseMessage() != null)
            getBaseMessage().setId(id);
    }

    public void setTime(String time) {
        if (getBaseMessage() != null)
            getBaseMessage().setTime(time);
    }

    public void setIsDelivered(boolean delivered) {
        if (getBaseMessage() != null)
            getBaseMessage().setDelivered(delivered);
    }

    /**
     * Inserts only if no record has this id, so a repeat save leaves the stored copy alone and
     * returns false; true comes only from a first save of a received message whose sender is not
     * blocked.
     */
    public static boolean save(Message message) {
        boolean isNewReceivedMessage = false;
        DB.getDB().beginTransaction();
        try {
            if (getMessageById(message.getId()) == null) {
                if(message.isReceiveMessage())
                    isNewReceivedMessage = true;
                DB.getDB().copyToRealm(message.getBaseMessage());
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();

        // The thread is keyed by the other party: when the main user sent the message the
        // receiver's phone is used, and the thread's last id is updated even on a repeat save.
        String threadUserNumber = message.getSender().getPhone();
        if (threadUserNumber.equals(AuthClient.getMainUser().getPhone()))
            threadUserNumber = message.getReceiver().getPhone();
        User.saveUserEndMessageId(threadUserNumber, message.getId());

        if (message.getSender() != null)
            isNewReceivedMessage = !message.getSender().isBlockedUser() && isNewReceivedMessage;

        return isNewReceivedMessage;
    }

    public static void saveAsRead(int id) {
        DB.getDB().beginTransaction();
        try {
            Message message = getMessageById(id);
            if (message != null && message.getBaseMessage() != null)
                message.getBaseMessage().setSeen(true);
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
    }

    /**
     * Returns true only the first time an outgoing message is marked delivered; a second call
     * finds it already delivered, and received messages are marked without returning true.
     */
    public static boolean saveIsDelivered(int id) {
        boolean newDelivery = false;
        DB.getDB().beginTransaction();
        try {
            Message message = getMessageById(id);
            if (message != null && message.getBaseMessage() != null && !message.isDelivered()) {
                message.getBaseMessage().setDelivered(true);
                if (message.isSendMessage())
                    newDelivery = true;
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
        return newDelivery;
    }

    public static void remove(int id) {
        DB.getDB().beginTransaction();
        try {
            Message message = getMessageById(id);
            if (message != null)
                message.getBaseMessage().removeFromRealm();
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
    }

    /**
     * Deletes only records of type message exchanged with the user, one transaction per record;
     * delivery and location records stay.
     */
    public static void removeMessageThread(User user) {
        ArrayList<Message> list = getUserSimpleMessages(user);
        for (Message message : list)
            remove(message.getId());
    }

    public static Message getMessageById(int id) {
        // Also called inside the transactions of save and the mark methods; when several records
        // share the id, the first match is wrapped.
        RealmResults<RealmMessage> results = DB.getDB().where(RealmMessage.class).equalTo("id", id).findAll();
        return (results == null || results.size() == 0) ? null : new Message(results.first());
    }

    // Oldest locally generated message, i.e. the next one waiting to be sent
    public static Message getMessageQueueHead() {
        // Ids above 1999000000 come from generateId; sorted ascending, the first is the lowest
        // such id. Any exception from the query is swallowed and null is returned.
        Message message = null;
        try {
            RealmMessage realmMessage = DB.getDB().where(RealmMessage.class)
                    .greaterThan("id", 1999000000).findAllSorted("id").first();
            if (realmMessage != null)
                message = new Message(realmMessage);
        } catch (Exception e) {}
        return message;
    }

    public static Message getEndMessageInThread(User user) {
        // Matches records of type message in either direction with the user, then sorts by id
        // descending so the first is the highest id.
        RealmQuery<RealmMessage> query = DB.getDB().where(RealmMessage.class);
        RealmResults<RealmMessage> results = query.beginGroup()
                .equalTo("sender.phone", user.getPhone()).or().equalTo("receiver.phone", user.getPhone())
                .endGroup().equalTo("type", "message").findAll();
        results.sort("id", false);
        return (results.size() == 0) ? null : new Message(results.first());
    }

    public static ArrayList<Message> getUserSimpleMessages(User user) {
        RealmQuery<RealmMessage> query = DB.getDB().where(RealmMessage.class);
        RealmResults<RealmMessage> results = query.beginGroup()
                .equalTo("sender.phone", user.getPhone()).or().equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("type", "message").findAll();
        ArrayList<Message> out = new ArrayList<>();
        if (results != null) {
            results.sort("id", true);
            for (RealmMessage tmp : results) {
                // Each record is rebuilt through the field constructor, which looks up both users
                // again, so the list holds newly built RealmMessage objects in ascending id order.
                out.add(new Message(tmp.getId(), tmp.getType(), tmp.getSender().getPhone(), tmp.getReceiver().getPhone(),
                        tmp.getContent(), tmp.getTime(), tmp.isSeen(), tmp.isDelivered()));
            }
        }
        return out;
    }

    public static ArrayList<Message> getUnreadUserSimpleMessages(User user) {
        RealmQuery<RealmMessage> query = DB.getDB().where(RealmMessage.class);
        RealmResults<RealmMessage> results = query.beginGroup()
                .equalTo("sender.phone", user.getPhone()).or().equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("seen", false).equalTo("type", "message").findAll();
        ArrayList<Message> out = new ArrayList<>();
        if (results != null) {
            results.sort("id", true);
            for (RealmMessage tmp : results) {
                out.add(new Message(tmp.getId(), tmp.getType(), tmp.getSender().getPhone(), tmp.getReceiver().getPhone(),
                        tmp.getContent(), tmp.getTime(), tmp.isSeen(), tmp.isDelivered()));
            }
        }
        return out;
    }

    public static int countSimpleMessages(User user) {
        RealmQuery<RealmMessage> query = DB.getDB().where(RealmMessage.class);
        RealmResults<RealmMessage> results = query.beginGroup()
                .equalTo("sender.phone", user.getPhone()).or().equalTo("receiver.phone", user.getPhone())
                .endGroup()
                .equalTo("type", "message").findAll();
        int counter = (results != null) ? results.size() : 0;
        return counter;
    }

    public static int countUnReadSimpleMessages(User user) {
        RealmQuery<RealmMessage> query = DB.getDB().where(RealmMessage.class);
        // Only messages sent by the user are counted, so an unseen message the main user sent to
        // them adds nothing.
        RealmResults<RealmMessage> results = query.equalTo("sender.phone", user.getPhone()).equalTo("seen", false)
                .equalTo("type", "message").findAll();
        int counter = (results != null) ? results.size() : 0;
        return counter;
    }

}
