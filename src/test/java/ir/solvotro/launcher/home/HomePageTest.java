/*
 * Walks every entry of the launcher's home page (the main grid, the side menu and the latest-news
 * part) and checks that each one starts the screen it names. Each of those screens must then come
 * up without finishing at once. One news item is published on the server before the Application
 * exists, because its start-up sync fetches the news. The test then prepares the data package and
 * signs a user in, as the splash would, before building the home page. The share and rate entries
 * start system or store intents and are checked by their contents.
 */
package ir.solvotro.launcher.home;

import static ir.solvotro.launcher.LauncherTestSupport.runUntil;
import static ir.solvotro.launcher.LauncherTestSupport.settle;
import static ir.solvotro.launcher.LauncherTestSupport.tapAction;
import static ir.solvotro.launcher.LauncherTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.norrera.zaaer.arbaeen.logic.ZaaerPrepareManager;
import ir.norrera.zaaer.download.ui.ZaaerDownloadListActivity;
import ir.norrera.zaaer.holyplace.ui.HolyPlacesActivity;
import ir.norrera.zaaer.map.ui.map.MapActivity;
import ir.norrera.zaaer.prejourney.ui.prejourney.PreJourneyActivity;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureActivity;
import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.view.more.Setting;
import ir.solvotro.authentication.view.user.manage.ContactsList;
import ir.solvotro.dictionary.view.DictionaryMainActivity;
import ir.solvotro.launcher.DownloadPage;
import ir.solvotro.launcher.LauncherTestSupport;
import ir.solvotro.launcher.R;
import ir.solvotro.launcher.about.About;
import ir.solvotro.launcher.about.ContactUS;
import ir.solvotro.messenger.view.message.MessageHome;
import ir.solvotro.mokeb.view.activities.mokeb.MokebListActivity;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.activities.NewsPage;
import ir.solvotro.social.view.social.Add;
import ir.solvotro.social.view.social.socialpage.SocialPage;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.NewsRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Used both as the published item's title and as the text tapped in the end_news part.
     */
    private static final String HEADLINE = "Walk from Najaf to Karbala starts";
    private static ReplacementServer server;

    // Before the Application is created: its start-up sync fetches the news.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LauncherTestSupport.startServer();
        JsonObject item = new JsonObject();
        item.addProperty("id", 9001);
        item.addProperty("title", HEADLINE);
        item.addProperty("summary", HEADLINE);
        item.addProperty("thumbnail", "");
        item.addProperty("create_time", "2017-11-08T10:30:00");
        item.addProperty("language", "fa");
        item.addProperty("views", 0);
        item.addProperty("likes", 0);
        item.addProperty("is_active", true);
        item.addProperty("is_selected", false);
        // publish makes the item part of what the server's news routes return, so the start-up
        // sync can store it as the latest news.
        NewsRoutes.of(server).publish(item);
    }

    @AfterClass
    public static void stopServer() {
        LauncherTestSupport.stopServer(server);
    }

    /** Taps the entry with the title in the part of the page (the side menu opened first) and returns what it started. */
    private static Intent tap(HomePage home, int part, String title) {
        // Side-menu entries can only be reached after the menu icon in the action bar opens the
        // menu.
        if (part == R.id.slide_menu)
            tapAction(home, R.drawable.icon_menu);
        // textView matches only shown views, so a hidden entry fails the next assertion with its
        // title as the message.
        TextView entry = textView(home.findViewById(part), title);
        assertNotNull(title, entry);
        ((View) entry.getParent()).performClick();
        // the side menu runs its entry once it has closed
        settle(home);
        // Reading the started intent takes it off Robolectric's list, so the next tap's check does
        // not see this one.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(title + " started nothing", started);
        return started;
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        // what the splash does before: the data package prepared; and a signed-in user
        AtomicBoolean prepared = new AtomicBoolean();
        // prepare works in the background and runs the callback when done; runUntil waits on the
        // flag it sets.
        ZaaerPrepareManager.prepare(RuntimeEnvironment.getApplication(), () -> prepared.set(true));
        assertTrue(runUntil(prepared::get));
        AuthTestSupport.signIn(server, AuthTestSupport.ME, "Ali");
        // Waits for the start-up sync to store the seeded item as the latest news, so the end_news
        // part shows HEADLINE.
        assertTrue(runUntil(() -> News.getLatestNews() != null && HEADLINE.equals(News.getLatestNews().getTitle())));
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();

        // Each row holds the part of the page, the entry's title as a string resource id or as
        // literal text, and the activity it must start. The newses entry appears twice, once in
        // the grid and once in the menu.
        Object[][] entries = {
                {R.id.main, R.string.mokeb, MokebListActivity.class},
                {R.id.main, R.string.pre_journey, PreJourneyActivity.class},
                {R.id.main, R.string.holy_places, HolyPlacesActivity.class},
                {R.id.main, R.string.messenger, MessageHome.class},
                {R.id.main, R.string.dictionary_title, DictionaryMainActivity.class},
                {R.id.main, R.string.newses, NewsMainActivity.class},
                {R.id.main, R.string.treasure, TreasureActivity.class},
                {R.id.main, R.string.memory, SocialPage.class},
                {R.id.main, R.string.map, MapActivity.class},
                {R.id.slide_menu, R.string.setting, Setting.class},
                {R.id.slide_menu, R.string.newses, NewsMainActivity.class},
                {R.id.slide_menu, R.string.download_offline_maps, DownloadPage.class},
                {R.id.slide_menu, R.string.manage_downloads, ZaaerDownloadListActivity.class},
                {R.id.slide_menu, R.string.contacts_list_title, ContactsList.class},
                {R.id.slide_menu, R.string.create_post, Add.class},
                {R.id.slide_menu, R.string.about, About.class},
                {R.id.slide_menu, R.string.contact_us, ContactUS.class},
                {R.id.end_news, HEADLINE, NewsPage.class},
        };
        for (Object[] entry : entries) {
            // Resource ids are Integers and are resolved against the home page; only the headline
            // row gives its text directly.
            String title = entry[1] instanceof Integer ? home.getString((Integer) entry[1]) : (String) entry[1];
            Intent started = tap(home, (Integer) entry[0], title);
            // The title is the assertion message, so a failure names the entry.
            assertEquals(title, ((Class<?>) entry[2]).getName(), started.getComponent().getClassName());
            // Building the started screen proves it comes up. isFinishing being false shows it did
            // not close itself at once, as MessageHome does without a signed-in user.
            Activity screen = LauncherTestSupport.open(started);
            assertFalse(title, screen.isFinishing());
        }

        // The share entry wraps an ACTION_SEND of the APK in a chooser; the inner intent is read
        // back from EXTRA_INTENT.
        Intent share = tap(home, R.id.slide_menu, home.getString(R.string.send_application));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent apk = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, apk.getAction());
        assertEquals("application/vnd.android.package-archive", apk.getType());

        // The rate entry uses the same store deep link as the market dialog, built from the home
        // page's package name.
        Intent review = tap(home, R.id.slide_menu, home.getString(R.string.market_rate));
        assertEquals("bazaar://details?id=" + home.getPackageName(), review.getDataString());
    }
}
