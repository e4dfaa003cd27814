/*
 * Reads and writes messages through the shared database helper's message DAO, using one lazily
 * created instance. Messages are saved with the current time and later listed by type, newest
 * first, skipping any that are marked deleted. Deleting only sets that flag and updates the row,
 * so each bulk delete lists one type and then flags every message in it by id. Database errors are
 * printed and swallowed, which leaves list and lookup results null.
 */
package ir.norrera.commons.model.message;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MessageMgr {
    private static MessageMgr instance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MessageMgr getInstance() {
        if (instance == null) {
            instance = new MessageMgr();
        }
        return instance;
    }

    public List<Message> getReceivedMessages() {
        List<Message> messageList = null;
        try {
            // Sorts by date in descending order and keeps rows whose type is received and whose
            // deleted flag is 0, so a soft-deleted message never reappears here.
            messageList = CommonsDatabaseHelper.getInstance().getMessageDao().queryBuilder().orderBy(Message.DATE_COLUMN, false).
                    where().eq(Message.MESSAGE_TYPE_COLUMN, Message.TYPE_RECEIVED).and().eq(Message.IS_DELETED_COLUMN, 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public List<Message> getSentMessages() {
        List<Message> messageList = null;
        try {
            messageList = CommonsDatabaseHelper.getInstance().getMessageDao().queryBuilder().orderBy(Message.DATE_COLUMN, false).
                    where().eq(Message.MESSAGE_TYPE_COLUMN, Message.TYPE_SENT).and().eq(Message.IS_DELETED_COLUMN, 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public Message getMessageById(long id) {
        Message message = null;
        try {
            message = CommonsDatabaseHelper.getInstance().getMessageDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Loads the row by id, sets the deleted flag and writes the row back; the row itself stays in
     * the table.
     */
    public void deleteMessage(long messageId) {
        try {
            Message toBeDeleted = getMessageById(messageId);
            toBeDeleted.setDeleted(true);
            CommonsDatabaseHelper.getInstance().getMessageDao().update(toBeDeleted);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteAllSentMessages() {
        List<Message> sent = getSentMessages();
        // Each iteration reloads the message by id before flagging it, so n messages cost n
        // lookups plus n updates.
        for (int i = 0; i < sent.size(); i++) {
            deleteMessage(sent.get(i).getId());
        }

    }

    public void deleteAllReceivedMessages() {
        List<Message> received = getReceivedMessages();
        for (int i = 0; i < received.size(); i++) {
            deleteMessage(received.get(i).getId());
        }

    }

    /**
     * New messages are stored as already seen and not deleted. For the list queries to find them,
     * type must be TYPE_SENT or TYPE_RECEIVED.
     */
    public void saveMessage(String message, String senderNoti, String type, boolean isSendByMessage) {
        try {
            Message sent = new Message();
            sent.setContent(message);
            sent.setMobileNumber(senderNoti);
            sent.setSeen(true);
            sent.setDate(new Date().getTime());
            sent.setMessageType(type);
            sent.setDeleted(false);
            sent.setSendOrReceiveViaSms(isSendByMessage);
            CommonsDatabaseHelper.getInstance().getMessageDao().create(sent);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
