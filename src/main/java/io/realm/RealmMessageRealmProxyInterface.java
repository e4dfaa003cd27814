/*
 * Accessor contract for a message with content, type and time strings, two boolean flags, and
 * RealmUser sender and receiver links. id is read-only here, and each other field has a matching
 * setter.
 */
package io.realm;

import ir.solvotro.authentication.model.user.RealmUser;

public interface RealmMessageRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$content();
    public void realmSet$content(String content);
    public String realmGet$type();
    public void realmSet$type(String type);
    public String realmGet$time();
    public void realmSet$time(String time);
    public boolean realmGet$delivered();
    public void realmSet$delivered(boolean delivered);
    public boolean realmGet$seen();
    public void realmSet$seen(boolean seen);
    public RealmUser realmGet$sender();
    public void realmSet$sender(RealmUser sender);
    public RealmUser realmGet$receiver();
    public void realmSet$receiver(RealmUser receiver);
}
