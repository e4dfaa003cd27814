/*
 * Robolectric tests of sharing a saved memory with a friend. Each test signs the user in against a
 * local replacement server and registers one friend on both the server and the device. It then
 * drives the Share screen, or the send client directly, and checks what the server received.
 * Sending is queued and finishes in the background, so tests wait for the memory's send record to
 * report finished before they read the server's posts. One test then signs in as the friend and
 * syncs, so the post is checked from both ends.
 */
package ir.solvotro.social.view.social;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.toastText;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.R;
import ir.solvotro.social.SocialTestSupport;
import ir.solvotro.social.controller.api.SocialClient;
import ir.solvotro.social.controller.api.SocialSendClient;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.model.post.send.SendPost;
import ir.solvotro.social.model.post.simple.Post;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;
import replacement.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String FRIEND = "+98-9122220007";
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, and stop hands it back after the test.
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        // Emptied before each test because later checks read posts by position and by count, such
        // as index 0 and a size of 1.
        SocialTestSupport.clearSocialStore();
        signIn(server, ME, "Ali");
        // The friend must exist on the server for the friend's later sign-in and sync to work.
        server.addUser(FRIEND, "Reza");
        // Saving the friend locally and marking them as a friend is what makes the Share screen
        // list them as a receiver.
        User.save(FRIEND);
        User.saveUserAsFriend(FRIEND);
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    private Share open(Memory memory) {
        // Share finds the memory through the "id" extra; setup() runs the activity through create,
        // start and resume, so its lists are built before the test looks.
        return Robolectric.buildActivity(Share.class, new Intent().putExtra("id", memory.getId())).setup().get();
    }

    private void send(Share screen) {
        // The Send button is found by its label inside the bottom bar, so a change to the label's
        // string resource still matches.
        withText(screen.findViewById(R.id.bottom), screen.getString(R.string.send)).performClick();
    }

    @Test
    public void aSharedPictureReachesTheFriendsSync() throws Exception {
        File picture = SocialTestSupport.picture("Arbaeen/trip.png");
        Memory memory = SocialTestSupport.saveMemory("Karbala", "We arrived", picture);

        Share screen = open(memory);
        View name = withText(screen.findViewById(R.id.main), new User(FRIEND).getNonEmptyName());
        ((View) name.getParent().getParent().getParent()).performClick();
        send(screen);
        // The toast only confirms the post was added to the send list; the upload itself happens
        // later, which is why the next line waits.
        assertEquals(screen.getString(R.string.added_send_list), toastText());
        waitFor(() -> SendPost.getEndSendPostByTarget(memory.getId()).isFinish());

        // The store and server start empty, so the first post on the server is this one.
        JsonObject sent = SocialRoutes.of(server).posts().get(0);
        assertEquals(ME, sent.get("sender").getAsString());
        byte[] uploaded = SocialRoutes.of(server).file(sent.get("image_url").getAsString());
        // The server holds the resized copy that getSmallImagePath names, not the original
        // picture's bytes.
        assertArrayEquals(Files.readAllBytes(new File(SocialSendClient.getSmallImagePath(picture.getPath())).toPath()), uploaded);
        Bitmap small = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The upload is the small copy, decoded here to check that it is 1024 pixels wide.
        assertEquals(1024, small.getWidth());

        // Signing in as the friend switches the app's user, so syncPosts pulls the posts addressed
        // to the friend.
        signIn(server, FRIEND, "Reza");
        SocialClient.syncPosts();
        waitFor(() -> Post.getAllPosts().size() == 1);
        Post received = Post.getAllPosts().get(0);
        assertEquals("We arrived", received.getText());
        assertEquals(ME, received.getOwner().getPhone());
        // endsWith because the received URL may carry more in front of the path the sender was
        // given.
        assertTrue(received.getImageUrl().endsWith(sent.get("image_url").getAsString()));
    }

    @Test
    public void aPictureNamedInCapitalsIsNotOverwrittenBySending() throws Exception {
        // The upper-case extension is the case under test: sending must write its small copy
        // elsewhere and leave the picture's bytes as they were.
        File picture = SocialTestSupport.picture("Arbaeen/trip.PNG");
        byte[] original = Files.readAllBytes(picture.toPath());
        Memory memory = SocialTestSupport.saveMemory("Karbala", "We arrived", picture);

        // Queued straight through the client with one receiver, skipping the screen.
        SocialSendClient.enqueuePost(memory, false, new ArrayList<>(Collections.singletonList(FRIEND)));
        waitFor(() -> SendPost.getEndSendPostByTarget(memory.getId()).isFinish());

        assertArrayEquals(original, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void sendingToNobodyIsRefused() {
        // Null means the memory has no picture.
        Memory memory = SocialTestSupport.saveMemory("Karbala", "We arrived", null);

        Share screen = open(memory);
        send(screen);

        // With no receiver chosen, Send shows this toast, keeps the screen open and creates no
        // send record, so the lookup gives null.
        assertEquals(screen.getString(R.string.select_one_item), toastText());
        assertFalse(screen.isFinishing());
        assertNull(SendPost.getEndSendPostByTarget(memory.getId()));
    }

    @Test
    public void aMemoryWithoutPictureIsSentWithoutUpload() throws Exception {
        Memory memory = SocialTestSupport.saveMemory("Najaf", "On the road", null);

        Share screen = open(memory);
        ((View) withText(screen.findViewById(R.id.main), screen.getString(R.string.competition_title)).getParent().getParent()).performClick();
        send(screen);
        waitFor(() -> SendPost.getEndSendPostByTarget(memory.getId()).isFinish());

        JsonObject sent = SocialRoutes.of(server).posts().get(0);
        // Without a picture nothing is uploaded and the image URL is sent as an empty string.
        assertEquals("", sent.get("image_url").getAsString());
        assertTrue(sent.get("select_permission").getAsBoolean());
        assertEquals(0, sent.getAsJsonArray("receivers").size());
    }

    @Test
    public void theSendHistoryListsTheReceivers() {
        Memory memory = SocialTestSupport.saveMemory("Karbala", "We arrived", null);
        // A send record built by hand: the receivers are a JSON array string holding the friend's
        // phone, and the image URL is empty.
        SendPost post = new SendPost(memory.getId(), "[\"" + FRIEND + "\"]", "Karbala", "We arrived", "", false);
        SendPost.save(post);
        // Only a finished send carries a time, which the history screen lists.
        SendPost.setAsFinished(post.getId(), "2017-11-08T12:00:00");

        ViewSendHistory screen = Robolectric.buildActivity(ViewSendHistory.class, new Intent().putExtra("id", memory.getId())).setup().get();
        View name = withText(screen.findViewById(R.id.main), new User(FRIEND).getNonEmptyName());
        ((View) name.getParent().getParent()).performClick();

        // Tapping a receiver sets the screen's result to that receiver's phone number under
        // "phone_number".
        assertEquals(FRIEND, shadowOf(screen).getResultIntent().getStringExtra("phone_number"));
    }
}
