/*
 * Realm record for one user, keyed by phone number. It holds the server name and id, the last
 * message id, and friend and block flags. The public getters and setters go through the realmGet$
 * and realmSet$ methods of the Realm proxy interface, which read and write the fields directly.
 */
package ir.solvotro.authentication.model.user;

import io.realm.RealmObject;
import io.realm.RealmUserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmUser extends RealmObject implements RealmUserRealmProxyInterface {
    /**
     * Primary key, so copyToRealmOrUpdate replaces an existing record with the same phone instead
     * of adding a second one.
     */
    @PrimaryKey
    private String phone;
    private String name;
    /**
     * Sort key for the user lists in User, which only ever raises it; the shorter constructors
     * start it at -1.
     */
    private int endMessageId;
    private int id;
    private boolean isFriend;
    private boolean isBlocked;
    /**
     * Local block flag, set apart from isBlocked; either one keeps the user out of the contacts
     * list.
     */
    private boolean isLocalBlocked;

    /**
     * Needed by Realm to create instances; the fields keep their Java defaults.
     */
    public RealmUser() {
    }

    /**
     * Chains to the full constructor with an empty name and an end message id of -1.
     */
    public RealmUser(String phone) {
        this(phone, "");
    }

    public RealmUser(String phone, String name) {
        this(phone, name, -1);
    }

    /**
     * id and isLocalBlocked are not set here and keep their defaults of 0 and false.
     */
    public RealmUser(String phone, String name, int endMessageId) {
        realmSet$phone(phone);
        realmSet$name(name);

        realmSet$endMessageId(endMessageId);

        realmSet$isFriend(false);
        realmSet$isBlocked(false);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public boolean isFriend() {
        return realmGet$isFriend();
    }

    public boolean isBlocked() {
        return realmGet$isBlocked();
    }

    public boolean isLocalBlocked() {
        return realmGet$isLocalBlocked();
    }

    public int getEndMessageId() {
        return realmGet$endMessageId();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setIsFriend(boolean isFriend) {
        realmSet$isFriend(isFriend);
    }

    public void setIsBlocked(boolean isBlocked) {
        realmSet$isBlocked(isBlocked);
    }

    public void setIsLocalBlocked(boolean isLocalBlocked) {
        realmSet$isLocalBlocked(isLocalBlocked);
    }

    public void setEndMessageId(int endMessageId) {
        realmSet$endMessageId(endMessageId);
    }

    @Override
    public int realmGet$endMessageId() {
        return endMessageId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isBlocked() {
        return isBlocked;
    }

    @Override
    public boolean realmGet$isFriend() {
        return isFriend;
    }

    @Override
    public boolean realmGet$isLocalBlocked() {
        return isLocalBlocked;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$endMessageId(int endMessageId) {
        this.endMessageId = endMessageId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    @Override
    public void realmSet$isFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public void realmSet$isLocalBlocked(boolean isLocalBlocked) {
        this.isLocalBlocked = isLocalBlocked;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }
}
