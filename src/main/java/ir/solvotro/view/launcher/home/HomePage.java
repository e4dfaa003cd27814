/*
 * Builds the main launcher screen: an action bar with a drawer toggle, a side menu, a grid of
 * three rows of three feature buttons, a banner image and a countdown of days to a fixed calendar
 * date. onCreate first runs one-time first-launch setup, then builds the screen, then starts app
 * and API initialisation, a weekly update check, a stats report and a launch counter that
 * sometimes opens the share page. When SettingsPage returns RESULT_OK, the layout is set again and
 * the whole screen is rebuilt. Back must be pressed twice within two seconds to leave.
 */
package ir.solvotro.view.launcher.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.controller.api.stats.StatsApi;
import ir.solvotro.controller.api.startup.ApiInit;
import ir.solvotro.model.app.AppInitializer;
import ir.solvotro.view.before.TravelPage;
import ir.solvotro.view.campaign.CampaignPage;
import ir.solvotro.view.download.DownloadsPage;
import ir.solvotro.view.general.about.AboutPage;
import ir.solvotro.view.general.share.SharePage;
import ir.solvotro.view.general.version.VersionPage;
import ir.solvotro.view.map.helper.MapHelper;
import ir.solvotro.view.map.MapPage;
import ir.solvotro.view.media.MultiMediaPage;
import ir.solvotro.view.memory.CreateMemoryPage;
import ir.solvotro.view.news.NewsesPage;
import ir.solvotro.view.place.PlacesPage;
import ir.solvotro.view.post.PostsPage;
import ir.solvotro.view.pray.PraysPage;
import ir.solvotro.view.user.SideMenu;
import ir.solvotro.view.user.settings.SettingsPage;
import ir.solvotro.view.user.user.contacts.ContactsListPage;
import ir.solvotro.view.zaaer.ZaaerPage;

import java.util.ArrayList;

import net.belnetro.helper.utils.ActionBar;
import net.belnetro.helper.utils.NetworkUtils;
import net.belnetro.helper.utils.PersianDate;
import net.belnetro.helper.utils.PhoneFormatter;
import net.belnetro.helper.utils.PrefsUtils;
import net.belnetro.helper.utils.ResourceUtils;
import net.belnetro.helper.utils.ToastUtils;
import net.belnetro.helper.utils.DrawerUtils;
import net.belnetro.helper.utils.ViewFactory;
import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.ui.elements.DrawerController;

public class HomePage extends UiBaseActivity {

    /**
     * Set by the first back press and cleared two seconds later by a posted Runnable. A back press
     * while it is true exits.
     */
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // init runs before the screen is built and before the other startup calls. It returns at
        // once on every launch after the first.
        init();
        initScreen();
        AppInitializer.initialize();
        ApiInit.init(this);

        VersionPage.checkForUpdate(this);
        StatsApi.report();
        countLaunches();
    }

    private void buildSideMenu(final Activity activity) {
        // Guard for a null activity. Here it is always called with this.
        if (activity == null) return;

        final LinearLayout slideMenuLayout = (LinearLayout) activity.findViewById(R.id.slide_menu);
        // Emptied first so a rebuild from onActivityResult does not stack a second menu.
        slideMenuLayout.removeAllViews();

        // The downloads and about items are each built into botMenuItems and then also added to
        // topMenuItems through get(size - 1). Top ends up with settings, downloads, contacts,
        // create post and about, and bottom with downloads and about.
        final ArrayList<SideMenu.SideMenuItem> botMenuItems = new ArrayList<>();
        final ArrayList<SideMenu.SideMenuItem> topMenuItems = new ArrayList<>();

        topMenuItems.add(new SideMenu.SideMenuItem(getString(R.string.settings), R.drawable.icon_settings_grey, new Runnable() {
            @Override
            public void run() {
                logEvent("home.sidebar.settings.click");
                // Started for a result so onActivityResult can rebuild the screen after settings
                // change.
                HomePage.this.startActivityForResult(new Intent(ResourceUtils.getContext(), SettingsPage.class), 1);
            }
        }));

        botMenuItems.add(new SideMenu.SideMenuItem(getString(R.string.manage_downloads), R.drawable.icon_download_grey, new Runnable() {
            @Override
            public void run() {
                logEvent("home.sidebar.downloads.click");
                startActivity(new Intent(HomePage.this, DownloadsPage.class));
            }
        }));
        topMenuItems.add(botMenuItems.get(botMenuItems.size() - 1));

        topMenuItems.add(new SideMenu.SideMenuItem(getString(R.string.contacts_list_title), R.drawable.icon_contacts_grey, new Runnable() {
            @Override
            public void run() {
                logEvent("home.sidebar.contacts.click");
                startActivity(new Intent(HomePage.this, ContactsListPage.class));
            }
        }));
        topMenuItems.add(new SideMenu.SideMenuItem(getString(R.string.create_post), R.drawable.icon_edit_grey, new Runnable() {
            @Override
            public void run() {
                logEvent("home.sidebar.create_memory.click");
                startActivity(new Intent(HomePage.this, CreateMemoryPage.class));
            }
        }));

        botMenuItems.add(new SideMenu.SideMenuItem(getString(R.string.about), R.drawable.icon_help_grey, new Runnable() {
            @Override
            public void run() {
                logEvent("home.sidebar.about.click");
                startActivity(new Intent(ResourceUtils.getContext(), AboutPage.class));
            }
        }));
        topMenuItems.add(botMenuItems.get(botMenuItems.size() - 1));

        final SideMenu sideMenu = new SideMenu(this);
        sideMenu.setup(activity, R.id.drawer_layout, botMenuItems, topMenuItems);
        slideMenuLayout.addView(sideMenu);
    }

    /**
     * Static helper so other activities can open the share page.
     */
    public static void openShare(UiBaseActivity activity) {
        activity.startActivity(new Intent(activity, SharePage.class));
    }

    private void initScreen() {
        setupActionBar();
        setupContent();
    }

    private void setupContent() {
        buildSideMenu(this);
        buildButtons();
        setupBanner();
        showRemainingTime();
    }

    // Shows the share page on selected launch counts
    private void countLaunches() {
        // The counter is read before it is incremented. It is 0 on the first launch, so the share
        // page opens on the 3rd, 6th, 11th, 16th, 21st, 31st, 41st, 51st, 71st and 101st launches.
        final int launchCount = PrefsUtils.get("share_application_home_counter", 0);
        if (launchCount == 2 || launchCount == 5 || launchCount == 10 || launchCount == 15 || launchCount == 20 ||
                launchCount == 30 || launchCount == 40 || launchCount == 50 || launchCount == 70 || launchCount == 100)
            startActivity(new Intent(this, SharePage.class));

        // Read again and incremented on every launch, with no upper limit.
        PrefsUtils.put("share_application_home_counter", PrefsUtils.<Integer>get("share_application_home_counter", 0) + 1);
    }

    private void buildButtons() {
        final int padding = ResourceUtils.dp(15);
        final LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // The sides get 15 dp, and the bottom gets half of the pixel value with integer division.
        main.setPadding(padding, 0, padding, padding / 2);
        main.setGravity(Gravity.CENTER);
        main.removeAllViews();

        // Three rows, each created, added to main, then filled with three buttons.
        LinearLayout row = ViewFactory.createRow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.addView(row);

        row.addView(buildMenuButton(R.drawable.icon_travel_black, R.string.before_travel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.before_travel.click");
                startActivity(new Intent(HomePage.this, TravelPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_home_black, R.string.holy_places, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.places.click");
                startActivity(new Intent(HomePage.this, PlacesPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_edit_black, R.string.memory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.posts.click");
                startActivity(new Intent(HomePage.this, PostsPage.class));
            }
        }));

        row = ViewFactory.createRow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.addView(row);

        row.addView(buildMenuButton(R.drawable.icon_movie_black, R.string.multimedia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.multimedia.click");
                startActivity(new Intent(HomePage.this, MultiMediaPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_feed_black, R.string.news_s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.news.click");
                startActivity(new Intent(HomePage.this, NewsesPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_book_black, R.string.prayers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.pray.click");
                startActivity(new Intent(HomePage.this, PraysPage.class));
            }
        }));

        row = ViewFactory.createRow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        main.addView(row);

        row.addView(buildMenuButton(R.drawable.icon_person_pin_black, R.string.zaaer_yab, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.zaaer.click");
                startActivity(new Intent(HomePage.this, ZaaerPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_map_black, R.string.map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.map.click");
                startActivity(new Intent(HomePage.this, MapPage.class));
            }
        }));
        row.addView(buildMenuButton(R.drawable.icon_gift_black, R.string.naeb_ziare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("home.buttons.campaign.click");
                startActivity(new Intent(HomePage.this, CampaignPage.class));
            }
        }));
    }

    /**
     * The banner's height is taken as screenWidth*860/1140. Example with a 1080x1920 screen where
     * dp(60)=180, dp(5)=15 and dp(110)=330: banner 814, (1920-814-180)/3 = 308, minus 15 gives
     * 293, and min(330, 293) = 293. With dp(30)=90 the width is (1080-90)/3 = 330. The icon is
     * 293*54/100 = 158 and the text size is 293/9 = 32.
     */
    private View buildMenuButton(int iconRes, int titleRes, View.OnClickListener listener) {
        // Three rows of buttons share the space left below the banner
        final int height = Math.min(
                ResourceUtils.dp(110),
                ((NetworkUtils.getScreenHeight() - (NetworkUtils.getScreenWidth() * 860 / 1140) - ResourceUtils.dp(60)) / 3) - ResourceUtils.dp(5)
        );
        final int width = (NetworkUtils.getScreenWidth() - ResourceUtils.dp(30)) / 3;
        final int iconSize = (height * 54) / 100;

        // A transparent outer layout holds the ripple button at the same size.
        LinearLayout base = ViewFactory.createLayout(width, height);
        base.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout button = ViewFactory.createLayout(width, height);
        ViewFactory.applyRipple(button);
        button.setOnClickListener(listener);

        base.addView(button);

        button.addView(ViewFactory.createSpacer(ResourceUtils.dp(5)));
        button.addView(ViewFactory.createImage(iconRes, iconSize, iconSize, iconSize / 6));
        button.addView(ViewFactory.createSpacer(ResourceUtils.dp(5)));
        button.addView(ViewFactory.createTextView(titleRes, width, LinearLayout.LayoutParams.WRAP_CONTENT, height / 9, ViewFactory.fontRegular, Color.BLACK, Gravity.CENTER));

        return base;
    }

    private void setupBanner() {
        final ImageView imageView = (ImageView) findViewById(R.id.image_view);
        final int title;
        final int imageId;
        // The value is also negative once the date has passed, so from 7 days before the date
        // onward the second image stays.
        if (daysUntilArbaeen() < 7) {
            title = R.string.image_2_title;
            imageId = R.drawable.image_home_2;
        } else {
            title = R.string.image_1_title;
            imageId = R.drawable.image_home_1;
        }

        imageView.setImageResource(imageId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are resource ids sent as int extras. PhotoPage reads them with
                // getInt.
                startActivity(new Intent(HomePage.this, PhotoPage.class)
                        .putExtra("title", title)
                        .putExtra("image_id", imageId));
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = new ActionBar(this, R.id.action_bar);

        // On SDK 21 and up the bar gets 26 dp of top padding.
        if (NetworkUtils.getSdkVersion() >= 21)
            actionBar.setPadding(0, ResourceUtils.dp(26), 0, 0);

        actionBar.setNavigationButton(R.drawable.icon_menu_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DrawerController is made per click and either closes or opens the drawer.
                if (DrawerUtils.isDrawerOpen())
                    new DrawerController(HomePage.this, R.id.drawer_layout).close();
                else
                    new DrawerController(HomePage.this, R.id.drawer_layout).open();
            }
        });
    }

    private int daysUntilArbaeen() {
        int jYear = PersianDate.today().getYear();
        int jMonth = PersianDate.today().getMonth();
        int jDay = PersianDate.today().getDay();

        // Day difference between the hard-coded Persian-calendar date and today. It is positive
        // before the date, 0 on it and negative after.
        return PersianDate.toDays(1398, 7, 27) - PersianDate.toDays(jYear, jMonth, jDay);
    }

    private void showRemainingTime() {
        LinearLayout l = (LinearLayout) findViewById(R.id.remained_time);
        l.setGravity(Gravity.CENTER);

        int remainingDays = daysUntilArbaeen();
        // Hidden on the day itself and afterwards.
        if (remainingDays <= 0)
            l.setVisibility(View.GONE);
        else {
            int padding = ResourceUtils.dp(7);
            // Text is 13 size, bold, white and right-aligned. PhoneFormatter.localize is applied
            // to the whole "N day_to_arbaeen" string.
            TextView t = ViewFactory.createTextView(PhoneFormatter.localize(remainingDays + " " + ResourceUtils.getString(R.string.day_to_arbaeen)), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 13, ViewFactory.fontBold, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            t.setPadding(padding, 0, padding, 0);
            l.addView(t);
        }
    }

    // One-time setup on the first launch
    public void init() {
        // The flag is written only at the end, so every later launch skips this setup.
        if (PrefsUtils.get("init_application", false))
            return;

        MapHelper.init();
        PlacesPage.isDownloaded();

        // Logs exactly one of three events depending on whether Play services is missing, older
        // than the version in resources, or acceptable.
        if (!ResourceUtils.isPackageInstalled("com.google.android.gms"))
            logEvent("info.play_services.not_found");
        else if (ResourceUtils.getAppVersionCode("com.google.android.gms") < getResources().getInteger(R.integer.google_play_services_version))
            logEvent("info.play_services.version_error");
        else
            logEvent("info.play_services.ok");

        PrefsUtils.put("init_application", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is rebuilt if the result is RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;

        // Setting the layout again replaces every view, then initScreen rebuilds the action bar,
        // menu, buttons, banner and countdown. init and the startup calls in onCreate are not
        // repeated.
        setContentView(R.layout.activity_home);
        initScreen();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            ToastUtils.cancel();
            super.onBackPressed();
        } else {
            exitPending = true;
            ToastUtils.show(R.string.exit_page_warning);

            final Handler handler = new Handler();
            // After 2000 ms the pending state clears, so a later back press only shows the warning
            // again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}
