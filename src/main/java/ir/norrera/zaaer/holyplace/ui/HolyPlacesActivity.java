/*
 * Top-level holy places screen: a toolbar plus a swipeable tab strip with one CityFragment page
 * per holy city, with the selected tab drawn in white. initCustomUi builds the tabs through
 * initTab and brings the strip to the front. The page listener keeps lastSelectedTab in step so
 * one tab at a time is highlighted. Leaving the screen drops the HolyPlaceMgr singleton, so the
 * next visit rebuilds it for the language in effect then.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCityMgr;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlaceMgr;
import ir.norrera.zaaer.holyplace.ui.fragment.CityFragment;

import java.io.File;
import java.util.List;

public class HolyPlacesActivity extends BaseActivity {

    /**
     * Storage locations rooted at the external storage directory, evaluated once when the class is
     * first loaded, each nested under the previous one.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "Arbaeen";
    public static final String FILES_PATH = APP_PATH + File.separator + "files";
    public static final String HOLYPLACES_PATH = FILES_PATH + File.separator + "holyplaces";
    public static final String HOLYPLACES_CONTENT_PATH = HOLYPLACES_PATH + File.separator + "content";
    public static final String HOLYPLACES_GALLERY_PATH = HOLYPLACES_PATH + File.separator + "gallery";
    public static final String HOLYPLACES_STATIC_PATH = HOLYPLACES_PATH + File.separator + "static";
    public static final String HOLYPLACES_DB_PATH = HOLYPLACES_PATH + File.separator + "HolyPlaces";
    FragmentPagerItemAdapter adapter;
    /**
     * Index of the highlighted tab; initTab overwrites the initial 4 before any page change can
     * read it.
     */
    private int lastSelectedTab = 4;
    private SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holy_cities_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.amaken_motebareke);
        FontUtil.getInstance().setMediumFont(true, toolbarTitle);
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
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        initCustomUi();
    }

    @Override
    protected void onStart() {
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTab() {
        List<HolyCity> holyCities = getHolyCities();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Tabs are added from the last city to the first, so tab i shows city size-1-i; the same
        // size-1-i mapping appears in HolyCityPictureActivity.
        for (int i = holyCities.size() - 1; i >= 0; i--) {
            // The fragment instance only supplies its class; the adapter creates the page
            // fragments itself.
            CityFragment artTab = new CityFragment();
            creator.add(holyCities.get(i).getName(), artTab.getClass());
        }

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The tab strip is forced left-to-right while the toolbar is set right-to-left.
            viewPagerTab.setLayoutDirection(android.util.LayoutDirection.LTR);
        }

        viewPagerTab.setViewPager(viewPager);
        // Opens on the last tab, which is the first city; e.g. with 3 cities the tabs are cities
        // 2, 1, 0 and item 2 shows city 0.
        viewPager.setCurrentItem(holyCities.size() - 1);

        ((TextView) viewPagerTab.getTabAt(holyCities.size() - 1)).setTextColor(getResources().getColor(R.color.white));
        lastSelectedTab = holyCities.size() - 1;
        for (int i = 0; i < holyCities.size(); i++) {
            FontUtil.getInstance().setLargeFont(false, ((TextView) viewPagerTab.getTabAt(i)));
        }
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Resets the previous tab to gray before whitening the new one, then records it, so
            // each switch touches two tabs.
            @Override
            public void onPageSelected(int position) {
                ((TextView) viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.gray_zaeer));
                ((TextView) viewPagerTab.getTabAt(position)).setTextColor(getResources().getColor(R.color.white));
                lastSelectedTab = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private List<HolyCity> getHolyCities() {
        return HolyCityMgr.getInstance().getHolyCities(this);
    }

    protected void initCustomUi() {
        initTab();
        // Draws the tab strip above its sibling views in the parent.
        viewPagerTab.bringToFront();

    }

    @Override
    public void onBackPressed() {
        // Destroying the manager also resets HolyCityMgr; finish is called directly without the
        // superclass back handling.
        HolyPlaceMgr.destroyInstance();
        finish();
    }

}
