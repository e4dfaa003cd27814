/*
 * Pulls new and changed social posts from the server and stores them locally. syncPosts sends the
 * stored post head and update head as query parameters. On success, applySyncResponse saves new
 * posts, then saves selected posts, then applies selection-state changes, in that order. Both
 * heads live in SimpleDB, only move forward, and mark SocialPage destroyed when they move; a move
 * of the post head can also raise a new-post notification. After each successful sync, the next
 * queued outgoing post is handed to SocialSendClient.
 */
package ir.solvotro.social.controller.api;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.R;
import ir.solvotro.social.model.post.selected.SelectedPost;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.social.socialpage.SocialPage;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialClient
{
    public static void syncPosts()
    {
        Log.d("myLog", "sync post");
        TaskHelper.executeTask(new AsyncTask<Void, Void, HTTPResponse>()
        {
            @Override
            protected HTTPResponse doInBackground(Void... params)
            {
                // Any failure while building the URL or requesting leaves the result null, which
                // onPostExecute treats like an unsuccessful response.
                HTTPResponse result = null;
                try
                {
                    String url = ServerAddress.of("https://api.sampleapp.example/api/v2/post/sync");
                    url += "?last-post-id=" + getLastPostId();
                    url += "&last-selected-post-update-id=" + getLastPostUpdateId();
                    result = HTTPHelper.getWithSecret(url);
                }
                catch (Exception e)
                {
                }
                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse response)
            {
                // A failed or missing response returns before sending any queued post; only
                // successful syncs continue the outgoing send queue.
                if (response == null || !response.isSuccess())
                    return;
                try
                {
                    applySyncResponse(response.getBody());
                }
                catch (Exception e)
                {
                    MessageHelper.logDebug(e.toString());
                }
                SocialSendClient.sendNextQueuedPost();
            }
        });
    }

    /**
     * The three steps run in order inside one try, so a missing "posts" key skips all three, while
     * a missing later key keeps the work of the earlier steps.
     */
    public static void applySyncResponse(JSONObject body) {
        try
        {
            savePosts(body.getJSONArray("posts"));
            saveSelectedPosts(body.getJSONArray("selected_posts"));
            updateSelectedPostStates(body.getJSONArray("selected_posts_data"));
        }
        catch (Exception e)
        {
            MessageHelper.logDebug(e.toString());
        }
    }

    private static void savePosts(JSONArray posts)
    {
        final ArrayList<Post> added = new ArrayList<>();
        int head = -1;
        try
        {
            for (int i = 0; i < posts.length(); i++)
            {
                JSONObject item = posts.getJSONObject(i);
                int postId = item.getInt("id");
                // Only ids above the stored head are processed; the head candidate advances even
                // when the sender cannot be resolved and the post is skipped, so such a post is
                // not requested again.
                if (getLastPostId() < postId)
                {
                    head = Math.max(head, postId);
                    String phone = item.getString("sender");
                    // An unknown sender is first saved as a contact, then looked up again; if it
                    // is still unknown, the post is dropped.
                    if (User.getUserByPhoneNumber(phone) == null)
                        ContactClient.saveContactPhone(phone);
                    if (User.getUserByPhoneNumber(phone) == null)
                        continue;
                    String title = item.getString("title");
                    String text = item.getString("text");
                    String imageUrl = item.getString("image_url");
                    String createTime = item.getString("create_time");
                    Post post = new Post(postId, User.getUserByPhoneNumber(phone), title, text, createTime, imageUrl);
                    if (Post.saveOrUpdate(post))
                    {
                        // A saved post counts as new for notification only if its id exceeds the
                        // "activate_last_post_id" value, which defaults to -1.
                        if (SimpleDB.getIntOrDefault("activate_last_post_id", -1) < post.getId())
                            added.add(post);
                    }
                }
            }
        }
        catch (Exception e)
        {
            MessageHelper.logDebug(e.toString());
        }
        // Runs even after a parse error, storing the highest id seen before the failure.
        setLastPostId(head, added);
    }

    private static void saveSelectedPosts(JSONArray selectedPosts) {
        int head = -1;
        try {
            for (int i = 0; i < selectedPosts.length(); i++) {
                JSONObject item = selectedPosts.getJSONObject(i);
                int id = item.getInt("id");
                int updateId = item.getInt("update_id");
                // Filtering is by update_id, not id, so a post already stored is saved again
                // whenever it arrives with a higher update_id.
                if (getLastPostUpdateId() < updateId) {
                    head = Math.max(head, updateId);
                    String phone = item.getString("sender");
                    if (User.getUserByPhoneNumber(phone) == null)
                        ContactClient.saveContactPhone(phone);
                    if (User.getUserByPhoneNumber(phone) == null)
                        continue;
                    String title = item.getString("title");
                    String text = item.getString("text");
                    String imageUrl = item.getString("image_url");
                    String createTime = item.getString("create_time");
                    String ownerName = item.getString("owner_name");
                    SelectedPost.saveOrUpdate(new SelectedPost(id, User.getUserByPhoneNumber(phone),
                            ownerName, title, text, createTime, imageUrl, true, updateId));
                }
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        // Storing here raises the update head before updateSelectedPostStates runs; that method
        // applies every entry without comparing it to the head.
        setLastPostUpdateId(head);
    }

    private static void updateSelectedPostStates(JSONArray selectedPostsData) {
        int head = -1;
        try {
            for (int i = 0; i < selectedPostsData.length(); i++) {
                JSONObject item = selectedPostsData.getJSONObject(i);
                int id = item.getInt("id");
                int updateId = item.getInt("update_id");
                SelectedPost.updatePost(id, item.getBoolean("is_selected"), updateId);
                head = Math.max(head, updateId);
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        setLastPostUpdateId(head);
    }

    private static int getLastPostUpdateId()
    {
        return SimpleDB.getIntOrDefault("post_update_ids_head", -1);
    }

    private static void setLastPostUpdateId(int id)
    {
        // Only a larger id is stored, so the -1 produced by an empty array never lowers the head.
        if (getLastPostUpdateId() < id)
        {
            SocialPage.markDestroyed();
            SimpleDB.saveInt("post_update_ids_head", id);
        }
    }

    public static int getLastPostId()
    {
        return SimpleDB.getIntOrDefault("post_ids_head", -1);
    }

    private static void setLastPostId(int id, ArrayList<Post> newPosts)
    {
        if (getLastPostId() < id)
        {
            SocialPage.markDestroyed();
            // Notification runs before the head is saved, so notifyNewPosts still sees the old
            // head; on the first sync that head is -1 and no notification is shown.
            notifyNewPosts(newPosts);
            SimpleDB.saveInt("post_ids_head", id);
        }
    }

    static private void notifyNewPosts(ArrayList<Post> newPosts)
    {
        if (newPosts == null || newPosts.isEmpty() || getLastPostId() == -1 || !SimpleDB.getBooleanOrDefault("post_notification", true))
            return;

        boolean singleSender = true;
        User lastOwner = null;
        for (Post p : newPosts)
        {
            // Checks whether every new post has the same owner, stopping at the first one that
            // differs.
            if (lastOwner == null)
                lastOwner = p.getOwner();
            else if (!p.getOwner().equals(lastOwner))
            {
                singleSender = false;
                break;
            }
        }

        String text = null;
        if (!singleSender || lastOwner == null)
            text = Helper.getString(R.string.new_post_text_many);
        else
            text = lastOwner.getName() + " " + Helper.getString(R.string.new_post_text);

        // Cancelling id 2 first means each batch replaces the previous new-post notification
        // rather than stacking on it.
        Notice.cancelNotification(2);
        Notice.showNotificationWithTitleRes(
                2,
                new Intent(Helper.getContext(), SocialPage.class).putExtra("start_from_list", true),
                false, R.string.new_post_title,
                text,
                R.string.app_name,
                R.drawable.icon_small_message,
                0,
                new Notice.Alarm(true, true, false));
    }

}
