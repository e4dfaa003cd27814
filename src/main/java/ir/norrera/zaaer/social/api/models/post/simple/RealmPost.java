/*
 * Realm-persisted row for a received post: owner reference, owner display name, title, text, time
 * string, image code and a selected flag. Post wraps it for null-safe reads and uses id, its
 * primary key, to skip duplicate inserts.
 */
package ir.norrera.zaaer.social.api.models.post.simple;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ir.norrera.zaaer.social.api.models.user.RealmUser;
import ir.norrera.zaaer.social.api.models.user.User;

public class RealmPost extends RealmObject {
    @PrimaryKey
    private int id; // also a order
    private RealmUser owner;
    private String ownerName;
    private String title;
    private String text;
    /**
     * Kept as text; Post.getVisibleTime treats it as an ISO date string.
     */
    private String time;
    /**
     * Holds a file code, not a full address; Post.getImageUrl builds the address from it.
     */
    private String imageUrl;
    private boolean isSelected;

    public RealmPost() {
    }

    /**
     * Stores the RealmUser wrapped by owner, so owner must not be null.
     */
    public RealmPost(int id, User owner, String ownerName, String title, String text, String time, String imageUrl, boolean isSelected) {
        this.id = id;
        this.owner = owner.getBaseUser();
        this.ownerName = ownerName;
        this.title = title;
        this.text = text;
        this.time = time;
        this.imageUrl = imageUrl;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public RealmUser getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwner(RealmUser owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
