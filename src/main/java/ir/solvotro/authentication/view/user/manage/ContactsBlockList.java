/*
 * Page listing blocked users, where each row opens that user's profile. onCreate sets the layout
 * and calls markCreated, which builds the action bar and then calls markDestroyed. markDestroyed
 * clears R.id.main and rebuilds the rows from User.getAllBlockedUsers(). When a profile opened
 * from a row returns RESULT_OK under request code 1, the list is rebuilt the same way, so changes
 * made in the profile show up on return.
 */
package ir.solvotro.authentication.view.user.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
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
import net.belnetro.helper.simple.helper.StringHelper;

public class ContactsBlockList extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user);
        markCreated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1)
            markDestroyed();
    }

    private void markCreated(){
        setupActionBar();
        markDestroyed();
    }

    /**
     * Rebuilds the whole list. removeAllViews comes first so that repeated calls do not duplicate
     * rows. A null list leaves the page empty, and the users are sorted by their natural ordering
     * before rows are added.
     */
    private void markDestroyed() {
        LinearLayout mainLayout = ((LinearLayout) findViewById(R.id.main));
        mainLayout.removeAllViews();
        ArrayList<User> userList = User.getAllBlockedUsers();
        if(userList != null){
            Collections.sort(userList);
            for(final User user : userList){
                // Skips the logged-in user and the entry whose phone is "#".
                if(!user.equals(AuthDatabase.getUser()) && !user.getPhone().equals("#"))
                    mainLayout.addView(createUserRow(user));
            }
        }
    }

    private void setupActionBar() {
        SimpleActionbar simpleActionbar = new SimpleActionbar(this, R.id.action_bar);
        simpleActionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        simpleActionbar.setTitleText(R.string.block_user);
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

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 ties this launch to onActivityResult, which refreshes the list.
                startActivityForResult(new Intent(ContactsBlockList.this, ViewProfile.class).putExtra("phone_number", user.getPhone()), 1);
            }
        });

        // Colored bar marking whether the block is local only
        layout.addView(GUI.createColorView(Helper.dpToPx(10.0), GUI.MATCH, user.isLocalBlocked() ? 0xFF9B2025 : 0xFF3AA235));

        return mainLayout;
    }

    private View createNameView(User user) {
        int itemHeight = Helper.dpToPx(70.0);
        // The name takes the screen width minus a 70dp avatar and the 10dp colour bar; on a 1080px
        // screen at density 2 that is 1080 - 140 - 20 = 920px.
        int nameWidth = Device.getScreenWidth() - itemHeight - Helper.dpToPx(10.0);
        TextView textView = GUI.createTextView(user.getNonEmptyName(), nameWidth, itemHeight, 16.0, GUI.defaultFont, 0xff555555, StringHelper.getTextGravity());
        textView.setPadding(Helper.dpToPx(10.0), 0, Helper.dpToPx(10.0), 0);
        textView.setSingleLine();
        return textView;
    }
}
