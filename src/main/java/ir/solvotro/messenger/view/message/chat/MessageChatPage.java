/*
 * Shows one conversation, chosen by the phone_number extra of the launching intent, as a ListView
 * of message bubbles above a text input bar. markCreated resolves the user, and setupChat builds
 * the views and then starts two self-repeating main-thread loops. One loop calls
 * MessageClient.syncMessages at the interval AuthDatabase gives. The other checks every 50 ms
 * whether notifyNewMessage raised the static counter, and reloads the list if so. It also pages in
 * ten older messages whenever the list is scrolled near its top. Closing the page by back or
 * finish opens MessageHome.
 */
package ir.solvotro.messenger.view.message.chat;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.messenger.R;
import ir.solvotro.messenger.controller.api.MessageClient;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.messenger.view.helper.Component;
import ir.solvotro.messenger.view.message.MessageHome;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;
import net.belnetro.helper.simple.helper.TaskHelper;
import net.belnetro.medialibrary.media.pick.ImagePickUtil;
import net.belnetro.medialibrary.media.pick.VideoPickUtil;
import net.belnetro.medialibrary.media.pick.VoicePickUtil;
import net.belnetro.medialibrary.media.pick.base.OnPickListener;
import net.belnetro.medialibrary.media.record.VoiceRecorder;

import org.json.JSONObject;

public class MessageChatPage extends SimplePage {
    /**
     * Phone of the chat in the foreground. It is set in onStart, cleared to null in onStop, and
     * public static so it can be read without a page instance.
     */
    public static String currentPhone = null;
    /**
     * Shared across all instances. notifyNewMessage increments it, and scrollRunnable compares it
     * with lastSeenCount to decide when to reload.
     */
    private static int newMessageCount = 0;
    protected GUI.KeyboardDetectorRelativeLayout rootLayout;
    private ListView messageList;
    private MessageListAdapter adapter;
    private EditText inputField;
    private ArrayList<Message> messages;
    private User user;
    /**
     * Index into messages below which messages are not yet in the adapter. loadOlderMessages
     * lowers it by up to ten per page, and it reaches zero once the whole history is shown.
     */
    private int messageCount;
    private VoiceRecorder voiceRecorder;
    private VideoPickUtil videoPicker;
    private VoicePickUtil voicePicker;
    private ImagePickUtil imagePicker;
    private final Handler pollHandler = new Handler();
    /**
     * Each run reschedules itself until the activity is destroyed, so a single post keeps syncing
     * going for the life of the page.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            MessageClient.syncMessages();
            if (!isDestroyed())
                pollHandler.postDelayed(pollRunnable, AuthDatabase.getChatSyncIntervalMillis());
        }
    };
    /**
     * Value of newMessageCount already reflected in the list. setupChat copies the counter here,
     * so counts raised before the chat opened trigger no reload.
     */
    private int lastSeenCount = 0;
    private final Handler scrollHandler = new Handler();
    /**
     * Every 50 ms, a raised counter triggers a full reload, and a first visible position of 0, 1
     * or 2 asks for older messages. Once everything is loaded, loadOlderMessages returns at once
     * because messageCount is 0.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (newMessageCount > lastSeenCount) {
                lastSeenCount = newMessageCount;
                loadMessages();
            }
            if (messageList.getFirstVisiblePosition() <= 2)
                loadOlderMessages(true);

            if (!isDestroyed())
                scrollHandler.postDelayed(scrollRunnable, 50);
        }
    };
    Operation task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard-detecting root is what setupKeyboardListener attaches to, so the list can
        // jump to the bottom when the keyboard opens.
        rootLayout = new GUI.KeyboardDetectorRelativeLayout(this, R.layout.message_page);
        setContentView(rootLayout);
        // markCreated leaves user null when the intent has no readable phone_number. Every setup
        // step reads user, so in that case the page finishes instead of building views.
        markCreated();
        if (user == null) finish();
        else setupChat();
    }

    @Override
    public void onStart() {
        currentPhone = user.getPhone();
        super.onStart();
    }

    @Override
    public void onStop() {
        currentPhone = null;
        super.onStop();
    }

    /**
     * Only finish: super.onBackPressed would end in finish as well and open MessageHome twice.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        MessageHome.markCreated();
        // Every finish, including the one from onCreate when no user was found, opens MessageHome
        // before this page closes.
        startActivity(new Intent(this, MessageHome.class));
        super.finish();
    }

    @Override
    public void onResume() {
        if (user != null) {
            // user is null when markCreated failed, hence the guard before comparing it with
            // MessageClient.notifiedSender.
            if (MessageClient.notifiedSender.equals(user.getPhone())) {
                MessageClient.reset();
            }
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before markCreated, which reads getIntent(); without it the previous
        // chat's phone number would be loaded again.
        setIntent(intent);
        markCreated();
        if (user == null) finish();
        else setupChat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The || chain stops at the first picker that reports it handled the result, so later
        // pickers never see it. All three pickers come from setupPickers and are called here
        // without a null check.
        if (
                imagePicker.onActivityResult(requestCode, resultCode, data) ||
                        videoPicker.onActivityResult(requestCode, resultCode, data) ||
                        voicePicker.onActivityResult(requestCode, resultCode, data)
                ) {

        }
    }

    /**
     * Any failure here, such as an intent without extras, becomes a null user instead of an
     * exception, and callers check for that null.
     */
    public void markCreated() {
        try {
            user = User.getUserByPhoneNumber(getIntent().getExtras().getString("phone_number"));
        } catch (Exception e) {
            user = null;
        }
    }

    private void setupChat() {
        setupViews();
        MessageHome.markCreated();
        lastSeenCount = newMessageCount;
        // Both loops first run one second after setup and then keep rescheduling themselves until
        // the activity is destroyed.
        scrollHandler.postDelayed(scrollRunnable, 1000);
        pollHandler.postDelayed(pollRunnable, 1000);
    }

    /**
     * setupActionBar reads user. loadMessages sets messageList, which the keyboard listener and
     * both loops started afterwards in setupChat depend on.
     */
    private void setupViews() {
        setupVoiceRecorder();
        setupPickers();
        setupActionBar();
        setupInputBar();
        loadMessages();
        setupKeyboardListener();
    }

    private void markMessagesAsRead() {
        for (Message message : Message.getUserUnReadMessages(user)) {
            Message.saveAsRead(message.getId());
        }
    }

    /**
     * Rebuilds from scratch. Unread messages are marked read first, then the full history is
     * fetched and messageCount is set to its size. A new empty adapter replaces the old one before
     * the newest ten are paged in and the list jumps to the bottom. Example: 25 messages leave
     * messageCount at 15, with messages 15 to 24 shown.
     */
    private void loadMessages() {
        markMessagesAsRead();
        messages = Message.getUserAllMessages(user);
        messageCount = messages.size();

        adapter = new MessageListAdapter(this, new ArrayList<MessageRowListView>());

        messageList = (ListView) findViewById(R.id.mainListView);
        messageList.setAdapter(adapter);
        messageList.setDivider(null);
        messageList.setDividerHeight(0);
        loadOlderMessages(false);
        scrollToBottom();
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(user.getNonEmptyName());
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupKeyboardListener() {
        rootLayout.setKeyboardChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                scrollToBottom();
            }

            @Override
            public void onHide() {

            }
        });
    }

    private void setupVoiceRecorder() {
        voiceRecorder = new VoiceRecorder(new VoiceRecorder.OnResultListener() {
            @Override
            public void onFinished(String path, boolean b) {
                Log.d("Voice:onSuccess", "forceStop = " + String.valueOf(b));
            }

            @Override
            public void onError2(int i) {
                // Codes outside 0 to 4 fall through the switch and log nothing.
                switch (i) {
                    case 0:
                        Log.d("Voice:onFail", "ERROR_NOT_ENOUGH_SPACE_TO_SAVE");
                        break;
                    case 1:
                        Log.d("Voice:onFail", "ERROR_NOT_UNKNOWN");
                        break;
                    case 2:
                        Log.d("Voice:onFail", "ERROR_MEDIA_RECORDER_INFO_UNKNOWN");
                        break;
                    case 3:
                        Log.d("Voice:onFail", "ERROR_MEDIA_CAN_NOT_START");
                        break;
                    case 4:
                        Log.d("Voice:onFail", "ERROR_MEDIA_CAN_NOT_PREPARE");
                        break;
                }
            }

            @Override
            public void onStarted(long l) {
                Log.d("Voice:start", "time:" + String.valueOf(l));
            }

            @Override
            public void onStopped(long l) {
                Log.d("Voice:stop", "time:" + String.valueOf(l));
            }
        }, 500);
    }

    /**
     * Builds the three pickers that onActivityResult forwards results to.
     */
    private void setupPickers() {
        task = new Operation("/storage/emulated/0/Pictures/Screenshots/Screenshot_2016-07-18-16-59-26.png");

        TaskHelper.executeTask(task);
        videoPicker = new VideoPickUtil(this, new OnPickListener() {
            @Override
            public void onPicked(Uri path) {
            }
        });
        voicePicker = new VoicePickUtil(this, new OnPickListener() {
            @Override
            public void onPicked(Uri path) {
            }
        });

        imagePicker = new ImagePickUtil(this, new OnPickListener() {
            @Override
            public void onPicked(Uri path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Selects position 1000000 to land on the last row. The second selection 100 ms later repeats
     * the jump after rows added just before this call have been laid out.
     */
    private void scrollToBottom() {
        messageList.setSelection(1000000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageList.setSelection(1000000);
            }
        }, 100);
    }

    /**
     * Adds the next page of up to ten older messages to the front of the adapter. Worked example:
     * messageCount 25 adds indices 15 to 24 and leaves 15; the next calls go 15 to 5, then 5 to 0,
     * and after that the method returns at once.
     */
    private void loadOlderMessages(boolean fromScroll) {
        if (messageCount == 0) return;

        int oldPosition = messageCount;

        // Clamped at zero, so the last page can hold fewer than ten.
        messageCount = Math.max(0, messageCount - 10);


        // Walking down from the highest index while inserting at position 0 leaves the page in
        // ascending order, ahead of the rows already shown.
        for (int i = oldPosition - 1; i >= messageCount; i--) {
            adapter.insertMessage(0, messages.get(i));
        }
        adapter.notifyDataSetChanged();
        // oldPosition - messageCount is the number of rows just added, so selecting three past it
        // keeps the previously visible rows near the top. For example, going from 25 to 15 adds 10
        // rows and selects position 13. Initial loads skip this because scrollToBottom follows
        // them.
        if (fromScroll) messageList.setSelection(oldPosition - messageCount + 3);
    }

    /**
     * Appends to both messages and the adapter without touching messageCount, so the indices of
     * older, unloaded messages stay valid. A null from the send client is ignored.
     */
    private void appendMessage(Message message) {
        if (message == null) return;
        messages.add(message);
        adapter.addMessage(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void setupInputBar() {
        final TextView t;
        LinearLayout root = (LinearLayout) findViewById(R.id.bottom);
        root.setBackgroundColor(0xfff8f8f8);
        // Clearing the bottom container first keeps a repeated setup, as from onNewIntent, from
        // stacking a second bar.
        root.removeAllViews();

        root.addView(GUI.createDivider(Helper.dpToPx(2), 0xffcccccc));

        LinearLayout bar = GUI.createHorizontalLayout(MATCH_PARENT, WRAP_CONTENT);
        bar.setPadding(0, Helper.dpToPx(10), 0, Helper.dpToPx(10));
        bar.setMinimumHeight(Helper.dpToPx(60));
        bar.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        root.addView(bar);

        LinearLayout sendLayout = GUI.createHorizontalLayout(WRAP_CONTENT, MATCH_PARENT);
        sendLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        // Weight 0 keeps the send button at its own width, while the input field, with zero width
        // and weight 1, takes the rest of the row.
        lp.weight = 0;
        sendLayout.setLayoutParams(lp);
        View send = Component.createCircleIcon(R.drawable.icon_send);
        sendLayout.addView(send);
        sendLayout.addView(GUI.createSpace(Helper.dpToPx(2)));
        bar.addView(sendLayout);

        inputField = GUI.createEditText(0, R.string.message_content, 0, WRAP_CONTENT, 16, GUI.defaultFont, 0xff555555, 0xffaaaaaa, StringHelper.getDirectionGravity() | Gravity.CENTER);
        lp = new LinearLayout.LayoutParams(0, WRAP_CONTENT);
        lp.weight = 1;
        inputField.setLayoutParams(lp);
        inputField.setPadding(Helper.dpToPx(15), 0, Helper.dpToPx(15), 0);
        inputField.setMaxHeight(Helper.dpToPx(130));
        inputField.setMinHeight(Helper.dpToPx(45));
        bar.addView(inputField);
        t = GUI.createTextView(Helper.getString(R.string.recording), MATCH_PARENT, WRAP_CONTENT, 16, GUI.defaultFont, 0xff555555, StringHelper.getDirectionGravity());
        t.setPadding(Helper.dpToPx(15), 0, Helper.dpToPx(15), 0);
        t.setMaxHeight(Helper.dpToPx(130));
        t.setMinHeight(Helper.dpToPx(45));
        bar.addView(t);
        // Starts hidden, so only the input field shows next to the send button.
        t.setVisibility(View.GONE);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // markDestroyed rejects empty input with a message, so nothing is sent then. The
                // field is cleared only when a message was created, which leaves the text in place
                // for another try after a null result.
                if (markDestroyed()) {
                    Message message = MessageSendClient.createTextMessage(user.getPhone(), inputField.getText().toString());
                    appendMessage(message);
                    if (message != null) inputField.setText("");
                }
            }
        });

    }

    /**
     * Checks the input field: it returns true only for non-empty text, and for empty text it also
     * shows the text_empty resource message.
     */
    public boolean markDestroyed() {
        boolean valid = true;

        String text = inputField.getText().toString();

        if (TextUtils.isEmpty(text)) {
            valid = false;
            MessageHelper.showResourceMessage(R.string.text_empty);
        }

        return valid;
    }

    /**
     * Static, so it works without a page instance. A running scrollRunnable sees the higher count
     * within 50 ms and reloads.
     */
    public static void notifyNewMessage() {
        newMessageCount++;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, so handleResult
     * may touch views.
     */
    class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
        String path;

        public Operation(String path) {
            this.path = path;
        }

        @Override
        protected Pair<Integer, JSONObject> doInBackground(Void... params) {
            return uploadInBackground(params);
        }

        @Override
        protected void onPostExecute(Pair<Integer, JSONObject> r) {
            handleResult(r);
        }

        protected Pair<Integer, JSONObject> uploadInBackground(Void[] params) {
            return null;
        }

        protected void handleResult(Pair<Integer, JSONObject> r) {
            // Success needs a non-null result whose first value is 201. The null check comes
            // first, so a null result fails without unboxing.
            boolean ok = r != null && r.first == 201;
            if (ok) {

            }
        }
    }


}
