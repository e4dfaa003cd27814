/*
 * Realm model for one post in the selected list, keyed by an integer id. Accessors go through
 * realmGet$ and realmSet$ of RealmSelectedPostRealmProxyInterface, so the same calls read plain
 * fields on a detached instance and stored values on a managed one. SelectedPost builds these and
 * copies them into the shared social Realm. Through updatePost, it later changes only isSelected
 * and updateId.
 */
package ir.solvotro.social.model.post.selected;

import io.realm.RealmObject;
import io.realm.RealmSelectedPostRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import ir.solvotro.authentication.model.user.RealmUser;
import ir.solvotro.authentication.model.user.User;

public class RealmSelectedPost extends RealmObject implements RealmSelectedPostRealmProxyInterface {


    /**
     * Primary key, used by copyToRealmOrUpdate and by the "id" queries in SelectedPost.
     */
    @PrimaryKey
    private int id;

    private RealmUser owner;
    /**
     * Display name, kept apart from the owner link. When it consists only of digits, SelectedPost
     * shows the localized anonymous string instead.
     */
    private String ownerName;
    private String time;
    /**
     * May be empty. SelectedPost then shows the formatted post time as the title.
     */
    private String title;
    private String text;
    /**
     * Holds only the trailing file code. SelectedPost.getImageUrl appends it to the upload server
     * address.
     */
    private String imageUrl;
    /**
     * SelectedPost.getAllSelectedPosts lists only rows with this set.
     */
    private boolean isSelected;
    /**
     * Version counter for isSelected. SelectedPost.updatePost applies a change only when the
     * incoming value is greater, e.g. a stored 3 accepts 4 but ignores 3 or 2.
     */
    private int updateId;

    /**
     * Realm needs this no-argument constructor.
     */
    public RealmSelectedPost() {

    }

    /**
     * owner must be non-null, because its base user is read here. SelectedPost passes the
     * arguments in this same order, with time after title and text.
     */
    public RealmSelectedPost(int id, User owner, String ownerName, String title, String text, String time, String imageUrl, boolean isSelected, int updateId) {
        setId(id);
        setOwner(owner.getBaseUser());
        setOwnerName(ownerName);
        setTitle(title);
        setText(text);
        setTime(time);
        setImageUrl(imageUrl);
        setIsSelected(isSelected);
        setUpdateId(updateId);
    }

    public int getId() {
        return realmGet$id();
    }

    public RealmUser getOwner() {
        return realmGet$owner();
    }

    public String getOwnerName() {
        return realmGet$ownerName();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public boolean isSelected() {
        return realmGet$isSelected();
    }

    public int getUpdateId() {
        return realmGet$updateId();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setOwner(RealmUser user) {
        realmSet$owner(user);
    }

    public void setOwnerName(String username) {
        realmSet$ownerName(username);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public void setIsSelected(boolean isSelected) {
        realmSet$isSelected(isSelected);
    }

    public void setUpdateId(int updateId) {
        realmSet$updateId(updateId);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public RealmUser realmGet$owner() {
        return owner;
    }

    @Override
    public String realmGet$ownerName() {
        return ownerName;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$updateId() {
        return updateId;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$owner(RealmUser owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$ownerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updateId(int updateId) {
        this.updateId = updateId;
    }

}
