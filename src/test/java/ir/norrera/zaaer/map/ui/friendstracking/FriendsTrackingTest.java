package ir.norrera.zaaer.map.ui.friendstracking;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.friendstracking.MessageSendingManager;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.friendstracking.inboxoutbox.InboxOutboxAtivity;
import ir.norrera.zaaer.map.ui.map.MapFriendsTrackingActivity;
import ir.norrera.zaaer.tracking.logic.NetworkMessageReceiverService;
import ir.norrera.zaaer.tracking.logic.ZaaerLocationMessageClient;
import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.controller.TaskIntent;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.messenger.controller.api.LocationMessageClient;
import ir.solvotro.messenger.model.MessageDB;
import ir.solvotro.messenger.model.message.Message;

import java.lang.reflect.Field;

import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import replacement.MessengerRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsTrackingTest {
    /**
     * The friend's number in the form the server registers users under and keys its syncs by.
     */
    private static final String FRIEND = "+98-9123330001";
    /** The friend's number as SMS carry it. */
    private static final String FRIEND_SMS = "+989123330001";
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        // The authentication server, shared by both phones in a test, so a message sent from one
        // phone is still waiting when the other syncs.
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        AuthTestSupport.Contacts.install();
        // What the application does at start for friends tracking.
        MessageSendingManager.setMessageClient(new ZaaerLocationMessageClient());
    }

    @After
    public void stop() {
        // The receive listener is static, so it is cleared here; otherwise a listener from this
        // test would still get messages in the next one.
        LocationMessageClient.setOnReceiveListener(null);
        AuthTestSupport.stopServer(server);
    }

    /** A phone of its own, with empty settings, messenger and message stores, where the user signs in. */
    private void newPhone(String phone, String name) throws Exception {
        SimpleDB.clearPreferences();
        // AuthDatabase keeps the signed-in user in a static field. Setting it to null through
        // reflection leaves no user behind from the previous phone.
        Field user = AuthDatabase.class.getDeclaredField("cachedUser");
        user.setAccessible(true);
        user.set(null, null);
        // The messenger Realm file is deleted, and then the static handle is set to null, so no
        // handle to the deleted store is left behind.
        Realm.deleteRealm(new RealmConfiguration.Builder().name("messenger.db").build());
        Field db = MessageDB.class.getDeclaredField("messengerDB");
        db.setAccessible(true);
        db.set(null, null);
        // The stores are wiped before the application starts, so it starts on empty state.
        ZaaerTestSupport.initApplication();
        // What the application starts with: the service that hands network messages to tracking.
        Robolectric.buildService(NetworkMessageReceiverService.class).create().startCommand(0, 1);
        signIn(server, phone, name);
    }

    /** Opens the "I am here" pop-up and picks the receiver and the place as the user does. */
    private IAmHereSendActivity openIAmHere(String friend) {
        // A null friend skips choosing a network receiver. A place is always chosen.
        IAmHereSendActivity send = Robolectric.buildActivity(IAmHereSendActivity.class).setup().get();
        if (friend != null) {
            send.findViewById(R.id.meetingNetworkAddImageView).performClick();
            // receiveResult hands the activity the result of the picker it just started, as if
            // that picker had returned the phone number.
            shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("phone_number", friend));
        }
        send.findViewById(R.id.meetingPlaceNameTextView).performClick();
        // The place picker returns 32.61, 44.02. The map intent in the first test is checked
        // against these same coordinates.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(IntentKeys.KEY_LAT, 32.61).putExtra(IntentKeys.KEY_LON, 44.02));
        return send;
    }

    @Test
    public void iAmHereSentByOneUserIsReceivedAndShownByAnother() throws Exception {
        // The sender's phone.
        newPhone(ME, "Ali");
        server.addUser(FRIEND, "Zahra");
        IAmHereSendActivity send = openIAmHere(FRIEND);
        send.findViewById(R.id.meetingSendButton).performClick();

        // Waits until the server holds exactly one message for the friend and nothing is left in
        // the local send queue.
        waitFor(() -> MessengerRoutes.of(server).syncFor(FRIEND, -1).size() == 1 && Message.getMessageSendQueueHead() == null);
        JsonObject sent = MessengerRoutes.of(server).syncFor(FRIEND, -1).get(0).getAsJsonObject();
        assertEquals("location", sent.get("type").getAsString());
        assertEquals(ME, sent.get("sender").getAsString());
        assertTrue(send.isFinishing());
        // The sent message is also recorded locally, and the sender's screen has closed.
        assertEquals(1, MessageMgr.getInstance().getSentMessages().size());

        // The friend's phone: its sync brings the message to the tracking service, and the inbox
        // lists it.
        newPhone(FRIEND, "Zahra");
        // Starts the messenger sync task. The message it fetches reaches MessageMgr through the
        // receiver service started in newPhone.
        TaskIntent.sendTask("ir.solvotro.messenger", "message_sync");
        waitFor(() -> MessageMgr.getInstance().getReceivedMessages().size() == 1);

        InboxOutboxAtivity inbox = Robolectric.buildActivity(InboxOutboxAtivity.class,
                new Intent().putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_INBOX)).setup().get();
        ListView list = (ListView) inbox.findViewById(R.id.inboxOutboxListView);
        // The inbox sets its adapter only after loading, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        // Asking the adapter directly for row 0 builds the row without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(inbox.getString(R.string.Im_here), ((TextView) row.findViewById(R.id.contentTexView)).getText().toString());
        assertEquals(ME, ((TextView) row.findViewById(R.id.senderTexView)).getText().toString());

        // Clicking the row opens IAmHereReceiveActivity for a result.
        shadowOf(list).performItemClick(0);
        Intent shown = shadowOf(inbox).getNextStartedActivityForResult().intent;
        assertEquals(IAmHereReceiveActivity.class.getName(), shown.getComponent().getClassName());
        IAmHereReceiveActivity here = Robolectric.buildActivity(IAmHereReceiveActivity.class, shown).setup().get();
        here.findViewById(R.id.meetingMapTextView).performClick();
        Intent map = shadowOf(here).getNextStartedActivity();
        assertEquals(MapFriendsTrackingActivity.class.getName(), map.getComponent().getClassName());
        // The 1e-9 tolerance means the coordinates picked on the sender's phone arrive unchanged.
        assertEquals(32.61, map.getDoubleExtra(IntentKeys.KEY_LAT, 0), 1e-9);
        assertEquals(44.02, map.getDoubleExtra(IntentKeys.KEY_LON, 0), 1e-9);
    }

    @Test
    public void iAmHereGoesToTheNetworkFriendAfterAnSmsContactWasPicked() throws Exception {
        newPhone(ME, "Ali");
        server.addUser(FRIEND, "Zahra");
        // The contacts provider now holds another number, and that is what the SMS picker returns.
        AuthTestSupport.Contacts.install("+989127770002");
        IAmHereSendActivity send = openIAmHere(FRIEND);
        send.findViewById(R.id.meetingSmsSelectImageView).performClick();
        send.findViewById(R.id.meetingSmsAddImageView).performClick();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        // After picking an SMS contact the user switches back to the network channel, so the
        // message must go to the network friend.
        send.findViewById(R.id.meetingNetworkSelectImageView).performClick();
        send.findViewById(R.id.meetingSendButton).performClick();

        waitFor(() -> MessengerRoutes.of(server).syncFor(FRIEND, -1).size() == 1);
    }

    @Test
    public void iAmHereBySmsGoesToTheNumberTypedOverAPickedContact() throws Exception {
        newPhone(ME, "Ali");
        AuthTestSupport.Contacts.install("+989127770002");
        // The picked contact gets a name, which the typed number then replaces.
        AuthTestSupport.Contacts.name = "Hasan";
        IAmHereSendActivity send = openIAmHere(null);
        send.findViewById(R.id.meetingSmsSelectImageView).performClick();
        send.findViewById(R.id.meetingSmsAddImageView).performClick();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        ((TextView) send.findViewById(R.id.meetingReceiverNameSmsEditText)).setText(FRIEND_SMS);
        // The number typed into the receiver field is the one the SMS must be sent to.
        send.findViewById(R.id.meetingSendButton).performClick();

        assertEquals(FRIEND_SMS, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    /** The SMS-DELIVER PDU of a text from the number (international form, UCS-2 text). */
    private static byte[] smsPdu(String from, String text) {
        // Keeps only the digits. "+989123330001" becomes 12 digits.
        String digits = from.replaceAll("[^0-9]", "");
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0);                   // no service centre address
        pdu.write(0x04);                // SMS-DELIVER
        // The address length counts digits, not octets.
        pdu.write(digits.length());
        pdu.write(0x91);                // international number
        // An odd number of digits is padded with F. For example, "12345" becomes "12345F".
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2)
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        pdu.write(0);                   // protocol identifier
        pdu.write(0x08);                // UCS-2
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x21, 0x00, 0x00}, 0, 7);  // time stamp
        // UCS-2 text as UTF-16BE, two bytes for each character, e.g. 5 characters give 10. The
        // length is written as a single octet, so the text must encode to at most 255 bytes.
        byte[] body = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    @Test
    public void whereAreYouBySmsIsAnsweredWithTheLocationBySms() throws Exception {
        newPhone(ME, "Ali");
        // A broadcast shaped like the platform's incoming SMS. The "#NR#" prefix followed by the
        // where-are-you string is what the app takes as a request for the user's location.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu(FRIEND_SMS, "#NR#" + RuntimeEnvironment.getApplication().getString(R.string.where_are_you))})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Runs the broadcast receivers, which store the message as received.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MessageMgr.getInstance().getReceivedMessages().size());

        InboxOutboxAtivity inbox = Robolectric.buildActivity(InboxOutboxAtivity.class,
                new Intent().putExtra(IntentKeys.KEY_CHANNEL_ENTRY, IntentKeys.KEY_INBOX)).setup().get();
        ListView list = (ListView) inbox.findViewById(R.id.inboxOutboxListView);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(0);
        // The row for a where-are-you request opens the answer screen, not the I-am-here screen.
        Intent answerIntent = shadowOf(inbox).getNextStartedActivityForResult().intent;
        assertEquals(WhereAreYouAnswerActivity.class.getName(), answerIntent.getComponent().getClassName());
        WhereAreYouAnswerActivity answer = Robolectric.buildActivity(WhereAreYouAnswerActivity.class, answerIntent).setup().get();
        // The SMS channel is chosen before the place, and the reply goes back to the number the
        // request came from.
        answer.findViewById(R.id.meetingSmsSelectImageView).performClick();
        answer.findViewById(R.id.meetingPlaceNameTextView).performClick();
        shadowOf(answer).receiveResult(shadowOf(answer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(IntentKeys.KEY_LAT, 32.61).putExtra(IntentKeys.KEY_LON, 44.02));
        answer.findViewById(R.id.meetingSendButton).performClick();

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(FRIEND_SMS, sent.getDestinationAddress());
        assertEquals("#NR#" + answer.getString(R.string.Im_here) + "\n(32.61,44.02)", sent.getText());
        assertEquals(1, MessageMgr.getInstance().getSentMessages().size());
    }

    @Test
    public void iAmHereWithoutAReceiverIsNotSent() throws Exception {
        newPhone(ME, "Ali");
        // Only a place is chosen; there is no receiver on either channel.
        IAmHereSendActivity send = openIAmHere(null);

        send.findViewById(R.id.meetingSendButton).performClick();
        // The toast is shown through the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(send.getString(R.string.fill_all), ShadowToast.getTextOfLatestToast());
        // Nothing reached the server and nothing was recorded locally as sent.
        assertEquals(0, MessengerRoutes.of(server).syncFor(ME, -1).size());
        assertEquals(0, MessageMgr.getInstance().getSentMessages().size());
    }
}
