/*
 * Screen that shows one tab per treasure, each a TreasureFragment that gets the treasure id and
 * widget type in its arguments. onCreate sets up an RTL toolbar, builds the tabs from
 * TreasureMgr's sorted list, then offers a data update when DataUpdateManager reports newer
 * treasure data. Tabs are added in reverse, so when a media item is playing the activity searches
 * TreasureItemMgr's lists to open that item's tab; otherwise it opens the tab of the first sorted
 * treasure. Leaving with nothing playing or loading stops media and discards both manager caches.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.logic.update.DataUpdateManager;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.eventlog.TreasureEventLogMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureMgr;
import ir.norrera.zaaer.treasure.ui.treasure.pagefragment.TreasureFragment;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class TreasureActivity extends BaseActivity {

    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    /**
     * Position of the highlighted tab; initCustomUi overwrites this value before reading it, and
     * onPageSelected keeps it in step with the pager.
     */
    private int lastSelectedTab = 4;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.toolbarTitle);

        titleTv.setText(R.string.ganjine);
        FontUtil.getInstance().setMediumFont(true, titleTv);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //noinspection ResourceType
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        initCustomUi();

        // A newer treasure package named in the update JSON is offered for download.
        if (DataUpdateManager.getInstance().hasNewerData("treasure")) {
            // Yes starts the update through TreasureActivityUpdateClickListener; No uses a
            // listener that does nothing, so the dialog just closes.
            new AlertDialog.Builder(this).setMessage(R.string.treasure_update_message)
                    .setPositiveButton(R.string.yes, new TreasureActivityUpdateClickListener())
                    .setNegativeButton(R.string.no, new TreasureActivityNoOpClickListener()).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The log entry is written before super.onDestroy, and System.gc runs after it.
        TreasureEventLogMgr.addGeneralLog("activity_treasure", "destroyed", 2);

        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onStart() {
        // SimplePage is notified before super.onStart, and the stopActivityNotify call in onStop
        // pairs with it.
        SimplePage.startActivityNotify();

        super.onStart();
    }


    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    public void initCustomUi() {
        List<TreasureJson> treasureJsons;

        try {
            // Fetching the treasure list first also runs TreasureMgr's constructor, which sets the
            // language folder that TreasureItemMgr uses below.
            treasureJsons = TreasureMgr.getInstance().getTreasureList(this);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // With no treasures there is nothing to show, so the activity closes; the else branch only
        // runs with at least one treasure.
        if (treasureJsons == null || treasureJsons.isEmpty()) {
            Toast.makeText(this, R.string.problem_occured, Toast.LENGTH_LONG).show();
            finish();
        } else {
            // tabs are added in reverse order of the sorted list
            FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
            // Sorted index i lands at tab position size-1-i; with [A, B, C], C is tab 0 and A is
            // tab 2.
            for (int i = treasureJsons.size() - 1; i > -1; i--) {
                TreasureJson treasureJson = treasureJsons.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("treasure", treasureJson.getId());
                bundle.putString("widgetType", treasureJson.getWidgetType());
                creator.add(treasureJson.getTitle(),
                        TreasureFragment.class, bundle
                );
            }

            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), creator.create());

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The pager and tab strip are set to LTR while the toolbar is RTL, so tab positions
            // count from the left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            viewPager.setAdapter(adapter);

            viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewPagerTab.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            viewPagerTab.setViewPager(viewPager);

            try {
                TreasureItemJson treasureItem = MediaManager.getInstance().getPlayingMultiMedia();
                if (treasureItem != null) {
                    // Defaults to the last tab, the first sorted treasure, in case no list
                    // contains the playing item.
                    viewPager.setCurrentItem(treasureJsons.size() - 1);
                    lastSelectedTab = treasureJsons.size() - 1;
                    for (int i = 0; i < treasureJsons.size(); i++) {
                        // Membership relies on TreasureItemJson's equals; loading each list here
                        // also fills TreasureItemMgr's cache.
                        List<TreasureItemJson> treasureItemJsons = TreasureItemMgr.getInstance().getTreasureItemList(this, treasureJsons.get(i).getId());
                        if (treasureItemJsons.contains(treasureItem)) {
                            // Converts the sorted index to a tab position: a playing item in
                            // treasure index 1 of 3 selects tab 1, and index 0 selects tab 2.
                            viewPager.setCurrentItem(treasureJsons.size() - i - 1);
                            lastSelectedTab = treasureJsons.size() - i - 1;
                            break;
                        }
                    }
                } else {
                    viewPager.setCurrentItem(treasureJsons.size() - 1);
                    lastSelectedTab = treasureJsons.size() - 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading item lists falls back to the last tab, the same as
                // when no media is playing.
                viewPager.setCurrentItem(treasureJsons.size() - 1);
                lastSelectedTab = treasureJsons.size() - 1;
            }

            ((TextView) viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.white));
            // The selected tab's label was just colored white; every tab label also gets the large
            // font.
            for (int i = 0; i < treasureJsons.size(); i++) {
                FontUtil.getInstance().setLargeFont(false, (TextView) viewPagerTab.getTabAt(i));
            }

            viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((TextView) viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.gray_zaeer));
                    ((TextView) viewPagerTab.getTabAt(position)).setTextColor(getResources().getColor(R.color.white));
                    // The previous tab is turned gray and the new one white before the position is
                    // stored, so the highlight moves with the selection.
                    lastSelectedTab = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        TreasureItemJson treasureItem = MediaManager.getInstance().getPlayingMultiMedia();
        // Media is stopped and caches are cleared only when the current media item is neither
        // playing nor loading, so active playback survives leaving the screen; the activity
        // finishes either way.
        if (!MediaManager.getInstance().isPlaying(treasureItem) &&
                !MediaManager.getInstance().isLoading(treasureItem)) {
            MediaManager.getInstance().stop();
            // This also destroys TreasureItemMgr, so the next visit rereads the disk and
            // recomputes the language folder.
            TreasureMgr.destroyInstance();
        }
        finish();
        return;
    }
}
