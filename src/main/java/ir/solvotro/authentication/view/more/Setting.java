/*
 * Settings page with an action bar and a list that is rebuilt in markDestroyed. Guests see only
 * the section header; logged-in users also get buttons for editing the profile and the block list,
 * plus switches for contact sync and four notification types. Each switch stores a boolean in
 * SimpleDB under its key, treats a missing key as on, and flips that stored value on each tap.
 */
package ir.solvotro.authentication.view.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.view.user.manage.ContactsBlockList;
import ir.solvotro.authentication.view.user.profile.EditProfile;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class Setting extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        markCreated();
    }

    private void markCreated() {
        setupActionbar();
        markDestroyed();
    }

    private void markDestroyed() {
        View scrollView = findViewById(R.id.scrollView);
        GUI.setupScrollView(scrollView);

        String[] languages = {getString(R.string.farsi), getString(R.string.arabic), getString(R.string.english)};

        final LinearLayout root = (LinearLayout) findViewById(R.id.main);
        // Clearing first means a later call adds no duplicate rows.
        root.removeAllViews();

        root.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));
        root.addView(createSectionHeader(R.string.user_setting_title));
        root.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));

        // Everything below the first header needs a logged-in user; guests get no buttons or
        // switches.
        if (AuthDatabase.isLoggedIn()) {
            root.addView(createMenuButton(R.string.edit_profile, onClickEvent -> startActivity(new Intent(Setting.this, EditProfile.class))));
            root.addView(createMenuButton(R.string.block_user, onClickEvent -> startActivity(new Intent(Setting.this, ContactsBlockList.class))));

            root.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));
            root.addView(createSectionHeader(R.string.sync_setting));
            root.addView(createToggleItem(R.string.sync_contact_title_setting, "sync_contact_permission"));

            root.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));
            root.addView(createSectionHeader(R.string.message_notification_setting_title));
            // Titles and keys are index-aligned: entry i of each array makes one switch, so both
            // arrays must keep the same length and order.
            int[] notificationTitle = {
                    R.string.message_notification,
                    R.string.post_notification,
                    R.string.user_notification,
                    R.string.news_notification
            };
            String[] notificationKey = {
                    "message_notification",
                    "post_notification",
                    "user_notification",
                    "news_notification"
            };
            for (int i = 0; i < notificationTitle.length; i++) {
                root.addView(createToggleItem(notificationTitle[i], notificationKey[i]));
            }
            root.addView(GUI.createVerticalSpace(Helper.dpToPx(20)));
        }
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.setting);
        // The back icon sits on the right side of the action bar and behaves like the system back
        // key.
        actionbar.addRightAction(R.drawable.icon_back, view -> onBackPressed());
    }

    private View createSectionHeader(int title) {
        // Rows span the screen width minus 40dp; at density 3 on a 1080px screen that is 1080 -
        // 120 = 960px.
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(40);
        LinearLayout section = GUI.createHorizontalLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        section.addView(GUI.createTextViewFromRes(title, maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 14, GUI.defaultFont, 0xFF888888, StringHelper.getTextGravity()));
        return section;
    }

    /**
     * The listener is set on the text view, so a tap counts only on the label inside the row.
     */
    private View createMenuButton(int title, View.OnClickListener action) {
        int height = Helper.dpToPx(60);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(40);
        LinearLayout main = GUI.createHorizontalLayout(maxWidth, height);
        TextView tv = GUI.createTextViewFromRes(title, maxWidth, height, 15, GUI.defaultFont, 0xFF444444, StringHelper.getTextGravity());
        tv.setPadding(Helper.dpToPx(10), 0, Helper.dpToPx(20), 0);
        main.addView(tv);
        tv.setOnClickListener(action);
        return main;
    }

    private View createToggleItem(int title, final String sharedKey) {
        int height = Helper.dpToPx(60);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(40);
        LinearLayout main = GUI.createHorizontalLayout(maxWidth, height);
        final ImageView icon = GUI.createImageView(0, height, height, height / 4);
        // The icon is created without an image and then set from the stored value, where a missing
        // key counts as on.
        updateToggleIcon(icon, SimpleDB.getBoolean(sharedKey, true));
        main.setOnClickListener(view -> {
            // Reads the current value with the same default of true and stores the opposite, then
            // redraws the icon from the stored value.
            SimpleDB.put(sharedKey, !SimpleDB.getBoolean(sharedKey, true));
            updateToggleIcon(icon, SimpleDB.getBoolean(sharedKey, true));
        });
        main.addView(icon);
        // The label takes what the square icon leaves: with a 960px row and a 180px icon it is
        // 780px wide.
        TextView tv = GUI.createTextViewFromRes(title, maxWidth - height, height, 15, GUI.defaultFont, 0xFF444444, StringHelper.getTextGravity());
        tv.setPadding(Helper.dpToPx(10), 0, Helper.dpToPx(20), 0);
        main.addView(tv);
        return main;
    }

    private void updateToggleIcon(ImageView icon, boolean isOn) {
        icon.setImageResource(isOn ? R.drawable.icon_check_on_green : R.drawable.icon_check_off_gray);
    }
}
