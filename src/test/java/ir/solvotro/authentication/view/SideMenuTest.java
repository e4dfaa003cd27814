/*
 * Tests SideMenu for a guest and for a signed-in user. The menu helper sets a SideMenu as the
 * content of a plain Activity and gives it two item lists. Clicks go to the parent of a label,
 * which is the clickable row, and screens the menu starts are read from the activity's shadow.
 */
package ir.solvotro.authentication.view;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.authentication.view.user.profile.EditProfile;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private SideMenu menu(Activity activity, boolean[] ran) {
        SideMenu menu = new SideMenu(activity);
        // Set as content before setup so the menu is attached to the activity's window.
        activity.setContentView(menu);
        // Each list holds a "Guide" item whose action sets ran[0]. The second list also holds a
        // null entry and a "Contacts" item with no action, which the signed-in test looks for.
        menu.setup(activity, 0,
                new ArrayList<>(Arrays.asList(new SideMenu.MenuItem("Guide", 0, () -> ran[0] = true))),
                new ArrayList<>(Arrays.asList(new SideMenu.MenuItem("Guide", 0, () -> ran[0] = true), null,
                        new SideMenu.MenuItem("Contacts", 0, null))));
        return menu;
    }

    @Test
    public void guestMenuOffersAnAccountAndRunsItems() {
        AuthTestSupport.initApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ran = new boolean[1];
        SideMenu menu = menu(activity, ran);

        ((View) withText(menu, activity.getString(R.string.create_account)).getParent()).performClick();
        assertEquals(Register.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((View) withText(menu, "Guide").getParent()).performClick();
        // The item's action is checked only after runPolls lets the menu's scheduled work run.
        runPolls();
        assertTrue(ran[0]);
    }

    @Test
    public void signingInShowsTheUserMenu() throws Exception {
        ReplacementServer server = AuthTestSupport.startServer();
        try {
            AuthTestSupport.initApp();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SideMenu menu = menu(activity, new boolean[1]);

            // Sign-in happens after the menu is built, so the menu has to pick up the change
            // itself; runPolls gives its poll a chance to refresh the items.
            AuthTestSupport.signIn(server, ME, "Ali");
            runPolls();

            assertNotNull(withText(menu, "Contacts"));
            ((View) withText(menu, "Ali").getParent()).performClick();
            // Tapping the signed-in user's name row starts EditProfile.
            assertEquals(EditProfile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AuthTestSupport.stopServer(server);
        }
    }
}
