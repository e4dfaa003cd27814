/*
 * Hosts the news tabs. onCreate syncs news, then initViews builds the action bar, adds four tabs
 * and attaches a PageAdapter to the ViewPager, and only then starts a 500 ms poll. Tab order and
 * the first page shown depend on text direction, and the resulting positions go into static fields
 * that PageAdapter reads to tell the main tab from the list tabs. The poll compares a static
 * request counter with the instance's own count and rebuilds the pager when they differ. setupTabs
 * must run before setupPager, because the adapter's page count is taken from the tab count.
 */
package ir.solvotro.news.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.news.R;
import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.news.view.adapters.PageAdapter;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.elements.xml.MyTabLayout;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;

public class NewsMainActivity extends SimplePage {
    PageAdapter pageAdapter;
    SimpleActionbar actionBar;
    private MyTabLayout tabLayout;
    private ViewPager viewPager;
    private int tabCounter = 0;
    /**
     * Written by setupTabs through addTab and kept static so PageAdapter can map a position to a
     * fragment; the main tab is 3 for RTL and 0 otherwise.
     */
    public static int tabMainIndex;
    public static int tabFavoriteIndex;
    public static int tabVeryLikedIndex;
    public static int tabVeryViewedIndex;

    /**
     * onStart sets it true and onStop sets it false, so when two instances overlap the most recent
     * of those calls decides the value.
     */
    public static boolean isActive = false;

    // Counts markCreated() calls; each instance rebuilds when its handled count falls behind
    private static volatile int refreshRequestCount = 0;
    /**
     * Starts at the counter's value when this instance is constructed, so requests made before it
     * existed do not trigger a rebuild.
     */
    private int handledRefreshCount = refreshRequestCount;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    private final Handler handler = new Handler();
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without re-posting ends the loop for good; otherwise the runnable re-posts
            // itself every 500 ms on the handler's thread.
            if (isDestroyed()) {
                return;
            }
            int requested = refreshRequestCount;
            if (requested != handledRefreshCount) {
                // Recorded before rebuilding, so one request causes exactly one setupPager call
                // per instance.
                handledRefreshCount = requested;
                setupPager();
            }
            handler.postDelayed(pollRunnable, 500);
        }
    };

    /**
     * Static, so no instance is needed. The request is picked up by the next poll of each running
     * activity.
     */
    public static void markCreated() {
        refreshRequestCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_main_activity);
        NewsClient.syncNews();
        initViews();
        // Polling starts only after initViews, because setupPager needs the tab layout and pager
        // it looks up.
        handler.post(pollRunnable);
    }

    @Override
    public void onResume() {
        // Only the MULTIPLE state is cleared here; a state holding a single news id is left for
        // NewsPage, which compares it with the id it shows.
        if (NewsClient.lastNotifiedState.equals("MULTIPLE")) {
            NewsClient.clearNewsNotification();
        }
        super.onResume();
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

    private void initViews() {
        tabLayout = (MyTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        actionBar = new SimpleActionbar(this, R.id.action_bar);
        setupActionBar();
        setupTabs();
        setupPager();
    }

    private void setupPager() {
        // Each rebuild replaces the adapter with a new one whose count is fixed to the current tab
        // count, four after setupTabs.
        pageAdapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pageAdapter);
        // add pager change listener
        if (pageChangeListener == null) {
            // The listener is created and added once and then kept, so repeated rebuilds do not
            // stack listeners that would update the tabs more than once.
            pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // set initial tab
        if (LanguageHelper.isRtlLanguage()) {
            // In RTL order the main tab was added last, at position 3, so this matches
            // tabMainIndex in both directions.
            viewPager.setCurrentItem(3);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    private void setupTabs() {
        // create tab items
        tabLayout.setTabTypeface(GUI.defaultTypeface);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Together with the page change listener this keeps tab and page in step both ways: a tab
        // tap moves the pager, and a swipe moves the tab highlight.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // make news tab based on current language to be the first tab
        if (LanguageHelper.isRtlLanguage()) {
            // Adding in reverse puts the main tab at the right end; RTL yields very viewed 0, very
            // liked 1, favorite 2 and main 3.
            tabVeryViewedIndex = addTab(tabLayout, R.string.tab_very_viewed);
            tabVeryLikedIndex = addTab(tabLayout, R.string.tab_very_liked);
            tabFavoriteIndex = addTab(tabLayout, R.string.tab_favorite);
            tabMainIndex = addTab(tabLayout, R.string.tab_main);
        } else {
            tabMainIndex = addTab(tabLayout, R.string.tab_main);
            tabFavoriteIndex = addTab(tabLayout, R.string.tab_favorite);
            tabVeryLikedIndex = addTab(tabLayout, R.string.tab_very_liked);
            tabVeryViewedIndex = addTab(tabLayout, R.string.tab_very_viewed);
        }
    }

    private void setupActionBar() {
        actionBar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionBar.setTitleText(R.string.news_list);
        actionBar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns tabCounter's value from before the increment, so four calls on one instance return
     * 0, 1, 2 and 3.
     */
    public int addTab(MyTabLayout tabLayout, int title) {
        tabLayout.addTab(tabLayout.newTab().setText(Helper.getString(title)));
        return tabCounter++;
    }
}
