/*
 * Builds the settings screen in code: an action bar with a back button, then one column with a
 * user section, a sync section and a notification section. The user rows open the profile-editing
 * and block-list pages. Every other row is a toggle bound to a boolean key in SimpleDB. A toggle
 * reads its key with a default of true, so a key that was never written shows as on. A click flips
 * the stored value and then redraws the icon from the store.
 */
package ir.norrera.zaaer.social.view.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.user.manage.ContactsBlockList;
import ir.norrera.zaaer.social.view.user.profile.EditProfile;

public class Setting extends SimplePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because both initActionbar() and initGUI() look up
        // views by id in it.
        setContentView(R.layout.setting);
        init();
    }

    private void init() {
        initActionbar();

        initGUI();
    }

    private void initGUI() {
        GUI.hideScrollBars(findViewById(R.id.scrollView));
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // Clears whatever the layout already holds, so building the rows again replaces them
        // instead of adding a second copy.
        main.removeAllViews();

        //user setting
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        main.addView(createSettingTitle(R.string.user_setting_title));
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
        main.addView(createSettingButton(R.string.edit_profile, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, EditProfile.class));
            }
        }));
        main.addView(createSettingButton(R.string.block_user, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, ContactsBlockList.class));
            }
        }));

        //sync setting
        main.addView(GUI.createLineSpace(Helper.DTP(30)));
        main.addView(createSettingTitle(R.string.sync_setting));
        // A single toggle row whose state lives under the key "sync_contact_permission".
        main.addView(createSettingCard(R.string.sync_contact_title_setting, "sync_contact_permission"));

        //message notification setting
        main.addView(GUI.createLineSpace(Helper.DTP(30)));
        main.addView(createSettingTitle(R.string.message_notification_setting_title));
        // settingTexts and settingTags are parallel arrays: label i is paired with key i. The loop
        // runs over settingTexts.length, so adding a label needs a matching key at the same index.
        int[] settingTexts = new int[]{R.string.message_notification, R.string.post_notification,
                R.string.user_notification, R.string.news_notification};
        String[] settingTags = new String[]{"message_notification", "post_notification",
                "user_notification", "news_notification"};
        for (int i = 0; i < settingTexts.length; i++)
            main.addView(createSettingCard(settingTexts[i], settingTags[i]));
        main.addView(GUI.createLineSpace(Helper.DTP(20)));
    }

    private void initActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.setting);
        actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View createSettingTitle(int textId) {
        // The title is as wide as the screen less DTP(40). For example, if the screen is 1080 wide
        // and DTP(40) returns 120, the text is 960 wide. Gravity.RIGHT aligns the text to that
        // width.
        int width = Device.getScreenWidth() - Helper.DTP(40);
        LinearLayout main = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView = GUI.createTextView(textId, width, LinearLayout.LayoutParams.WRAP_CONTENT
                , 14, GUI.iranSharp, Color.GRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        main.addView(textView);

        return main;
    }

    private View createSettingButton(int textId, OnClickListener listener) {
        int size = Helper.DTP(60);
        int width = Device.getScreenWidth() - Helper.DTP(40);
        LinearLayout main = GUI.createHLayout(width, size);

        TextView textView = GUI.createTextView(textId, width, size, 15, GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Only the text view gets the listener, so a tap is caught inside the text view's bounds.
        textView.setPadding(Helper.DTP(10), 0, Helper.DTP(20), 0);
        main.addView(textView);
        textView.setOnClickListener(listener);

        return main;
    }

    /**
     * Lays out one toggle row of height size. The square check icon (size by size) is added first,
     * and the label takes the remaining width - size. Because the listener is on the whole row,
     * tapping either the icon or the label flips the setting.
     */
    private View createSettingCard(int textId, final String tag) {
        int size = Helper.DTP(60);
        int width = Device.getScreenWidth() - Helper.DTP(40);
        LinearLayout main = GUI.createHLayout(width, size);

        final ImageView image = GUI.createImageView(0, size, size, size / 4);
        setCheckImage(image, SimpleDB.getBoolean(tag, true));
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current value (true if unset) and stores its negation. An unset key
                // therefore becomes false on the first tap.
                SimpleDB.putBoolean(tag, !SimpleDB.getBoolean(tag, true));
                // Reads the value back from the store instead of reusing a local, so the icon
                // shows exactly what was saved.
                setCheckImage(image, SimpleDB.getBoolean(tag, true));
            }
        });
        main.addView(image);

        TextView textView = GUI.createTextView(textId, width - size, size, 15, GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setPadding(Helper.DTP(10), 0, Helper.DTP(20), 0);
        main.addView(textView);

        return main;
    }

    private void setCheckImage(ImageView image, boolean state) {
        // true shows the green "on" check and false shows the gray "off" check.
        image.setImageResource(state ? R.drawable.icon_check_on_green : R.drawable.icon_check_off_gray);
    }
}
