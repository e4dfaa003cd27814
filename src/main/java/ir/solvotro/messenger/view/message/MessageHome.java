/*
 * Activity listing one row per conversation: each non-blocked user other than the logged-in one
 * who has at least one message, with the last message, its time and an unread badge. Users who are
 * not logged in are sent to registration and the page closes. markCreated bumps a static counter;
 * a handler task polls it every 500 ms and rebuilds the whole list when it has grown. Tapping a
 * row opens the chat, a long press asks for confirmation and deletes the thread on a "one" result,
 * and the add button picks a contact whose result opens a chat.
 */
package ir.solvotro.messenger.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.ConfirmDialog;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.authentication.view.user.manage.SelectContact;
import ir.solvotro.messenger.R;
import ir.solvotro.messenger.controller.api.MessageClient;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.messenger.view.helper.Component;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class MessageHome extends SimplePage {

    /**
     * True between onStart and onStop, so other classes can read whether this list is on screen.
     */
    public static boolean visible = false;
    /**
     * Request code for the contact picker; onActivityResult uses 2 for the delete confirmation, so
     * this value must differ from 2.
     */
    public static int selectRequestCode = 1;
    /**
     * Shared by all instances and raised through markCreated. Each page compares it with
     * its own lastUpdateCount.
     */
    private static int updateCount = 0;
    /**
     * Counter value this page last rendered; onCreate sets it to the current updateCount, so the
     * first poll does not reload the list right after initViews.
     */
    private int lastUpdateCount = 0;
    private final Handler handler = new Handler();
    // polls every 500 ms and reloads the list when the update counter has grown
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // E.g. if markCreated ran twice since the last reload, updateCount is lastUpdateCount
            // + 2; one reload covers both, and the counters match again.
            if (updateCount > lastUpdateCount) {
                lastUpdateCount = updateCount;
                loadMessageThreads();
            }
            // Once the activity is destroyed it is not rescheduled, which ends the polling loop.
            if (!isDestroyed()) {
                handler.postDelayed(refreshTask, 500);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_home);

        // When the user is not logged in, no views are built and polling never starts.
        if (!AuthDatabase.isLoggedIn()) {
            MessageHelper.showResourceMessage(R.string.first_login);
            startActivity(new Intent(this, Register.class).putExtra("target", "message"));
            finish();
        } else {
            initViews();
            lastUpdateCount = updateCount;
            handler.post(refreshTask);
            // Syncing starts after polling begins, so a markCreated call during the sync triggers
            // a reload within about 500 ms.
            MessageClient.syncMessages();
        }
    }

    @Override
    public void onStart() {
        visible = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        visible = false;
        super.onStop();
    }

    @Override
    public void onResume() {
        // A notification state for several senders is cleared when the list is shown; any other
        // value is left as is.
        if (MessageClient.notifiedSender.equals("MULTIPLE")) {
            MessageClient.reset();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Code 2 comes from the long-press confirm dialog; only a "one" result deletes that
            // user's thread, and the list is rebuilt at once instead of waiting for the next poll.
            if (requestCode == 2) {
                if (intent.getStringExtra("result").equals("one")) {
                    Message.removeMessageThread(User.getUserByPhoneNumber(intent.getStringExtra("phone_number")));
                    loadMessageThreads();
                }
            }

            // The contact picker returns a phone number, which opens the chat page for that
            // contact.
            if (requestCode == selectRequestCode) {
                startActivity(new Intent(this, MessageChatPage.class).putExtra("phone_number",
                        intent.getStringExtra("phone_number")));
            }
        }
    }

    private void initViews() {
        setupActionBar();

        loadMessageThreads();
        setupPlaceholder();
        setupAddButton();

    }

    private void loadMessageThreads() {
        GUI.prepareScrollView(findViewById(R.id.scrollView));
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Each call clears the list and rebuilds it, so repeated calls never duplicate rows.
        main.removeAllViews();

        ArrayList<User> users = User.getAllNonBlockedUsers();
        if (users != null) {
            for (final User user : users) {
                // The logged-in user is skipped, and users with no messages get no row.
                if (!user.equals(AuthDatabase.getUser())) {
                    int count = Message.countUserAllMessages(user);
                    if (count > 0){
                        main.addView(createThreadView(user, Message.countUserUnReadMessages(user)));
                    }
                }
            }
        }
        main.addView(GUI.createVerticalSpace(Helper.dpToPx(100.0)));
    }

    private void setupAddButton() {
        LinearLayout add_button = (LinearLayout) findViewById(R.id.add_button);
        // Cleared first, so a second call does not add a second button.
        add_button.removeAllViews();
        View addButton = Component.createAddButton();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageHome.this, SelectContact.class);
                intent.putExtra("is_full_list", true);
                startActivityForResult(intent, selectRequestCode);
            }
        });
        add_button.addView(addButton);
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.message_list_title);

        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupPlaceholder() {
    }

    private View createThreadView(final User user, int unreadNumber) {
        View item = createThreadContainer(user, unreadNumber);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MessageHome.this, MessageChatPage.class);
                intent.putExtra("phone_number", user.getPhone());
                startActivity(intent);
            }
        });

        // Returning true consumes the long press, so the normal click does not also open the chat.
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent intent = new Intent(MessageHome.this, ConfirmDialog.class);
                intent.putExtra("description", getString(R.string.delete_chat_message));
                intent.putExtra("phone_number", user.getPhone());
                // onActivityResult reads phone_number from the returned intent under request code
                // 2.
                startActivityForResult(intent, 2);

                return true;
            }
        });
        return item;
    }

    private View createThreadContainer(User user, int unreadNumber) {
        LinearLayout container = GUI.createVerticalLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout thread_container = GUI.createHorizontalLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(thread_container);

        // This may be null; buildThreadItem then leaves out the date and the preview text.
        Message lastMessage = Message.getEndMessageInThread(user);

        thread_container.addView(buildThreadItem(user, lastMessage, unreadNumber));
        thread_container.addView(ir.solvotro.authentication.view.helper.Component.createUserAvatar(user, true));

        container.addView(GUI.createColorView(Device.getScreenWidth(), Helper.dpToPx(1.0), 0xFF999999));

        return container;
    }

    private View buildThreadItem(User user, Message message, int unread_number) {
        int size = Helper.dpToPx(70.0);
        // The text block is the screen width minus 70 dp; e.g. a 1080 px screen at 3 px per dp
        // gives 1080 - 210 = 870 px.
        int with = Device.getScreenWidth() - size;
        LinearLayout thread_item = GUI.createVerticalLayout(with, size);

        LinearLayout container = GUI.createHorizontalLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        thread_item.addView(container);

        if (message != null) {

            TextView date = GUI.createTextView(message.getFormattedTime(), Helper.dpToPx(100.0), LinearLayout.LayoutParams.WRAP_CONTENT, 11.5, GUI.defaultFont, 0xFFCA2231, Gravity.CENTER);
            date.setPadding(Helper.dpToPx(10.0), 0, 0, 0);
            date.setSingleLine();
            container.addView(date);
        }

        // The name width reserves 100 dp for the date even when no date is shown.
        TextView name = GUI.createTextView(user.getNonEmptyName(), with - Helper.dpToPx(100.0), LinearLayout.LayoutParams.WRAP_CONTENT, 14.4, GUI.defaultFont, 0xFF0C0C0C, StringHelper.getTextGravity());
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setPadding(Helper.dpToPx(10.0), 0, 0, 0);
        container.addView(name);

        LinearLayout container2 = GUI.createHorizontalLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container2.addView(GUI.createHorizontalSpace(Helper.dpToPx(30.0)));
        thread_item.addView(container2);

        // A badge reduces with by its size, so the preview below fits in the space that is left.
        if (unread_number != 0) {
            int s2 = Helper.dpToPx(25.0);
            TextView unread = GUI.createTextView(StringHelper.formatNumber("" + unread_number), s2, s2, 13.5, GUI.defaultFont, 0xFFFFFFFF, Gravity.CENTER);
            unread.setBackgroundResource(R.drawable.circle_green);
            container2.addView(unread);
            with -= s2;
        }

        if (message != null) {
            int s2 = Helper.dpToPx(25.0);
            // The width also subtracts the 30 dp spacer and another 25 dp; e.g. 870 px with a 75
            // px badge at 3 px per dp gives 795 - 90 - 75 = 630 px.
            TextView last_message = GUI.createTextView(message.getTextContent(), with - Helper.dpToPx(30.0) - s2, LinearLayout.LayoutParams.WRAP_CONTENT, 12.0, GUI.defaultFont, 0xFF898989, StringHelper.getTextGravity());
            last_message.setSingleLine();
            last_message.setEllipsize(TextUtils.TruncateAt.END);
            last_message.setPadding(0, 0, 0, 0);
            container2.addView(last_message);
        }

        return thread_item;
    }

    /**
     * Only increments the shared counter; each open page picks it up on its next poll, within
     * about 500 ms.
     */
    public static void markCreated() {
        updateCount++;
    }
}
