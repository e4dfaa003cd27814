/*
 * Realm-persisted row for one outgoing post: target id, receivers text, title, body, image path, a
 * permission flag and a finish flag with its time. SendPost wraps it, inserts it through save and
 * marks it done through setFinished. It reads unfinished rows in ascending id order as a send
 * queue.
 */
package ir.norrera.zaaer.social.api.models.post.send;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmSendPost extends RealmObject {
    @PrimaryKey
    private int id; // also a order
    private int targetId;
    private String title;
    private String text;
    private String imagePath;
    /**
     * Stored as raw text; SendPost.getReceivers parses it as a JSON array and falls back to an
     * empty array when parsing fails.
     */
    private String receivers;
    private boolean selectPermission;
    private boolean finish;
    private String finishTime;

    public RealmSendPost() {

    }

    /**
     * finish and finishTime stay at false and null here until SendPost.setFinished sets them.
     */
    public RealmSendPost(int id, int targetId, String receivers, String title, String text, String imagePath, boolean selectPermission) {
        this.id = id;
        this.targetId = targetId;
        this.receivers = receivers;
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
        this.selectPermission = selectPermission;
    }

    public int getId() {
        return id;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getReceivers() {
        return receivers;
    }

    public boolean isSelectPermission() {
        return selectPermission;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public void setSelectPermission(boolean selectPermission) {
        this.selectPermission = selectPermission;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
