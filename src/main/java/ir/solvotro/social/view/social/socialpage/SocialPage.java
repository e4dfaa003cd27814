/*
 * Hosts the social area as three swipeable list tabs, and sends users who are not logged in to
 * registration instead. When logged in, it builds the action bar, then the tabs, then the pager,
 * and calls SocialClient.syncPosts. setupTabs records each tab's position in static index fields.
 * PageAdapter reads those fields to pick the fragment for each page, so the tabs must exist before
 * the adapter is created. The static markCreated and markDestroyed methods bump refresh counters
 * that the list fragments poll for changes.
 */
package ir.solvotro.social.view.social.socialpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.social.R;
import ir.solvotro.social.controller.api.SocialClient;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.social.ViewMemoryList;
import ir.solvotro.social.view.social.socialpage.adapter.PageAdapter;
import ir.solvotro.social.view.social.socialpage.tabs.FriendList;
import ir.solvotro.social.view.social.socialpage.tabs.LocalList;
import ir.solvotro.social.view.social.socialpage.tabs.SelectedList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.elements.xml.MyTabLayout;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;

public class SocialPage extends SimplePage {

    private MyTabLayout tabLayout;
    private ViewPager pager;
    /**
     * These static positions are shared with PageAdapter and are rewritten by every setupTabs
     * call; in right-to-left languages their order is reversed.
     */
    public static int localTabIndex;
    public static int friendsTabIndex;
    public static int highlightsTabIndex;
    /**
     * Counts tabs added by this instance so addTab can return each new tab's position.
     */
    private int tabsAdded = 0;
    private PageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_page);
        // A guest sees a message and goes to Register with target "social", and this activity
        // finishes without building any views.
        if (!AuthDatabase.isLoggedIn()) {
            MessageHelper.showResourceMessage(R.string.first_login);
            this.startActivity(new Intent(this, Register.class).putExtra("target", "social"));
            finish();
        } else {
            initViews();
            // Called only after the views exist, so sync results have tabs to land in.
            SocialClient.syncPosts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled; the returned intent is expected to carry
        // a "result" extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String result = data.getStringExtra("result");

            // For "one", the post id comes from the "id" extra, defaulting to -1 when absent; a
            // missing post is skipped, but the friends and highlights lists are still asked to
            // refresh.
            if (result.equals("one")) {
                Post post = Post.getPostById(data.getIntExtra("id", -1));
                if (post != null) {
                    post.delete();
                }

                markDestroyed();
            }
        }
    }

    @Override
    public void onResume() {
        Notice.cancelNotification(2);
        super.onResume();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);

        // Tabs are set up before the pager because the adapter is sized from
        // tabLayout.getTabCount() and reads the tab indices set in setupTabs.
        setupActionbar();
        setupTabs();
        setupPager();

    }

    private void setupTabs() {
        tabLayout.setTabTypeface(GUI.typeface);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selecting a tab moves the pager, and the page-change listener added in setupPager moves
        // the tab back, keeping the two in step both ways.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Right-to-left order adds highlights first, so highlightsTabIndex = 0, friendsTabIndex =
        // 1 and localTabIndex = 2; left-to-right order gives local 0, friends 1 and highlights 2.
        if (LanguageHelper.isRtlLanguage()) {
            highlightsTabIndex = addTab(R.string.highlights_post_list_title);
            friendsTabIndex = addTab(R.string.friends_post_list_title);
            localTabIndex = addTab(R.string.local_memory_title);
        } else {
            localTabIndex = addTab(R.string.local_memory_title);
            friendsTabIndex = addTab(R.string.friends_post_list_title);
            highlightsTabIndex = addTab(R.string.highlights_post_list_title);
        }
    }

    private void setupPager() {
        adapter = new PageAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        // Both branches open on the local memories tab, which is page 2 in right-to-left order and
        // page 0 otherwise.
        if (LanguageHelper.isRtlLanguage()) {
            pager.setCurrentItem(2);
        } else {
            pager.setCurrentItem(0);
        }
    }

    private void setupActionbar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        actionbar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionbar.setTitleText(R.string.social_page_title);
        actionbar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Adds a tab with the given title and returns its index
    public int addTab(int titleResourceId){
        // The returned index equals the number of tabs added before this call, so the third call
        // returns 2; the counter is never reset.
        tabLayout.addTab(tabLayout.newTab().setText(Helper.getString(titleResourceId)));
        int index = tabsAdded;
        tabsAdded++;
        return index;
    }

    /**
     * Requests a LocalList reload and calls ViewMemoryList.markCreated; LocalList applies the
     * change on its next poll, not immediately.
     */
    public static void markCreated() {
        LocalList.requestRefresh();
        ViewMemoryList.markCreated();
    }

    /**
     * Requests reloads of the friends and highlights lists; both pick it up on their next poll.
     */
    public static void markDestroyed() {
        FriendList.requestRefresh();
        SelectedList.requestRefresh();
    }

}
