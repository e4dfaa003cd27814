/*
 * Describes the news row stored in Realm, with id as its primary key, so copyToRealmOrUpdate
 * replaces the row by id. The public getters and setters go through the realmGet$ and realmSet$
 * accessors, which read and write the plain fields below. News copies every field through the full
 * constructor, and its queries refer to several fields by their exact names.
 */
package ir.solvotro.news.model.news;

import io.realm.RealmNewsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmNews extends RealmObject implements RealmNewsRealmProxyInterface {

    /**
     * Because id is the primary key, News.save upserts by it and getNewsById expects at most one
     * match.
     */
    @PrimaryKey
    private int id;
    private int updateId;
    /**
     * Copied through unchanged by News and shown by getUpdateTime; updateNews changes updateId but
     * leaves this time as it was.
     */
    private String updateTime;

    private String time;
    /**
     * Holds the raw JSON array text that News.getContents parses into NewsContent blocks.
     */
    private String content;
    private String title;
    private String summary;
    private String thumbnail;
    private String source;
    private String sourceUrl;
    /**
     * Compared with LanguageHelper.getCurrentLanguage in most News queries, so a row whose
     * language never matches is left out of those lists.
     */
    private String language;
    /**
     * Views and likes are the sort keys for the most viewed and most liked queries, and updateNews
     * overwrites both.
     */
    private int views;
    private int likes;
    private boolean isActive;
    /**
     * The News queries filter on the field names "isSelected", "language", "id", "likes" and
     * "views" as strings, so renaming any of these fields breaks those queries without a compile
     * error.
     */
    private boolean isSelected;


    /**
     * An empty constructor is required by Realm to create instances itself.
     */
    public RealmNews() {
    }

    /**
     * Each argument goes through its setter in parameter order; the order of the arguments must
     * match the calls in News, because several neighbouring parameters share a type and a swap
     * would still compile.
     */
    public RealmNews(int id, int updateId, String updateTime, String time, String content, String title, String summary, String thumbnail, String source , String sourceUrl , String language,  int views, int likes, boolean isActive, boolean isSelected) {
        setId(id);
        setUpdateId(updateId);
        setUpdateTime(updateTime);
        setTime(time);
        setContent(content);
        setTitle(title);
        setSummary(summary);
        setThumbnail(thumbnail);
        setSource(source);
        setSourceUrl(sourceUrl);
        setLanguage(language);
        setViews(views);
        setLikes(likes);
        setActive(isActive);
        setSelected(isSelected);
    }

    //region getter and setter
    public int getId() {
        // Each getter in this region returns the matching realmGet$ accessor, and each setter
        // calls the matching realmSet$ accessor.
        return realmGet$id();
    }

    public int getUpdateId() {
        return realmGet$updateId();
    }

    public String getUpdateTime() {
        return realmGet$updateTime();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getSource() {
        return realmGet$source();
    }

    public String getSourceUrl() {
        return realmGet$sourceUrl();
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public int getViews() {
        return realmGet$views();
    }

    public int getLikes() {
        return realmGet$likes();
    }

    public boolean isActive() {
        return realmGet$isActive();
    }

    public boolean isSelected() {
        return realmGet$isSelected();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setUpdateId(int updateId) {
        realmSet$updateId(updateId);
    }

    public void setUpdateTime(String updateTime) {
        realmSet$updateTime(updateTime);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setSummary(String summary) {
        realmSet$summary(summary);
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public void setSourceUrl(String sourceUrl) {
        realmSet$sourceUrl(sourceUrl);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public void setViews(int views) {
        realmSet$views(views);
    }

    public void setLikes(int likes) {
        realmSet$likes(likes);
    }

    public void setActive(boolean active) {
        // The boolean setters drop the "is" prefix in their names, while the fields and accessors
        // keep it.
        realmSet$isActive(active);
    }

    public void setSelected(boolean selected) {
        realmSet$isSelected(selected);
    }
    //endregion

    @Override
    public String realmGet$content() {
        // Each realmGet$ accessor returns its field directly, without any checks or conversion.
        return content;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public int realmGet$likes() {
        return likes;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$sourceUrl() {
        return sourceUrl;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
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

    @Override
    public String realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public int realmGet$views() {
        return views;
    }

    @Override
    public void realmSet$content(String content) {
        // Each realmSet$ accessor stores its argument unchanged, so null strings are kept as null.
        this.content = content;
    }

    public void realmSet$id(int id) {
        // Unlike the other accessors, this one has no @Override annotation.
        this.id = id;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$likes(int likes) {
        this.likes = likes;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$sourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    @Override
    public void realmSet$updateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$views(int views) {
        this.views = views;
    }
}
