/*
 * Shows a chat with one user, picked by the "phone_number" intent extra, and lets the user send
 * text to that user. createPage runs on creation and on each new intent. It cancels both repeating
 * loops, rebuilds the action bar, input bar and message list, and matches endReload to the static
 * reload counter. It then restarts the loops one second later. chatUpdate calls
 * MessageClient.syncMessages at the rate from Synchronize, while backgroundUpdate polls every 50
 * ms to rebuild the list after reloadGUI() or to prepend older messages when the top is near. The
 * list shows messages in blocks of ten, counted back from the end, and sent text is queued through
 * MessageSendClient and appended at once.
 */
package ir.norrera.zaaer.social.view.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.message.MessageClient;
import ir.norrera.zaaer.social.api.client.message.MessageSendClient;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.api.models.message.Message;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;
import ir.norrera.zaaer.social.view.message.MessageHome;

import java.util.ArrayList;

public class MessageChatPage extends SimplePage {

    /**
     * Phone of the user whose chat page is between onStart and onStop, otherwise null; as a public
     * static field it can be read without holding the page.
     */
    public static String openUserId = null;
    /**
     * Index into messages of the oldest entry already shown; it drops by up to ten per segment and
     * stops at 0.
     */
    private int startSegment;
    private EditText message;
    private User user;
    private ListView mainListView;
    /**
     * Every loaded message, in the order Message.getUserSimpleMessages returns them; the adapter
     * keeps its own separate list holding only the slice shown so far plus newly sent items.
     */
    private ArrayList<Message> messages;
    private MessageListAdapter messageListAdapter;
    // Incremented by reloadGUI(); the background loop rebuilds the list when it moves past endReload
    private static int reload = 0;
    protected GUI.KeyboardDetectorRelativeLayout keyboardLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyboardLayout = new GUI.KeyboardDetectorRelativeLayout(this, R.layout.message_page);
        setContentView(keyboardLayout);

        getExtras();
        // getExtras leaves user null on any exception, so the page closes instead of building a
        // chat with no partner.
        if (user == null) {
            finish();
        } else {
            createPage();
        }
    }


    @Override
    public void onStart() {
        openUserId = user.getPhone();
        super.onStart();
    }


    @Override
    public void onStop() {
        openUserId = null;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Each call flags MessageHome for a rebuild and opens it before this page closes.
        MessageHome.reloadGUI();
        startActivity(new Intent(this, MessageHome.class));
        super.finish();
    }

    @Override
    protected void onResume() {
        // The notification is cancelled only when the partner's phone equals
        // MessageClient.NOTIFICATION_TYPE; user is null-checked because onCreate may have found no
        // user.
        if (user != null && MessageClient.NOTIFICATION_TYPE.equals(user.getPhone())){
            MessageClient.cancelNotification();
        }
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent must come before getExtras, which reads getIntent(); without it the previous
        // partner would be loaded again.
        setIntent(newIntent);
        getExtras();
        if (user == null) {
            finish();
        } else {
            // openUserId is non-null only while the page is started, so a stopped page keeps
            // reporting no open chat and a started one switches to the new partner.
            if (openUserId != null) {
                openUserId = user.getPhone();
            }
            createPage();
        }
    }

    public void getExtras() {
        try {
            // A missing extras bundle throws here and, like any exception from the lookup, ends in
            // user = null.
            String phone = getIntent().getExtras().getString("phone_number");
            user = User.getUserByPhoneNumber(phone);
        } catch (Exception e) {
            user = null;
        }
    }

    private void createPage() {
        // Removing pending callbacks first keeps a repeated createPage, from onNewIntent, from
        // leaving two copies of each loop running.
        backgroundHandler.removeCallbacks(backgroundUpdate);
        chatHandler.removeCallbacks(chatUpdate);
        init();
        MessageHome.reloadGUI();
        // Matching endReload to the current reload count stops the first background pass from
        // rebuilding the list init has just built.
        endReload = reload;
        backgroundHandler.postDelayed(backgroundUpdate, 1000);
        chatHandler.postDelayed(chatUpdate, 1000);
    }

    private void init() {
        initActionbar();
        initEditText();
        initMainList();
        initKeyboardChangListener();
    }

    private void setRead() {
        ArrayList<Message> unreadMessages = Message.getUnreadUserSimpleMessages(user);
        // One saveAsRead call per unread message, done before initMainList loads the list.
        for (Message message : unreadMessages) {
            Message.saveAsRead(message.getId());
        }
    }

    private void initMainList() {
        setRead();
        messages = Message.getUserSimpleMessages(user);
        // Starting at the size means nothing is shown until addASegment takes the last block.
        startSegment = messages.size();
        // The adapter gets a fresh empty list; rows enter it only through addASegment and
        // addNewItem.
        messageListAdapter = new MessageListAdapter(this, new ArrayList<Message>());
        mainListView = (ListView) findViewById(R.id.mainListView);
        mainListView.setAdapter(messageListAdapter);
        mainListView.setDivider(null);

        mainListView.setDividerHeight(0);
        addASegment(false);
        scrollToEnd();
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(user.getNonEmptyName());
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initKeyboardChangListener() {
        keyboardLayout.addKeyboardStateChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                scrollToEnd();
            }

            @Override
            public void onHide() {

            }
        });
    }


    private void scrollToEnd() {
        // Asks for position 1000000, then repeats the same call 100 ms later on a new Handler,
        // after the list has had time to lay out rows just added.
        mainListView.setSelection(1000000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainListView.setSelection(1000000);
            }
        }, 100);
    }

    // Prepends the next (older) block of up to 10 messages to the list
    private void addASegment(boolean byMove) {
        // With 25 messages, startSegment moves 25→15→5→0: the first call inserts indexes 24 down
        // to 15, each at position 0, leaving 15..24 in order; the third adds only 0..4, and later
        // calls do nothing.
        if (startSegment != 0) {
            int endSegment = startSegment;
            startSegment = Math.max(0, startSegment - 10);
            for (int i = endSegment - 1; i >= startSegment; i--) {
                messageListAdapter.addItem(0, messages.get(i));
            }
            messageListAdapter.notifyDataSetChanged();
            if(byMove){
                // After prepending, the row that was on top sits at endSegment - startSegment (10
                // for a full block); selecting three past it keeps the view near where the user
                // was instead of at the new top.
                mainListView.setSelection(endSegment - startSegment + 3);
            }
        }
    }

    private void addNewItem(Message message) {
        // Added to both lists; appending to messages leaves the indexes below startSegment
        // unchanged, so later paging still reads the right entries.
        messages.add(message);
        messageListAdapter.addItemEnd(message);
        messageListAdapter.notifyDataSetChanged();
        scrollToEnd();
    }

    private void initEditText() {
        LinearLayout main = (LinearLayout) findViewById(R.id.bottom);
        main.setBackgroundColor(0xfff8f8f8);

        // Cleared first because createPage can run again on a new intent and would otherwise stack
        // a second input bar.
        main.removeAllViews();

        main.addView(GUI.createLineSpace(Helper.DTP(2), 0xffcccccc));

        LinearLayout layout = GUI.createHLayout(-1, -2);
        layout.setPadding(0, Helper.DTP(10), 0, Helper.DTP(10));
        layout.setMinimumHeight(Helper.DTP(60));
        layout.setGravity(81);
        main.addView(layout);

        View send = Component.createSmallFloatButton(R.drawable.icon_send);
        layout.addView(send);

        // Leaves Helper.DTP(65) of the screen width for the send button beside the field.
        int width = Device.getScreenWidth() - Helper.DTP(65);
        message = GUI.createEditText(0, R.string.message_content, width,
                -2,
                16.0, GUI.iranSharp,
                0xff555555,
                0xffaaaaaa,
                21);

        message.setPadding(Helper.DTP(15), 0, Helper.DTP(5), 0);
        message.setMaxHeight(Helper.DTP(130));
        message.setMinHeight(Helper.DTP(45));
        layout.addView(message);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForm()) {
                    // The adapter decides from the returned message's id whether to draw it as
                    // sending or as sent.
                    addNewItem(MessageSendClient.addSimpleMessageToQueue(user.getPhone(), message.getText().toString()));
                    message.setText("");
                }
            }
        });

    }

    public boolean checkForm() {
        boolean check = true;
        // Only a fully empty text is refused; text made only of spaces passes TextUtils.isEmpty.
        if (TextUtils.isEmpty(message.getText().toString())) {
            MessageHelper.showMessage(R.string.text_empty);
            check = false;
        }
        return check;
    }

    private final Handler chatHandler = new Handler();
    private final Runnable chatUpdate = new Runnable() {
        @Override
        public void run() {
            MessageClient.syncMessages();
            // Syncs first, then reposts after Synchronize.getChatSyncRate() seconds; once
            // isClose() is true nothing reposts it and the loop ends.
            if (!isClose())
                chatHandler.postDelayed(chatUpdate, Synchronize.getChatSyncRate() * 1000);
        }
    };


    private int endReload =0;
    private final Handler backgroundHandler = new Handler();
    private final Runnable backgroundUpdate = new Runnable() {
        @Override
        public void run() {
            // A reloadGUI() call since the last pass rebuilds the list from storage, which also
            // resets paging to the last ten messages and scrolls to the end.
            if(reload>endReload){
                endReload = reload;
                initMainList();
            }
            // Checked on every pass, so scrolling to within the top three rows prepends the next
            // older block without any scroll listener.
            if (mainListView.getFirstVisiblePosition() <= 2) {
                addASegment(true);
            }



            // Same stop rule as chatUpdate, at a 50 ms period.
            if (!isClose())
                backgroundHandler.postDelayed(backgroundUpdate, 50);
        }
    };

    /**
     * Callable without an instance; because reload is static, every running chat page sees the
     * increase on its next pass.
     */
    public static void reloadGUI() {
        reload++;
    }

}
