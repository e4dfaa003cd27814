/*
 * Tests contact sync, adding and selecting contacts, and opening a chat from the contacts list,
 * against the local server. Each test gets a fresh server and app setup. The sync tests start
 * Register once before signing in; the test expects every number in the installed contact book to
 * be sent, and only numbers the server knows to come back as friend users. The other tests drive
 * AddNewContact and SelectContact and read their results from the activity shadows.
 */
package ir.solvotro.authentication.view.user.manage;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.editText;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.receiver.AuthTaskReceiver;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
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

    @Test
    public void contactSyncMarksRegisteredUsers() throws Exception {
        String registered = "+98-9122220001";
        String stranger = "+98-9122220002";
        // Only the first number is known to the server; the second stays unknown.
        server.addUser(registered, "Zahra");
        // Numbers are given in local form, one with spaces. They are expected to match the stored
        // "+98-" forms.
        AuthTestSupport.Contacts.install("0912 222 0001", "09122220002");
        // The first start of Register switches contact sync on and notes the contact book.
        Robolectric.buildActivity(Register.class).setup();
        signIn(server, ME, "Ali");

        ContactsList screen = Robolectric.buildActivity(ContactsList.class).setup().get();
        // Waits until the server has received a sync and its reply is stored as a friend user.
        // runPolls then lets the screen's poll refresh the list.
        waitFor(() -> server.lastContactSync(ME) != null && User.getUserByPhoneNumber(registered) != null
                && User.getUserByPhoneNumber(registered).isFriend());
        runPolls();

        assertEquals("Zahra", User.getUserByPhoneNumber(registered).getServerName());
        assertNull(User.getUserByPhoneNumber(stranger));
        // Both contacts are sent, known or not.
        assertEquals(2, server.lastContactSync(ME).getAsJsonArray("phone_contacts").size());
        // The row is found by the display name the User model derives for that number.
        View name = withText(screen.findViewById(R.id.main), new User(registered).getNonEmptyName());
        assertNotNull(name);

        // The message icon of the row opens the chat with that contact.
        ((ViewGroup) name.getParent()).getChildAt(0).performClick();
        // Idles the main looper so the work posted by the click runs and starts the chat.
        shadowOf(Looper.getMainLooper()).idle();
        // The chat start is read from the application's shadow, not the screen's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageChatPage.class.getName(), chat.getComponent().getClassName());
        assertEquals(registered, chat.getStringExtra("phone_number"));
    }

    @Test
    public void contactsSyncTaskSyncsContacts() throws Exception {
        Robolectric.buildActivity(Register.class).setup();
        signIn(server, ME, "Ali");

        // Calls the receiver directly with task "contacts_sync", with no screen open.
        new AuthTaskReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("task", "contacts_sync"));

        // Waits for the reply to be applied, so it cannot land in the next test.
        waitFor(() -> server.lastContactSync(ME) != null && !SimpleDB.getString2("end_contacts_sync_time", "-").equals("-"));
    }

    /** Types the number on AddNewContact and taps Submit. */
    private AddNewContact add(String number) {
        AddNewContact screen = Robolectric.buildActivity(AddNewContact.class).setup().get();
        // Typed in local form; the test then looks the user up as "+98-9122220003".
        editText(screen.findViewById(R.id.main), 0).setText(number);
        ((View) withText(screen.findViewById(R.id.main), screen.getString(R.string.submit)).getParent()).performClick();
        return screen;
    }

    @Test
    public void addedContactIsAFriend() throws Exception {
        signIn(server, ME, "Ali");
        server.addUser("+98-9122220003", "Maryam");

        AddNewContact screen = add("9122220003");
        waitFor(screen::isFinishing);

        // RESULT_OK is the screen's result after the server found the user.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        User added = User.getUserByPhoneNumber("+98-9122220003");
        assertTrue(added.isFriend());
        assertEquals("Maryam", added.getServerName());
    }

    @Test
    public void unknownNumberIsNotAdded() throws Exception {
        signIn(server, ME, "Ali");

        AddNewContact screen = add("9122220004");
        // The not-found toast shows the server replied before the checks below run.
        waitFor(() -> screen.getString(R.string.user_not_found).equals(toastText()));

        assertFalse(screen.isFinishing());
        // getContacts lists friends, and the unknown number must not be among them.
        assertFalse(User.getContacts().stream().anyMatch(u -> u.getPhone().equals("+98-9122220004")));
    }

    @Test
    public void selectedContactIsReturned() throws Exception {
        signIn(server, ME, "Ali");
        String friend = "+98-9122220005";
        // save creates the user locally and saveUserAsFriend marks it as a friend, so it is listed
        // without any server call.
        User.save(friend);
        User.saveUserAsFriend(friend);

        SelectContact screen = Robolectric.buildActivity(SelectContact.class).setup().get();
        View row = withText(screen.findViewById(R.id.main), new User(friend).getNonEmptyName());
        ((View) row.getParent().getParent()).performClick();

        assertTrue(screen.isFinishing());
        // The chosen phone comes back in the result extra "phone_number".
        assertEquals(friend, shadowOf(screen).getResultIntent().getStringExtra("phone_number"));
    }
}
