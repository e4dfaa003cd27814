/*
 * Supplies the six intro fragments to the ViewPager, in mirrored order for each direction. In RTL,
 * position 0 is login, 1 is download and 2 to 5 are help pages. In LTR, 0 to 3 are help pages, 4
 * is download and 5 is login. Each fragment receives its position under "object".
 */
package ir.solvotro.launcher.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;

import net.belnetro.helper.simple.helper.LanguageHelper;

public class PreviewPager extends FragmentStatePagerAdapter {

    public PreviewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        Bundle args = new Bundle();

        if (LanguageHelper.isRtlLanguage()) {
            if (i == 0)
                fragment = new PreviewLoginFragment();
            else if (i == 1)
                fragment = new PreviewFragmentDownload();
            else
                fragment = new PreviewHelpFragment();
        } else {
            if (i == 5)
                fragment = new PreviewLoginFragment();
            else if (i == 4)
                fragment = new PreviewFragmentDownload();
            else
                fragment = new PreviewHelpFragment();
        }

        args.putInt("object", i);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        // Preview and PreviewHelpFragment also assume exactly six pages, so this count must stay
        // in step with them.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ("OBJECT " + position);
    }

}
