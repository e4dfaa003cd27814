/*
 * Social screen with three tabs (highlights, friends, local memories) over a ViewPager. Users who
 * are not signed in see a message and are sent to Register with target "social", and this activity
 * finishes. Signed-in users get the action bar, the pager and the tab strip, and then a post sync
 * starts. go() keeps the tab strip and the pager in step: a tap on a tab moves the pager, and a
 * swipe recolors the tabs. A delete result from a child activity removes the post and refreshes
 * the friend and selected lists. Static reload methods let other screens refresh those lists.
 */
package ir.norrera.zaaer.social.view.social.socialpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.social.SocialClient;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.social.ViewMemoryList;
import ir.norrera.zaaer.social.view.social.socialpage.tabs.FriendList;
import ir.norrera.zaaer.social.view.social.socialpage.tabs.LocalList;
import ir.norrera.zaaer.social.view.social.socialpage.tabs.SelectedList;
import ir.norrera.zaaer.social.view.user.auth.Register;

import java.util.ArrayList;

public class SocialPage extends SimplePage {

    /**
     * Request code checked in onActivityResult. A result carrying "result" = "one" deletes the
     * post whose id is in the "id" extra.
     */
    public static final int DELETE_CODE = 1;

    private ViewPager pager;
    private ArrayList<LinearLayout> tabs;
    private ArrayList<TextView> tabTexts;
    private boolean startFromList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_page);

        if (!AuthClient.isUserAuthenticated()) {
            MessageHelper.showMessage(R.string.first_login);
            startActivity(new Intent(this, Register.class).putExtra("target", "social"));
            finish();
        } else {
            init();
            SocialClient.syncPosts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == DELETE_CODE) {
                // The returning activity must set the "result" extra; if it is missing, result is
                // null and equals throws.
                String result = data.getStringExtra("result");
                if (result.equals("one")) {
                    // A missing id gives -1, so no post is found and nothing is deleted, but the
                    // lists are still reloaded.
                    Post post = Post.getPostById(data.getIntExtra("id", -1));
                    if (post != null)
                        post.delete();
                    reloadSocialLists();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Clears notification id 2 each time the page comes back to the foreground.
        Notice.cancelNotification(2);
        super.onResume();
    }

    /**
     * Reads the optional start_from_list flag; it falls back to false when the flag is missing or
     * reading it throws.
     */
    public void getExtras() {
        try {
            startFromList = getIntent().getBooleanExtra("start_from_list", false);
        } catch (Exception e) {
            startFromList = false;
        }

    }

    private void init() {
        // initPaper must run before initTabs, because initTabs ends with go(2, true), which calls
        // setCurrentItem on the pager.
        initActionbar();
        initPaper();
        initTabs();
    }

    private void initPaper() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                go(position, false);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Keeps up to three pages on each side of the current one in memory, so switching tabs
        // doesn't rebuild their fragments.
        pager.setOffscreenPageLimit(3);
        // Index 2 is the third tab, the local memory list.
        if (startFromList)
            pager.setCurrentItem(2);

    }

    private void initActionbar() {
        final SimpleActionbar actionbar = new SimpleActionbar(SocialPage.this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
        actionbar.setTitleText(R.string.social_page_title);
        actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initTabs() {
        tabs = new ArrayList<LinearLayout>();
        tabTexts = new ArrayList<TextView>();
        // The tab strip goes into the same action_bar view that initActionbar set up. It gets a
        // 1dp white rule (screen width minus 22dp), 10dp of space, and then a horizontal row of
        // tabs.
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.action_bar);
        tabBar.setGravity(Gravity.CENTER);
        tabBar.addView(GUI.createSpace(Device.getScreenWidth() - Helper.DTP(22), Helper.DTP(1), Color.WHITE));
        tabBar.addView(GUI.createLineSpace(Helper.DTP(10)));
        tabBar.setBackgroundColor(Helper.getColor(R.color.application_color));
        LinearLayout tabList = GUI.createHLayout(-1, -2);
        tabBar.addView(tabList);

        // Each tab is 41dp tall. The bottom 3dp is the indicator strip, which leaves 38dp for the
        // text.
        int size = Helper.DTP(41);
        int bottomSize = Helper.DTP(3);
        // A title's position in this array is both its tab index and the pager page that go()
        // selects for it.
        final int[] list = {
                R.string.highlights_post_list_title, R.string.friends_post_list_title,
                R.string.local_memory_title
        };
        tabs.clear();
        int count = 0;

        for (int text : list) {
            LinearLayout layout = GUI.createVLayout(-2, size);
            tabList.addView(layout);
            TextView textView = GUI.createTextView(getString(text), -2, size - bottomSize, 14.5, GUI.iranSharp, Color.WHITE, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            textView.setPadding(Helper.DTP(15), 0, Helper.DTP(15), Helper.DTP(10));
            layout.addView(textView);
            tabTexts.add(textView);
            LinearLayout indicator = GUI.createVLayout(-1, bottomSize);
            layout.addView(indicator);
            tabs.add(indicator);
            // A final copy is needed because the listener captures it and count keeps changing.
            final int tabIndex = count;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go(tabIndex, true);
                }
            });
            // Java evaluates the arguments left to right. On the first pass setColorTab(0, true)
            // runs and count becomes 1; on the second, setColorTab(1, false) runs and count
            // becomes 2.
            setColorTab(count, count++ == 0);
        }

        // This overrides the first-tab highlight, so the screen always opens on the local memory
        // tab.
        go(2, true);
    }

    /**
     * move is true for tab taps, which must move the pager. It is false from onPageSelected, where
     * the pager is already on that page and only the tab colors need to change.
     */
    private void go(int index, boolean move) {
        if (move)
            pager.setCurrentItem(index);

        if (tabs.size() == 0)
            return;
        for (int i = 0; i < tabs.size(); i++)
            setColorTab(i, i == index);
    }

    private void setColorTab(int idx, boolean selected) {
        // The selected tab gets a white indicator and white text. The others get a transparent
        // indicator and gray text.
        tabs.get(idx).setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        tabTexts.get(idx).setTextColor(selected ? Color.WHITE : 0xFFBBBDBC);
    }

    /**
     * Refreshes the lists that show local memories.
     */
    public static void reloadLocalLists() {
        LocalList.reloadGUI();
        ViewMemoryList.reloadGUI();
    }

    /**
     * Refreshes the friend and selected post lists; onActivityResult calls this after a delete.
     */
    public static void reloadSocialLists() {
        FriendList.reloadGUI();
        SelectedList.reloadGUI();
    }

}
