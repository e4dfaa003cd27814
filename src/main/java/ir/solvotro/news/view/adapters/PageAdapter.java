/*
 * Supplies the news pages: the position equal to NewsMainActivity.tabMainIndex gets a MainNewsTab,
 * and every other position gets a ListNewsTab whose "tabNumber" argument is that position, e.g. 1
 * to 3 in LTR.
 */
package ir.solvotro.news.view.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.fragments.ListNewsTab;
import ir.solvotro.news.view.fragments.MainNewsTab;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction; NewsMainActivity builds a new adapter on each rebuild rather than
     * changing this value.
     */
    int pageCount;

    public PageAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;

        if (i == NewsMainActivity.tabMainIndex) {
            fragment = new MainNewsTab();
            fragment.setArguments(new Bundle());
        } else {
            fragment = new ListNewsTab();
            Bundle args = new Bundle();
            args.putInt("tabNumber", i);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
