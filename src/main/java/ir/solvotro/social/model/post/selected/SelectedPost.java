/*
 * Wraps a RealmSelectedPost in display-ready accessors that tolerate a null row, and keeps these
 * posts in the shared social Realm. saveOrUpdate inserts posts whose id is not stored yet.
 * updatePost applies selection changes, guarded by an increasing update id. getAllSelectedPosts
 * lists the posts to show. Deleting never removes the row; it sets a per-id flag in SimpleDB that
 * isDeleted reads, and the listing also drops posts whose owner is blocked.
 */
package ir.solvotro.social.model.post.selected;

import android.text.TextUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.R;
import ir.solvotro.social.model.SocialDB;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class SelectedPost {

    /**
     * The wrapped row is managed when it came from a query and detached when the long constructor
     * built it. The accessors fall back to defaults when it is null.
     */
    private RealmSelectedPost selectedPost;

    public SelectedPost(RealmSelectedPost basePost) {
        this.selectedPost = basePost;
    }

    public SelectedPost(int id, User owner, String ownerName, String title, String text, String time, String imageUrl, boolean isSelected, int updateId) {
        selectedPost = new RealmSelectedPost(id, owner, ownerName, title, text, time, imageUrl, isSelected, updateId);
    }

    public RealmSelectedPost getBasePost() {
        return selectedPost;
    }

    /**
     * Sets a flag under "delete_selected_post_" plus the id, e.g. delete_selected_post_42 for id
     * 42. The Realm row itself stays.
     */
    public void delete() {
        if (getBasePost() != null) {
            SimpleDB.put("delete_selected_post_" + getId(), true);
        }
    }

    public boolean isDeleted() {
        // A missing row counts as deleted, so it never appears in lists.
        return (getBasePost() == null) ? true : SimpleDB.getBoolean("delete_selected_post_" + getId());
    }

    public int getId() {
        return (getBasePost() == null) ? -1 : getBasePost().getId();
    }

    public User getOwner() {
        return (getBasePost() == null) ? null : new User(getBasePost().getOwner());
    }

    public String getOwnerName() {
        // A missing row, or a name made only of digits, gives the localized anonymous string.
        return (getBasePost() == null) ? Helper.getString(R.string.anonymous) :
                (TextUtils.isDigitsOnly(getBasePost().getOwnerName()) ? Helper.getString(R.string.anonymous) : getBasePost().getOwnerName());
    }

    public String getTime() {
        return (getBasePost() == null) ? "" : getBasePost().getTime();
    }

    public String getVisibleTime() {
        return (getBasePost() == null) ? "" : StringHelper.localizeNumbers(DateHelper.formatDateTime(getTime()));
    }

    public String getText() {
        return (getBasePost() == null) ? "" : getBasePost().getText();
    }

    public String getTitle() {
        // An empty title falls back to the formatted, localized post time.
        return (getBasePost() == null) ? "" :
                (TextUtils.isEmpty(getBasePost().getTitle()) ? getVisibleTime() : getBasePost().getTitle());
    }

    public boolean hasImage() {
        return (!TextUtils.isEmpty(getBasePost().getImageUrl()));
    }

    public String getImageUrl() {
        // The stored code is appended to the upload address returned by ServerAddress.of, so only
        // the code part is persisted.
        return (getBasePost() == null) ? "" : ServerAddress.of("http://upload.example/app/files/?fcode=") + getBasePost().getImageUrl();
    }

    public boolean isSelected() {
        return (getBasePost() == null) ? false : getBasePost().isSelected();
    }

    /**
     * These setters change the wrapped object directly. On a managed row, Realm allows this only
     * inside a transaction, which updatePost provides.
     */
    public void setUpdateId(int id) {
        if (getBasePost() != null) {
            getBasePost().setUpdateId(id);
        }
    }

    public void setIsSelected(boolean isSelected) {
        if (getBasePost() != null) {
            getBasePost().setIsSelected(isSelected);
        }
    }

    /**
     * Returns true only for a post that was newly inserted and whose owner is not blocked. An id
     * that is already stored is left as it is and gives false. An exception gives false. A blocked
     * owner's new post is still stored, but is reported as false.
     */
    public static boolean saveOrUpdate(SelectedPost post) {
        boolean isNew = true;
        SocialDB.getDB().beginTransaction();
        try {
            SelectedPost post1 = getPostById(post.getId());
            if (post1 == null) {
                SocialDB.getDB().copyToRealmOrUpdate(post.getBasePost());
                isNew = true;
            } else {
                isNew = false;
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
            isNew = false;
        }
        SocialDB.getDB().commitTransaction();
        // The blocked check runs after the commit, so it changes only the return value, not what
        // was written.
        return (post.getOwner() != null && post.getOwner().isBlockedUser()) ? false : isNew;
    }

    /**
     * Always returns true. An unknown id changes nothing, and neither does an update id that is not
     * above the stored one, so a late answer of an older sync cannot undo a newer change.
     */
    public static boolean updatePost(int id, boolean isSelected, int updateId) {
        SocialDB.getDB().beginTransaction();
        try {
            SelectedPost post = getPostById(id);
            // The post read here is the managed row inside this transaction, so the setters below
            // may change it. The copy call then writes the same object back.
            if (post != null && post.getBasePost().getUpdateId() < updateId) {
                post.setUpdateId(updateId);
                post.setIsSelected(isSelected);
                SocialDB.getDB().copyToRealmOrUpdate(post.getBasePost());
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
        }
        SocialDB.getDB().commitTransaction();
        return true;
    }

    public static SelectedPost getPostById(int id) {
        RealmResults<RealmSelectedPost> results = SocialDB.getDB().where(RealmSelectedPost.class).equalTo("id", id).findAll();
        return (results.size() == 0) ? null : new SelectedPost(results.first());
    }

    public static ArrayList<SelectedPost> getAllSelectedPosts() {
        // Descending id order. Each row is then filtered by the selected flag, the SimpleDB delete
        // flag and its owner's blocked state.
        RealmResults<RealmSelectedPost> results = SocialDB.getDB().where(RealmSelectedPost.class).findAllSorted("id", Sort.DESCENDING);
        ArrayList<SelectedPost> posts = new ArrayList<>();
        for (RealmSelectedPost post : results) {
            SelectedPost post1 = new SelectedPost(post);

            if (post1.isSelected() && !post1.isDeleted()) {
                // The empty branch skips posts whose owner is blocked.
                if (post1.getOwner() != null && post1.getOwner().isBlockedUser()) {

                } else {
                    posts.add(post1);
                }
            }
        }

        return posts;
    }
}
