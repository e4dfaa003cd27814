/*
 * Turns each Message into a chat bubble for a ListView, building an outgoing card when the sender
 * equals AuthClient.getMainUser() and an incoming card otherwise. Rows are rebuilt on every
 * getView call: a recycled row has its container emptied and a new card built. An outgoing message
 * whose id is still in the queue range gets a "sending" card that listens to MessageSendClient and
 * redraws itself with the server id and time. Other outgoing messages show a time and a sent or
 * delivered icon that listens to MessageClient for delivery. Both listeners are registered on
 * attach to the window and removed on detach.
 */
package ir.norrera.zaaer.social.view.message.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.message.MessageClient;
import ir.norrera.zaaer.social.api.client.message.MessageSendClient;
import ir.norrera.zaaer.social.api.models.message.Message;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;

import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter {

    Context context;
    ArrayList<Message> messages;
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;

    /**
     * The list is stored as given, not copied, so the caller and this adapter share it; the chat
     * page passes a new empty list.
     */
    public MessageListAdapter(Context ctx, ArrayList<Message> list) {
        context = ctx;
        messages = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        // Position serves as the id, so ids shift whenever items are prepended.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // message_row is inflated only when no recycled view is offered.
        if (vi == null)
            vi = inflater.inflate(R.layout.message_row, null);

        final LinearLayout main = (LinearLayout) vi.findViewById(R.id.main);
        // Clearing is needed because a recycled row still holds the card of the message it showed
        // before.
        main.removeAllViews();
        if (messages.get(position).getSender().equals(AuthClient.getMainUser())) {
            main.addView(createSendCard(messages.get(position)));
        } else {
            main.addView(createReceiveCard(messages.get(position)));
        }

        return vi;
    }

    public void addItemEnd(Message item) {
        addItem(messages.size(), item);
    }

    public void addItem(int index, Message item) {
        // Inserts without notifying; callers call notifyDataSetChanged afterwards, as the chat
        // page does after each batch.
        messages.add(index, item);
    }

    private View createLineSpace() {
        return GUI.createSpace(Helper.DTP(8));
    }

    private View createSendingBox() {
        final LinearLayout main = GUI.createHLayout(-2, -2);
        main.setPadding(0, Helper.DTP(5), 0, 0);
        TextView text = GUI.createTextView(context.getString(R.string.sending), -2, -2, 11.0, GUI.iranSharp, 0xCCffffff, 19);
        main.addView(text);
        main.addView(GUI.createSpace(Helper.DTP(4)));
        int size = Helper.DTP(16);
        final ImageView timeIcon = GUI.createImageView(R.drawable.icon_upload, size, size, 0);
        main.addView(timeIcon);
        return main;
    }

    private View createMessageStatusBox(final Message message) {
        String time = message.getFormattedTime();
        LinearLayout main = GUI.createHLayout(-2, -2);
        main.setPadding(0, Helper.DTP(5), 0, 0);
        // With no formatted time the box stays empty, so neither time nor status icon appears.
        if (!TextUtils.isEmpty(time)) {
            TextView text = GUI.createTextView(time, -2, -2, 11.0, GUI.iranSharp, 0xffffffff, 19);
            main.addView(text);

            // Only messages the model marks as sent get a status icon; others show the time alone.
            if (message.isSendMessage()) {
                main.addView(GUI.createSpace(Helper.DTP(4)));
                int size = Helper.DTP(17);

                final ImageView timeIcon = GUI.createImageView(message.isDelivered() ? R.drawable.icon_delivered : R.drawable.icon_sent, size, size, 0);
                // Captured for the listener, which ignores deliveries for any other id.
                final int MESSAGE_ID = message.getId();
                final Message MESSAGE = message;

                main.addView(timeIcon);
                if (!message.isDelivered()) {
                    final MessageClient.OnDeliverMessageListener listener = new MessageClient.OnDeliverMessageListener() {
                        @Override
                        public void onDeliver(int id) {
                            if (id == MESSAGE_ID) {
                                timeIcon.setImageResource(R.drawable.icon_delivered);
                                // Updating the model too means a later rebuild of this row draws
                                // the delivered icon and registers no listener.
                                MESSAGE.setIsDelivered(true);
                            }
                        }
                    };
                    // Listens while the row is on screen.
                    main.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            MessageClient.addOnDeliverMessageListener(listener);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            MessageClient.removeOnDeliverMessageListener(listener);
                        }
                    });
                }
            }
        }
        return main;
    }


    private View createSendCard(final Message message) {
        final LinearLayout main = GUI.createVLayout(-1, -2);


        LinearLayout layout = GUI.createVLayout(-2, -2);
        layout.setGravity(21);

        TextView content = GUI.createTextView(message.getContent(), -2, -2, 14.0, GUI.iranSharp, 0xffffffff, 21);
        // The smaller of 70% of the screen width, in integer math, and Helper.DTP(300); a
        // 1080-wide screen gives 1080 * 7 / 10 = 756 unless Helper.DTP(300) is smaller.
        content.setMaxWidth(Math.min((Device.getScreenWidth() * 7 / 10), Helper.DTP(300)));
        content.setMinWidth(Helper.DTP(65));
        layout.addView(content);
        // Ids at or above 1999000000 belong to messages still waiting in the send queue
        if (message.getId() < 1999000000) {
            layout.addView(createMessageStatusBox(message));
            main.addView(createMessageCardBox(R.drawable.background_send, layout));
        } else {
            layout.addView(createSendingBox());
            // Captured here because onSend overwrites the message's id with the server's.
            final int SEND_ID = message.getId();
            final Message MESSAGE = message;
            final MessageSendClient.OnSendMessageListener listener = new MessageSendClient.OnSendMessageListener() {
                @Override
                public void onSend(int id, Message onlineMessage) {
                    if (SEND_ID == id) {
                        try {

                            // Writes into the same Message object both page lists hold, so they
                            // see the sent state too; with a server id such as 42, below
                            // 1999000000, the rebuilt card takes the status branch.
                            MESSAGE.setId(onlineMessage.getId());
                            MESSAGE.setTime(onlineMessage.getTime());

                            // Content is replaced inside the same outer layout, so its attach
                            // listener stays in place and keeps this send listener registered
                            // until detach.
                            main.removeAllViews();
                            main.addView(createSendCard(MESSAGE));
                        } catch (Exception e) {
                            MessageHelper.Log(e.toString());
                        }
                    }
                }
            };
            // Listens while the card is on screen.
            main.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MessageSendClient.addOnSendMessageListener(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    MessageSendClient.removeOnSendMessageListener(listener);
                }
            });

            main.addView(createMessageCardBox(R.drawable.background_sending, layout));
        }
        return main;
    }

    private View createReceiveCard(final Message message) {
        final LinearLayout main = GUI.createVLayout(-2, -2);
        main.setGravity(21);
        TextView content = GUI.createTextView(message.getContent(), -2, -2, 14.0, GUI.iranSharp, 0xffffffff, 21);
        content.setMaxWidth(Math.min((Device.getScreenWidth() * 7 / 10), Helper.DTP(300)));
        content.setMinWidth(Helper.DTP(65));
        main.addView(content);
        main.addView(createMessageStatusBox(message));

        // Content and status are wrapped in the shared card box, whose receive background also
        // sets the side.
        return createMessageCardBox(R.drawable.background_receive, main);
    }

    private View createMessageCardBox(int background, View layout) {
        LinearLayout main = GUI.createVLayout(-1, -2);
        main.setPadding(Helper.DTP(15), 0, Helper.DTP(15), 0);
        // The side depends only on the background: the receive drawable gets gravity 19, every
        // other background 21.
        main.setGravity(background == R.drawable.background_receive ? 19 : 21);
        // Spacers of Helper.DTP(8) above and below separate consecutive cards.
        main.addView(createLineSpace());

        LinearLayout box = GUI.createVLayout(-2, -2);
        box.setBackgroundResource(background);
        box.setPadding(Helper.DTP(11), Helper.DTP(8), Helper.DTP(11), Helper.DTP(15));
        main.addView(box);
        box.addView(layout);

        main.addView(createLineSpace());

        return main;
    }


}
