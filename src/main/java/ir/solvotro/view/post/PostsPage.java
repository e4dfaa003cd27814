/*
 * Hosts the posts tabs for a logged-in user and syncs posts on start; a user who is not logged in
 * is sent to registration and the page closes. pager and tabLayout are static so that
 * refreshPosts, which PostPage calls after a delete, can redraw the live tabs, and onDestroy
 * clears them. The add action opens CreateMemoryPage and is shown only while the pager sits on the
 * page at index 2.
 */
package ir.solvotro.view.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import ir.solvotro.R;
import ir.solvotro.controller.api.post.PostSync;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.memory.CreateMemoryPage;
import ir.solvotro.view.post.adapter.PostsPagerAdapter;
import ir.solvotro.view.user.user.register.RegisterPage;

import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class PostsPage extends UiBaseActivity {

    private static TabLayout tabLayout;
    private static ViewPager pager;
    private View addButtonView;
    /**
     * Page 2 is the default start page; a true "start_from_list" extra picks page 1 instead.
     */
    private int startPageIndex = 2;

    public static void refreshPosts() {
        // Returns quietly when no page is alive or when setup was skipped after a failed login
        // check.
        if (pager == null || tabLayout == null)
            return;
        // notifyDataSetChanged makes the adapter rebuild its pages, and the tabs are styled again
        // after the change.
        pager.getAdapter().notifyDataSetChanged();
        ViewUtils.styleTabs(tabLayout);
    }

    private void initialize() {
        try {
            // Any exception while reading the intent leaves the default start page.
            if (getIntent().getBooleanExtra("start_from_list", false))
                startPageIndex = 1;
        } catch (Exception ignored) {
        }
        setupActionBar();
        setupPager();
    }

    private void setupPager() {
        PostsPagerAdapter adapter = new PostsPagerAdapter(getSupportFragmentManager());
        // Assigning the static field here is what lets refreshPosts reach this page.
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(startPageIndex);
        // A pager set up again drops the listeners of the earlier setup.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The add button is only shown on the third page
                addButtonView.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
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
        ViewUtils.styleTabs(tabLayout);
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.social_page_title);
        // addAction returns an id, and findAction turns that id into the button view that the
        // pager listener hides and shows.
        int actionId = actionBar.addAction(R.drawable.icon_add_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("post.actionbar.add.click");
                startActivity(new Intent(PostsPage.this, CreateMemoryPage.class));
            }
        });
        addButtonView = actionBar.findAction(actionId);
    }

    private boolean checkLogin() {
        if (UserSession.isLoggedIn())
            return true;
        ToastUtils.show(R.string.first_login);
        startActivity(new Intent(this, RegisterPage.class).putExtra("target", "social"));
        // Finishing right after starting registration removes this page from the back stack, so
        // going back from registration does not return to this page without its setup.
        PostsPage.this.finish();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        if (checkLogin()) {
            initialize();
            PostSync.sync();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the statics stops refreshPosts from touching the views of a destroyed page.
        pager = null;
        tabLayout = null;
        super.onDestroy();
    }

    /**
     * Runs the same login check and sync as onCreate when this instance receives a new intent,
     * and sets the pager up again; the action bar keeps the add action it already has.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (checkLogin()) {
            setupPager();
            PostSync.sync();
        }
        super.onNewIntent(intent);
    }
}
