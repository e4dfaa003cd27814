/*
 * Opens the prayer list screen as a swipeable set of tabs fed by PrayPagerAdapter, with a toolbar
 * search action that opens SearchPrayPage. Views are built once in onCreate, the toolbar first and
 * then the pager.
 */
package ir.solvotro.view.pray;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.R;
import ir.solvotro.view.pray.tabs.adapter.PrayPagerAdapter;

import net.belnetro.helper.ui.activity.UiBaseActivity;
import net.belnetro.helper.util.ViewUtils;

public class PraysPage extends UiBaseActivity {

    private void setupViews() {
        setupToolbar();
        setupPager();
    }

    private void setupToolbar() {
        setPageTitle(R.string.prayers);
        actionBar.addAction(R.drawable.icon_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PraysPage.this, SearchPrayPage.class));
            }
        });
    }

    private void setupPager() {
        PrayPagerAdapter prayPagerAdapter = new PrayPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(prayPagerAdapter);
        // A limit of 1 keeps one page on each side of the current tab alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        // Starts on the second tab, at index 1, rather than the first; the adapter must already be
        // set for this to take effect.
        viewPager.setCurrentItem(1);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Linking after the adapter is set lets the tabs take their titles and count from it.
        tabLayout.setupWithViewPager(viewPager);
        ViewUtils.style(tabLayout);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_pager);
        setupViews();
    }
}
