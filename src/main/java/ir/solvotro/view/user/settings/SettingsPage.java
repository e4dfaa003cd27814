/*
 * Builds the settings screen as a vertical list of section titles, clickable rows and check rows
 * inside a styled scroll view. Each check row reads its boolean preference on creation and writes
 * it back on every toggle, logging a tracking event. Every row is shown only to a logged-in user;
 * otherwise the list stays empty.
 */
package ir.solvotro.view.user.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.user.user.contacts.BlockListPage;
import ir.solvotro.view.user.user.profile.EditProfilePage;

import net.belnetro.helper.ui.activity.UiBaseActivity;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ViewUtils;

public class SettingsPage extends UiBaseActivity {

    private View createTitleView(int title) {
        TextView titleTextView = (TextView) ViewUtils.inflate(this, R.layout.layout_settings_title);
        titleTextView.setText(title);
        return titleTextView;
    }

    private View createClickItemView(int title, View.OnClickListener onClickListener) {
        TextView itemTextView = (TextView) ViewUtils.inflate(this, R.layout.layout_settings_item);
        itemTextView.setText(title);
        itemTextView.setOnClickListener(onClickListener);
        return itemTextView;
    }

    /**
     * Switch rows are check rows whose preference defaults to true when nothing is stored.
     */
    private View createSwitchItemView(int title, final String key) {
        return createCheckItemView(title, key, true);
    }

    private View createCheckItemView(int title, final String key, boolean defaultValue) {
        View itemLayout = ViewUtils.inflate(this, R.layout.layout_settings_check_item);
        CheckBox itemCheckBox = itemLayout.findViewById(R.id.check_box);
        // The stored value, or defaultValue if none, sets the initial state before the listener is
        // attached, so this first setChecked records no event.
        itemCheckBox.setChecked(PrefsUtils.get(key, defaultValue));
        itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved immediately. The event name joins the key and the new
                // state, for example "settings.sync_location_enable.disable".
                PrefsUtils.put(key, isChecked);
                UiBaseActivity.trackEvent("settings." + key +
                        (isChecked ? ".enable" : ".disable"));
            }
        });
        TextView itemTextView = itemLayout.findViewById(R.id.text_view);
        itemTextView.setText(title);
        return itemLayout;
    }

    private void setupViews() {
        setPageTitle(R.string.settings);
        populateSettings();
    }

    private void populateSettings() {
        View scrollView = findViewById(R.id.scrollView);
        ViewUtils.style(scrollView);
        LinearLayout mainLayout = findViewById(R.id.main);
        // Clearing first means a repeated call rebuilds the list rather than appending to it.
        mainLayout.removeAllViews();
        // Everything below, including the notification switches, is added only for a logged-in
        // session.
        if (UserSession.isLoggedIn()) {
            mainLayout.addView(createTitleView(R.string.user_setting_title));
            mainLayout.addView(createClickItemView(R.string.edit_profile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("settings.edit_profile_button.click");
                    startActivity(new Intent(SettingsPage.this, EditProfilePage.class));
                }
            }));
            mainLayout.addView(createClickItemView(R.string.block_user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("settings.block_user_button.click");
                    startActivity(new Intent(SettingsPage.this, BlockListPage.class));
                }
            }));

            mainLayout.addView(createTitleView(R.string.sync_setting));
            mainLayout.addView(createSwitchItemView(R.string.sync_contact_title_setting,
                    "sync_contact_permission_enable"));
            if (UserSession.isLoggedIn()) {
                // Unlike the switch rows, location sync defaults to off.
                mainLayout.addView(createCheckItemView(R.string.sync_location_title,
                        "sync_location_enable",
                        false));
            }
            // titles and keys are parallel arrays: entry i of one pairs with entry i of the other,
            // and the loop runs over titles.length, so both must keep the same length and order.
            int[] titles = new int[]{
                    R.string.post_notification,
                    R.string.user_notification,
                    R.string.news_notification
            };
            String[] keys = new String[]{
                    "post_notification_enable",
                    "user_notification_enable",
                    "news_notification_enable"
            };
            mainLayout.addView(createTitleView(R.string.message_notification_setting_title));
            for (int i = 0; i < titles.length; i++) {
                mainLayout.addView(createSwitchItemView(titles[i], keys[i]));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupViews();
    }
}
