/*
 * Tests the Register and Activate screens against the local server. A server is started and the
 * app initialized before each test, and the server is stopped after. Helpers fill the form by
 * field order, wait for Register to finish and start Activate, and build Activate from the intent
 * Register started. The cases are a full sign-in, a wrong code, a number with a leading zero, an
 * empty number and a country picked in CodePicker.
 */
package ir.solvotro.authentication.view.user.auth;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.editText;
import static ir.solvotro.authentication.AuthTestSupport.toastText;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.picker.CodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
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

    /** Fills the form and taps Register; returns the screen. */
    private Register register(Register screen, String name, String number) {
        View main = screen.findViewById(R.id.main);
        // Field 0 is the name and field 1 the number, by their order in the view tree.
        editText(main, 0).setText(name);
        editText(main, 1).setText(number);
        ((View) withText(main, screen.getString(R.string.register)).getParent()).performClick();
        return screen;
    }

    /** Opens Activate as Register started it, enters the code and taps Activate. */
    private Activate activate(Intent started, String code) {
        // Building Activate from the intent Register started passes the same extras, such as
        // phone_number.
        Activate screen = Robolectric.buildActivity(Activate.class, started).setup().get();
        View main = screen.findViewById(R.id.main);
        editText(main, 0).setText(code);
        ((View) withText(main, screen.getString(R.string.activate)).getParent()).performClick();
        return screen;
    }

    private Intent waitForActivate(Register screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        // Register finishing is the sign that the server replied and Activate was started.
        waitFor(screen::isFinishing);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Activate.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void registerThenActivateSignsIn() throws Exception {
        Register screen = register(Robolectric.buildActivity(Register.class).setup().get(), "Ali", "9121234567");
        Intent started = waitForActivate(screen);
        // The typed "9121234567" is sent as "+98-9121234567": with no country picked, code 98 and
        // a dash are prefixed.
        assertEquals(ME, started.getStringExtra("phone_number"));

        Activate activate = activate(started, server.lastActivationCode(ME));
        waitFor(activate::isFinishing);

        assertTrue(AuthDatabase.isLoggedIn());
        // The stored secret key must be a session the server knows.
        assertTrue(server.isSession(AuthDatabase.getSecretKey()));
        assertEquals("Ali", User.getUserByPhoneNumber(ME).getServerName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Intent started = waitForActivate(register(Robolectric.buildActivity(Register.class).setup().get(), "Ali", "9121234567"));
        String code = server.lastActivationCode(ME);
        // Replaces every occurrence of the first digit with another digit ('2' if it was '1',
        // otherwise '1'), so the result always differs from the code. For example, "1234" becomes
        // "2234" and "5525" becomes "1121".
        String wrong = code.replace(code.charAt(0), code.charAt(0) == '1' ? '2' : '1');

        Activate activate = activate(started, wrong);
        // The refusal appears as a toast. Waiting for it shows the server replied before the test
        // checks that nothing changed.
        waitFor(() -> activate.getString(R.string.activation_code_is_invalid).equals(toastText()));

        assertFalse(activate.isFinishing());
        assertFalse(AuthDatabase.isLoggedIn());
    }

    @Test
    public void numberWithLeadingZeroIsRefused() {
        Register screen = register(Robolectric.buildActivity(Register.class).setup().get(), "Ali", "09121234567");

        // The leading-zero error is already showing right after the tap, and the server has no
        // record of the user.
        assertEquals(screen.getString(R.string.message_phone_number_incorrect_zero_error), toastText());
        assertFalse(screen.isFinishing());
        assertNull(server.user(ME));
    }

    @Test
    public void emptyNumberIsRefused() {
        Register screen = register(Robolectric.buildActivity(Register.class).setup().get(), "Ali", "");

        assertEquals(screen.getString(R.string.message_phone_number_incorrect), toastText());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickedCountryCodeIsRegistered() throws Exception {
        Register screen = Robolectric.buildActivity(Register.class).setup().get();
        ((View) withText(screen.findViewById(R.id.main), "+98")).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CodePicker picker = Robolectric.buildActivity(CodePicker.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.countryListView);
        int iraq = 0;
        while (!"IQ".equals(((TextView) list.getAdapter().getView(iraq, null, list).findViewById(R.id.textViewCode)).getText().toString())) iraq++;
        list.performItemClick(null, iraq, iraq);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to Register with receiveResult, completing the round
        // trip between the two activities.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        register(screen, "Hasan", "7901234567");
        waitForActivate(screen);

        // The picked country changes the prefix, so the same local form is registered as
        // "+964-7901234567".
        assertEquals("Hasan", server.user("+964-7901234567").get("name").getAsString());
    }
}
