/*
 * Persistent row for one user, which Realm stores and queries. The primary key is phone, so there
 * is at most one row per number. The User wrapper changes these fields inside write transactions,
 * filters on isFriend, isBlocked and isLocalBlocked, and sorts on endMessageId and phone. It names
 * those fields as strings, so renaming a field here breaks those queries.
 */
package ir.norrera.zaaer.social.api.models.user;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored user record, keyed by phone number.
 *
 * @see User
 */
public class RealmUser extends RealmObject{

    //----------------------------------------------------------------------------
    // Instance Variables:

    @PrimaryKey private String phone;
    private String name;
    private int identifier;
    private boolean isBlocked;
    /**
     * Set only through setIsLocalBlocked, since no constructor assigns it, so new rows start with
     * it false like the other flags.
     */
    private boolean isLocalBlocked;
    private boolean isFriend;
    /**
     * Starts at -1 when built through the one- or two-argument constructors, so any real message
     * id of 0 or more is larger; saveUserEndMessageId only ever raises it.
     */
    private int endMessageId;

    //----------------------------------------------------------------------------
    // Constructor:

    public RealmUser(){
    }

    public RealmUser(String phone) {
        this(phone, "");
    }

    public RealmUser(String phone, String name) {
        this(phone, name, -1);
    }

    public RealmUser(String phone, String name, int endMessageId) {
        this.phone = phone;
        this.name = name;
        this.endMessageId = endMessageId;
        this.isFriend = false;
        this.isBlocked = false;
    }

    //----------------------------------------------------------------------------
    // Getter:

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getIdentifier() {
        return identifier;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isLocalBlocked() {
        return isLocalBlocked;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public int getEndMessageId() {
        return endMessageId;
    }

    //----------------------------------------------------------------------------
    // Setter:

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsLocalBlocked(boolean isLocalBlocked) {
        this.isLocalBlocked = isLocalBlocked;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setEndMessageId(int endMessageId) {
        this.endMessageId = endMessageId;
    }
}
