/*
 * Wraps a RealmMemory row in accessors that tolerate a null row, and stores such memories in the
 * shared social Realm. A new memory takes its id from a persistent counter in SimpleDB. Its image
 * Uris are kept as a JSON array of file paths, which getImages turns back into file Uris. The
 * static save, remove, getMemoryById and getAllMemories work through SocialDB.getDB(). save
 * replaces a row with the same id by calling remove first, and remove opens and commits its own
 * transaction before save starts another.
 */
package ir.solvotro.social.model.memory;

import android.net.Uri;
import android.text.TextUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.solvotro.authentication.model.user.User;
import ir.solvotro.social.model.SocialDB;

import java.io.File;
import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

import org.json.JSONArray;

public class Memory {

    /**
     * The wrapped row is managed by Realm when it comes from a query, and detached when the
     * constructors below build it. Each accessor checks it for null and then returns an empty
     * string, -1 or an empty list.
     */
    private RealmMemory memory;

    public Memory(RealmMemory memory) {
        this.memory = memory;
    }

    /**
     * Takes a fresh id from generateId, so each call advances the stored counter even if the
     * memory is never saved.
     */
    public Memory(User owner, String title, String text, double latitude, double longitude, String locationName, String time, ArrayList<Uri> images) {
        int id = generateId();
        memory = new RealmMemory(id, owner, title, text, latitude, longitude, locationName, time, createImageListJson(images));
    }

    /**
     * Keeps the id the caller gives, so saving it replaces a stored memory that has the same id.
     */
    public Memory(int id, User owner, String title, String text, double latitude, double longitude, String locationName, String time, ArrayList<Uri> images) {
        memory = new RealmMemory(id, owner, title, text, latitude, longitude, locationName, time, createImageListJson(images));
    }

    /**
     * Only the path of each Uri is kept, so the scheme and authority are dropped. Any exception,
     * including one from a null list, leaves "[]".
     */
    private String createImageListJson(ArrayList<Uri> images) {
        String imagesList = "[]";
        try {
            JSONArray array = new JSONArray();
            for (Uri uri : images) {
                array.put(uri.getPath());
            }
            imagesList = array.toString();
        } catch (Exception e) {

        }
        return imagesList;
    }

    /**
     * Reads the counter, adds one and writes it back. With nothing stored yet, the first call
     * returns 1 and the next returns 2.
     */
    public static int generateId() {
        int oldId = SimpleDB.getInt("memory_id_generator", 0);
        oldId += 1;
        SimpleDB.put("memory_id_generator", oldId);
        return oldId;
    }

    public RealmMemory getBaseMemory() {
        return memory;
    }

    public int getId() {
        return (getBaseMemory() == null) ? -1 : getBaseMemory().getId();
    }

    public String getText() {
        return (getBaseMemory() == null) ? "" : getBaseMemory().getText();
    }

    public String getTitle() {
        return (getBaseMemory() == null) ? "" :
                (TextUtils.isEmpty(getBaseMemory().getTitle()) ? "" : getBaseMemory().getTitle());
    }

    public String getTime() {
        return (getBaseMemory() == null) ? "" : getBaseMemory().getTime();
    }

    public String getVisibleTime() {
        return (getBaseMemory() == null) ? "" : StringHelper.localizeNumbers(DateHelper.formatDate(getTime()));
    }

    /**
     * Returns null when there is no row or no image. It calls getImages twice, so the JSON is
     * parsed twice.
     */
    public Uri getMainImage() {
        return (getBaseMemory() != null && getImages().size() != 0) ? getImages().get(0) : null;
    }

    public ArrayList<Uri> getImages() {
        try {
            ArrayList<Uri> images = new ArrayList<>();
            if (getBaseMemory() == null)
                return images;

            JSONArray array = new JSONArray(getBaseMemory().getImages());
            for (int i = 0; i < array.length(); i++) {
                images.add(Uri.fromFile(new File(array.getString(i))));
            }
            return images;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Decided by the location name alone, so coordinates without a name count as no location.
     */
    public boolean hasLocation() {
        return (!TextUtils.isEmpty(getLocationName()));
    }

    public String getLocationName() {
        return (getBaseMemory() == null) ? "" : getBaseMemory().getLocationName();
    }

    /**
     * Here -1 stands for a missing row, not for a coordinate.
     */
    public double getLocationLatitude() {
        return (getBaseMemory() == null) ? -1 : getBaseMemory().getLatitude();
    }

    public double getLocationLongitude() {
        return (getBaseMemory() == null) ? -1 : getBaseMemory().getLongitude();
    }

    /**
     * Opens and commits its own transaction, so it must not be called while a transaction is open
     * on the shared Realm. An unknown id commits an empty transaction. An error inside is logged
     * and the commit still runs.
     */
    public static void remove(int id) {
        SocialDB.getDB().beginTransaction();
        try {
            Memory memory = getMemoryById(id);
            if (memory != null) {
                memory.getBaseMemory().deleteFromRealm();
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
        }
        SocialDB.getDB().commitTransaction();
    }

    public static void save(Memory memory) {
        // The old row is removed before the transaction below begins, because remove starts its
        // own transaction and Realm does not allow nested transactions.
        Memory oldMemory = getMemoryById(memory.getId());
        if (oldMemory != null) {
            remove(oldMemory.getId());
        }

        SocialDB.getDB().beginTransaction();

        try {
            // After the removal this lookup is normally null, so the detached base memory is
            // copied in, matched by its id primary key.
            Memory memory1 = getMemoryById(memory.getId());
            if (memory1 == null) {
                SocialDB.getDB().copyToRealmOrUpdate(memory.getBaseMemory());
            }
        } catch (Exception e) {
            MessageHelper.logError(e.toString());
        }

        SocialDB.getDB().commitTransaction();
    }

    public static Memory getMemoryById(int id) {
        RealmResults<RealmMemory> results = SocialDB.getDB().where(RealmMemory.class).equalTo("id", id).findAll();
        return (results.size() == 0) ? null : new Memory(results.first());
    }

    public static ArrayList<Memory> getAllMemories() {
        // Newest first, because generateId gives each new memory an id one higher than the last.
        RealmResults<RealmMemory> results = SocialDB.getDB().where(RealmMemory.class).findAllSorted("id", Sort.DESCENDING);
        ArrayList<Memory> memories = new ArrayList<>();
        for (RealmMemory memory : results) {
            memories.add(new Memory(memory));
        }

        return memories;
    }
}
