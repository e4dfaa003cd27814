/*
 * Shared helpers for the module's Robolectric tests. They start the local server on a free port
 * and publish its address, initialize Helper and Realm, pump the main looper while waiting for
 * asynchronous client callbacks, sign a user in through AuthClient, and search a view tree by type
 * or text. Tests call startServer, then initApp, then signIn, and stop the server in a finally
 * block or @After. Contacts is a ContentProvider registered under the contacts authority, so
 * screens that read the contact book get a list the test controls.
 */
package ir.solvotro.authentication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;
import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.auth.AuthClient;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import net.belnetro.helper.simple.helper.Helper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** What the module's tests share: the replacement server, waiting for the clients, finding views. */
public class AuthTestSupport {
    /** The signed-in user of every test. */
    public static final String ME = "+98-9121234567";

    public static ReplacementServer startServer() throws Exception {
        // Port 0 lets the server pick a free port. The address it chose is then set in the system
        // property named by ServerAddress.PROPERTY, which is how these tests point the app at this
        // server.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, server.address());
        return server;
    }

    public static void stopServer(ReplacementServer server) {
        server.stop();
    }

    /** What the Application does before any screen: the helper context and Realm. */
    public static void initApp() {
        Helper.init(RuntimeEnvironment.getApplication());
        Realm.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (the clients answer there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with a 25 ms sleep each time, about 5 seconds in all. After each
        // sleep it idles the main looper so that callbacks posted there run. The final assert
        // fails with "timed out" if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the screens' 500 ms polls run once. */
    public static void runPolls() {
        // Advancing the main looper clock by 600 ms, more than one 500 ms period, lets each
        // scheduled poll fire at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Registers and activates the phone through the module's client, as the screens do. */
    public static void signIn(ReplacementServer server, String phone, String name) throws InterruptedException {
        // A one-element array lets the lambdas set a flag, because captured locals must be
        // effectively final. Both the success and failure callbacks set it, so the wait ends
        // either way, and the isLoggedIn assert decides the outcome.
        boolean[] done = new boolean[1];
        AuthClient.registerUser(phone, name, code -> done[0] = true, code -> done[0] = true);
        waitFor(() -> done[0]);
        // Reset before the second call, otherwise the next waitFor would return at once on the old
        // value.
        done[0] = false;
        // Uses the activation code the server recorded for this phone during registration, so
        // registration must have completed first.
        AuthClient.activateUser(phone, server.lastActivationCode(phone), code -> done[0] = true, code -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue(AuthDatabase.isLoggedIn());
    }

    /**
     * Collects, depth first and in pre-order, root and each descendant that is an instance of
     * type; root itself is included when it matches.
     */
    public static List<View> all(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    public static EditText editText(View root, int index) {
        // index counts EditTexts in that pre-order, so 0 is the first field in layout order. get
        // throws IndexOutOfBoundsException if there are fewer fields.
        return (EditText) all(root, EditText.class).get(index);
    }

    /** The text view showing the text, or null. */
    public static TextView withText(View root, String text) {
        // EditTexts are skipped so that text typed into a field is not taken for a label. The
        // first match in pre-order wins.
        for (View view : all(root, TextView.class))
            if (!(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        return null;
    }

    public static String toastText() {
        // Reads the latest toast's view as a TextView and returns its text, or null when no toast
        // has been shown.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The device's contact book: the phone numbers in it; lookups by number find the name set, or none. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric builds and the test see the same list
         * and name; install resets both.
         */
        public static final List<String> numbers = new ArrayList<>();
        public static String name;

        public static void install(String... phoneNumbers) {
            numbers.clear();
            name = null;
            for (String number : phoneNumbers) numbers.add(number);
            // Reading contacts needs this permission, so it is granted before the provider is
            // registered under the contacts authority.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uses the requested columns, or just "_id" when projection is null. Phone-lookup
            // paths get one row holding name, or no rows while name is null.
            MatrixCursor lookup = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            if (uri.getPath().startsWith("/phone_lookup") && name != null) lookup.addRow(new Object[]{name});
            // Any path except /data/phones returns that lookup cursor. Phone-list queries get a
            // "data1" column with one row per installed number.
            if (!uri.getPath().startsWith("/data/phones")) return lookup;
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            for (String number : numbers) cursor.addRow(new Object[]{number});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
