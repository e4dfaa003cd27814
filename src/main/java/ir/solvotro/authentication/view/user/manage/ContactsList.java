/*
 * Contacts page with an "add new contact" button followed by one row per contact. A row opens the
 * profile, and its message icon sends a chat task. Refreshes come from two sources. The static
 * updateCounter is bumped by markCreated, and each instance's pollRunnable checks it every 500 ms,
 * rebuilding when it has moved past lastCount. The list also rebuilds after AddNewContact returns
 * RESULT_OK. isActive is true only between onStart and onStop.
 */
package ir.solvotro.authentication.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.Component;
import ir.solvotro.authentication.view.user.profile.ViewProfile;

import java.util.ArrayList;
import java.util.Collections;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.Notice;
import net.belnetro.helper.simple.helper.StringHelper;

public class ContactsList extends SimplePage {

    /**
     * Static flag that other code can read to tell whether this page is currently visible; onStart
     * and onStop set and clear it.
     */
    public static boolean isActive = false;

    /**
     * Shared by all instances; each markCreated call adds one, and every open list compares it
     * with its own lastCount.
     */
    private static int updateCounter = 0;

    private int lastCount = 0;
    private final Handler handler = new Handler();
    // Rebuilds the list whenever the shared update counter has advanced
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (updateCounter > lastCount) {
                lastCount = updateCounter;
                refreshList();
            }

            // Once the page is destroyed the runnable stops reposting itself, which ends the loop
            // and releases its hold on the activity.
            if (!isPageDestroyed()) {
                handler.postDelayed(pollRunnable, 500);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user);

        init();

        // lastCount is synced before the first post, so increments made before this page opened do
        // not trigger a rebuild right after init has already drawn the list.
        lastCount = updateCounter;
        handler.post(pollRunnable);

        ContactClient.checkContactsChanged();
        ContactClient.requestContactPermission(this);
    }

    @Override
    public void onStart() {
        isActive = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        isActive = false;
        super.onStop();
    }

    @Override
    public void onResume() {
        // Cancels the notification with id 3 each time the page resumes.
        Notice.cancelNotification(3);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1)
            refreshList();
    }

    private void init() {
        setupActionBar();
        refreshList();
    }

    private void refreshList() {
        LinearLayout mainLayout = ((LinearLayout) findViewById(R.id.main));
        mainLayout.removeAllViews();
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        mainLayout.addView(createAddButton());
        mainLayout.addView(GUI.createSpace(Helper.dpToPx(15.0)));
        ArrayList<User> userList = User.getContacts();
        if (userList != null) {
            ArrayList<User> usersList = new ArrayList<>();
            // Starts at index 1, skipping the first contact. The "#" user is always added
            // separately as the first row and the remaining contacts are sorted. For example, four
            // contacts give the "#" row plus three sorted rows.
            for (int i = 1; i < userList.size(); i++) {
                usersList.add(userList.get(i));
            }
            mainLayout.addView(createUserRow(User.getUserByPhoneNumber("#")));
            Collections.sort(usersList);
            for (final User user : usersList) {
                // The logged-in user is left out of the list.
                if (!user.equals(AuthDatabase.getUser()))
                    mainLayout.addView(createUserRow(user));
            }
        }
    }

    private void setupActionBar() {
        SimpleActionbar simpleActionbar = new SimpleActionbar(this, R.id.action_bar);
        simpleActionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        simpleActionbar.setTitleText(R.string.contacts_list_title);
        simpleActionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createUserRow(final User user) {
        int actionSize = Helper.dpToPx(70.0);
        LinearLayout mainLayout = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        LinearLayout layout = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
        mainLayout.addView(layout);
        // The icon padding is actionSize / 3.6, truncated to an int; with actionSize 140px the
        // padding is 38px.
        ImageView imageView = GUI.createImageView(R.drawable.icon_message, actionSize, actionSize, (int) (actionSize / 3.6));
        layout.addView(imageView);
        layout.addView(createNameView(user));
        layout.addView(Component.createUserAvatar(user, true));
        mainLayout.addView(GUI.createDivider(Math.max(Helper.dpToPx(1.0), 1), 0xffeeeeee));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the contact's phone to another app package as a "start_message_chat" task
                // instead of opening a screen here.
                TaskIntent.sendTask("ir.solvotro.messenger", "start_message_chat", user.getPhone());
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactsList.this, ViewProfile.class).putExtra("phone_number", user.getPhone()));
                // After starting the profile, this list leaves itself via onBackPressed.
                onBackPressed();
            }
        });

        return mainLayout;
    }

    private View createNameView(User user) {
        int itemHeight = Helper.dpToPx(70.0);
        // Two 70dp slots are reserved, one for the message icon and one for the avatar; on a
        // 1080px screen at density 2 the name gets 1080 - 280 = 800px.
        int nameWidth = Device.getScreenWidth() - (itemHeight * 2);
        TextView textView = GUI.createTextView(user.getNonEmptyName(), nameWidth, itemHeight, 16.0, GUI.defaultFont, 0xff666666, StringHelper.getTextGravity());
        textView.setPadding(Helper.dpToPx(10.0), 0, Helper.dpToPx(10.0), 0);
        textView.setSingleLine();
        return textView;
    }

    private View createAddButton() {
        int margin = Helper.dpToPx(15.0);
        final LinearLayout layout = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
        layout.setGravity(Gravity.LEFT);
        layout.setHorizontalGravity(Gravity.LEFT);
        layout.setBackgroundResource(R.drawable.round_green);
        layout.setPadding(margin, margin / 3, margin, margin / 3);
        TextView textView = GUI.createResourceTextView(R.string.add_new_contact, GUI.WRAP, GUI.WRAP, 16.0, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.round_green);
        layout.addView(textView);

        int size = Helper.dpToPx(28.0);
        layout.addView(GUI.createSpacer(Helper.dpToPx(5.0)));
        layout.addView(GUI.createImageView(R.drawable.icon_add, size, size, 0));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 matches onActivityResult, which rebuilds the list when
                // AddNewContact succeeds.
                startActivityForResult(new Intent(ContactsList.this, AddNewContact.class), 1);
            }
        });
        return layout;
    }

    /**
     * Static trigger: any caller can bump the counter, and every open ContactsList rebuilds within
     * about 500 ms.
     */
    public static void markCreated() {
        ++updateCounter;
    }
}
