/*
 * Accessor contract for a post with time, title, text, image URL and a RealmUser owner. id has a
 * getter only, while each other field can be both read and set.
 */
package io.realm;

import ir.solvotro.authentication.model.user.RealmUser;

public interface RealmPostRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$time();
    public void realmSet$time(String time);
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$text();
    public void realmSet$text(String text);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String imageUrl);
    public RealmUser realmGet$owner();
    public void realmSet$owner(RealmUser owner);
}
