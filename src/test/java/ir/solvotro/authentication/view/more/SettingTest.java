/*
 * Tests the Setting screen. Without a sign-in, the edit-profile row is absent. Once signed in,
 * each tap on the news-notification row flips the "news_notification" boolean in SimpleDB.
 */
package ir.solvotro.authentication.view.more;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;
import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void accountOptionsNeedSignIn() {
        // No sign-in happens in this test, so the screen is built in the guest state.
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();

        assertNull(withText(screen.findViewById(R.id.main), screen.getString(R.string.edit_profile)));
    }

    @Test
    public void tappingAnOptionFlipsIt() throws Exception {
        ReplacementServer server = AuthTestSupport.startServer();
        try {
            AuthTestSupport.initApp();
            AuthTestSupport.signIn(server, ME, "Ali");
            Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
            View row = (View) withText(screen.findViewById(R.id.main), screen.getString(R.string.news_notification)).getParent();

            row.performClick();
            // The read defaults to true, so reading false proves the first tap stored the flag;
            // the second tap must store true again.
            assertFalse(SimpleDB.getBoolean("news_notification", true));
            row.performClick();
            assertTrue(SimpleDB.getBoolean("news_notification", true));
        } finally {
            AuthTestSupport.stopServer(server);
        }
    }
}
