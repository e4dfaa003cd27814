/*
 * Exercises the messenger module end to end against a replacement server started fresh for each
 * test. Its MessengerRoutes both record what the app sends and inject messages from a friend.
 * Messages the app sends go through an outgoing queue whose head is null once everything is
 * delivered. Received messages are stored in the module's database and acknowledged with delivery
 * messages that use the same queue. Tests wait on the queue and on the server's sync results, then
 * run the main looper so the chat and home lists refresh. Static database and sender state is
 * reset before each test, and the location listener is cleared after each one.
 */
package ir.solvotro.messenger;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.all;
import static ir.solvotro.authentication.AuthTestSupport.editText;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.toastText;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.messenger.controller.api.LocationMessageClient;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.solvotro.messenger.model.MessageDB;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.messenger.view.dialog.LocationExample;
import ir.solvotro.messenger.view.message.MessageHome;
import ir.solvotro.messenger.view.message.chat.MessageChatPage;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.MessengerRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    /**
     * The second user of every chat; they are added to the server and saved locally by
     * signInWithFriend.
     */
    private static final String FRIEND = "+98-9123330001";
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        // A new server for each test, so the routes start with no users or messages.
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        // Each test is a fresh start of the app: its own files folder for the module's database,
        // and no send left running from an earlier test.
        for (Field state : new Field[]{MessageDB.class.getDeclaredField("messengerDB"), MessageSendClient.class.getDeclaredField("sendTask")}) {
            state.setAccessible(true);
            // Both fields are static, so set takes null as its instance argument.
            state.set(null, null);
        }
    }

    @After
    public void stop() {
        // The listener is static; clearing it keeps one test's callback from receiving another
        // test's location messages.
        LocationMessageClient.setOnReceiveListener(null);
        AuthTestSupport.stopServer(server);
    }

    private MessengerRoutes messenger() {
        return MessengerRoutes.of(server);
    }

    private void signInWithFriend() throws Exception {
        signIn(server, ME, "Ali");
        server.addUser(FRIEND, "Zahra");
        // Saving the friend as a local user lets the chat page and User.getUserByPhoneNumber find
        // them by number.
        User.save(FRIEND);
    }

    private static JsonObject text(String content) {
        JsonObject text = new JsonObject();
        text.addProperty("type", "text");
        text.addProperty("content", content);
        return text;
    }

    private MessageChatPage openChat() {
        // The chat page learns whom it talks to from the phone_number extra.
        return Robolectric.buildActivity(MessageChatPage.class, new Intent().putExtra("phone_number", FRIEND)).setup().get();
    }

    /** Types the text in the chat page's input and taps its send button. */
    private void send(MessageChatPage chat, String text) {
        View bottom = chat.findViewById(R.id.bottom);
        editText(bottom, 0).setText(text);
        // Instead of finding the button by id, every view in the bottom bar that has a click
        // listener is clicked.
        for (View view : all(bottom, View.class))
            if (view.hasOnClickListeners()) view.performClick();
    }

    /** Waits until the outgoing queue (messages and the deliveries of received ones) is sent. */
    private static void waitUntilSent() throws InterruptedException {
        waitFor(() -> Message.getMessageSendQueueHead() == null);
    }

    /** Lets the chat page's first sync and list refresh run. */
    private static void runChatPolls() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void chatSendsATextAndShowsTheReply() throws Exception {
        signInWithFriend();
        MessageChatPage chat = openChat();

        send(chat, "Hello");
        // syncFor with -1 returns everything the friend would receive. Waiting for exactly one
        // message and an empty queue means the send reached the server and left the queue.
        waitFor(() -> messenger().syncFor(FRIEND, -1).size() == 1 && Message.getMessageSendQueueHead() == null);
        // What the friend's sync returns is the message sent, kept under the server's id.
        JsonObject sent = messenger().syncFor(FRIEND, -1).get(0).getAsJsonObject();
        assertEquals(ME, sent.get("sender").getAsString());
        assertEquals("Hello", sent.getAsJsonObject("content").get("content").getAsString());
        assertEquals("Hello", Message.getMessageById(sent.get("id").getAsInt()).getTextContent());

        // The server's record of the injected reply carries the id used below to find it locally.
        int replyId = messenger().send(FRIEND, ME, "message", text("Salam")).get("id").getAsInt();
        // The chat page's own sync fetches the reply; runPolls then refreshes its list so the row
        // can be found.
        runChatPolls();
        waitFor(() -> Message.getMessageById(replyId) != null);
        runPolls();
        assertNotNull(withText(chat.findViewById(R.id.mainListView), "Salam"));
        // A reply that arrives while its chat is open is marked seen.
        assertTrue(Message.getMessageById(replyId).isSeen());
        // The reply is acknowledged to its sender with a delivery message.
        waitFor(() -> messenger().syncFor(FRIEND, replyId).size() == 1);
        // Syncing from replyId instead of -1 leaves out the earlier Hello, so the single item is
        // the delivery for the reply.
        JsonObject delivery = messenger().syncFor(FRIEND, replyId).get(0).getAsJsonObject();
        assertEquals("delivery", delivery.get("type").getAsString());
        assertEquals(replyId, delivery.get("content").getAsInt());
        // The queue is drained so the delivery is not still being sent when the server stops.
        waitUntilSent();
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        signInWithFriend();
        MessageChatPage chat = openChat();

        send(chat, "");
        shadowOf(Looper.getMainLooper()).idle();

        // An empty text is refused on the page itself: a toast appears, nothing is queued, and the
        // server holds no message for the user.
        assertEquals(chat.getString(R.string.text_empty), toastText());
        assertNull(Message.getMessageSendQueueHead());
        assertEquals(0, messenger().syncFor(ME, -1).size());
    }

    @Test
    public void messageStaysQueuedWithoutTheServer() throws Exception {
        signInWithFriend();
        MessageChatPage chat = openChat();
        // The server is stopped after the chat opens, so the page is built normally but every send
        // fails.
        server.stop();

        send(chat, "Are you there?");
        waitFor(() -> Message.getMessageSendQueueHead() != null);
        // Half a second gives the failed attempt time to run before the list is refreshed.
        Thread.sleep(500);
        runPolls();

        // The message stays at the head of the queue, and its row shows the sending label instead
        // of a sent state.
        assertEquals("Are you there?", Message.getMessageSendQueueHead().getTextContent());
        assertNotNull(withText(chat.findViewById(R.id.mainListView), chat.getString(R.string.sending)));
    }

    @Test
    public void messageHomeListsConversationsFromTheSync() throws Exception {
        signInWithFriend();
        // Injected before MessageHome opens, so the home page's first sync is what fetches it.
        messenger().send(FRIEND, ME, "message", text("Where are you?"));

        MessageHome home = Robolectric.buildActivity(MessageHome.class).setup().get();
        // A count of one means the sync has stored the message under the friend's user.
        waitFor(() -> Message.countUserAllMessages(User.getUserByPhoneNumber(FRIEND)) == 1);
        runPolls();

        View list = home.findViewById(R.id.main);
        assertNotNull(withText(list, "Where are you?"));
        assertNotNull(withText(list, User.getUserByPhoneNumber(FRIEND).getNonEmptyName()));
        // It stays unread because no chat with the friend was opened.
        assertEquals(1, Message.countUserUnReadMessages(User.getUserByPhoneNumber(FRIEND)));
        waitUntilSent();
    }

    @Test
    public void messageHomeAsksToSignInFirst() {
        // Without signIn, the home page finishes itself and starts Register instead.
        MessageHome home = Robolectric.buildActivity(MessageHome.class).setup().get();

        assertTrue(home.isFinishing());
        assertEquals(Register.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationExampleAsksToTurnOnLocation() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the page sends the user to the system location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        LocationExample page = Robolectric.buildActivity(LocationExample.class).setup().get();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void syncTaskFetchesMessages() throws Exception {
        signInWithFriend();
        int id = messenger().send(FRIEND, ME, "message", text("Salam")).get("id").getAsInt();

        // The sync is started by module and task name through TaskIntent, without any screen open.
        TaskIntent.sendTask("ir.solvotro.messenger", "message_sync");

        waitFor(() -> Message.getMessageById(id) != null);
        assertEquals("Salam", Message.getMessageById(id).getTextContent());
        waitUntilSent();
    }

    @Test
    public void locationMessageGoesToTheFriendAndComesBackToTheListener() throws Exception {
        signInWithFriend();
        String[] received = new String[2];
        LocationMessageClient.setOnReceiveListener((phone, content) -> {
            received[0] = phone;
            received[1] = content;
        });

        // createMessage queues a location message directly; its content is a JSON string and its
        // type is location.
        MessageSendClient.createMessage(FRIEND, "{\"latitude\":32.61,\"longitude\":44.02}", "location");
        waitFor(() -> messenger().syncFor(FRIEND, -1).size() == 1 && Message.getMessageSendQueueHead() == null);
        assertEquals("location", messenger().syncFor(FRIEND, -1).get(0).getAsJsonObject().get("type").getAsString());

        JsonObject here = new JsonObject();
        here.addProperty("latitude", 32.5);
        // A location message from the friend carrying only a latitude; the sync hands it to the
        // listener instead of to a chat.
        messenger().send(FRIEND, ME, "location", here);
        TaskIntent.sendTask("ir.solvotro.messenger", "message_sync");

        waitFor(() -> received[0] != null);
        assertEquals(FRIEND, received[0]);
        // The listener receives the sender's number and the content exactly as the server sent it.
        assertEquals(here.toString(), received[1]);
        waitUntilSent();
    }
}
