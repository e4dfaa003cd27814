/*
 * Pulls posts newer than a locally stored head id, saves both normal and selected posts, advances
 * the head and raises a post notification. syncPosts sends the head as "last-post-id" with the
 * user's token, and on HTTP 200 hands the JSON to savePostsInDB, then starts the outgoing send
 * queue. The private savePostsInDB skips ids at or below the head, makes sure the sender exists as
 * a contact, builds and saves each Post, and tracks the highest id it handled. savePostIdsHead
 * then raises the stored "post_ids_head" only upward, reloads the social lists, and notifies for
 * normal posts only.
 */
package ir.norrera.zaaer.social.api.client.social;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.contact.ContactClient;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;
import ir.norrera.zaaer.social.view.social.socialpage.SocialPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialClient {

    public static final String CONTENT_BASE_URL = "https://dispatch.social.example:8071/content";
    public static final String CONTENT_UPLOAD_URL = CONTENT_BASE_URL + "/api/files/upload";
    public static final String CONTENT_DOWNLOAD_URL = CONTENT_BASE_URL + "/files/?fcode=";

    public static final String POST_URL = "https://dispatch.social.example:8000/post";
    public static final String POST_SYNC_URL = POST_URL + "/sync";
    public static final int POST_NOTIFICATION_ID = 2;

    /**
     * syncing posts with the server
     * This will send the id of the last known post to the server
     * and save the posts of the response
     */
    public static void syncPosts() {
        class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {

            @Override
            protected Pair<Integer, JSONObject> doInBackground(Void... voids) {
                Pair<Integer, JSONObject> response = null;
                try {
                    // With no stored head the server receives -1.
                    String request = POST_SYNC_URL + "?last-post-id=" + getPostIdsHead();
                    response = HTTPHelper.getByToken(request);
                } catch (Exception e) {
                }
                return response;
            }

            @Override
            protected void onPostExecute(Pair<Integer, JSONObject> response) {
                if (response != null && response.first == 200) {
                    try {
                        JSONObject json_response = response.second;
                        savePostsInDB(json_response);
                    } catch (Exception e) {
                        MessageHelper.Log(e.toString());
                    }
                    // The send queue is only checked after a 200 response, even when saving the
                    // posts threw.
                    SocialSendClient.checkSendQueue();
                }
            }
        }
        TaskHelper.execute(new Operation());
    }

    /**
     * Saves both the normal and the selected posts
     *
     * @param response whole json the server sent
     */
    public static void savePostsInDB(JSONObject response) {
        try {
            // The head is read once for both arrays, so storing normal posts up to id 9 does not
            // make a selected post with id 7 be skipped when the old head was 5.
            int postIdsHead = getPostIdsHead();
            JSONArray postPack = response.getJSONArray("posts");
            savePostsInDB(postPack, false, postIdsHead);
            // If "posts" is missing, the exception skips the selected array as well.
            JSONArray selectedPack = response.getJSONArray("selected");
            savePostsInDB(selectedPack, true, postIdsHead);
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    public static void savePostsInDB(JSONArray postPack, boolean isSelected) {
        savePostsInDB(postPack, isSelected, getPostIdsHead());
    }

    private static void savePostsInDB(JSONArray postPack, boolean isSelected, int postIdsHead) {
        int headOfLatestPosts = -1;
        ArrayList<Post> notification_list = new ArrayList<Post>();
        try {
            for (int i = 0; i < postPack.length(); i++) {
                JSONObject current = postPack.getJSONObject(i);
                int id = current.getInt("id");
                // Posts at or below the head were stored in an earlier pass.
                if (postIdsHead >= id) {
                    continue;
                }

                String username = current.getString("sender");
                // An unknown sender is first added to contacts and then looked up again.
                if (User.getUserByPhoneNumber(username) == null) {
                    ContactClient.addUserToContacts(username);
                }
                User user = User.getUserByPhoneNumber(username);
                // If the sender still cannot be found, this and all later posts in the array are
                // left out of this pass; the head still moves to the highest id handled before.
                if (user == null) {
                    break;
                }
                // Selected posts need the sender's server name, so a missing one triggers a
                // profile request.
                if (isSelected && TextUtils.isEmpty(user.getServerName())) {
                    AuthClient.getUserProfile(username, null, null);
                }
                String title = current.getString("title");
                String text = current.getString("text");
                String image_url = current.getString("image_url");
                String create_time = current.getString("create_time");
                String owner_name = "";
                // Only selected posts carry an owner name; normal posts keep an empty string.
                if (isSelected) {
                    owner_name = current.getString("owner_name");
                }
                Post post = new Post(id, User.getUserByPhoneNumber(username), owner_name, title, text, create_time, image_url, isSelected);
                // The head moves even when Post.save returns false, so a post that fails to save
                // is not requested again.
                headOfLatestPosts = Math.max(headOfLatestPosts, id);
                if (Post.save(post)) {
                    // Only posts above "activate_last_post_id" (default -1) are considered for the
                    // notification.
                    if (SimpleDB.getInteger("activate_last_post_id", -1) < post.getId()) {
                        notification_list.add(post);
                    }
                }
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        // -1 means no post passed the head check, so the stored head is left as is.
        if (headOfLatestPosts != -1) {
            savePostIdsHead(headOfLatestPosts, isSelected, notification_list);
        }
    }

    /**
     * Returns -1 until the first post has been stored.
     */
    public static int getPostIdsHead() {
        return SimpleDB.getInteger("post_ids_head", -1);
    }

    public static void savePostIdsHead(int newPostIdsHead, boolean selected, ArrayList<Post> notification_list) {
        // The head only moves forward; an equal or lower value changes nothing and reloads
        // nothing.
        if (getPostIdsHead() < newPostIdsHead) {
            SocialPage.reloadSocialLists();
            if (!selected) {
                // Runs before the head is written, so on the very first sync the check sees -1 and
                // raises no notification.
                checkPostNotification(notification_list);
            }
            SimpleDB.putInteger("post_ids_head", newPostIdsHead);
        }
    }

    /**
     * The text names the owner when every post in the list has the same owner, compared with
     * equals; a single post counts as one owner. Owners A, A give A's name, while A, B give the
     * generic many-posts text.
     */
    public static void checkPostNotification(ArrayList<Post> notification_list) {
        if (!notification_list.isEmpty() && getPostIdsHead() != -1) {
            if (SimpleDB.getBoolean("post_notification", true)) {
                User user = null;
                boolean flag = true;
                for (Post post : notification_list) {
                    if (user == null) {
                        user = post.getOwner();
                        continue;
                    }
                    if (!post.getOwner().equals(user)) {
                        flag = false;
                        break;
                    }
                }
                String text;
                if (flag && user != null) {
                    text = user.getName() + " " + Helper.getString(R.string.new_post_text);
                } else {
                    text = Helper.getString(R.string.new_post_text_many);
                }

                // The old notification is cancelled first so that one post notification reflects
                // the latest batch.
                Notice.cancelNotification(POST_NOTIFICATION_ID);
                Notice.createNotification(POST_NOTIFICATION_ID,
                        new Intent(Helper.getContext(), SocialPage.class).putExtra("start_from_list", true),
                        false,
                        R.string.new_post_title,
                        text,
                        R.string.app_name,
                        R.drawable.icon_small_message,
                        0,
                        new Notice.Alarm(true, true, false));
            }
        }
    }
}
