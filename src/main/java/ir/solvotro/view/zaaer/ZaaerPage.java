/*
 * Hosts a tabbed pager over a map screen that only logged-in users may open. onCreate either
 * redirects to registration or creates the activity with the pager layout and calls ApiInit.init.
 * The load override then adds the toolbar buttons and builds the pager, unless shouldSkipLoad says
 * to skip. The pager is kept in a static field so other code can call refreshAdapter without an
 * instance, and onDestroy clears it. The map is active only while the second page is selected.
 */
package ir.solvotro.view.zaaer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.R;
import ir.solvotro.controller.api.init.ApiInit;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.user.user.contacts.ContactsListPage;
import ir.solvotro.view.user.user.register.RegisterPage;
import ir.solvotro.view.zaaer.pager.adapter.ZaaerPagerAdapter;

import net.belnetro.helper.util.TabUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class ZaaerPage extends BaseMapActivity
{

    /**
     * Set in setupPager and cleared in onDestroy; while it is null, refreshAdapter does nothing.
     */
    private static ViewPager pager;

    //public functions
    public static void refreshAdapter() {
        if(pager != null) pager.getAdapter().notifyDataSetChanged();
    }

    //actions & pager setup
    private void setupActions() {
        setPageTitle(R.string.zaaer_yab);
        initLayout();
        // The pager starts on page 0, so the map starts inactive to match; onPageSelected switches
        // it from then on.
        setMapActive(false);
        toolbar.addButton(R.drawable.icon_add_circle_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZaaerPage.this, ContactsListPage.class));
                UiBaseActivity.logEvent("zaaer.add_contact.click");
            }
        });
        toolbar.addButton(R.drawable.icon_help_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicViews.showHelpDialog(ZaaerPage.this, R.string.zaaer_yab, R.string.zaaer_yab_help);
                UiBaseActivity.logEvent("zaaer.help.click");
            }
        });
    }

    private void setupPager() {
        ZaaerPagerAdapter adapter = new ZaaerPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, so with two pages neither page is
        // torn down by swiping.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the second page (position 1) turns the map on; selecting position 0 passes
                // false.
                setMapActive(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The TabLayout builds its tabs from the pager adapter's pages and stays in sync with
        // swipes.
        tabLayout.setupWithViewPager(pager);

        TabUtils.applyStyle(tabLayout);
    }

    private boolean checkLogin() {
        if(UserSession.isLoggedIn()) return true;
        else {
            ToastUtils.show(R.string.first_login);
            startActivity(new Intent(this, RegisterPage.class).putExtra("target",
                    "zaaer"));
            finish();
            return false;
        }
    }

    @Override
    public void load() {
        if(shouldSkipLoad()) return;
        setupActions();
        setupPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When not logged in, checkLogin has already called finish(), but super.onCreate must
        // still be called or Android throws SuperNotCalledException.
        if (checkLogin()) {
            super.createWithLayout(savedInstanceState, R.layout.activity_with_pager);
            ApiInit.init(this);
        } else super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field first stops refreshAdapter from reaching this destroyed
        // activity's pager and stops the static field from keeping it in memory.
        pager = null;
        super.onDestroy();
    }

}
