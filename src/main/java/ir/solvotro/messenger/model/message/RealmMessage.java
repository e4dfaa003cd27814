/*
 * Realm record of one message, with id as primary key and sender and receiver as links to
 * RealmUser objects. Message wraps it, reading content as JSON and type as "message", "delivery"
 * or "location".
 */
package ir.solvotro.messenger.model.message;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ir.solvotro.authentication.model.user.RealmUser;

public class RealmMessage extends RealmObject {
    /**
     * Message.save finds records by this key, and getMessageSendQueueHead treats values above
     * 1999000000 as locally generated.
     */
    @PrimaryKey
    private int id;
    private String type;
    /**
     * Kept as text; Message passes it to DateHelper.formatDate for display.
     */
    private String time;
    private RealmUser sender;
    private RealmUser receiver;
    private String content;
    private boolean seen;
    private boolean delivered;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public RealmMessage() {
    }

    /**
     * Values are stored as given; nulls are not checked here.
     */
    public RealmMessage(int id, String type, RealmUser sender, RealmUser receiver, String content, String time, boolean seen, boolean delivered) {
        this.id = id;
        this.type = type;
        this.sender = sender;
        this.receiver = receiver;
        this.content = content;
        this.time = time;
        this.seen = seen;
        this.delivered = delivered;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public RealmUser getSender() {
        return sender;
    }

    public RealmUser getReceiver() {
        return receiver;
    }

    public String getContent() {
        return content;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSender(RealmUser sender) {
        this.sender = sender;
    }

    public void setReceiver(RealmUser receiver) {
        this.receiver = receiver;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }
}
