/*
 * Holds one received post as a Realm row keyed by an integer id. The row links to its owner's
 * RealmUser and stores title, text, time and image value strings. Public getters and setters route
 * through the realmGet$ and realmSet$ accessors of the proxy interface, so the same calls serve
 * both a plain object and a Realm-managed one.
 */
package ir.solvotro.social.model.post.simple;

import io.realm.RealmObject;
import io.realm.RealmPostRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import ir.solvotro.authentication.model.user.RealmUser;
import ir.solvotro.authentication.model.user.User;

public class RealmPost extends RealmObject implements RealmPostRealmProxyInterface
{
    /**
     * Primary key. Post.saveOrUpdate looks this id up before writing, so each id is stored once.
     */
    @PrimaryKey
    private int      id;
    /**
     * Link to the owner's stored user row. Post.getOwner wraps it in a new User and treats null as
     * a post with no owner.
     */
    private RealmUser owner;
    private String   title;
    private String   text;
    /**
     * Kept as a raw string, which Post.getVisibleTime formats for display.
     */
    private String   time;
    /**
     * Holds only the part that Post.getImageUrl appends to the server address. Post.hasImage
     * treats an empty value as no image.
     */
    private String   imageUrl;

    /**
     * Realm needs a no-argument constructor to create instances of this model.
     */
    public RealmPost() { }

    /**
     * The owner must not be null, because its getBaseUser() result is the row that gets linked.
     * The other values are stored as given.
     */
    public RealmPost (int id , User owner , String title , String text , String time , String imageUrl)
    {
        this.setId(id);
        this.setOwner(owner.getBaseUser());
        this.setTitle(title);
        this.setText(text);
        this.setTime(time);
        this.setImageUrl(imageUrl);
    }

    public int getId ()
    {
        return this.realmGet$id();
    }

    public RealmUser getOwner ()
    {
        return this.realmGet$owner();
    }

    public String getTitle ()
    {
        return this.realmGet$title();
    }

    public String getText ()
    {
        return this.realmGet$text();
    }

    public String getTime ()
    {
        return this.realmGet$time();
    }

    public String getImageUrl ()
    {
        return this.realmGet$imageUrl();
    }

    public void setId (int id)
    {
        this.realmSet$id(id);
    }

    public void setOwner (RealmUser owner)
    {
        this.realmSet$owner(owner);
    }

    public void setTitle (String title)
    {
        this.realmSet$title(title);
    }

    public void setText (String text)
    {
        this.realmSet$text(text);
    }

    public void setTime (String time)
    {
        this.realmSet$time(time);
    }

    public void setImageUrl (String imageUrl)
    {
        this.realmSet$imageUrl(imageUrl);
    }

    public int realmGet$id ()
    {
        return this.id;
    }

    public RealmUser realmGet$owner ()
    {
        return this.owner;
    }

    public String realmGet$title ()
    {
        return this.title;
    }

    public String realmGet$text ()
    {
        return this.text;
    }

    public String realmGet$time ()
    {
        return this.time;
    }

    public String realmGet$imageUrl ()
    {
        return this.imageUrl;
    }

    public void realmSet$id (int id)
    {
        this.id = id;
    }

    public void realmSet$owner (RealmUser owner)
    {
        this.owner = owner;
    }

    public void realmSet$title (String title)
    {
        this.title = title;
    }

    public void realmSet$text (String text)
    {
        this.text = text;
    }

    public void realmSet$time (String time)
    {
        this.time = time;
    }

    public void realmSet$imageUrl (String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
