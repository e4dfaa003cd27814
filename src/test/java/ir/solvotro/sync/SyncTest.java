/*
 * Robolectric tests that the app's combined sync pulls news and messages from the replacement
 * server. The sync runs once when the user signs in, and again when the contacts change after a
 * connectivity broadcast. Setup nulls four static fields so each test starts without earlier
 * database handles, a send task or a contact observer. The tests wait until the message is stored
 * locally and the send queue is empty before they finish.
 */
package ir.solvotro.sync;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Contacts;

import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.solvotro.messenger.model.MessageDB;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.news.model.NewsDB;
import ir.solvotro.news.model.news.News;
import ir.solvotro.sync.controller.receiver.ContactChangeReceiver;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.MessengerRoutes;
import replacement.NewsRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final String FRIEND = "+98-9124440001";
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        // Each test is a fresh start of the app: its own files folder for the modules' databases,
        // no send left running and no contact observer from an earlier test.
        for (Field state : new Field[]{MessageDB.class.getDeclaredField("messengerDB"), NewsDB.class.getDeclaredField("newsDB"),
                MessageSendClient.class.getDeclaredField("sendTask"), ContactChangeReceiver.class.getDeclaredField("observer")}) {
            state.setAccessible(true);
            // The fields are static, so null is passed as the object they belong to.
            state.set(null, null);
        }
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    /** A text message from the friend to the signed-in user, kept by the server; returns its id. */
    private int messageFromFriend(String text) {
        // The sender must be a known server user before the message is sent.
        server.addUser(FRIEND, "Zahra");
        JsonObject content = new JsonObject();
        content.addProperty("type", "text");
        content.addProperty("content", text);
        // Returns the server's id so the test can look up the same message locally.
        return MessengerRoutes.of(server).send(FRIEND, ME, "message", content).get("id").getAsInt();
    }

    @Test
    public void signingInRunsTheSyncOfNewsAndMessages() throws Exception {
        JsonObject news = new JsonObject();
        news.addProperty("id", 1);
        // Blank strings fill the text fields; only id 1 matters, since the wait looks the news up
        // by that id.
        for (String field : new String[]{"title", "summary", "thumbnail", "create_time"}) news.addProperty(field, "");
        news.addProperty("language", "fa");
        news.addProperty("views", 0);
        news.addProperty("likes", 0);
        news.addProperty("is_active", true);
        news.addProperty("is_selected", false);
        NewsRoutes.of(server).publish(news);
        int id = messageFromFriend("Salam");

        // Activation sends the sync_all task that SyncTaskReceiver runs.
        signIn(server, ME, "Ali");

        // Both the news and the message must be stored, which shows that one sign-in pulled both.
        waitFor(() -> News.getNewsById(1) != null && Message.getMessageById(id) != null);
        assertEquals("Salam", Message.getMessageById(id).getTextContent());
        // The friend is told the message arrived.
        waitFor(() -> Message.getMessageSendQueueHead() == null && MessengerRoutes.of(server).syncFor(FRIEND, id).size() == 1);
    }

    @Test
    public void contactChangeAfterConnectingRunsTheSync() throws Exception {
        signIn(server, ME, "Ali");
        // Activation runs one sync of its own; the message comes after it.
        waitFor(() -> MessengerRoutes.of(server).generalSyncCount(ME) == 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs pending polls so the connectivity broadcast is handled before the contacts change.
        AuthTestSupport.runPolls();
        int id = messageFromFriend("Did you get my number?");

        // A change on the contacts URI is the event that should start the sync.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Contacts.People.CONTENT_URI, null);

        waitFor(() -> Message.getMessageById(id) != null);
        assertEquals(FRIEND, Message.getMessageById(id).getSender().getPhone());
        // The friend also ends up saved as a known user on the device.
        waitFor(() -> Message.getMessageSendQueueHead() == null && User.getUserByPhoneNumber(FRIEND) != null);
    }
}
