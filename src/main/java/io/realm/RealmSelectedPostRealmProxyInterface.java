/*
 * Accessor contract for a selected post: the post fields plus ownerName, an isSelected flag and an
 * int updateId. id is read-only, and every other field has a getter and setter pair.
 */
package io.realm;

import ir.solvotro.authentication.model.user.RealmUser;

public interface RealmSelectedPostRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$time();
    public void realmSet$time(String time);
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$text();
    public void realmSet$text(String text);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String images);
    public RealmUser realmGet$owner();
    public void realmSet$owner(RealmUser owner);
    public String realmGet$ownerName();
    public void realmSet$ownerName(String ownerName);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean isSelected);
    public int realmGet$updateId();
    public void realmSet$updateId(int updateId);
}
