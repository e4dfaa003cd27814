/*
 * Wraps a RealmSendPost with null-tolerant getters and keeps a queue of outgoing posts in the
 * social database. A new post takes its id from a counter persisted in SimpleDB and is written
 * once by save. getSendPostQueueHead later finds it as the unfinished row with the lowest id.
 * setAsFinished then marks it done with a finish time, which moves the head on to the next
 * unfinished row. Lookups by id or by target read the same table, and target queries return the
 * newest id first.
 */
package ir.solvotro.social.model.post.send;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.solvotro.social.model.SocialDB;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class SendPost
{
    /**
     * May be null. Every getter then falls back to 0, false, an empty string or an empty array.
     */
    private RealmSendPost sendPost;

    public SendPost (RealmSendPost sendPost)
    {
        this.sendPost = sendPost;
    }

    public SendPost (int targetId , String receivers , String title , String text , String imagePath ,
                     boolean selectPermission)
    {
        // Each call takes a fresh id from generateId, so building a SendPost advances the
        // persisted counter even if the post is never saved.
        sendPost = new RealmSendPost(generateId() , targetId , receivers , title , text , imagePath , selectPermission);
    }

    /**
     * Reads the last issued id (0 if none), adds one and stores the result back. The first call
     * returns 1, the next returns 2, and so on across restarts.
     */
    public static int generateId ()
    {
        int id = SimpleDB.getInteger("send_post_id_generator" , 0) + 1;
        SimpleDB.saveInteger("send_post_id_generator" , id);
        return id;
    }

    public RealmSendPost getBaseSendPost ()
    {
        return sendPost;
    }

    public int getId ()
    {
        return getBaseSendPost() == null ? 0 : getBaseSendPost().getId();
    }

    public int getTargetId ()
    {
        return getBaseSendPost() == null ? 0 : getBaseSendPost().getTargetId();
    }

    public String getText ()
    {
        return getBaseSendPost() == null ? "" : getBaseSendPost().getText();
    }

    public String getTitle ()
    {
        return getBaseSendPost() == null ? "" : getBaseSendPost().getTitle();
    }

    public String getImagePath ()
    {
        return getBaseSendPost() == null ? "" : getBaseSendPost().getImagePath();
    }

    /**
     * Parses the stored receivers string as a JSON array. Text that is not a valid array yields an
     * empty array instead of an exception.
     */
    public JSONArray getReceivers ()
    {
        if (getBaseSendPost() == null)
        {
            return new JSONArray();
        }
        else
        {
            try
            {
                return new JSONArray(getBaseSendPost().getReceivers());
            }
            catch (JSONException e)
            {
                return new JSONArray();
            }
        }
    }

    public boolean isSelectPermission ()
    {
        return getBaseSendPost() != null && getBaseSendPost().isSelectPermission();
    }

    public boolean isFinish ()
    {
        return getBaseSendPost() != null && getBaseSendPost().isFinish();
    }

    public String getFinishTime ()
    {
        return getBaseSendPost() == null ? "" : getBaseSendPost().getFinishTime();
    }

    /**
     * Returns an empty string for a null base. Otherwise it passes the finish time through
     * DateHelper.formatLocalized and then StringHelper.formatForDisplay.
     */
    public String getVisibleFinishTime ()
    {
        return getBaseSendPost() == null ? "" : StringHelper.formatForDisplay(
                DateHelper.formatLocalized(this.getFinishTime()));
    }

    /**
     * Inserts the wrapped object only when no row already has its id; an existing row with that id
     * is left as it is. Exceptions inside are logged, and the transaction is committed either way.
     */
    public static void save (SendPost sendPost)
    {
        SocialDB.getDB().beginTransaction();
        try
        {
            if (SendPost.getSendPostById(sendPost.getId()) == null)
                SocialDB.getDB().copyToRealmOrUpdate(sendPost.getBaseSendPost());
        }
        catch (Exception e)
        {
            MessageHelper.logDebug(e.toString());
        }
        SocialDB.getDB().commitTransaction();
    }

    /**
     * Sets finish to true and stores the finish time on the row with this id, in one transaction.
     * An unknown id changes nothing. Once finished, the row no longer qualifies as the queue head.
     */
    public static void setAsFinished (int sendPostId , String finishTime)
    {
        SocialDB.getDB().beginTransaction();
        try
        {
            SendPost sendPost = SendPost.getSendPostById(sendPostId);
            if (sendPost != null && sendPost.getBaseSendPost() != null)
            {
                sendPost.getBaseSendPost().setFinish(true);
                sendPost.getBaseSendPost().setFinishTime(finishTime);
            }
        }
        catch (Exception e)
        {
            MessageHelper.logDebug(e.toString());
        }
        SocialDB.getDB().commitTransaction();
    }

    /**
     * Wraps the first matching row, or returns null when no row has this id.
     */
    public static SendPost getSendPostById (int id)
    {
        RealmResults<RealmSendPost> result =
                SocialDB.getDB().where(RealmSendPost.class).equalTo("id", id).findAll();
        return result.size() == 0 ? null : new SendPost(result.first());
    }

    /**
     * Picks the unfinished row with the lowest id, so posts leave in the order their ids were
     * issued. With unfinished ids 4 and 6 and finished id 2, the head is 4. On an empty result
     * first() throws, and the catch turns that into null.
     */
    public static SendPost getSendPostQueueHead ()
    {
        SendPost sendPost;
        try
        {
            RealmSendPost realmSendPost = SocialDB.getDB().where(RealmSendPost.class).equalTo("finish", false).findAllSorted("id").first();
            sendPost = realmSendPost == null ? null : new SendPost(realmSendPost);
        }
        catch (Exception e)
        {
            sendPost = null;
        }
        return sendPost;
    }

    /**
     * Sorts this target's rows by id in descending order and takes the first, which is the highest
     * id. For ids 3, 7 and 9 it returns 9; it returns null when the target has no rows.
     */
    public static SendPost getEndSendPostByTarget (int targetId)
    {
        RealmResults<RealmSendPost> results =
                SocialDB.getDB().where(RealmSendPost.class).equalTo("targetId", targetId).findAllSorted("id", Sort.DESCENDING);
        return results.size() == 0 ? null : new SendPost(results.first());
    }

    /**
     * Returns null, not an empty list, when the target has no rows. Otherwise it returns wrappers
     * in descending id order.
     */
    public static ArrayList<SendPost> getSendPostsByTarget (int targetId)
    {
        RealmResults<RealmSendPost> results =
                SocialDB.getDB().where(RealmSendPost.class).equalTo("targetId", targetId).findAllSorted("id", Sort.DESCENDING);

        if (results.size() == 0)
        {
            return null;
        }
        else
        {
            ArrayList<SendPost> sendPostArrayList = new ArrayList<>();
            for (RealmSendPost sendPost : results)
            {
                sendPostArrayList.add(new SendPost(sendPost));
            }
            return sendPostArrayList;
        }
    }
}
