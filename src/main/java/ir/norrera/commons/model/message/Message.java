/*
 * Maps one message to a database row through ORMLite annotations, and exposes the column names as
 * constants so that queries can reference them. The seen, via-SMS and deleted flags are stored as
 * SHORT columns holding 0 or 1, and the accessors convert them to and from booleans. MessageMgr
 * fills the type column with TYPE_RECEIVED or TYPE_SENT and filters on it.
 */
package ir.norrera.commons.model.message;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Message {

    public static final String SENDER_COLUMN = "sender";
    public static final String DATE_COLUMN = "date";
    public static final String TEXT_COLUMN = "text";
    public static final String IS_SEEN_COLUMN = "isSeen";
    public static final String MESSAGE_TYPE_COLUMN = "messageType";
    public static final String TYPE_RECEIVED = "received";
    public static final String TYPE_SENT = "sent";
    public static final String SEND_RECEIVE_VIA_SMS_COLUMN = "sendReceiveViaSms";
    public static final String IS_DELETED_COLUMN = "idDeleted";

    /**
     * Assigned by the database when the row is created; until then it keeps the default 0.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = Message.SENDER_COLUMN)
    private String sender;

    /**
     * Milliseconds since the epoch; MessageMgr writes the creation time here and sorts on it,
     * newest first.
     */
    @DatabaseField(columnName = Message.DATE_COLUMN)
    private long date;

    @DatabaseField(columnName = Message.TEXT_COLUMN)
    private String content;

    /**
     * isSeen treats any nonzero value as true, while the setter only ever writes 0 or 1.
     */
    @DatabaseField(columnName = Message.IS_SEEN_COLUMN, dataType = DataType.SHORT)
    private short isSeen;

    @DatabaseField(columnName = Message.MESSAGE_TYPE_COLUMN)
    private String messageType;

    @DatabaseField(columnName = Message.SEND_RECEIVE_VIA_SMS_COLUMN, dataType = DataType.SHORT)
    private short sendOrReceiveViaSms;

    /**
     * Set instead of removing the row; MessageMgr's list queries keep only rows where this is 0.
     */
    @DatabaseField(columnName = Message.IS_DELETED_COLUMN, dataType = DataType.SHORT)
    private short isDeleted;


    public boolean isSeen() {
        return isSeen != 0;
    }

    public void setSeen(boolean seen) {
        isSeen = (short) (seen ? 1 : 0);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Reads and writes the same sender field as getSender and setSender, so the two pairs are
     * interchangeable.
     */
    public String getMobileNumber() {
        return sender;
    }

    public void setMobileNumber(String mobileNumber) {
        this.sender = mobileNumber;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public boolean isSendOrReceiveViaSms() {
        return sendOrReceiveViaSms != 0;
    }

    public void setSendOrReceiveViaSms(boolean sendOrReceiveViaSms) {
        this.sendOrReceiveViaSms = (short) (sendOrReceiveViaSms ? 1 : 0);
    }

    public boolean isDeleted() {
        return isDeleted!=0;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = (short) (deleted ? 1 : 0);
    }
}
