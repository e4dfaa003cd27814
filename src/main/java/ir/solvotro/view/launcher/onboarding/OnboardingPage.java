/*
 * Shows a four-page onboarding pager with a row of tappable indicator dots, a next button and a
 * dismiss button. setupPager attaches the adapter and a page change listener that calls
 * updateIndicators on each selection, then draws the dots and jumps to the start page: item 3 in
 * right-to-left locales, item 0 otherwise. updateIndicators rebuilds the dot row and rebinds both
 * buttons every time it runs. The dismiss button stores false under "preview_view_tag", opens
 * HomePage and finishes this activity.
 */
package ir.solvotro.view.launcher.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.R;
import ir.solvotro.view.launcher.home.HomePage;

import net.belnetro.helper.util.LocaleUtils;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class OnboardingPage extends UiBaseActivity {

    private ViewPager pager;

    private void updateIndicators(int pagerStatus) {
        // Page count, so pager items run from 0 to 3.
        int maxPageNumber = 4;
        // Indicators are mirrored when the locale is not right-to-left
        if (!LocaleUtils.isRtl())
            pagerStatus = maxPageNumber - pagerStatus - 1;
        // This runs again on every page change and replaces the listener. In right-to-left locales
        // the pager moves one item lower and never goes below 0; otherwise it moves one item higher.
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pager != null)
                    pager.setCurrentItem(LocaleUtils.isRtl()
                            ? Math.max(0, pager.getCurrentItem() - 1)
                            : pager.getCurrentItem() + 1);
            }
        });
        // Leaves onboarding for good: the preference is written before HomePage starts, and finish
        // removes this page from the back stack.
        findViewById(R.id.i_know_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsUtils.put("preview_view_tag", false);
                startActivity(new Intent(OnboardingPage.this, HomePage.class));
                finish();
            }
        });
        LinearLayout centerView = (LinearLayout) findViewById(R.id.center_view);
        // Required because this method reruns on each page change; without it every selection
        // would append four more dots.
        centerView.removeAllViews();
        for (int i = 0; i < maxPageNumber; i++) {
            int l = ResourceUtils.dpToPx(20.0);
            final int j = i;
            // Maps a dot to the page it opens, the inverse of the mirroring above. For example, in
            // a left-to-right locale dot 0 opens page 3, and page 3 turns dot 0 white.
            final int target = LocaleUtils.isRtl() ? j : maxPageNumber - j - 1;
            ImageView iview = ViewUtils.createImageView(
                    j == pagerStatus ?
                            R.drawable.icon_indicator_white :
                            R.drawable.icon_indicator_grey, l, l, l / 4);
            ViewUtils.applyClickEffect(iview);
            centerView.addView(iview);
            iview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(target);
                }
            });
        }
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The dots are drawn directly rather than left to the listener, so the starting page shows
        // its dot even if selecting it fires no page change.
        if (LocaleUtils.isRtl()) {
            updateIndicators(3);
            pager.setCurrentItem(3, false);
        } else {
            updateIndicators(0);
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        setupPager();
    }

}
