/*
 * Runs the six-page intro screen. onCreate clears the "preview_view_tag" flag and then calls
 * markCreated, which attaches a PreviewPager and opens it at the first page for the reading
 * direction. Every page selection calls updateIndicators, which rebuilds the bottom row as an
 * arrow slot, six dots and an empty slot. In LTR the position is flipped to 5 - position before a
 * dot is lit, so the same page content lights the same dot index in both directions.
 */
package ir.solvotro.launcher.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.launcher.R;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;

public class Preview extends SimplePage {

    /**
     * Kept in a field so the arrow and dot click listeners can read and move the current position.
     */
    private ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preview_activity);

        SimpleDB.saveBoolean("preview_view_tag", false);

        markCreated();
    }

    private void markCreated() {
        pager = (ViewPager) findViewById(R.id.pager);
        PreviewPager pagerAdapter = new PreviewPager(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Only page selection is handled; each selection redraws the whole indicator row for the
        // new position.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });

        // RTL position 5 and LTR position 0 both map to indicator index 5, which is the same first
        // help page. The row is drawn here directly so it exists before any page change happens.
        if (LanguageHelper.isRtlLanguage()) {
            updateIndicators(5);
            pager.setCurrentItem(5, false);
        } else {
            updateIndicators(0);
            pager.setCurrentItem(0, false);
        }

    }

    private void updateIndicators(int current) {
        // Maps a position to a dot index. In LTR, position p becomes 5 - p, so position 1 gives 4;
        // in RTL the position is used unchanged. Index 0 is the login page in both directions.
        if (!LanguageHelper.isRtlLanguage())
            current = 6 - current - 1;

        LinearLayout myIndicators = (LinearLayout) findViewById(R.id.bottom_options);
        // The row is cleared first, so no dots or listeners from an earlier call survive.
        myIndicators.removeAllViews();

        int sizeItem = Helper.dpToPx(60);
        // One view serves as the arrow. It is placed first in RTL and last in LTR, with an empty
        // square of the same size on the other side.
        ImageView guid = GUI.createImageView(0, sizeItem, sizeItem, (int) (sizeItem / 4.2));

        if (LanguageHelper.isRtlLanguage()) {
            // At index 0, the login page, the arrow gets no image or listener but is still added
            // so the row keeps its shape. In RTL, clicking it moves one position down, clamped at
            // 0.
            if (current != 0) {
                guid.setImageResource(R.drawable.icon_next);
                GUI.addClickEffect(guid);
                guid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null)
                            pager.setCurrentItem(Math
                                    .max(0, pager.getCurrentItem() - 1));
                    }
                });
            }

            myIndicators.addView(guid);
        } else
            myIndicators.addView(GUI.createEmptyView(sizeItem, sizeItem));

        // The dot strip takes the screen width minus the two side slots.
        LinearLayout bottomContent = GUI.createLinearLayout(Device.getScreenWidth() - sizeItem * 2, sizeItem);
        myIndicators.addView(bottomContent);

        for (int i = 0; i < 6; i++) {
            int indicatorSize = Helper.dpToPx(20);
            ImageView pg = GUI.createImageView(i == current ? R.drawable.indicator_on : R.drawable.indicator_off, indicatorSize, indicatorSize, indicatorSize / 4);
            GUI.addClickEffect(pg);
            bottomContent.addView(pg);
            final int page = LanguageHelper.isRtlLanguage() ? i : 6 - i - 1;
            pg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dot index, mirrored back in LTR, is used as the pager position.
                    pager.setCurrentItem(page);
                }
            });
        }

        if (!LanguageHelper.isRtlLanguage()) {
            // In LTR the arrow moves one position up, clamped at 5. Because current = 5 -
            // position, it is blank only at position 5, the login page.
            if (current != 0) {
                guid.setImageResource(R.drawable.icon_prev);
                GUI.addClickEffect(guid);
                guid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null)
                            pager.setCurrentItem(Math
                                    .min(5, pager.getCurrentItem() + 1));
                    }
                });
            }
            myIndicators.addView(guid);
        } else
            myIndicators.addView(GUI.createEmptyView(sizeItem, sizeItem));
    }

}
