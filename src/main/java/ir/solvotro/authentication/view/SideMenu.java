/*
 * Builds the content of a 240dp side drawer: a profile header on top, then menu rows chosen from
 * the guest list or, when logged in and one was given, the user list. setup stores the activity,
 * drawer index and both lists, builds once, then starts refreshTask. refreshTask polls the login
 * state and social name every 500 ms and rebuilds the whole menu when either changes. Each row
 * click queues the item's action and toggles the drawer from the side that matches the language
 * direction. rebuildMenu reads activity and the lists that only setup assigns, so setup must run
 * first.
 */
package ir.solvotro.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.authentication.view.user.profile.EditProfile;

import java.util.ArrayList;

import net.belnetro.helper.simple.elements.dynamic.DrawerManager;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

public class SideMenu extends LinearLayout {

    /**
     * Index handed to DrawerManager so a row click toggles the right drawer of the activity.
     */
    private int drawerIndex;
    private Activity activity;

    private ArrayList<MenuItem> guestItems;
    private ArrayList<MenuItem> userItems;
    /**
     * Created while the view is constructed, so it posts to that thread's Looper; refreshTask
     * reposts itself through it.
     */
    private final Handler handler = new Handler();

    public SideMenu(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(Helper.dpToPx(240), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Posting refreshTask here starts the polling loop; calling setup a second time posts the same
     * task again and runs two loops side by side.
     */
    public void setup(Activity activity, int drawerIndex, ArrayList<MenuItem> guestItemMenu, ArrayList<MenuItem> userItemMenu) {
        this.drawerIndex = drawerIndex;
        this.activity = activity;
        this.guestItems = guestItemMenu;
        this.userItems = userItemMenu;
        rebuildMenu(drawerIndex);
        handler.post(refreshTask);
    }

    /**
     * Clears and recreates every child, so the menu can be rebuilt any number of times without
     * stacking duplicate rows.
     */
    public void rebuildMenu(int drawerIndex) {
        removeAllViews();
        addView(createProfileHeader(activity));
        ArrayList<MenuItem> items = guestItems;
        // The guest list is the fallback: it is iterated when logged out and also when logged in
        // but userItems is null.
        if (AuthDatabase.isLoggedIn() && userItems != null) {
            items = userItems;
        }
        addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
        for (MenuItem item : items) {
            // A null entry in the list is drawn as a 1dp grey divider instead of a row.
            if (item != null) {
                addView(createMenuItemView(activity, item, drawerIndex));
            } else {
                addView(GUI.createDivider(Helper.dpToPx(1), 0xFFDDDDDD));
            }
        }
        addView(GUI.createVerticalSpace(Helper.dpToPx(10)));
    }

    private View createHeader(String text) {
        return GUI.createTextView(StringHelper.formatText(text), Helper.dpToPx(240), Helper.dpToPx(40), 13.5, GUI.defaultFont, 0xFF555555, Gravity.CENTER);
    }

    /**
     * The header stacks a 60dp account icon over a label: the social name when logged in,
     * otherwise the create-account text.
     */
    private View createProfileHeader(Activity activity) {
        RelativeLayout header = GUI.createRelativeLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = GUI.createVerticalLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        header.addView(content);

        content.addView(GUI.createVerticalSpace(Helper.dpToPx(13)));
        content.addView(GUI.createImageView(R.drawable.icon_account_gray, Helper.dpToPx(60), Helper.dpToPx(60), 0));
        content.addView(GUI.createVerticalSpace(Helper.dpToPx(2)));

        if (AuthDatabase.isLoggedIn()) {
            content.addView(createHeader(AuthDatabase.getUser().getSocialName()));
        } else {
            content.addView(createHeader(Helper.getString(R.string.create_account)));
        }

        content.addView(GUI.createVerticalSpace(Helper.dpToPx(7)));
        // Added after the content, so the RelativeLayout draws this 122dp faint tint on top of it.
        header.addView(GUI.createColoredView(ViewGroup.LayoutParams.MATCH_PARENT, Helper.dpToPx(122), 0x05000000));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, so the target page is right even if the
                // header was built before a login change.
                if (AuthDatabase.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, EditProfile.class));
                } else {
                    activity.startActivity(new Intent(activity, Register.class));
                }
            }
        });
        return header;
    }

    private View createMenuItemView(Activity activity, MenuItem item, int drawerIndex) {
        int height = Helper.dpToPx(43);
        LinearLayout layout = GUI.createHorizontalLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout menu = GUI.createHorizontalLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(menu);
        // With an icon the text is 240dp - 43dp = 197dp wide, leaving room for the 43dp icon;
        // without one it takes the full 240dp.
        TextView text = GUI.createTextView(StringHelper.formatText(item.getTitle()), Helper.dpToPx(240) - ((item.getIcon() != 0) ? height : 0), height, 13.5, GUI.defaultFont, 0xFF555555, StringHelper.getTextGravity());
        // The end padding of 20dp is applied only when there is no icon, because the icon takes
        // that space.
        text.setPadding(Helper.dpToPx(20), 0, (item.getIcon() != 0) ? 0 : Helper.dpToPx(20), 0);
        menu.addView(text);
        GUI.addClickEffect(menu, 0, 0.02);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getAction() != null) {
                    // A fresh Handler is used on each tap, and the action runs 400 ms later, after
                    // the drawer toggle below has been issued.
                    new Handler().postDelayed(item.getAction(), 400);
                }
                try {
                    // RTL languages keep the drawer on the right side, others on the left; a
                    // DrawerManager failure is shown as an error message, not thrown.
                    if (LanguageHelper.isRtlLanguage()) new DrawerManager(activity, drawerIndex).toggleRightDrawer();
                    else new DrawerManager(activity, drawerIndex).toggleLeftDrawer();
                } catch (Exception e) {
                    MessageHelper.showError(e.getMessage());
                }
            }
        });
        if (item.getIcon() != 0) {
            menu.addView(GUI.createImageView(item.getIcon(), height, height, height / 4));
        }
        return layout;
    }

    /**
     * Its fields are set when the SideMenu is constructed, so the baseline is the login state at
     * construction, not at setup.
     */
    private final Runnable refreshTask = new Runnable() {
        boolean wasLoggedIn = AuthDatabase.isLoggedIn();
        String lastSocialName = wasLoggedIn ? AuthDatabase.getUser().getSocialName() : "";

        @Override
        public void run() {
            // A logout counts as a change even with an equal name, because the boolean is compared
            // first; a missing user is treated as an empty name.
            if (AuthDatabase.isLoggedIn() != wasLoggedIn || !lastSocialName.equals(AuthDatabase.getUser() == null ? "" : AuthDatabase.getUser().getSocialName())) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rebuildMenu(drawerIndex);
                    }
                });
                // به‌روزرسانی مقادیر مقایسه‌ای برای تشخیص باز بعدی
                wasLoggedIn = AuthDatabase.isLoggedIn();
                lastSocialName = wasLoggedIn ? AuthDatabase.getUser().getSocialName() : "";
            }

            // توقف در صورت بسته شدن منو
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && getParent() != null) {
                // The loop keeps running only while the activity is alive and this view is
                // attached; once a check fails it is not posted again until setup runs.
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Holds one row: a title, an icon resource where 0 means no icon, and an optional action that
     * may be null.
     */
    public static class MenuItem {
        Integer icon;
        String title;
        Runnable action;

        public MenuItem(String title, Integer icon, Runnable action) {
            this.title = title;
            this.icon = icon;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public Integer getIcon() {
            return icon;
        }

        public Runnable getAction() {
            return action;
        }
    }
}
