/*
 * Builds the main screen: an action bar, a side drawer menu, a grid of feature tiles, a
 * latest-news row and a day countdown, each opening other pages or showing messages. onCreate sets
 * the layout and calls markCreated, which sets up the action bar and then calls markDestroyed to
 * fill the content sections. The same sequence runs again from onActivityResult whenever a started
 * page returns RESULT_OK, after the layout is inflated afresh. Back presses go through a
 * two-second double-press guard kept in exitArmed.
 */
package ir.solvotro.launcher.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.authentication.view.SideMenu;
import ir.solvotro.authentication.view.more.Setting;
import ir.solvotro.authentication.view.user.manage.ContactsList;
import ir.solvotro.dictionary.view.DictionaryMainActivity;
import ir.solvotro.launcher.DownloadPage;
import ir.solvotro.launcher.R;
import ir.solvotro.launcher.about.About;
import ir.solvotro.launcher.about.ContactUS;
import ir.solvotro.launcher.dialog.MarketDialog;
import ir.solvotro.messenger.view.message.MessageHome;
import ir.solvotro.mokeb.view.activities.mokeb.MokebListActivity;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.activities.NewsPage;
import ir.solvotro.social.view.social.Add;
import ir.solvotro.social.view.social.socialpage.SocialPage;
import ir.norrera.commons.ui.util.ShareApplicationUtil;
import ir.norrera.zaaer.download.ui.ZaaerDownloadListActivity;
import ir.norrera.zaaer.holyplace.ui.HolyPlacesActivity;
import ir.norrera.zaaer.map.ui.map.MapActivity;
import ir.norrera.zaaer.prejourney.ui.prejourney.PreJourneyActivity;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureActivity;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.DrawerManager;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class HomePage extends SimplePage {

    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; while it is
     * true, the next back press leaves the page.
     */
    private boolean exitArmed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity);
        markCreated();
    }

    // a second back press within two seconds leaves the page
    @Override
    public void onBackPressed() {
        if (exitArmed) {
            super.onBackPressed();
        } else {
            exitArmed = true;
            MessageHelper.show(R.string.exit_page_warning);

            // The reset is posted only when arming, so each arming schedules exactly one reset. It
            // runs on the main thread, the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitArmed = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request that ends with RESULT_OK rebuilds the whole page. The settings item in the
        // side menu starts its page with request code 1 and gets this rebuild when that page
        // returns OK.
        if (resultCode == Activity.RESULT_OK) {
            // The layout is inflated again because addLatestNews and showRemainingTime append to
            // their containers without clearing them. Calling markCreated alone would add the news
            // row and the day count a second time.
            setContentView(R.layout.home_activity);
            markCreated();
        }
    }

    /**
     * The action bar is set up first, then the content sections through markDestroyed. Both look
     * up views in the current layout, so setContentView must come first.
     */
    private void markCreated() {
        setupActionBar();
        markDestroyed();
    }

    private void markDestroyed() {
        setupSideMenu(this);
        buildMenuGrids();
        addLatestNews();
        showRemainingTime();
    }

    private void buildMenuGrids() {
        int padding = Helper.dpToPx(15);
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        // 15dp on each side makes up the 30dp that createMenuItem subtracts when sizing tiles. The
        // bottom padding is one and a half times that, rounded down by integer division.
        main.setPadding(padding, 0, padding, padding * 3 / 2);
        main.setBackgroundColor(0xff110c09);
        // Clearing first lets the grid be rebuilt on the same layout without duplicating tiles.
        main.removeAllViews();

        // row 1
        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        main.addView((View) l);
        l.addView(createMenuItem(false, R.drawable.icon_mokeb, R.string.mokeb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, MokebListActivity.class));
            }
        }));
        l.addView(createMenuItem(false, R.drawable.icon_pre_journey, R.string.pre_journey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, PreJourneyActivity.class));
            }
        }));
        l.addView(createMenuItem(false, R.drawable.icon_holy_places, R.string.holy_places, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, HolyPlacesActivity.class));
            }
        }));

        // row 2
        l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        main.addView((View) l);
        // This row holds four tiles, which is why tile size is based on a quarter of the usable
        // width; rows 1 and 3 hold three.
        l.addView(createMenuItem(false, R.drawable.icon_karevan, R.string.karevan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile only shows a message and opens no page.
                MessageHelper.show(R.string.coming_soon);
            }
        }));
        l.addView(createMenuItem(false, R.drawable.icon_messenger, R.string.messenger, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, MessageHome.class));
            }
        }));
        l.addView(createMenuItem(false, R.drawable.icon_dictionary, R.string.dictionary_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, DictionaryMainActivity.class));
            }
        }));
        l.addView(createMenuItem(false, R.drawable.icon_news, R.string.newses, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, NewsMainActivity.class));
            }
        }));

        // row 3
        l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        main.addView((View) l);
        // true selects the blue background and white title used for every tile in this bottom row.
        l.addView(createMenuItem(true, R.drawable.icon_treasure, R.string.treasure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, TreasureActivity.class));
            }
        }));
        l.addView(createMenuItem(true, R.drawable.icon_memory, R.string.memory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity((new Intent(HomePage.this, SocialPage.class)));
            }
        }));
        l.addView(createMenuItem(true, R.drawable.icon_map_main, R.string.map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, MapActivity.class));
            }
        }));
    }

    private void setupActionBar() {
        SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
        ImageView icon = GUI.imageView(R.drawable.arbaeen_typo_small, GUI.WRAP, GUI.WRAP, 0);
        icon.setPadding(Helper.dpToPx(11), 0, Helper.dpToPx(11), 0);
        actionbar.setTitleView((View) icon);

        actionbar.addRightAction(R.drawable.icon_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens on the side that matches text direction: right for
                // right-to-left languages, left otherwise. A new DrawerManager is built on each
                // tap.
                if (LanguageHelper.isRtlLanguage())
                    new DrawerManager(HomePage.this, R.id.drawer_layout).toggleRightDrawer();
                else
                    new DrawerManager(HomePage.this, R.id.drawer_layout).toggleLeftDrawer();
            }
        });
        // The star stays in the action bar until it has been tapped once. The saved flag only
        // hides it the next time setupActionBar runs, such as after a rebuild or a new launch.
        boolean starImageValue = SimpleDB.getBooleanOrDefault("star_image_view", false);
        if (!starImageValue) {
            int index = actionbar.addLeftAction(R.drawable.icon_star_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDB.saveBoolean("star_image_view", true);
                    MarketDialog.openMarketReview(HomePage.this);

                }
            });
            try {
                actionbar.getActionView(index);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds two lists of SideMenu.MenuItem that SideMenu.setup receives together. Most entries
     * are created once and then the same object is appended to itemsWithoutHeaders through
     * get(size() - 1), so both lists share those instances. Settings, contacts list and create
     * post exist only in itemsWithoutHeaders. The order of the adds sets the order in each list. A
     * null activity leaves the menu untouched.
     */
    private void setupSideMenu(Activity activity) {
        if (activity != null) {
            LinearLayout slideMenuView = (LinearLayout) activity.findViewById(R.id.slide_menu);
            // Clearing slide_menu first keeps a rebuild from stacking a second menu under the
            // first.
            slideMenuView.removeAllViews();
            ArrayList<SideMenu.MenuItem> itemsWithHeaders = new ArrayList<>();
            ArrayList<SideMenu.MenuItem> itemsWithoutHeaders = new ArrayList<>();

            itemsWithoutHeaders.add(new SideMenu.MenuItem(getString(R.string.setting), 0, new Runnable() {
                @Override
                public void run() {
                    // Started for a result, so a RESULT_OK return reaches onActivityResult and
                    // rebuilds this page.
                    startActivityForResult(new Intent(Helper.getContext(), Setting.class), 1);
                }
            }));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.newses), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Helper.getContext(), NewsMainActivity.class));
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.download_offline_maps), 0, new Runnable() {
                public void run() {
                    startActivity(new Intent(HomePage.this, DownloadPage.class));
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.manage_downloads), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(HomePage.this, ZaaerDownloadListActivity.class));
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));


            itemsWithoutHeaders.add(new SideMenu.MenuItem(getString(R.string.contacts_list_title), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(HomePage.this, ContactsList.class));
                }
            }));

            itemsWithoutHeaders.add(new SideMenu.MenuItem(getString(R.string.create_post), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(HomePage.this, Add.class));
                }
            }));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.send_application), 0, new Runnable() {
                @Override
                public void run() {
                    // Shares the installed package file, located by the publicSourceDir path of
                    // this app.
                    ShareApplicationUtil.getInstance().shareApk(HomePage.this, getApplicationInfo().publicSourceDir);
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));


            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.about), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Helper.getContext(), About.class));
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.contact_us), 0, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Helper.getContext(), ContactUS.class));
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));

            itemsWithHeaders.add(new SideMenu.MenuItem(getString(R.string.market_rate), 0, new Runnable() {
                @Override
                public void run() {
                    MarketDialog.openMarketReview(HomePage.this);
                }
            }));
            itemsWithoutHeaders.add(itemsWithHeaders.get(itemsWithHeaders.size() - 1));

            SideMenu sideMenu = new SideMenu(this);
            sideMenu.setup(activity, R.id.drawer_layout,
                    itemsWithHeaders,
                    itemsWithoutHeaders);

            slideMenuView.addView(sideMenu);
        }
    }

    private void addLatestNews() {
        // When there is no latest news nothing is added, and end_news keeps whatever the layout
        // gave it.
        final News news = News.getLatestNews();
        if (news != null) {
            int height = Helper.dpToPx(50);
            LinearLayout xml = (LinearLayout) findViewById(R.id.end_news);
            LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
            GUI.makeSelectable(l);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The news id is passed to NewsPage under the "id" extra.
                    startActivity(new Intent(HomePage.this, NewsPage.class).putExtra("id", news.getId()));
                }
            });
            View s;
            // The title is as wide as the screen minus the 50dp square icon beside it, so both fit
            // in one row. Long titles are cut to a single line with an ellipsis at the end.
            s = GUI.textView(news.getTitle(), Device.getScreenWidth() - height, height, 14.5, GUI.defaultFont, 0xffffffff, (Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            s.setPadding(Helper.dpToPx(20), 0, 0, 0);
            ((TextView) s).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView) s).setSingleLine();
            l.addView(s);
            l.addView(s = GUI.imageView(R.drawable.icon_feed, height, height, height / 5));

            xml.addView(l);
        }
    }

    private void showRemainingTime() {
        int padding = Helper.dpToPx(12);
        LinearLayout box = (LinearLayout) findViewById(R.id.remained_time);
        box.setPadding(padding, padding, padding, padding);
        box.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Today's date and the fixed 1395/9/1 date are converted to day counts in the same
        // calendar, so diff is the number of days left. For example, a target count 40 above
        // today's gives diff 40 and the text "40 " followed by the day_to_arbaeen string.
        int today_day = DateHelper.todayHejri().getDay();
        int today_year = DateHelper.todayHejri().getYear();
        int today_month = DateHelper.todayHejri().getMonth();

        int diff = DateHelper.toDayCount(1395, 9, 1) - DateHelper.toDayCount(today_year, today_month, today_day);

        // On or after the target date diff is zero or negative, and the box holds only its
        // padding.
        if (diff > 0) {
            int p = Helper.dpToPx(7);
            View s;
            // localize is applied to the whole text, including the number.
            s = GUI.textView(StringHelper.localize(diff + " " + Helper.getString(R.string.day_to_arbaeen)), GUI.WRAP, GUI.WRAP, 15, GUI.defaultFont, 0xffffffff, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            s.setPadding(p, p, p, p);
            box.addView(s);
        }
    }

    private View createMenuItem(boolean inverse, int iconId, int titleId, View.OnClickListener action) {
        // The tile side is a quarter of the width left after the grid's 30dp side padding, capped
        // at 100dp. For example, a 1080px screen at density 3 gives min(300, (1080 - 90) / 4) =
        // 247px, with a 123px icon.
        int size = Math.min(Helper.dpToPx(100), (Device.getScreenWidth() - Helper.dpToPx(30)) / 4);
        int iconSize = size / 2;
        View s;
        LinearLayout ret = GUI.verticalLayout(size, size);
        ret.setBackgroundResource(inverse ? R.drawable.rect_round_blue : R.drawable.rect_round_white);
        // The whole tile is the click target, not just the icon or the label.
        ret.setOnClickListener(action);

        s = GUI.icon(iconId, iconSize, iconSize);
        ret.addView(s);

        // The label size is one eighth of the tile side converted from pixels to dp units, so
        // labels scale with the tile; 247px at density 3 gives about 10.3.
        s = GUI.textViewFromResource(titleId, size, GUI.WRAP, size / 8f / getResources().getDisplayMetrics().density, GUI.defaultFont, inverse ? 0xffffffff : 0xff444444, Gravity.CENTER);
        ret.addView(s);

        return (View) ret;
    }
}
