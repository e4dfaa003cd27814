/*
 * Copies a Message's fields into a list row and adds playable, which the adapter's play button
 * toggles. It starts false for voice rows and stays null for every other type.
 */
package ir.solvotro.messenger.view.message.chat;

import ir.solvotro.messenger.model.message.Message;

public class MessageRowListView extends Message {
    public Boolean playable = null;

    public MessageRowListView(Message row) {
        super(row.getId(), row.getType(), row.getSender().getPhone(), row.getReceiver().getPhone(), row.getContent(), row.getTime(), row.isSeen(), row.isDelivered());

        if (row.getType().equals("video")) {

        } else if (row.getType().equals("voice")) {
            playable = false;
        } else if (row.getType().equals("image")) {

        }

    }
}
