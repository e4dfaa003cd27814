package ir.solvotro.launcher;

import static ir.solvotro.launcher.LauncherTestSupport.answerPermissions;
import static ir.solvotro.launcher.LauncherTestSupport.openNext;
import static ir.solvotro.launcher.LauncherTestSupport.runUntil;
import static ir.solvotro.launcher.LauncherTestSupport.tapAction;
import static ir.solvotro.launcher.LauncherTestSupport.textView;
import static ir.solvotro.launcher.LauncherTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import ir.solvotro.launcher.home.HomePage;

import net.belnetro.helper.simple.helper.LanguageHelper;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * Starts the program here as a user would, and is the test that it starts: the server replacement
 * runs on loopback with the address setting pointing at it, the launcher activity of the manifest
 * comes up under Robolectric with the manifest's Application, the permission request is allowed,
 * then the user picks a language, pages through the preview and enters the home page. The visible
 * texts of each screen are printed.
 * Run: mvn -B -q test -Dtest=StartTheProgramTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheProgramTest {
    private static ReplacementServer server;

    // Before the Application is created: its start-up sync already talks to the server.
    @BeforeClass
    public static void startServer() throws Exception {
        server = LauncherTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LauncherTestSupport.stopServer(server);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : visibleTexts(screen))
            System.out.println("   " + text.replace('\n', ' '));
    }

    @Test
    public void startsFromTheLauncherAndReachesTheHomePage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("server replacement at " + server.address() + ", application " + application.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show(splash);

        // the splash prepares the data, then asks for the permissions: the user allows them
        assertTrue(runUntil(() -> shadowOf(splash).getLastRequestedPermission() != null));
        answerPermissions(splash, true);

        Activity language = openNext(splash);
        show(language);
        View english = textView(language.getWindow().getDecorView(), language.getString(R.string.english));
        ((ViewGroup) english.getParent()).getChildAt(0).performClick();
        textView(language.getWindow().getDecorView(), language.getString(R.string.ok)).performClick();
        assertEquals(LanguageHelper.ENGLISH, LanguageHelper.getCurrentLanguage());

        Activity preview = openNext(language);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
        ViewGroup bottom = (ViewGroup) preview.findViewById(R.id.bottom_options);
        show(preview);
        // the arrow moves on to the next page, up to the last one with the button that enters the app
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            bottom.getChildAt(bottom.getChildCount() - 1).performClick();
            show(preview);
        }
        textView(pager, preview.getString(R.string.login_app)).performClick();

        Activity home = openNext(preview);
        show(home);
        assertTrue(home instanceof HomePage);
        assertTrue(visibleTexts(home).contains(home.getString(R.string.holy_places)));
        // the side menu
        tapAction(home, R.drawable.icon_menu);
        show(home);
        assertTrue(visibleTexts(home).contains(home.getString(R.string.about)));
    }
}
