/*
 * Wraps a RealmPost with null-tolerant getters and stores received posts in the social database.
 * saveOrUpdate writes each id at most once. getAllPosts lists posts newest id first, skipping
 * posts marked deleted, posts without an owner and posts whose owner is blocked. Deleting only
 * sets a per-post flag in SimpleDB; the row itself stays in the database.
 */
package ir.solvotro.social.model.post.simple;

import android.text.TextUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.model.SocialDB;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

public class Post
{
    /**
     * May be null. getId then returns -1, isDeleted returns true and the text getters return an
     * empty string.
     */
    private RealmPost post;

    public Post (RealmPost post)
    {
        this.post = post;
    }

    public Post (int id , User owner , String title , String text , String time , String imageUrl)
    {
        post = new RealmPost(id , owner , title , text , time , imageUrl);
    }

    public RealmPost getBasePost ()
    {
        return post;
    }

    /**
     * Stores a flag under delete_post_ plus the id, so id 12 gives the key delete_post_12.
     * isDeleted, and through it getAllPosts, read that flag back.
     */
    public void delete ()
    {
        if (getBasePost() != null)
            SimpleDB.saveBoolean("delete_post_" + this.getId() , true);
    }

    public boolean isDeleted ()
    {
        return getBasePost() == null || SimpleDB.getBoolean("delete_post_" + this.getId());
    }

    public int getId ()
    {
        return getBasePost() == null ? -1 : getBasePost().getId();
    }

    public User getOwner ()
    {
        return getBasePost() == null || getBasePost().getOwner() == null ? null : new User(getBasePost().getOwner());
    }

    public String getTime ()
    {
        return getBasePost() == null ? "" : getBasePost().getTime();
    }

    public String getVisibleTime ()
    {
        return getBasePost() == null ? "" : StringHelper.formatForDisplay(
                DateHelper.formatHejriLong(this.getTime()));
    }

    public String getText ()
    {
        return getBasePost() == null ? "" : getBasePost().getText();
    }

    /**
     * A null or empty stored title is replaced by getVisibleTime, the display form of the post
     * time.
     */
    public String getTitle ()
    {
        if (getBasePost() == null)
            return "";
        else
        {
            String title = getBasePost().getTitle();
            if (TextUtils.isEmpty(title))
                title = this.getVisibleTime();
            return title;
        }
    }

    public boolean hasImage ()
    {
        return !TextUtils.isEmpty(getBasePost().getImageUrl());
    }

    /**
     * Appends the stored image value to the string that ServerAddress.of returns. A null base
     * gives an empty string.
     */
    public String getImageUrl ()
    {
        return getBasePost() == null
                ? ""
                : ServerAddress.of("http://upload.socialapp.example/app/files/?fcode=") + getBasePost().getImageUrl();
    }

    /**
     * Returns true only when this call inserted a new row and the owner is not blocked. A post
     * whose id already exists is left unchanged and reported false. A new post from a blocked
     * owner is still written but reported false.
     */
    public static boolean saveOrUpdate (Post post)
    {
        boolean answer = false;
        SocialDB.getDB().beginTransaction();
        try
        {
            if (Post.getPostById(post.getId()) == null)
            {
                SocialDB.getDB().copyToRealmOrUpdate(post.getBasePost());
                answer = true;
            }
        }
        catch (Exception e)
        {
            MessageHelper.logDebug(e.toString());
            answer = false;
        }
        SocialDB.getDB().commitTransaction();
        if (post.getOwner() != null)
        {
            if (post.getOwner().isBlockedUser())
                answer = false;
        }
        return answer;
    }

    public static Post getPostById (int id)
    {
        RealmResults<RealmPost> result =
                SocialDB.getDB().where(RealmPost.class).equalTo("id", id).findAll();
        return result.size() == 0 ? null : new Post(result.first());
    }

    /**
     * Reads every row newest id first and keeps a post only when it is not flagged deleted, has an
     * owner, and that owner is not blocked.
     */
    public static ArrayList<Post> getAllPosts ()
    {
        RealmResults<RealmPost> results =
                SocialDB.getDB().where(RealmPost.class).findAllSorted("id", Sort.DESCENDING);
        ArrayList<Post> posts = new ArrayList<>();
        for (RealmPost post : results)
        {
            Post postItem = new Post(post);
            if (!postItem.isDeleted() && postItem.getOwner() != null && !postItem.getOwner().isBlockedUser())
                posts.add(postItem);
        }
        return posts;
    }
}
