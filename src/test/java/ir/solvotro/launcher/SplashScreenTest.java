/*
 * Drives the launcher's splash screen against a replacement server started once for the whole
 * class. The splash first prepares its data and then asks for permissions; what it starts next
 * depends on the answer and on two stored flags. If the user refuses, an error appears whose title
 * asks again when tapped. If the user allows, the splash moves on to the language screen, or
 * straight to the home page when both flags are false. A splash finished before it is ready must
 * not ask for anything.
 */
package ir.solvotro.launcher;

import static ir.solvotro.launcher.LauncherTestSupport.answerPermissions;
import static ir.solvotro.launcher.LauncherTestSupport.runUntil;
import static ir.solvotro.launcher.LauncherTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;

import ir.solvotro.launcher.home.HomePage;
import ir.solvotro.launcher.home.LanguageSelectScreen;

import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LauncherTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LauncherTestSupport.stopServer(server);
    }

    /** The splash as it comes up, once it has prepared the data and asks for the permissions. */
    private static SplashScreen splashAskingForPermissions() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // runUntil moves the main looper's clock forward until the request appears. The request
        // marks the end of the preparation, and assertTrue fails the test if it never comes.
        assertTrue(runUntil(() -> shadowOf(splash).getLastRequestedPermission() != null));
        return splash;
    }

    @Test
    public void refusedPermissionsShowTheErrorWhoseRetryAsksAgain() throws Exception {
        SplashScreen splash = splashAskingForPermissions();
        // With false, answerPermissions fills every result with PERMISSION_DENIED and passes them
        // to onRequestPermissionsResult.
        answerPermissions(splash, false);

        View screen = splash.findViewById(R.id.main);
        assertNotNull(textView(screen, splash.getString(R.string.request_permission_error)));
        // nothing moved on: the last thing started is the permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // Kept so the test can show that tapping the title makes a new request rather than leaving
        // the refused one as the latest.
        ShadowActivity.PermissionsRequest refused = shadowOf(splash).getLastRequestedPermission();
        textView(screen, splash.getString(R.string.request_permission_title)).performClick();
        assertNotSame(refused, shadowOf(splash).getLastRequestedPermission());
        answerPermissions(splash, true);
        // Once the retry is allowed, the splash goes on to language selection, since nothing here
        // marks the language as already chosen.
        assertEquals(LanguageSelectScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onceTheLanguageAndThePreviewAreSeenItOpensTheHomePage() throws Exception {
        // Both flags set to false mark the language choice and the preview as already seen, which
        // sends the splash straight to HomePage.
        SimpleDB.saveBoolean("language_view_tag", false);
        SimpleDB.saveBoolean("preview_view_tag", false);
        SplashScreen splash = splashAskingForPermissions();
        answerPermissions(splash, true);
        assertEquals(HomePage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // back from the home page does not come back to the splash
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftWhilePreparingAsksAndOpensNothing() throws Exception {
        // Finished right after setup, while the preparation is still running.
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        left.finish();
        // the preparation and the delay after it run their course within ten seconds
        long end = SystemClock.uptimeMillis() + 10000;
        // The return value is not used; the loop only lets ten seconds of clock time pass on the
        // main looper.
        runUntil(() -> SystemClock.uptimeMillis() > end);
        // No request at all means the finished splash stopped before the permission step.
        assertNull(shadowOf(left).getLastRequestedPermission());
    }
}
