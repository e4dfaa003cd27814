/*
 * Wraps a RealmPost to give a null-safe view of a received post, plus static helpers that store
 * posts in Realm and list them for display. Deletion is kept apart from Realm: a per-id flag in
 * SimpleDB hides a post without removing its row. Listing loads all rows by descending id and
 * drops deleted posts, posts without an owner and posts whose owner is blocked. The friend and
 * selected lists split that result on the selected flag.
 */
package ir.norrera.zaaer.social.api.models.post.simple;

import android.text.TextUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;

public class Post {
    private RealmPost post;

    public Post(RealmPost post) {
        this.post = post;
    }

    public Post(int id, User owner, String ownerName, String title, String text, String time, String imageUrl, boolean isSelected) {
        this.post = new RealmPost(id, owner, ownerName, title, text, time, imageUrl, isSelected);
    }

    public RealmPost getBasePost() {
        return post;
    }

    /**
     * Soft delete: sets the flag read by isDeleted and getAllPosts, leaving the stored row in
     * place.
     */
    public void delete() {
        if (getBasePost() == null) return;
        SimpleDB.putBoolean("delete_post_" + getId(), true);
    }

    public boolean isDeleted() {
        // A post with no base is treated as deleted.
        if (getBasePost() == null) return true;
        return SimpleDB.getBoolean("delete_post_" + getId());
    }

    public int getId() {
        return (getBasePost() == null ? -1 : getBasePost().getId());
    }

    public User getOwner() {
        return (getBasePost() == null || getBasePost().getOwner() == null ? null : new User(getBasePost().getOwner()));
    }

    public String getOwnerName() {
        // Falls back to the anonymous string when there is no base post or the stored name holds
        // only digits, so a name like 12345 is shown as anonymous.
        return (getBasePost() == null ? Helper.getString(R.string.anonymous) : TextUtils.isDigitsOnly(getBasePost().getOwnerName()) ? Helper.getString(R.string.anonymous) : getBasePost().getOwnerName());
    }

    public String getTime() {
        return (getBasePost() == null ? "" : getBasePost().getTime());
    }

    public String getVisibleTime() {
        return (getBasePost() == null ? "" : StringHelper.convertNumberEnToFa(DateHelper.convertISOToHejriShamsiDate(getTime())));
    }

    public String getText() {
        return (getBasePost() == null ? "" : getBasePost().getText());
    }

    /**
     * A null or empty title is replaced by the visible date of the post.
     */
    public String getTitle() {
        if (getBasePost() == null) return "";
        String title = getBasePost().getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getVisibleTime();
        }
        return title;
    }

    public boolean hasImage() {
        if (TextUtils.isEmpty(getBasePost().getImageUrl())) {
            return false;
        } else {
            return true;
        }
    }

    public String getImageUrl() {
        // Appends the stored image code to a fixed server file address; the result is non-empty
        // even without an image, so callers check hasImage first.
        return (getBasePost() == null ? "" : "http://dispatch.server.example:8071/app/files/?fcode=" + getBasePost().getImageUrl());
    }

    public boolean isSelected() {
        return (getBasePost() != null && getBasePost().isSelected());
    }

    /**
     * Returns true only when the post was newly inserted and its owner, if any, is not blocked; a
     * repeated id keeps the stored row and returns false.
     */
    public static boolean save(Post post) {
        DB.getDB().beginTransaction();
        boolean newPostReceived = false;
        try {
            if (getPostById(post.getId()) == null) {
                DB.getDB().copyToRealm(post.getBasePost());
                newPostReceived = true;
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
        if (post.getOwner() != null) newPostReceived = !post.getOwner().isBlockedUser() && newPostReceived;
        return newPostReceived;
    }

    public static Post getPostById(int id) {
        RealmResults<RealmPost> posts;
        posts = DB.getDB().where(RealmPost.class).equalTo("id", id).findAll();
        if (posts == null || posts.size() == 0) return null;
        return new Post(posts.first());
    }

    public static ArrayList<Post> getAllPosts() {
        RealmQuery<RealmPost> rawPosts = DB.getDB().where(RealmPost.class);
        RealmResults<RealmPost> posts = rawPosts.findAll();
        // Requests descending id order, so newer posts come first.
        posts.sort("id", false);
        ArrayList<Post> out = new ArrayList<>();
        for (RealmPost post : posts) {
            Post tmp = new Post(post);
            // Posts with no owner are dropped here, while save still stores them.
            if (!tmp.isDeleted() && tmp.getOwner() != null && !tmp.getOwner().isBlockedUser()) {
                out.add(tmp);
            }
        }

        return out;
    }

    /**
     * Keeps the posts whose selected flag is off, in the order and with the filtering of
     * getAllPosts.
     */
    public static ArrayList<Post> getFriendPosts() {
        ArrayList<Post> posts = getAllPosts();
        ArrayList<Post> out = new ArrayList<>();
        for (Post post : posts) {
            if (!post.isSelected()) {
                out.add(post);
            }
        }

        return out;
    }

    public static ArrayList<Post> getSelectedPosts() {
        ArrayList<Post> posts = getAllPosts();
        ArrayList<Post> out = new ArrayList<>();
        for (Post post : posts) {
            if (post.isSelected()) {
                out.add(post);
            }
        }

        return out;
    }
}
