/*
 * Shows the holy-places browser only when its extracted data is on disk, and otherwise sends the
 * user to a setup screen. onCreate calls checkFolderExist. If the content, gallery and static
 * folders and the database file all exist, the layout is set and initUI runs. If any is missing,
 * the activity starts either the extraction screen (when the downloaded zip is present) or the
 * no-data screen, then finishes itself. The overridden initCustomUi builds five city tabs over a
 * ViewPager, highlights the selected tab in white, and adds the header fragment. The full-screen
 * callbacks hide and show the tab strip with animations.
 */
package ir.norrera.zaaer.ui.holyplaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCityMgr;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;
import ir.norrera.zaaer.ui.holyplaces.fragment.KarbalaFragment;
import ir.norrera.zaaer.ui.holyplaces.fragment.KazemeinFragment;
import ir.norrera.zaaer.ui.holyplaces.fragment.KofeFragment;
import ir.norrera.zaaer.ui.holyplaces.fragment.NajafFragment;
import ir.norrera.zaaer.ui.holyplaces.fragment.SameraFragment;
import ir.norrera.zaaer.ui.treasure.IFullScreenEventListener;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class HolyPlacesActivity extends BaseActivity implements IFullScreenEventListener{

    private SmartTabLayout viewPagerTab;
    FragmentPagerItemAdapter adapter;
    /**
     * Index of the tab whose title is currently white. It starts at the pager's opening position
     * so that the first onPageSelected grays out the correct tab.
     */
    private int lastSelectedTab = 4;
    /**
     * All four of these locations must exist under HOLYPLACES_PATH for checkFolderExist to let the
     * activity show its content.
     */
    public final static String HOLYPLACES_CONTENT_PATH = ZaaerApplication.HOLYPLACES_PATH + File.separator + "content";
    public final static String HOLYPLACES_GALLERY_PATH = ZaaerApplication.HOLYPLACES_PATH + File.separator + "gallery";
    public final static String HOLYPLACES_STATIC_PATH = ZaaerApplication.HOLYPLACES_PATH + File.separator + "static";
    public final static String HOLYPLACES_DB_PATH = ZaaerApplication.HOLYPLACES_PATH + File.separator + "HolyPlaces";

    private View.OnClickListener menuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener downloadOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check fails, the replacement screen has already been started inside
        // checkFolderExist. Finishing here keeps this empty activity off the back stack and skips
        // setContentView and initUI.
        if (!checkFolderExist()) {
            finish();
        } else {
            setContentView(R.layout.holy_cities_activity);
            initUI();
        }
    }
    /**
     * Returns true only when all three folders and the database file exist. It has a side effect
     * on false: it starts the next activity itself, so callers must only finish.
     */
    private boolean checkFolderExist(){
        boolean result ;
        File contentFolder = new File(HOLYPLACES_CONTENT_PATH);
        File galleryFolder = new File(HOLYPLACES_GALLERY_PATH);
        File staticFolder = new File(HOLYPLACES_STATIC_PATH);
        File dbFile = new File(HOLYPLACES_DB_PATH);
        File holyPlacesZipFile = new File(PreviewFragmentDownload.HOLY_PLACES_DESTINATION);

        if (contentFolder.exists() && galleryFolder.exists() && staticFolder.exists() &&
                dbFile.exists()) {
            result = true;
        } else {
            //check zip file existance
            Intent intent;
            // A zip on disk means the data was downloaded but not yet unpacked, so it goes to
            // extraction rather than asking for a new download.
            if (holyPlacesZipFile.exists()) {
                intent = new Intent(this, HolyPlacesExtractionActivity.class);
            } else {
                intent = new Intent(this, HolyPlacesNoDataActivity.class);
            }
            startActivity(intent);
            result = false;
        }
        return result;
    }

    private void initTab(){
        List<HolyCity> holyCities = getHolyCities();

        // Tabs are added in reverse list order: list index 4 (SameraFragment) lands at position 0
        // and index 0 (NajafFragment) at position 4. This requires getHolyCities to return a
        // non-null list of at least five entries; a null or shorter list throws here.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(holyCities.get(4).getName(), SameraFragment.class)
                .add(holyCities.get(3).getName(), KazemeinFragment.class)
                .add(holyCities.get(2).getName(), KofeFragment.class)
                .add(holyCities.get(1).getName(), KarbalaFragment.class)
                .add(holyCities.get(0).getName(), NajafFragment.class)
                .create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // Position 4 is the last tab, holding holyCities.get(0) and NajafFragment. The pager opens
        // on it, its title is turned white, and lastSelectedTab is set to match.
        int sumraTabPosition = 4;
        viewPager.setCurrentItem(4);
        ((TextView) viewPagerTab.getTabAt(sumraTabPosition)).setTextColor(getResources().getColor(R.color.white));
        lastSelectedTab = sumraTabPosition;

        // The bound 5 matches the five tabs added above; changing the tab count means changing
        // this loop.
        for (int i =0; i<5; i++){
            FontUtil.getInstance().setLargeFont(false, (TextView)viewPagerTab.getTabAt(i));
        }

        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Recolors the old tab gray and the new one white, then remembers the new one. For
            // example, swiping from position 4 to 3 grays tab 4, whitens tab 3 and stores 3.
            @Override
            public void onPageSelected(int i) {
                ((TextView)viewPagerTab.getTabAt(lastSelectedTab)).setTextColor(getResources().getColor(R.color.gray_zaeer));
                ((TextView)viewPagerTab.getTabAt(i)).setTextColor(getResources().getColor(R.color.white));
                lastSelectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns null, after printing the stack trace, when the manager throws SQLException.
     */
    private List<HolyCity> getHolyCities()
    {
        List<HolyCity> holyCities =null;
        try
        {
            holyCities = HolyCityMgr.getInstance().getHolyCities();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return holyCities;
    }

    /**
     * Acts only while the tab strip is visible. Visibility switches to GONE in onAnimationEnd, so
     * the strip stays laid out while the hide animation plays.
     */
    @Override
    public void goToFullScreen() {
        if (viewPagerTab.getVisibility() == View.VISIBLE){
            Animation animtionHide = AnimationUtils.loadAnimation(this, R.anim.actionbar_hide);
            animtionHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPagerTab.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewPagerTab.startAnimation(animtionHide);
        }
    }

    @Override
    public void backFromFullScreen() {
        // Visibility is set before the show animation starts so the animation is drawn. If this is
        // called while a hide animation is still running, the strip is still VISIBLE, so nothing
        // happens here and the strip ends up GONE.
        if (viewPagerTab.getVisibility() == View.GONE) {
            viewPagerTab.setVisibility(View.VISIBLE);
            Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.actionbar_show);
            viewPagerTab.startAnimation(animationShow);
        }
    }

    /**
     * initTab must run first because bringToFront needs viewPagerTab. Bringing the strip to the
     * front keeps it drawn above its sibling views.
     */
    @Override
    protected void initCustomUi() {
        initTab();
        viewPagerTab.bringToFront();
        initHeaderFragment();
    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // headerFragment is the inherited field. The header differs from the extraction and
        // no-data screens only in the fourth visibility flag, which is VISIBLE here. It is placed
        // in the R.id.header_fragment container of the layout.
        headerFragment = new ZaaerHeaderFragment();
        ((ZaaerHeaderFragment)headerFragment).setUIItems(
                R.drawable.menu_icon,
                getResources().getColor(R.color.dark_blue),
                getResources().getColor(R.color.black),
                getResources().getString(R.string.amaken_motebareke),
                View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
                menuOnClick, downloadOnClick);
        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed(){
        finish();
    }
}
