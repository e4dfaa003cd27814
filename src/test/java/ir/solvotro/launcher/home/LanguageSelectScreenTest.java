/*
 * Checks that the language screen refuses to move on until a language is picked. It then stores
 * the pick, applies it to the application's resources, and hands over to the preview while
 * finishing itself.
 */
package ir.solvotro.launcher.home;

import static ir.solvotro.launcher.LauncherTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import ir.solvotro.launcher.LauncherTestSupport;
import ir.solvotro.launcher.R;
import ir.solvotro.launcher.preview.Preview;

import net.belnetro.helper.simple.helper.LanguageHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectScreenTest {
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
    public void okWaitsForAChoiceThenTheChoiceIsKeptAndApplied() {
        // No choice is made before the first tap on OK, so that tap must start nothing.
        LanguageSelectScreen screen = Robolectric.buildActivity(LanguageSelectScreen.class).setup().get();
        View root = screen.getWindow().getDecorView();

        textView(root, screen.getString(R.string.ok)).performClick();
        // A null next activity shows that OK without a choice neither opens the preview nor
        // throws.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((ViewGroup) textView(root, screen.getString(R.string.arabic)).getParent()).getChildAt(0).performClick();
        // The choice is made by clicking the first child of the row that holds the Arabic label,
        // the same pattern the launcher's start test uses for English.
        textView(root, screen.getString(R.string.ok)).performClick();

        // The choice is both kept in LanguageHelper and written as the first locale of the
        // application context's configuration, so screens opened later use it.
        assertEquals(LanguageHelper.ARABIC, LanguageHelper.getCurrentLanguage());
        assertEquals(LanguageHelper.ARABIC, screen.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Preview.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Finishing here keeps the language screen out of the back stack behind the preview.
        assertTrue(screen.isFinishing());
    }
}
