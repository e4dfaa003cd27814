/*
 * Checks that LoginHelp shows a TextView for every string in the login_help_description array.
 * Each entry is also the failure message, so a missing one is named in the report.
 */
package ir.solvotro.authentication.view.user;

import static org.junit.Assert.assertNotNull;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest {

    @Test
    public void showsEveryHelpEntry() {
        LoginHelp screen = Robolectric.buildActivity(LoginHelp.class).setup().get();

        for (String entry : screen.getResources().getStringArray(R.array.login_help_description))
            assertNotNull(entry, AuthTestSupport.withText(screen.findViewById(R.id.main), entry));
    }
}
