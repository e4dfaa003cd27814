/*
 * Realm model for one memory, keyed by an integer id. The public getters and setters go through
 * the realmGet$ and realmSet$ accessors of RealmMemoryRealmProxyInterface, not through the fields.
 * A Realm-managed instance can therefore serve them from the stored row, while a detached instance
 * uses its own fields. Memory builds detached instances with the full constructor and copies them
 * into the database.
 */
package ir.solvotro.social.model.memory;

import io.realm.RealmMemoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ir.solvotro.authentication.model.user.RealmUser;
import ir.solvotro.authentication.model.user.User;

public class RealmMemory extends RealmObject implements RealmMemoryRealmProxyInterface {

    /**
     * Primary key. copyToRealmOrUpdate in Memory.save matches existing rows by it, and Memory's
     * queries filter on the field name "id".
     */
    @PrimaryKey
    private int id;
    /**
     * Link to the owner's row from the authentication module, which is why SocialDB adds that
     * module to its configuration.
     */
    private RealmUser owner;
    private String title;
    private String text;
    /**
     * No value here marks a missing location. Memory decides that from an empty locationName.
     */
    private double latitude;
    private double longitude;
    private String locationName;
    /**
     * Kept as a string. Memory passes it through DateHelper.formatDate and localizes the digits
     * for display.
     */
    private String time;
    /**
     * Holds a JSON array of file paths, written by Memory.createImageListJson and parsed by
     * Memory.getImages.
     */
    private String images;

    /**
     * Realm needs this no-argument constructor so it can create instances itself.
     */
    public RealmMemory() {

    }

    /**
     * owner must not be null, because its base user is read at once. images must already be the
     * JSON string.
     */
    public RealmMemory(int id, User owner, String title, String text, double latitude, double longitude, String locationName, String time, String images) {
        setId(id);
        setOwner(owner.getBaseUser());
        setTitle(title);
        setText(text);
        setLatitude(latitude);
        setLongitude(longitude);
        setLocationName(locationName);
        setTime(time);
        setImages(images);
    }

    public int getId() {
        return realmGet$id();
    }

    public RealmUser getOwner() {
        return realmGet$owner();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getImages() {
        return realmGet$images();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public String getLocationName() {
        return realmGet$locationName();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setOwner(RealmUser user) {
        realmSet$owner(user);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public void setImages(String images) {
        realmSet$images(images);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public void setLocationName(String locationName) {
        realmSet$locationName(locationName);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$images() {
        return images;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$locationName() {
        return locationName;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public RealmUser realmGet$owner() {
        return owner;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$images(String images) {
        this.images = images;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$locationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$owner(RealmUser owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
