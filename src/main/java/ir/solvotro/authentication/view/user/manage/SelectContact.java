/*
 * Contact picker that returns the tapped contact's phone to the caller as the "phone_number" extra
 * with RESULT_OK. If no one is logged in, it sends the user to Register and finishes. Otherwise it
 * reads the is_full_list extra, builds the list, and starts the same 500 ms counter poll as
 * ContactsList, using its own static updateCounter bumped by markCreated. The list also rebuilds
 * when AddNewContact, launched from the add button, returns RESULT_OK under request code 1.
 */
package ir.solvotro.authentication.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.Component;
import ir.solvotro.authentication.view.user.auth.Register;

import java.util.ArrayList;
import java.util.Collections;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class SelectContact extends SimplePage {

    private static int updateCounter = 0;
    /**
     * Static, so it is shared across instances; readIntentExtras overwrites it on every successful
     * create.
     */
    private static boolean isFullList = false;

    private int lastCount = 0;
    private final Handler handler = new Handler();
    // Rebuilds the list whenever the shared update counter has advanced
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds only when markCreated has advanced the shared counter past this instance's
            // lastCount. It then reposts itself every 500 ms until the page is destroyed.
            if (updateCounter > lastCount) {
                lastCount = updateCounter;
                refreshList();
            }

            if (!isPageDestroyed()) {
                handler.postDelayed(pollRunnable, 500);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user);

        // Without a login the page shows a message, opens Register, finishes, and returns early,
        // so no views are built and the poll never starts.
        if (!AuthDatabase.isLoggedIn()) {
            MessageHelper.showResourceMessage(R.string.first_login);
            startActivity(new Intent(this, Register.class));
            finish();
            return;
        }

        readIntentExtras();
        setupViews();

        // Syncing lastCount before the first post prevents an immediate duplicate rebuild from
        // earlier increments.
        lastCount = updateCounter;
        handler.post(pollRunnable);

        ContactClient.checkContactsChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1)
            refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void readIntentExtras() {
        try {
            // getExtras returns null when the intent has no extras; the resulting exception is
            // caught and isFullList falls back to false. A bundle without the key also yields
            // false.
            Bundle bundle = getIntent().getExtras();
            isFullList = bundle.getBoolean("is_full_list");
        } catch (Exception e) {
            isFullList = false;
        }
    }

    private void setupViews() {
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
            // Index 0 is skipped. The "#" user gets its own row, and only when isFullList is true.
            for (int i = 1; i < userList.size(); i++) {
                usersList.add(userList.get(i));
            }
            if(isFullList)
                mainLayout.addView(createUserRow(User.getUserByPhoneNumber("#")));
            Collections.sort(usersList);
            for (final User user : usersList) {
                // The logged-in user is never offered as a choice.
                if (!user.equals(AuthDatabase.getUser()))
                    mainLayout.addView(createUserRow(user));
            }
        }
    }

    private void setupActionBar() {
        SimpleActionbar simpleActionbar = new SimpleActionbar(this, R.id.action_bar);
        simpleActionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        simpleActionbar.setTitleText(R.string.choose_contact_title);
        simpleActionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createUserRow(final User user) {
        LinearLayout mainLayout = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        LinearLayout layout = GUI.createHorizontalLayout(GUI.MATCH, GUI.WRAP);
        mainLayout.addView(layout);
        layout.addView(createNameView(user));
        layout.addView(Component.createUserAvatar(user, true));
        mainLayout.addView(GUI.createDivider(Math.max(Helper.dpToPx(1.0), 1), 0xffeeeeee));

        // The listener is on the outer container, so a tap anywhere on the row, including the
        // divider, returns this contact's phone and closes the picker.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("phone_number", user.getPhone());
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        return mainLayout;
    }

    private View createNameView(User user) {
        int itemHeight = Helper.dpToPx(70.0);
        // Only the 70dp avatar is subtracted here, and the line is not forced to a single line, so
        // long names can wrap within the fixed 70dp height.
        int nameWidth = Device.getScreenWidth() - itemHeight;
        TextView textView = GUI.createTextView(user.getNonEmptyName(), nameWidth, itemHeight, 16.0, GUI.defaultFont, 0xff666666, StringHelper.getTextGravity());
        textView.setPadding(Helper.dpToPx(10.0), 0, Helper.dpToPx(10.0), 0);
        return textView;
    }

    private View createAddButton() {
        int margin = Helper.dpToPx(15.0);
        LinearLayout layout = GUI.createHorizontalLayout(GUI.WRAP, GUI.WRAP);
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
                // Request code 1 matches onActivityResult, so a successful add rebuilds the list.
                startActivityForResult(new Intent(SelectContact.this, AddNewContact.class), 1);
            }
        });
        return layout;
    }

    /**
     * Bumps this class's own counter; ContactsList keeps a separate one, so each page has to be
     * signalled separately.
     */
    public static void markCreated() {
        ++updateCounter;
    }
}
