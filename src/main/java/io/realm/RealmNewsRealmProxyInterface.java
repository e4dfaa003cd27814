/*
 * Accessor contract for a news item: string fields, int likes, views and updateId, and boolean
 * isActive and isSelected flags. id is exposed only through a getter, so code holding this
 * interface can read it but not set it. Every other field comes with a setter of the same type as
 * its getter.
 */
package io.realm;

public interface RealmNewsRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$time();
    public void realmSet$time(String time);
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$content();
    public void realmSet$content(String content);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String thumbnail);
    public String realmGet$sourceUrl();
    public void realmSet$sourceUrl(String sourceUrl);
    public String realmGet$source();
    public void realmSet$source(String source);
    public int realmGet$likes();
    public void realmSet$likes(int likes);
    public int realmGet$views();
    public void realmSet$views(int views);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean isActive);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean isSelected);
    public int realmGet$updateId();
    public void realmSet$updateId(int updateId);
    public String realmGet$updateTime();
    public void realmSet$updateTime(String updateTime);
    public String realmGet$language();
    public void realmSet$language(String language);
    public String realmGet$summary();
    public void realmSet$summary(String summary);
}
