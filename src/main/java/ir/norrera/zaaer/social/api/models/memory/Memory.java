/*
 * Wraps a RealmMemory and gives empty or -1 values whenever the wrapped record is null. Image Uris
 * are stored as a JSON array string of paths, and getImages turns them back into file Uris. The
 * static methods work on the current user's Realm from DB.getDB(): lookup by id, a listing sorted
 * by descending id, removal, and a save that replaces any record with the same id. New ids come
 * from a counter kept in SimpleDB.
 */
package ir.norrera.zaaer.social.api.models.memory;

import android.net.Uri;
import android.text.TextUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class Memory {
    private RealmMemory memory;

    public Memory(RealmMemory memory) {
        this.memory = memory;
    }

    public Memory(User owner, String title, String text,
                  double latitude, double longitude, String locName,
                  String time, ArrayList<Uri> images) {
        memory = new RealmMemory(generateId(), owner, title, text, latitude, longitude,
                locName, time, createImageListJson(images));
    }

    public Memory(int id, User owner, String title, String text,
                  double latitude, double longitude, String locName,
                  String time, ArrayList<Uri> images) {
        memory = new RealmMemory(id, owner, title, text, latitude, longitude,
                locName, time, createImageListJson(images));
    }

    /**
     * Only each Uri's path is kept, and getImages rebuilds it with Uri.fromFile, so only file
     * paths come back unchanged. A null list or any failure yields "[]".
     */
    private String createImageListJson(ArrayList<Uri> images) {
        String res = "[]";
        try {
            JSONArray array = new JSONArray();
            for (Uri item : images)
                array.put(item.getPath());
            res = array.toString();
        } catch (Exception ignored) {
        }

        return res;
    }

    /**
     * Reads, increments and stores the counter. If nothing is stored yet, the first id is 1; if 4
     * is stored, 5 is saved and returned.
     */
    public static int generateId() {
        int newId = SimpleDB.getInteger("memory_id_generator", 0) + 1;
        SimpleDB.putInteger("memory_id_generator", newId);
        return newId;
    }

    public RealmMemory getBaseMemory() {
        return memory;
    }

    public int getId() {
        return getBaseMemory() == null ? -1 : getBaseMemory().getId();
    }

    public String getText() {
        return getBaseMemory() == null ? "" : getBaseMemory().getText();
    }

    public String getTitle() {
        // A null title and an empty title both come back as "".
        return getBaseMemory() == null ? "" : TextUtils.isEmpty(getBaseMemory().getTitle()) ?
                "" : getBaseMemory().getTitle();
    }

    public String getTime() {
        return getBaseMemory() == null ? "" : getBaseMemory().getTime();
    }

    public String getVisibleTime() {
        return getBaseMemory() == null ? "" : StringHelper.convertNumberEnToFa(
                DateHelper.convertISOToHejriShamsiDate(getTime()));
    }

    public Uri getMainImage() {
        // Returns the first stored image, or null when there is none.
        return getBaseMemory() == null || getImages().size() == 0 ? null : getImages().get(0);
    }

    public ArrayList<Uri> getImages() {
        if (getBaseMemory() == null)
            return new ArrayList<>();
        try {
            // A malformed or null JSON string gives an empty list instead of an exception.
            JSONArray array = new JSONArray(getBaseMemory().getImages());
            ArrayList<Uri> res = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                res.add(Uri.fromFile(new File(array.getString(i))));
            return res;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Only the location name decides this. The coordinates below fall back to -1 just when no
     * record is wrapped.
     */
    public boolean hasLocation() {
        return !TextUtils.isEmpty(getLocationName());
    }

    public String getLocationName() {
        return getBaseMemory() == null ? "" : getBaseMemory().getLocationName();
    }

    public double getLocationLatitude() {
        return getBaseMemory() == null ? -1 : getBaseMemory().getLatitude();
    }

    public double getLocationLongitude() {
        return getBaseMemory() == null ? -1 : getBaseMemory().getLongitude();
    }

    public static void remove(int id) {
        // The commit comes after the catch, so a caught failure during lookup or deletion still
        // closes the write transaction that removeFromRealm needs.
        DB.getDB().beginTransaction();
        try {
            Memory memory = getMemoryById(id);
            if (memory != null) {
                memory.getBaseMemory().removeFromRealm();
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static void save(Memory memory) {
        // remove opens and commits its own transaction, so it has to finish before this method
        // opens one. For example, saving id 7 over an existing id 7 removes the old record first,
        // then copies the new one.
        Memory oldMemory = getMemoryById(memory.getId());
        if (oldMemory != null)
            remove(oldMemory.getId());
        DB.getDB().beginTransaction();
        try {
            // The check is made again inside the transaction, so if the removal failed, the old
            // record is kept and nothing is copied.
            if (getMemoryById(memory.getId()) == null)
                DB.getDB().copyToRealm(memory.getBaseMemory());
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getDB().commitTransaction();
    }

    /**
     * The result wraps the first managed match from the current user's database, or is null when
     * no record has this id.
     */
    public static Memory getMemoryById(int id) {
        RealmResults<RealmMemory> query = DB.getDB().where(RealmMemory.class)
                .equalTo("id", id).findAll();
        if (query == null || query.size() == 0)
            return null;
        else
            return new Memory(query.first());
    }

    public static ArrayList<Memory> getAllMemories() {
        RealmQuery<RealmMemory> query = DB.getDB().where(RealmMemory.class);
        RealmResults<RealmMemory> res = query.findAll();
        // Passing false sorts by id in descending order, so the newest generated id comes first.
        res.sort("id", false);

        ArrayList<Memory> memories = new ArrayList<>();
        for (RealmMemory item : res)
            memories.add(new Memory(item));
        return memories;
    }
}
