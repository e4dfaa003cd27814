/*
 * Accessor contract for a user. Unlike the other contracts here, id has a setter, while phone is
 * the one field that can only be read.
 */
package io.realm;

public interface RealmUserRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$phone();
    public boolean realmGet$isFriend();
    public void realmSet$isFriend(boolean isFriend);
    public boolean realmGet$isBlocked();
    public void realmSet$isBlocked(boolean isBlocked);
    public boolean realmGet$isLocalBlocked();
    public void realmSet$isLocalBlocked(boolean isLocalBlocked);
    public int realmGet$endMessageId();
    public void realmSet$endMessageId(int endMessageId);
}
