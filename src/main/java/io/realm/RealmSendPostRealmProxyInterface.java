/*
 * Accessor contract for an outgoing post: title, text, image path, int targetId, a receivers
 * string, two boolean flags and finishTime. id is the only field without a setter.
 */
package io.realm;

public interface RealmSendPostRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$text();
    public void realmSet$text(String text);
    public String realmGet$imagePath();
    public void realmSet$imagePath(String imagePath);
    public int realmGet$targetId();
    public void realmSet$targetId(int targetId);
    public String realmGet$receivers();
    public void realmSet$receivers(String receivers);
    public boolean realmGet$selectPermission();
    public void realmSet$selectPermission(boolean selectPermission);
    public boolean realmGet$finish();
    public void realmSet$finish(boolean finish);
    public String realmGet$finishTime();
    public void realmSet$finishTime(String finishTime);
}
