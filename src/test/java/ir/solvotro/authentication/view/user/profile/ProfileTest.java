/*
 * Tests EditProfile and ViewProfile, with a user signed in before each test. Profile actions go
 * through ConfirmDialog. The confirm helper taps a button on the profile, builds the dialog from
 * the intent the profile started, taps the answer, and hands the dialog's result back to the
 * profile. The checks cover a saved name on the server and on the device, blocking and unblocking
 * moving a friend between the contacts and the block list, and a spam report reaching the server.
 */
package ir.solvotro.authentication.view.user.profile;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.editText;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.toastText;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.helper.ConfirmDialog;
import ir.solvotro.authentication.view.user.manage.ContactsBlockList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        // Every test runs signed in as ME.
        signIn(server, ME, "Ali");
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    @Test
    public void editedNameIsKept() throws Exception {
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        editText(screen.findViewById(R.id.main), 0).setText("Ali Rezaei");
        // Here the save label itself is clicked, not its parent.
        withText(screen.findViewById(R.id.main), screen.getString(R.string.save)).performClick();
        // Waiting for the success toast shows the server reply was handled before the name is
        // checked.
        waitFor(() -> screen.getString(R.string.update_profile_request_success).equals(toastText()));

        assertEquals("Ali Rezaei", server.user(ME).get("name").getAsString());
        // A new screen showing the new name proves it was also stored locally.
        EditProfile again = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("Ali Rezaei", editText(again.findViewById(R.id.main), 0).getText().toString());
    }

    /** Taps the button on the profile and answers the confirmation with the given button. */
    private void confirm(ViewProfile profile, int button, int answer) {
        withText(profile.findViewById(R.id.main), profile.getString(button)).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        ConfirmDialog dialog = Robolectric.buildActivity(ConfirmDialog.class, asked.intent).setup().get();
        withText(dialog.findViewById(R.id.main), dialog.getString(answer)).performClick();
        // The dialog's own result code and intent are passed back, so a "no" answer delivers
        // whatever the dialog set for it.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void blockedContactMovesFromContactsToBlockList() {
        String friend = "+98-9121110001";
        User.save(friend);
        User.saveUserAsFriend(friend);
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class,
                new Intent().putExtra("phone_number", friend)).setup().get();

        // Answering no must leave the user unblocked.
        confirm(profile, R.string.block_user, R.string.no);
        assertFalse(User.getUserByPhoneNumber(friend).isLocalBlocked());

        confirm(profile, R.string.block_user, R.string.yes);
        assertTrue(User.getUserByPhoneNumber(friend).isLocalBlocked());
        // A blocked user drops out of getContacts and is listed in ContactsBlockList by display
        // name.
        assertFalse(User.getContacts().stream().anyMatch(u -> u.getPhone().equals(friend)));
        ContactsBlockList blocked = Robolectric.buildActivity(ContactsBlockList.class).setup().get();
        assertNotNull(withText(blocked.findViewById(R.id.main), new User(friend).getNonEmptyName()));

        // While the user is blocked the profile offers unblock_user; confirming it puts the friend
        // back in the contacts.
        confirm(profile, R.string.unblock_user, R.string.yes);
        assertFalse(User.getUserByPhoneNumber(friend).isLocalBlocked());
        assertTrue(User.getContacts().stream().anyMatch(u -> u.getPhone().equals(friend)));
    }

    @Test
    public void anUnblockedFriendIsNotInTheBlockList() {
        String friend = "+98-9121110003";
        User.save(friend);
        User.saveUserAsFriend(friend);

        ContactsBlockList blocked = Robolectric.buildActivity(ContactsBlockList.class).setup().get();
        // A friend who was never blocked has no row in the block list.
        assertNull(withText(blocked.findViewById(R.id.main), new User(friend).getNonEmptyName()));
    }

    @Test
    public void spamReportReachesServer() throws Exception {
        String other = "+98-9121110002";
        server.addUser(other, "Reza");
        // Saved locally as well, so ViewProfile has a user to show.
        User.save(other);
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class,
                new Intent().putExtra("phone_number", other)).setup().get();

        confirm(profile, R.string.spam_user, R.string.yes);
        waitFor(() -> profile.getString(R.string.spam_request_success).equals(toastText()));

        // Exactly one report, filed by the signed-in user.
        assertEquals(1, server.reports().size());
        assertEquals(ME, server.reports().get(0).get("reporter").getAsString());
        ViewProfile again = Robolectric.buildActivity(ViewProfile.class,
                new Intent().putExtra("phone_number", other)).setup().get();
        // After a report, a reopened profile no longer offers the spam option.
        assertNull(withText(again.findViewById(R.id.main), again.getString(R.string.spam_user)));
    }
}
