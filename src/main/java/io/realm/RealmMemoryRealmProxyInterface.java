/*
 * Accessor contract for a memory record with string fields, two double coordinates and a RealmUser
 * owner. id has only a getter, so this contract offers no way to change it; every other field has
 * a getter and setter pair.
 */
package io.realm;

import ir.solvotro.authentication.model.user.RealmUser;

public interface RealmMemoryRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$time();
    public void realmSet$time(String time);
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$text();
    public void realmSet$text(String text);
    public String realmGet$images();
    public void realmSet$images(String images);
    public String realmGet$locationName();
    public void realmSet$locationName(String locationName);
    public double realmGet$latitude();
    public void realmSet$latitude(double latitude);
    public double realmGet$longitude();
    public void realmSet$longitude(double longitude);
    public RealmUser realmGet$owner();
    public void realmSet$owner(RealmUser owner);
}
