/*
 * Robolectric tests of the social page. Posts are made on the replacement server and pulled in by
 * handing the task receiver a "social_sync" task, then the page is opened on a tab and searched by
 * text. The sync runs in the background, so each check first waits on the local store and then
 * runs pending polls so the page redraws. Setup signs nobody in; the tests that need a user sign
 * in themselves, and the last test depends on that to see the page send a signed-out user to
 * Register.
 */
package ir.solvotro.social.view.social.socialpage;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.waitFor;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.google.gson.JsonArray;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.view.user.auth.Register;
import ir.solvotro.social.R;
import ir.solvotro.social.SocialTestSupport;
import ir.solvotro.social.controller.receiver.SocialTaskReceiver;
import ir.solvotro.social.model.post.selected.SelectedPost;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;
import replacement.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class SocialPageTest {
    private static final String FRIEND = "+98-9122220008";
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        SocialTestSupport.clearSocialStore();
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    /** The broadcast the app sends when a push says there are new posts. */
    private static void syncByTask() {
        // onReceive is called directly with the application context, so no broadcast has to be
        // delivered.
        new SocialTaskReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("task", "social_sync"));
    }

    private static SocialPage openOnTab(int index) {
        SocialPage page = Robolectric.buildActivity(SocialPage.class).setup().get();
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aSelectedPostComesAndGoesWithTheSync() throws Exception {
        signIn(server, ME, "Ali");
        server.addUser(FRIEND, "Reza");
        // The friend sends a post with no receivers; the returned id is used to mark it selected
        // on the server.
        int id = SocialRoutes.of(server).send(FRIEND, "Mokeb", "Tea for everyone", "", true, new JsonArray()).get("id").getAsInt();
        SocialRoutes.of(server).select(id, true);

        syncByTask();
        // The local selected list fills only after the background sync, so this waits rather than
        // checking at once.
        waitFor(() -> SelectedPost.getAllSelectedPosts().size() == 1);
        SocialPage page = openOnTab(SocialPage.highlightsTabIndex);
        View screen = page.getWindow().getDecorView();
        assertNotNull(withText(screen, "Tea for everyone"));
        // The owner name comes from the server's user record for the sender, not from the post
        // text.
        assertEquals("Reza", SelectedPost.getAllSelectedPosts().get(0).getOwnerName());

        // Unselecting on the server and syncing again must drop the post locally as well.
        SocialRoutes.of(server).select(id, false);
        syncByTask();
        waitFor(() -> SelectedPost.getAllSelectedPosts().isEmpty());
        // Runs pending polls so the open page notices the empty list and removes the post's view.
        runPolls();
        assertNull(withText(screen, "Tea for everyone"));
    }

    @Test
    public void aDeletedPostLeavesTheFriendsList() throws Exception {
        signIn(server, ME, "Ali");
        server.addUser(FRIEND, "Reza");
        JsonArray receivers = new JsonArray();
        // Adding the signed-in user as a receiver is what makes the post show in the friends tab.
        receivers.add(ME);
        SocialRoutes.of(server).send(FRIEND, "Mokeb", "Tea for everyone", "", false, receivers);
        syncByTask();
        waitFor(() -> Post.getAllPosts().size() == 1);

        SocialPage page = openOnTab(SocialPage.friendsTabIndex);
        View screen = page.getWindow().getDecorView();
        assertNotNull(withText(screen, "Tea for everyone"));
        // Tapping the delete icon starts ConfirmDelete for a result instead of deleting at once.
        SocialTestSupport.withImage(screen, R.drawable.icon_delete_gray).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(page).getNextStartedActivityForResult();
        // Robolectric does not launch the started activity, so the test builds the dialog from the
        // captured intent, presses yes, and returns its result intent to the page as RESULT_OK.
        ConfirmDelete dialog = Robolectric.buildActivity(ConfirmDelete.class, confirm.intent).setup().get();
        withText(dialog.findViewById(R.id.main), dialog.getString(R.string.yes)).performClick();
        shadowOf(page).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        // Lets the page handle the result, delete the post and redraw before the checks.
        runPolls();

        assertTrue(Post.getAllPosts().isEmpty());
        assertNull(withText(screen, "Tea for everyone"));
    }

    @Test
    public void aSignedOutUserIsSentToRegister() {
        SocialPage page = Robolectric.buildActivity(SocialPage.class).setup().get();

        // With no signed-in user the page finishes itself at once and starts Register.
        assertTrue(page.isFinishing());
        assertEquals(Register.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
