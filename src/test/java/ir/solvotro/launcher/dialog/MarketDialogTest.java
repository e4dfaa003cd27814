/*
 * Checks that the market dialog's add-review action opens the app's details page in a named store
 * through a deep link, then closes itself. The replacement server runs for the whole class because
 * the app's start-up talks to it.
 */
package ir.solvotro.launcher.dialog;

import static ir.solvotro.launcher.LauncherTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ir.solvotro.launcher.LauncherTestSupport;
import ir.solvotro.launcher.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MarketDialogTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LauncherTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LauncherTestSupport.stopServer(server);
    }

    @Test
    public void addReviewOpensTheReviewPageOfTheNamedStore() {
        MarketDialog dialog = Robolectric.buildActivity(MarketDialog.class).setup().get();
        textView(dialog.findViewById(R.id.main), dialog.getString(R.string.add_review)).performClick();
        // A second of main-looper time lets any delayed work after the click run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent review = shadowOf(dialog).getNextStartedActivity();
        // The link carries the dialog's own package name, so it points at this app's page.
        assertEquals("bazaar://details?id=" + dialog.getPackageName(), review.getDataString());
        // Setting the package limits resolution to the store's app instead of any handler of the
        // scheme.
        assertEquals("com.farsitel.bazaar", review.getPackage());
        assertTrue(dialog.isFinishing());
    }
}
