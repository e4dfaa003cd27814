/*
 * Supplies one list fragment per pager page, choosing the fragment by comparing the page position
 * with the tab indices stored on SocialPage. Because of this, the tab order SocialPage picks for
 * the text direction also decides which list appears on each page. The page count is fixed when
 * the adapter is constructed.
 */
package ir.solvotro.social.view.social.socialpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.solvotro.social.view.social.socialpage.SocialPage;
import ir.solvotro.social.view.social.socialpage.tabs.FriendList;
import ir.solvotro.social.view.social.socialpage.tabs.LocalList;
import ir.solvotro.social.view.social.socialpage.tabs.SelectedList;

public class PageAdapter extends FragmentStatePagerAdapter {
    // Number of tabs
    int pageCount;

    public PageAdapter(FragmentManager fm, int pageCount) {

        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int index) {
        // Each call builds a new fragment, since FragmentStatePagerAdapter can destroy pages and
        // ask for them again later.
        Fragment fragment = null;
        if (index == SocialPage.friendsTabIndex) {
            fragment = new FriendList();
        } else if (index == SocialPage.localTabIndex) {
            fragment = new LocalList();
        } else if (index == SocialPage.highlightsTabIndex) {
            fragment = new SelectedList();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
