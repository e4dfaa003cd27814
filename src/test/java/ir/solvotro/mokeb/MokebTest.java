/*
 * Robolectric tests drive the mokeb list, the mokeb page and the karevan list against a
 * replacement server. Each test seeds the server's routes with JSON records, builds an activity
 * with setup(), waits until its adapter holds the synced rows, and calls runPolls before checking
 * the views. The list test clicks a row and replays the intent it started into the page activity,
 * so the page is checked with the extras the list really sends. Other tests cover a user who is
 * not signed in, who gets the waiting text and no rows, and a page started with no mokeb, which
 * finishes.
 */
package ir.solvotro.mokeb;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.all;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.mokeb.view.activities.karevan.KarevanListActivity;
import ir.solvotro.mokeb.view.activities.mokeb.MokebActivity;
import ir.solvotro.mokeb.view.activities.mokeb.MokebListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.MokebRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MokebTest {
    /**
     * A new server for each test, started in start and stopped in stop; addMokeb reads its address
     * to build image paths.
     */
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    /**
     * Builds one active mokeb with a location and a single front image, and registers it on the
     * server's mokeb routes. The description comes from the name, so addMokeb(2, "Mokeb Karbala",
     * ...) yields "Mokeb Karbala serves tea and food", which the page test looks for.
     */
    private void addMokeb(int id, String name, double latitude, double longitude) {
        JsonObject mokeb = new JsonObject();
        mokeb.addProperty("id", id);
        mokeb.addProperty("name", name);
        mokeb.addProperty("description", name + " serves tea and food");
        JsonObject location = new JsonObject();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        mokeb.add("location", location);
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("title", "front");
        // The image path is built from the running server's address and the id, so each mokeb gets
        // its own image path.
        image.addProperty("url", server.address() + "/images/mokeb" + id + ".jpg");
        images.add(image);
        mokeb.add("images", images);
        mokeb.addProperty("is_active", true);
        MokebRoutes.of(server).addMokeb(mokeb);
    }

    @Test
    public void mokebListShowsTheSyncAndOpensAMokebOnItsMap() throws Exception {
        // Signed in before the list opens; the second test shows the list stays empty without
        // this.
        signIn(server, ME, "Ali");
        addMokeb(1, "Mokeb Al-Abbas", 32.61, 44.02);
        addMokeb(2, "Mokeb Karbala", 32.60, 44.03);

        // setup() drives the activity to the resumed state before any waiting begins.
        MokebListActivity list = Robolectric.buildActivity(MokebListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        // Waits until both seeded mokebs are in the adapter, then runs pending polls before the
        // wait text's visibility is read.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        runPolls();
        assertEquals(View.GONE, list.findViewById(R.id.waitTextView).getVisibility());
        assertNotNull(withText(listView, "Mokeb Karbala"));

        // Position 1 is the second row; the page assertions below expect it to be the mokeb with
        // id 2.
        listView.performItemClick(listView.getChildAt(1), 1, 0);
        // The started intent is only recorded, not launched, so it is passed to MokebActivity by
        // hand.
        Intent opened = shadowOf(list).getNextStartedActivity();
        MokebActivity page = Robolectric.buildActivity(MokebActivity.class, opened).setup().get();
        View main = page.findViewById(R.id.main);
        assertNotNull(withText(main, "Mokeb Karbala"));
        assertNotNull(withText(main, "Mokeb Karbala serves tea and food"));
        // Exactly one map view is expected on the page.
        assertEquals(1, all(main, MapView.class).size());
    }

    @Test
    public void mokebListWaitsWhenNotSignedIn() throws Exception {
        // No signIn here: the mokeb exists on the server, but the list must stay empty.
        addMokeb(1, "Mokeb Al-Abbas", 32.61, 44.02);

        MokebListActivity list = Robolectric.buildActivity(MokebListActivity.class).setup().get();
        // With zero rows expected there is no count to wait for, so a fixed half-second pause
        // gives any background work its chance first.
        Thread.sleep(500);
        runPolls();

        assertEquals(View.VISIBLE, list.findViewById(R.id.waitTextView).getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void mokebPageWithoutAMokebCloses() {
        // Built with no intent extras, the page has no mokeb to show and must already be finishing
        // when setup ends.
        MokebActivity page = Robolectric.buildActivity(MokebActivity.class).setup().get();

        assertTrue(page.isFinishing());
    }

    @Test
    public void karevanListShowsTheSync() throws Exception {
        // The karevan record carries no location or images, unlike the mokebs above.
        JsonObject karevan = new JsonObject();
        karevan.addProperty("id", 1);
        karevan.addProperty("name", "Karevan Najaf");
        karevan.addProperty("description", "Leaves Najaf at dawn");
        karevan.addProperty("is_active", true);
        MokebRoutes.of(server).addKarevan(karevan);

        // There is no sign-in in this test; the karevan list is expected to fill anyway.
        KarevanListActivity list = Robolectric.buildActivity(KarevanListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter().getCount() == 1);
        runPolls();

        assertNotNull(withText(listView, "Karevan Najaf"));
        assertNotNull(withText(listView, "Leaves Najaf at dawn"));
    }
}
