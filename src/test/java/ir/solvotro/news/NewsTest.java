/*
 * Robolectric tests cover the news module: syncing published items from a replacement server into
 * the local store, the main page's tabs, the news page, likes and views sent back to the server, a
 * like waiting for the network, and pushed notifications. Before each test the server starts, the
 * app is set up, and the static database handle and job manager are reset by reflection so the
 * module opens them again in the new test's files folder. publish registers a news record on the
 * server. The tests then trigger a sync, wait until News.getNewsById sees the item, and drive
 * activities or fragments.
 */
package ir.solvotro.news;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.news.controller.api.job.MyJobManager;
import ir.solvotro.news.model.NewsDB;
import ir.solvotro.news.model.news.News;
import ir.solvotro.news.view.activities.NewsMainActivity;
import ir.solvotro.news.view.activities.NewsPage;
import ir.solvotro.news.view.fragments.ListNewsTab;

import com.birbit.android.jobqueue.JobManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.NewsRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        // Each test has its own files folder: let the module open its database and job queue there.
        setStatic(NewsDB.class, "newsDB", null);
        // The job manager is reached by reflection; a manager left by an earlier test is stopped
        // before the field is cleared to null.
        Field jobs = MyJobManager.class.getDeclaredField("jobManager");
        jobs.setAccessible(true);
        if (jobs.get(null) != null) ((JobManager) jobs.get(null)).stop();
        jobs.set(null, null);
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    /**
     * Sets a static field by name whatever its visibility. A wrong name throws
     * NoSuchFieldException, which fails the setup.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Builds an active news record, registers it on the server and returns what NewsRoutes.publish
     * gives back, which one test extends and publishes again. The summary comes from the title,
     * the thumbnail is empty and every item has the same creation time, so only language, views,
     * likes and selection tell items apart in the tab test.
     */
    private JsonObject publish(int id, String language, String title, int views, int likes, boolean selected) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("summary", title + " in short");
        item.addProperty("thumbnail", "");
        item.addProperty("create_time", "2017-11-08T10:30:00");
        item.addProperty("language", language);
        item.addProperty("views", views);
        item.addProperty("likes", likes);
        item.addProperty("is_active", true);
        item.addProperty("is_selected", selected);
        return NewsRoutes.of(server).publish(item);
    }

    /**
     * Keeps adapter order, so tab assertions check both which items appear and their order; an
     * item that is not a News fails the cast.
     */
    private static List<Integer> ids(ListAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((News) adapter.getItem(i)).getId());
        return ids;
    }

    /** The list of the tab, as the news main page shows it. */
    private static ListAdapter tab(NewsMainActivity page, int index) {
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(index);
        // Idling the main looper lets the pager create and attach the fragment for the chosen page
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments())
            if (fragment instanceof ListNewsTab && fragment.getArguments().getInt("tabNumber") == index)
                return ((ListView) fragment.getView().findViewById(R.id.listView)).getAdapter();
        // Reached when no attached list tab carries this tabNumber argument.
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void newsTabsListTheCurrentLanguageByViewsAndLikes() throws Exception {
        // Items 1 and 2 share a language and rank in opposite orders: item 1 has more views (10
        // against 3), item 2 more likes (9 against 2) and is the only selected one. Item 3 has
        // another language and the highest counts, so it would top both tabs if language were
        // ignored.
        publish(1, "fa", "Walk starts", 10, 2, false);
        publish(2, "fa", "Mokebs open", 3, 9, true);
        publish(3, "en", "English news", 100, 100, true);

        NewsMainActivity page = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        // Waits until item 3 is stored, so the assertions below show it is filtered out after the
        // sync rather than simply absent.
        waitFor(() -> News.getNewsById(3) != null);
        runPolls();

        // Views 10 before 3 give [1, 2]; likes 9 before 2 give [2, 1]; the favourite tab holds
        // only the selected item 2.
        assertEquals(List.of(1, 2), ids(tab(page, NewsMainActivity.tabVeryViewedIndex)));
        assertEquals(List.of(2, 1), ids(tab(page, NewsMainActivity.tabVeryLikedIndex)));
        assertEquals(List.of(2), ids(tab(page, NewsMainActivity.tabFavoriteIndex)));
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(NewsMainActivity.tabMainIndex);
        // The main tab is checked through the pager's text rather than an adapter: the item in the
        // current language shows and the other language's item does not.
        runPolls();
        assertNotNull(withText(page.findViewById(R.id.pager), "Mokebs open"));
        assertNull(withText(page.findViewById(R.id.pager), "English news"));
    }

    @Test
    public void likeAndViewReachTheServerAndComeBackInTheSync() throws Exception {
        signIn(server, ME, "Ali");
        publish(1, "fa", "Walk starts", 10, 2, false);
        // The sync is requested through a task intent to the news module rather than by calling
        // NewsClient directly.
        TaskIntent.sendTask("ir.solvotro.news", "news_sync");
        waitFor(() -> News.getNewsById(1) != null);

        // Only the like is clicked, so the server's views rising from 10 to 11 below come from
        // opening this page.
        NewsPage page = Robolectric.buildActivity(NewsPage.class, new Intent().putExtra("id", 1)).setup().get();
        page.findViewById(R.id.like_unlike_image_id).performClick();

        // Both counters are read back from the server: likes 2 + 1 = 3 from the click, views 10 +
        // 1 = 11 from opening the page.
        waitFor(() -> NewsRoutes.of(server).news(1).get("likes").getAsInt() == 3
                && NewsRoutes.of(server).news(1).get("views").getAsInt() == 11);
        assertTrue(News.getNewsById(1).isUserLikedThis());
        // A new sync must bring the server's counters back into the stored item.
        NewsClient.syncNews();
        waitFor(() -> News.getNewsById(1).getLikes() == 3 && News.getNewsById(1).getViews() == 11);

        // A second click takes the like back, so the server count returns to 2.
        page.findViewById(R.id.like_unlike_image_id).performClick();
        waitFor(() -> NewsRoutes.of(server).news(1).get("likes").getAsInt() == 2);
    }

    @Test
    public void likeWaitsForTheNetwork() throws Exception {
        signIn(server, ME, "Ali");
        publish(1, "fa", "Walk starts", 10, 2, false);
        NewsClient.syncNews();
        waitFor(() -> News.getNewsById(1) != null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The like is asked for offline with an empty callback; after a one-second pause the
        // server must still show 2 likes.
        News.getNewsById(1).likeNews(changed -> { });
        Thread.sleep(1000);
        assertEquals(2, NewsRoutes.of(server).news(1).get("likes").getAsInt());

        // Restores a connected Wi-Fi network; the callbacks below are then told about it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The platform tells the registered callbacks that a network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onAvailable(ShadowNetwork.newInstance(1));
        // The like reaches the server only after the network is back, raising likes from 2 to 3.
        waitFor(() -> NewsRoutes.of(server).news(1).get("likes").getAsInt() == 3);
    }

    @Test
    public void newsPageShowsContentsAndOpensTheLink() throws Exception {
        // Item 5 is published, then extended with content blocks and a source and published again
        // under the same id.
        JsonObject item = publish(5, "fa", "Walk starts", 10, 2, true);
        JsonArray contents = new JsonArray();
        // Three blocks, one per block type checked on the page: a title, a text and a web link
        // given without a scheme.
        for (String[] block : new String[][]{{"title", "The walk"}, {"text", "Pilgrims walk to Karbala."}, {"web-link", "example.org/walk"}}) {
            JsonObject content = new JsonObject();
            content.addProperty("type", block[0]);
            content.addProperty("content", block[1]);
            contents.add(content);
        }
        // The contents go into the item as a JSON string, not as a nested array.
        item.addProperty("contents", contents.toString());
        JsonObject source = new JsonObject();
        source.addProperty("name", "Arbaeen news");
        source.addProperty("url", "https://news.example/walk");
        item.add("source", source);
        NewsRoutes.of(server).publish(item);
        NewsClient.syncNews();
        waitFor(() -> News.getNewsById(5) != null);

        NewsPage page = Robolectric.buildActivity(NewsPage.class, new Intent().putExtra("id", 5)).setup().get();
        View main = page.findViewById(R.id.news_main_layout);

        assertNotNull(withText(main, "The walk"));
        assertNotNull(withText(main, "Pilgrims walk to Karbala."));
        // The source line is the localised source label, a spaced colon, then the source name.
        assertNotNull(withText(main, page.getString(R.string.source) + " : Arbaeen news"));
        // Tapping the link text starts a view intent whose data is the bare link with an http
        // scheme added in front.
        withText(main, "example.org/walk").performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.org/walk", opened.getDataString());
    }

    @Test
    public void countersOfAStoredNewsComeWithTheSync() throws Exception {
        publish(1, "fa", "Walk starts", 10, 2, false);
        NewsClient.syncNews();
        waitFor(() -> News.getNewsById(1) != null);

        // Feeds a sync response directly, with no new news and one news_data row for id 1 whose
        // counters replace the stored 10 views and 2 likes with 40 and 7.
        NewsClient.processSyncResponse(new JSONObject("{\"news\": [], \"news_data\": [{\"id\": 1, \"update_id\": 9,"
                + " \"views\": 40, \"likes\": 7, \"is_active\": true, \"is_selected\": true}]}"));

        assertEquals(7, News.getNewsById(1).getLikes());
        assertEquals(40, News.getNewsById(1).getViews());
    }

    @Test
    public void newsPageWithoutTheNewsCloses() {
        // No news with id 404 is stored, so the page must already be finishing after setup.
        NewsPage page = Robolectric.buildActivity(NewsPage.class, new Intent().putExtra("id", 404)).setup().get();

        assertTrue(page.isFinishing());
    }

    @Test
    public void pushedNewsIsSavedAndNotified() {
        // Item 7 is on the server but never synced; it reaches the app only through the push task
        // below.
        JsonObject item = publish(7, "fa", "Road closed", 0, 0, false);

        // The whole record travels as the task's JSON string; idling the main looper lets the task
        // run before the checks.
        TaskIntent.sendTask("ir.solvotro.news", "news_notif", item.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Road closed", News.getNewsById(7).getTitle());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 4, and lastNotifiedState is expected to hold the
        // news id as a string.
        assertNotNull(shadowOf(notifications).getNotification(4));
        assertEquals("7", NewsClient.lastNotifiedState);

        // the next pushed news replaces the notification, and a tap opens that news
        TaskIntent.sendTask("ir.solvotro.news", "news_notif", publish(8, "fa", "Road open", 0, 0, false).toString());
        // Item 8's push reuses notification id 4, so the intent behind that notification's tap now
        // carries id 8.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, shadowOf(shadowOf(notifications).getNotification(4).contentIntent).getSavedIntent().getIntExtra("id", 0));
    }
}
