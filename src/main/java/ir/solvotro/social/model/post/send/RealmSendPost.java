/*
 * Holds one queued outgoing post as a Realm row keyed by an integer id. The row stores the target
 * id, title, text, image path, receivers string and a selectPermission flag, plus a finish flag
 * and its finish time. Every public getter and setter goes through the matching realmGet$ or
 * realmSet$ accessor of the proxy interface rather than touching a field directly. This lets the
 * same calls work on a plain instance and on a copy managed by Realm, whose proxy supplies its own
 * accessors.
 */
package ir.solvotro.social.model.post.send;

import io.realm.RealmObject;
import io.realm.RealmSendPostRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmSendPost extends RealmObject implements RealmSendPostRealmProxyInterface
{
    /**
     * Primary key. Rows are written with copyToRealmOrUpdate, so objects sharing this id map to a
     * single row.
     */
    @PrimaryKey
    private int     id;
    private int     targetId;
    private String  title;
    private String  text;
    private String  imagePath;
    /**
     * Kept as one string. SendPost.getReceivers parses it as a JSON array.
     */
    private String  receivers;
    private boolean selectPermission;
    /**
     * The constructor never sets finish or finishTime, so a new object starts unfinished with a
     * null finish time. Only setFinish and setFinishTime change them.
     */
    private boolean finish;
    private String  finishTime;

    /**
     * Realm needs a no-argument constructor to create instances of this model.
     */
    public RealmSendPost() { }

    /**
     * Sets every column except finish and finishTime, going through the public setters so that the
     * proxy accessors are used.
     */
    public RealmSendPost (int id , int targetId , String receivers , String title , String text , String imagePath ,
                          boolean selectPermission)
    {
        this.setId(id);
        this.setTargetId(targetId);
        this.setReceivers(receivers);
        this.setTitle(title);
        this.setText(text);
        this.setImagePath(imagePath);
        this.setSelectPermission(selectPermission);
    }

    public int getId ()
    {
        return this.realmGet$id();
    }

    public int getTargetId ()
    {
        return this.realmGet$targetId();
    }

    public String getTitle ()
    {
        return this.realmGet$title();
    }

    public String getText ()
    {
        return this.realmGet$text();
    }

    public String getImagePath ()
    {
        return this.realmGet$imagePath();
    }

    public String getReceivers ()
    {
        return this.realmGet$receivers();
    }

    public boolean isSelectPermission ()
    {
        return this.realmGet$selectPermission();
    }

    public boolean isFinish ()
    {
        return this.realmGet$finish();
    }

    public String getFinishTime ()
    {
        return this.realmGet$finishTime();
    }

    public void setId (int id)
    {
        this.realmSet$id(id);
    }

    public void setTargetId (int targetId)
    {
        this.realmSet$targetId(targetId);
    }

    public void setTitle (String title)
    {
        this.realmSet$title(title);
    }

    public void setText (String text)
    {
        this.realmSet$text(text);
    }

    public void setImagePath (String imagePath)
    {
        this.realmSet$imagePath(imagePath);
    }

    public void setReceivers (String receivers)
    {
        this.realmSet$receivers(receivers);
    }

    public void setSelectPermission (boolean selectPermission)
    {
        this.realmSet$selectPermission(selectPermission);
    }

    public void setFinish (boolean finish)
    {
        this.realmSet$finish(finish);
    }

    public void setFinishTime (String finishTime)
    {
        this.realmSet$finishTime(finishTime);
    }

    /**
     * These plain accessors back every public getter and setter above, so each field must keep its
     * realmGet$ and realmSet$ pair.
     */
    public int realmGet$id ()
    {
        return this.id;
    }

    public int realmGet$targetId ()
    {
        return this.targetId;
    }

    public String realmGet$title ()
    {
        return this.title;
    }

    public String realmGet$text ()
    {
        return this.text;
    }

    public String realmGet$imagePath ()
    {
        return this.imagePath;
    }

    public String realmGet$receivers ()
    {
        return this.receivers;
    }

    public boolean realmGet$selectPermission ()
    {
        return this.selectPermission;
    }

    public boolean realmGet$finish ()
    {
        return this.finish;
    }

    public String realmGet$finishTime ()
    {
        return this.finishTime;
    }

    public void realmSet$id (int id)
    {
        this.id = id;
    }

    public void realmSet$targetId (int targetId)
    {
        this.targetId = targetId;
    }

    public void realmSet$title (String title)
    {
        this.title = title;
    }

    public void realmSet$text (String text)
    {
        this.text = text;
    }

    public void realmSet$imagePath (String imagePath)
    {
        this.imagePath = imagePath;
    }

    public void realmSet$receivers (String receivers)
    {
        this.receivers = receivers;
    }

    public void realmSet$selectPermission (boolean selectPermission)
    {
        this.selectPermission = selectPermission;
    }

    public void realmSet$finish (boolean finish)
    {
        this.finish = finish;
    }

    public void realmSet$finishTime (String finishTime)
    {
        this.finishTime = finishTime;
    }
}
