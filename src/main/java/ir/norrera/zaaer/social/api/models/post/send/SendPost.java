/*
 * Wraps a RealmSendPost to give a null-safe view of one outgoing post, plus static helpers that
 * keep such posts in Realm as a send queue. A new post takes its id from a counter kept in
 * SimpleDB and is stored with save. getSendPostQueueHead returns the unfinished row with the
 * lowest id, and setFinished flags it so the next one becomes the head. Per-target lookups return
 * rows newest first by id, and writes open and commit their own transaction on DB.getDB().
 */
package ir.norrera.zaaer.social.api.models.post.send;

import io.realm.RealmResults;

import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SendPost {
    private RealmSendPost sendPost;

    public SendPost(RealmSendPost sendPost) {
        this.sendPost = sendPost;
    }

    /**
     * Assigns the id at construction, so each call advances the shared counter even if the post is
     * never saved.
     */
    public SendPost(int targetId, String receivers, String title, String text, String imagePath, boolean selectPermission) {
        sendPost = new RealmSendPost(generateId(), targetId, receivers, title, text, imagePath, selectPermission);
    }

    /**
     * Reads the stored counter (0 when absent), adds one, writes it back and returns it, so the
     * first id is 1 and later ones 2, 3 and so on across app runs.
     */
    public static int generateId() {
        Integer generator = SimpleDB.getInteger("send_post_id_generator", 0);
        generator++;
        SimpleDB.putInteger("send_post_id_generator", generator);
        return generator;

    }

    public RealmSendPost getBaseSendPost() {
        return sendPost;
    }

    public int getId() {
        return (getBaseSendPost() == null ? 0 : getBaseSendPost().getId());
    }

    public int getTargetId() {
        return (getBaseSendPost() == null ? 0 : getBaseSendPost().getTargetId());
    }

    public String getText() {
        return (getBaseSendPost() == null ? "" : getBaseSendPost().getText());
    }

    public String getTitle() {
        return (getBaseSendPost() == null ? "" : getBaseSendPost().getTitle());
    }

    public String getImagePath() {
        return (getBaseSendPost() == null ? "" : getBaseSendPost().getImagePath());
    }

    /**
     * Parses afresh on each call; text that is not a valid JSON array gives an empty array instead
     * of an exception.
     */
    public JSONArray getReceivers() {
        if (getBaseSendPost() == null) return new JSONArray();
        JSONArray ret;
        try {
            ret = new JSONArray(getBaseSendPost().getReceivers());
        } catch (JSONException e) {
            ret = new JSONArray();
        }
        return ret;
    }

    public boolean isSelectPermission() {
        return (getBaseSendPost() != null && getBaseSendPost().isSelectPermission());
    }

    public boolean isFinish() {
        return (getBaseSendPost() != null && getBaseSendPost().isFinish());
    }

    public String getFinishTime() {
        return (getBaseSendPost() == null ? "" : getBaseSendPost().getFinishTime());
    }

    public String getVisibleFinishTime() {
        return (getBaseSendPost() == null ? "" : StringHelper.convertNumberEnToFa(DateHelper.convertISOToHejriShamsiDate(getFinishTime())));
    }


    /**
     * Inserts only when no row with this id exists, so saving the same post twice keeps the first
     * copy; any exception is logged and the transaction is still committed.
     */
    public static void save(SendPost sendPost) {
        DB.getDB().beginTransaction();
        try {
            if (getSendPostById(sendPost.getId()) == null) {
                DB.getDB().copyToRealm(sendPost.getBaseSendPost());
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();

    }

    /**
     * Changes the managed row returned by getSendPostById inside the transaction, so the flag and
     * time persist on commit; an unknown id changes nothing.
     */
    public static void setFinished(int id, String finishTime) {
        DB.getDB().beginTransaction();

        try {
            SendPost sendPost = getSendPostById(id);
            if (sendPost != null && sendPost.getBaseSendPost() != null) {
                sendPost.getBaseSendPost().setFinish(true);
                sendPost.getBaseSendPost().setFinishTime(finishTime);
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static SendPost getSendPostById(int id) {
        RealmResults<RealmSendPost> posts;
        posts = DB.getDB().where(RealmSendPost.class).equalTo("id", id).findAll();
        if (posts == null || posts.size() == 0) return null;
        return new SendPost(posts.first());
    }

    /**
     * The catch turns any failure from the query, or from first() when no unfinished rows exist,
     * into null.
     */
    public static SendPost getSendPostQueueHead() {
        RealmSendPost sendPost;
        try {
            sendPost = DB.getDB().where(RealmSendPost.class).equalTo("finish", false).findAllSorted("id").first();
        } catch (Exception e) {
            return null;
        }
        if (sendPost == null) return null;
        return new SendPost(sendPost);
    }

    public static SendPost getEndSendPostByTarget(int targetId) {
        // Sorted by id descending, so the first row is the highest id for this target.
        RealmResults<RealmSendPost> posts = DB.getDB().where(RealmSendPost.class).equalTo("targetId", targetId).findAllSorted("id", false);
        if (posts == null || posts.size() == 0) return null;
        return new SendPost(posts.first());
    }

    public static ArrayList<SendPost> getSendPostsByTarget(int targetId) {
        ArrayList<SendPost> ret;
        RealmResults<RealmSendPost> posts = DB.getDB().where(RealmSendPost.class).equalTo("targetId", targetId).findAllSorted("id", false);
        // Returns null, not an empty list, when the target has no posts.
        if (posts == null || posts.size() == 0) return null;
        ret = new ArrayList<>();
        for (RealmSendPost sp : posts) ret.add(new SendPost(sp));
        return ret;
    }
}
