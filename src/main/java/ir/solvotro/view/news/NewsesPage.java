/*
 * Hosts the tabbed news lists in a pager whose pages come from the adapter. The pager and the tab
 * layout are kept in static fields so other screens can call refreshPages to redraw the lists, and
 * onDestroy clears both. The sort choice is stored in preferences under "news_sort", and the
 * adapter is then notified so the lists can be rebuilt.
 */
package ir.solvotro.view.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.R;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.controller.api.notification.LastNewsStore;
import ir.solvotro.view.news.list.adapter.NewsPagerAdapter;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ViewUtils;

public class NewsesPage extends UiBaseActivity {
    /**
     * True only between this screen's onStart and onStop.
     */
    public static boolean visible = false;

    private static TabLayout tabLayout;
    private static ViewPager pager;
    private View sortButton;

    public static void refreshPages() {
        // Does nothing unless both the pager and the tabs exist; the tab font is applied again
        // after the adapter is notified.
        if (pager != null) {
            if (tabLayout != null) {
                PagerAdapter pagerAdapter = pager.getAdapter();
                pagerAdapter.notifyDataSetChanged();

                ViewUtils.applyTabFont(tabLayout);
            }
        }
    }

    private void loadPages() {
        if (shouldAbortLoad())
            return;

        // If a pager from an earlier instance is still set, its adapter is only notified, and the
        // action bar and pager setup below are skipped.
        if (pager != null) {
            pager.getAdapter().notifyDataSetChanged();
            return;
        }

        setupActionBar();

        setupPager();
    }

    private void setupActionBar() {
        initActionBar(R.string.news_list);

        int buttonId = actionBar.addButton(R.drawable.icon_sort_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiBaseActivity.logEvent("news.sort_button.click");

                BasicViews.showList(NewsesPage.this, R.string.news_sort, R.array.sort_types,
                        new BasicViews.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int id) {
                                PrefsUtils.put("news_sort", id);
                                pager.getAdapter().notifyDataSetChanged();
                            }
                        });
            }
        });

        sortButton = actionBar.getButton(buttonId);
    }

    private void setupPager() {
        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Keeps one page on each side alive and opens on the second page, index 1.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(1);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The sort button shows only while the first page is at least partly on screen,
            // because during a swipe position is the left-most visible page.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // sorting only applies to the first page
                sortButton.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        ViewUtils.applyTabFont(tabLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_pager);

        LastNewsStore.load();

        loadPages();
    }

    @Override
    protected void onDestroy() {
        pager = null;
        tabLayout = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The "MULTIPLE" marker is cleared whenever this list is shown; a marker naming a single
        // item is cleared by that item's page instead.
        if (LastNewsStore.lastNews.equals("MULTIPLE")) {
            LastNewsStore.clear();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        visible = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        visible = false;
        super.onStop();
    }
}
