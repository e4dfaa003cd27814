/*
 * Builds the launcher's home screen: an action bar, a right-side drawer menu, a grid of six
 * feature buttons, a full-width map button, an optional latest-news strip and an optional
 * remaining-days counter. onCreate sets the layout and then calls init, which fills each container
 * found by id in a fixed order before Synchronize.sync runs. Several buttons launch Intents held
 * in public static fields that other code is expected to set; until a field is set, its button
 * does nothing. addApplicationShortcut is a separate static helper that installs a launcher
 * shortcut at most once, guarded by a flag in SimpleDB.
 */
package ir.norrera.zaaer.launcher.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.util.ShareApplicationUtil;
import ir.norrera.zaaer.dictionary.Dictionary;
import ir.norrera.zaaer.launcher.DownloadPage;
import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.launcher.about.About;
import ir.norrera.zaaer.launcher.about.ContactUS;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.api.models.news.News;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.ui.DrawerManager;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.message.MessageHome;
import ir.norrera.zaaer.social.view.more.Setting;
import ir.norrera.zaaer.social.view.news.NewsList;
import ir.norrera.zaaer.social.view.news.NewsPage;
import ir.norrera.zaaer.social.view.social.Add;
import ir.norrera.zaaer.social.view.social.socialpage.SocialPage;
import ir.norrera.zaaer.social.view.user.manage.ContactsList;

import java.util.ArrayList;

public class HomePage extends SimplePage {


	/**
	 * Shared across every HomePage instance; each click handler that uses one of these checks for
	 * null, so a button whose Intent was never assigned ignores clicks rather than crashing.
	 */
	public static Intent mapIntent;
	public static Intent treasureIntent;
	public static Intent preJourneyIntent;
	public static Intent holyPlacesIntent;
	public static Intent downloadListIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before init, because every init step looks up its container
		// with findViewById.
		setContentView(R.layout.homepage_activity);
		init();
		// Sync starts only after the whole UI has been built.
		Synchronize.sync();
	}

	/**
	 * Sends a broadcast asking the home launcher to add a shortcut to the given Intent, labelled
	 * with the app name and launcher icon. The caller's Intent is changed in place: its action
	 * becomes ACTION_MAIN and the NEW_TASK and CLEAR_TOP flags are added.
	 */
	public static void addApplicationShortcut(Context ctx, Intent intent) {
		boolean setupShortcut = SimpleDB.getBoolean("application_shortcut",
				false);

		if (!setupShortcut) {
			// The flag is stored before the broadcast is sent, so later calls skip the whole block
			// even if no launcher handled the request.
			SimpleDB.putBoolean("application_shortcut", true);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Intent addIntent = new Intent();
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, Helper.getString(R.string.app_name));
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ctx, R.drawable.ic_launcher));
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			ctx.sendBroadcast(addIntent);
		}
	}

	private void init() {

		initActionbar();
		initGUI();
	}

	private void initGUI() {
		
		// Each step fills its own layout container, so their order affects only build order, not
		// placement.
		createSideMenu(this);
		initButtons();
		initEndNews();
		initRemainedTime();
	}

	private void initButtons() {

		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		// Clearing first means a repeated call replaces the buttons instead of appending a second
		// grid.
		main.removeAllViews();

		// The -1 and -2 arguments equal the platform's MATCH_PARENT and WRAP_CONTENT values.
		LinearLayout row1 = GUI.createHLayout(-1, -2);
		main.addView(row1);

		row1.addView(createSimpleButton(R.drawable.icon_pre_journey,
				R.string.pre_journey, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (preJourneyIntent != null) {
							startActivity(preJourneyIntent);
						}
					}
				}));
		row1.addView(createSimpleButton(R.drawable.icon_treasure,
				R.string.treasure, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (treasureIntent != null) {
							startActivity(treasureIntent);
						}
					}
				}));                  
		row1.addView(createSimpleButton(R.drawable.icon_holy_places,
				R.string.holy_places, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (holyPlacesIntent != null) {
							startActivity(holyPlacesIntent);
						}
					}
				}));

		LinearLayout row2 = GUI.createHLayout(-1, -2);
		main.addView(row2);

		
		// The second-row buttons open fixed activities directly, so unlike the first row they
		// always respond.
		row2.addView(createSimpleButton(R.drawable.icon_dictionary,
				R.string.dictionary, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(HomePage.this, Dictionary.class));
					}
				}));

		row2.addView(createSimpleButton(R.drawable.icon_memory, R.string.memory,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(HomePage.this, SocialPage.class));
					}
				}));

		row2.addView(createSimpleButton(R.drawable.icon_messenger,
				R.string.messenger, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(HomePage.this, MessageHome.class));
					}
				}));

		main.addView(createMapButton());
	}

	
	
	private void initEndNews() {
		
		// When there is no news item, the end_news container is left empty.
		final News news = News.getEndNews();

		if (news != null) {

			
			// h is both the row height and the feed icon's side; the title gets the screen width
			// minus h so the title and the square icon together fill the row. For example, with a
			// 1080 px screen and DTP(50) returning 150, the title is 930 wide.
			int h = Helper.DTP(50);

			LinearLayout endNews = (LinearLayout) findViewById(R.id.end_news);

			LinearLayout row = GUI.createHLayout(-1, -2);
			GUI.addDarkClickAnimation(row);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// NewsPage receives the item's id under the key "id".
					startActivity(new Intent(HomePage.this, NewsPage.class)
							.putExtra("id", news.getId())
					);
				}
			});

			TextView title = GUI.createTextView(news.getTitle(),
					Device.getScreenWidth() - h, h, 14.5, GUI.iranSharp,
					Color.WHITE, Gravity.CENTER | Gravity.RIGHT);
			title.setPadding(Helper.DTP(20), 0, 0, 0);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setSingleLine();
			row.addView(title);

			ImageView feedImage = GUI.createImageView(R.drawable.icon_feed, h,
					h, h / 5);
			row.addView(feedImage);

			endNews.addView(row);
		}
	}


	private void initRemainedTime() {

		int h = Helper.DTP(12);
		LinearLayout rTime = (LinearLayout) findViewById(R.id.remained_time);
		rTime.setPadding(h, h, h, h);
		rTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Today's date is read three times, one call per component.
		int d = DateHelper.getHejriShamsiTime().getDay();
		int y = DateHelper.getHejriShamsiTime().getYear();
		int m = DateHelper.getHejriShamsiTime().getMonth();

		// Both dates are turned into day counts from the same base, so their difference is the
		// number of days left until the fixed date. If the fixed date gives 500 and today gives
		// 480, remain is 20 and the label reads 20 followed by the remained_time string, run
		// through convertNumberEnToFa.
		int ml = DateHelper.calculateDistanceFromBaseHejriShamsiTime(1394, 9, 11);
		int cl = DateHelper.calculateDistanceFromBaseHejriShamsiTime(y, m, d);
		int remain = ml - cl;

		// On or after the fixed date remain is not positive, so no label is added; the container
		// keeps its padding.
		if (remain > 0) {

			h = Helper.DTP(7);
			TextView rTimeTV = GUI.createTextView(
					StringHelper.convertNumberEnToFa(remain + " "
							+ Helper.getString(R.string.remained_time)),
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp,
					Color.WHITE, Gravity.CENTER | Gravity.RIGHT);
			rTimeTV.setPadding(h, h, h, h);
			rTime.addView(rTimeTV);
		}
	}

	private void initActionbar() {

		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);

		ImageView tv = GUI.createImageView(R.drawable.arbaeen_typo_small,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0);

		tv.setPadding(Helper.DTP(11), 0, Helper.DTP(11), 0);
		actionbar.setTitleView(tv);

		actionbar.addRightMenu(R.drawable.icon_menu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh DrawerManager is made on each click and toggles the right drawer of
				// drawer_layout.
				new DrawerManager(HomePage.this, R.id.drawer_layout)
						.switchRight();
			}
		});

		// The star button is added only while PreviewFragmentDownload reports that downloads are
		// not completed; once they are, the action bar shows just the menu button.
		if (!PreviewFragmentDownload.downloadsCompleted())
			actionbar.addLeftMenu(R.drawable.icon_star_white,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// ACTION_EDIT on a market details URI for this package, restricted
								// to one specific store package.
								Intent goToMarket = new Intent(
										Intent.ACTION_EDIT).setData(
										Uri.parse("bazaar://details?id="
												+ getBaseContext()
												.getPackageName()))
										.setPackage("com.farsitel.bazaar");
								startActivity(goToMarket);
							}
							catch (Exception e) {
								MessageHelper.Log(e.toString());
							}
						}
					});
	}

	private View createMapButton() {
		// One full-width bar of height DTP(70) with a centred label and an icon two thirds of the
		// bar height.
		int h = Helper.DTP(70);

		LinearLayout mainLayout = GUI.createHLayout(-1, h);
		mainLayout.setBackgroundColor(0xff29abe2);

		LinearLayout row = GUI.createHLayout(-1, h);
		{
			GUI.addDarkClickAnimation(row);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mapIntent != null) {
						startActivity(mapIntent);
					}
				}
			});

			mainLayout.addView(row);

			TextView tv = GUI.createTextView(R.string.map, Helper.DTP(100), -2,
					24, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
			row.addView(tv);

			ImageView iv = GUI.createImageView(R.drawable.icon_map_main,
					h * 2 / 3, h * 2 / 3, h / 25);
			row.addView(iv);
		} 
		return mainLayout;
	}

	private View createSimpleButton(int imageId, int textId,
									View.OnClickListener click) {
		// Each button takes a third of the screen width, and its height is capped by DTP(90). With
		// a 1080 px screen and DTP(90) returning 270, w is 360 and h is 270; the column stacks h/8
		// + h/2 + h/4 + h/8 = 33 + 135 + 67 + 33 = 268 of the 270.
		int w = Device.getScreenWidth() / 3;
		int h = Math.min(Helper.DTP(90), w);

		LinearLayout mainLayout = GUI.createHLayout(w, h);

		LinearLayout row = GUI.createVLayout(w, h);
		{
			GUI.addClickAnimation(row, 0, 0.04);
			row.setOnClickListener(click);

			mainLayout.addView(row);

			row.addView(GUI.createLineSpace(h / 8));
			row.addView(GUI.createImageView(imageId, h / 2, h / 2, h / 25));
			row.addView(GUI.createTextView(textId, h, h / 4, 13,
					GUI.iranSharp, 0xff444444, Gravity.CENTER));
			row.addView(GUI.createLineSpace(h / 8));
		}
		return mainLayout;
	}


	/**
	 * Builds two item lists and hands both to SideMenu, which shows menu to signed-out users and
	 * menu2 to signed-in users. Items meant for both lists are created once, added to menu, and
	 * then the same instance is appended to menu2. A null entry in menu2 becomes a divider line.
	 * Every item passes image id 0, so no item shows an icon.
	 */
	private void createSideMenu(Activity page) {

		if (page != null) {

			LinearLayout slideManu = (LinearLayout) page.findViewById(R.id.slide_menu);
			slideManu.removeAllViews();

			ArrayList<SideMenu.MenuItem> menu = new ArrayList<SideMenu.MenuItem>();

			ArrayList<SideMenu.MenuItem> menu2 = new ArrayList<SideMenu.MenuItem>();
			menu2.add(new SideMenu.MenuItem(getString(R.string.setting), 0,
					new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper.getContext(), Setting.class));
						}
					}));

			menu.add(new SideMenu.MenuItem(getString(R.string.downloads), 0,
					new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper.getContext(), DownloadPage.class));
						}
					}));
			
			// menu.get(menu.size() - 1) is the item just added, so both lists share this object.
			menu2.add(menu.get(menu.size() - 1));

			menu.add(new SideMenu.MenuItem(getString(R.string.manage_downloads), 0,
					new Runnable() {
						@Override
						public void run() {
							if (downloadListIntent != null)
								Helper.getContext().startActivity(downloadListIntent);

						}
					}));
			menu2.add(menu.get(menu.size() - 1));

			// A null entry is drawn as a separator by SideMenu.initGUI.
			menu2.add(null);


			menu.add(new SideMenu.MenuItem(getString(R.string.newses), 0,
					new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper.getContext(), NewsList.class));
						}
					}));
			menu2.add(menu.get(menu.size() - 1));

			// Contacts, create post and settings appear only in menu2, so they are offered only to
			// signed-in users.
			menu2.add(new SideMenu.MenuItem(getString(R.string.contacts_list_title), 0, new Runnable() {
				@Override
				public void run() {
					Helper.getContext().startActivity(new Intent(Helper.getContext(), ContactsList.class));
				}
			}));

			menu2.add(new SideMenu.MenuItem(getString(R.string.create_post), 0, new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper.getContext(), Add.class));
						}
					}));

			menu2.add(null);

			menu.add(new SideMenu.MenuItem(getString(R.string.send_application), 0, new Runnable() {
				@Override
				public void run() {
					// Passes ShareApplicationUtil the file path of this app's installed package,
					// taken from ApplicationInfo.publicSourceDir.
					ShareApplicationUtil.getInstance().shareApp(HomePage.this, HomePage.this.getApplicationInfo().publicSourceDir);
				}
			}));
			menu2.add(menu.get(menu.size() - 1));


			menu.add(new SideMenu.MenuItem(getString(R.string.about), 0,
					new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper
									.getContext(), About.class));
						}
					}));
			menu2.add(menu.get(menu.size() - 1));

			menu.add(new SideMenu.MenuItem(getString(R.string.contact_us), 0,
					new Runnable() {
						@Override
						public void run() {
							Helper.getContext().startActivity(new Intent(Helper
									.getContext(), ContactUS.class));
						}
					}));
			menu2.add(menu.get(menu.size() - 1));


			// initMenu must run before the view is added; it posts the login poller, and the first
			// poll runs only after this method returns, by which time the menu has a parent and
			// keeps polling.
			SideMenu sideMenu = new SideMenu(this);
			sideMenu.initMenu(page, menu, menu2);
			slideManu.addView(sideMenu);
		}
	}

}
