/*
 * Wraps a RealmUser and adds display names, a contact photo, and static helpers that read and
 * write users in the shared AuthDB database. Names resolve through the device contacts, with the
 * phone "#" standing for the system admin, and the resolved contact name and photo URI are cached
 * on the wrapper. Each updater opens a transaction, looks the user up by phone, changes the record
 * if found, and commits even when an exception was logged. The queries return new lists of
 * wrappers over stored records, sorted by last message id or by phone.
 */
package ir.solvotro.authentication.model.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.model.AuthDB;

import java.util.ArrayList;

import net.belnetro.helper.resource.ContactHelper;
import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;

import org.json.JSONObject;

public class User implements Comparable<User> {
    /**
     * Cache for getName; once set, even to an empty string, it is returned without looking in the
     * contacts again.
     */
    private String      contactName     = null;
    /**
     * Cache for getContactImageURI; it stays null when no contact is found, so the lookup repeats
     * on each call.
     */
    private Uri         contactImageURI = null;

    private RealmUser   user;

    public User(RealmUser user) {
        this.user = user;
    }

    public User(String phoneNumber) {
        this.user = new RealmUser(phoneNumber);
    }

    public RealmUser getBaseUser() {
        return user;
    }

    public int getId() {
        if(getBaseUser() == null) return 0;

        return getBaseUser().getId();
    }

    public boolean isAdmin() {
        return "#".equals(getPhone());
    }

    public boolean isFriend() {
        return getBaseUser() != null && getBaseUser().isFriend();
    }

    public boolean isBlocked() {
        return getBaseUser() != null && getBaseUser().isBlocked();
    }

    public boolean isLocalBlocked() {
        return getBaseUser() != null && getBaseUser().isLocalBlocked();
    }

    /**
     * True if either the server flag or the local flag is set.
     */
    public boolean isBlockedUser() {
        return isBlocked() || isLocalBlocked();
    }

    //==============================================================================================
    //
    // Set of various getter
    //
    //==============================================================================================

    public String getName() {
        if(contactName != null) return contactName;
        else {
            // Resolution order: a missing record gives an empty name, the "#" phone gives the
            // admin string resource, and any other phone gives its contact display name.
            if(getBaseUser() == null) contactName = "";
            else if(getBaseUser().getPhone().equals("#")) contactName = Helper.getString(R.string.system_admin);
            else contactName = ContactHelper.resolveDisplayName(getPhone());

            return contactName;
        }
    }

    public String getPhone() {
        if(getBaseUser() == null) return "";

        return getBaseUser().getPhone();
    }

    /**
     * The name as stored by updateUserInformation or updateUserName, not the contacts name.
     */
    public String getServerName() {
        if(getBaseUser() == null) return "";

        else if(getBaseUser().getPhone().equals("#")) return Helper.getString(R.string.system_admin);

        return getBaseUser().getName();
    }

    /**
     * Prefers the stored name and falls back to the contact display name, so a stored name that is
     * empty is replaced by the contact name, while a non-empty one wins over it.
     */
    public String getSocialName() {
        if(getBaseUser() == null) return "";

        else if(getBaseUser().getPhone().equals("#")) return Helper.getString(R.string.system_admin);

        else if(!TextUtils.isEmpty(getBaseUser().getName())) return getBaseUser().getName();

        return ContactHelper.resolveDisplayName(getPhone());
    }

    public String getNonEmptyName() {
        if(getBaseUser() == null) return "";

        else if(getBaseUser().getPhone().equals("#")) return Helper.getString(R.string.system_admin);

        // Falls back to the phone when no contact name exists, so a user not in the contacts is
        // shown and sorted by phone number.
        return StringHelper.normalize(TextUtils.isEmpty(getName()) ? getBaseUser().getPhone() : getName());
    }

    public Uri getContactImageURI() {
        if(contactImageURI == null) {
            for (String prefix : new String[]{"09", "+989", "009", ""}) {
                // Looks the phone up in the device contacts; -1 means no match and leads to a null
                // result.
                Long contactId = ContactHelper.findContactId(getBaseUser().getPhone());
                if(contactId != -1) {
                    contactImageURI = ContactHelper.getContactPhotoUri(contactId);
                    return contactImageURI;
                }
            }
            return null;
        }
        else {
            return contactImageURI;
        }
    }

    public Bitmap getAvatar(int size) {
        if(getBaseUser() == null) return null;

        // Decodes the contact photo scaled to the given size; the URI may be null when the phone
        // has no contact.
        return ImageHelper.decodeScaledBitmap(getContactImageURI(), size);
    }

    //==============================================================================================
    //
    // Set of various checker
    //
    //==============================================================================================

    public boolean equals(User u) {
        // Users match on phone alone, and a null argument is unequal.
        return u != null && this.getPhone().equals(u.getPhone());
    }

    @Override
    public int compareTo(@NonNull User u) {
        // Orders by getNonEmptyName as a plain string comparison, so letter case and the phone
        // fallback both affect the order.
        return this.getNonEmptyName().compareTo(u.getNonEmptyName());
    }

    //==============================================================================================
    //
    // Set of various updater
    //
    //==============================================================================================

    public static boolean save(String phone) {
        // Returns true only when a new record is written; an existing user with the phone is left
        // as it is, and the result is false.
        boolean result = false;

        AuthDB.getDB().beginTransaction();

        try {
            User user = getUserByPhoneNumber(phone);
            if (user == null || user.getBaseUser() == null) {
                // A new record starts as a non-friend, unblocked, with an end message id of -1.
                AuthDB.getDB().copyToRealmOrUpdate(new RealmUser(phone));

                result = true;
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }

        AuthDB.getDB().commitTransaction();

        return result;
    }

    public static boolean saveUserAsFriend(String phone) {
        // Returns false when no user has the phone or the update throws, so the record must
        // already exist, for example from save.
        boolean result = true;

        AuthDB.getDB().beginTransaction();

        try {
            User user = getUserByPhoneNumber(phone);
            if (user == null || user.getBaseUser() == null)
                result = false;
            else
                user.getBaseUser().setIsFriend(true);

        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
            result = false;
        }

        AuthDB.getDB().commitTransaction();

        return result;
    }

    public static void updateUserName(String phone, String name) {
        // A null name leaves the record unchanged and opens no transaction; an empty name is still
        // written.
        if (!(name == null)) {
            AuthDB.getDB().beginTransaction();

            try {
                User user = getUserByPhoneNumber(phone);
                if (user != null && user.getBaseUser() != null)
                    user.getBaseUser().setName(name);
            } catch (Exception e) {
                MessageHelper.logDebug(e.toString());
            }

            AuthDB.getDB().commitTransaction();
        }
    }

    public static void updateUserEndMessageId(String phone, int id) {
        AuthDB.getDB().beginTransaction();

        try {
            User user = getUserByPhoneNumber(phone);
            if (user != null && user.getBaseUser() != null) {
                // Only raises the value: with 10 stored, an id of 12 is saved and an id of 8 is
                // ignored.
                if (user.getBaseUser().getEndMessageId() < id)
                    user.getBaseUser().setEndMessageId(id);
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }

        AuthDB.getDB().commitTransaction();
    }

    public static void updateUserBlockInformation(String phone, boolean isBlocked) {
        AuthDB.getDB().beginTransaction();

        try {
            User user = getUserByPhoneNumber(phone);
            // Changes only the local flag; the server flag isBlocked is set by
            // updateUserInformation.
            if (user != null && user.getBaseUser() != null)
                user.getBaseUser().setIsLocalBlocked(isBlocked);
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }

        AuthDB.getDB().commitTransaction();
    }

    public static void updateUserInformation(JSONObject user) {
        try {
            // All four keys must be present with matching types; if one is missing, the whole
            // update is skipped and only logged.
            updateUserInformation(user.getString("phone_number"),
                    user.getString("name"),
                    user.getInt("id"),
                    user.getBoolean("is_blocked"));
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
    }

    /**
     * Overwrites the name, id and server block flag of an existing user; an unknown phone changes
     * nothing and creates no record.
     */
    public static void updateUserInformation(String phone, String name, int id, boolean isBlocked) {
        AuthDB.getDB().beginTransaction();

        try {
            User user = getUserByPhoneNumber(phone);
            if (user != null && user.getBaseUser() != null) {
                user.getBaseUser().setName(name);
                user.getBaseUser().setId(id);
                user.getBaseUser().setIsBlocked(isBlocked);
            }
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }

        AuthDB.getDB().commitTransaction();
    }

    //==============================================================================================
    //
    // Set of various query
    //
    //==============================================================================================

    public static ArrayList<User> getAllUsers() {
        // Every stored user, most recent last message first, so users still at -1 come after those
        // with messages.
        RealmResults<RealmUser> USERS = AuthDB.getDB().where(RealmUser.class).findAllSorted("endMessageId", io.realm.Sort.DESCENDING);
        ArrayList<User> users = new ArrayList<>();

        for(RealmUser USER: USERS)
            users.add(new User(USER));

        return users;
    }

    public static ArrayList<User> getContacts() {
        // Friends that neither block flag marks, ordered by phone.
        RealmResults<RealmUser> USERS = AuthDB.getDB().where(RealmUser.class)
                .equalTo("isFriend",          true)
                .equalTo("isBlocked",         false)
                .equalTo("isLocalBlocked",    false)
                .findAllSorted("phone", io.realm.Sort.ASCENDING);

        ArrayList<User> users = new ArrayList<>();

        for(RealmUser USER: USERS)
            users.add(new User(USER));

        return users;
    }

    public static ArrayList<User> getAllBlockedUsers() {
        // Either flag alone is enough to list the user, unlike getContacts, which needs both flags
        // clear.
        RealmResults<RealmUser> USERS = AuthDB.getDB().where(RealmUser.class)
                                                      .beginGroup()
                                                          .equalTo("isBlocked", true)
                                                      .or()
                                                          .equalTo("isLocalBlocked", true)
                                                      .endGroup()
                                                  .findAllSorted("phone", io.realm.Sort.ASCENDING);

        ArrayList<User> users = new ArrayList<>();

            for(RealmUser USER: USERS)
                users.add(new User(USER));

        return users;
    }

    public static ArrayList<User> getAllNonBlockedUsers() {
        // Like getAllUsers, but leaving out users blocked by either flag.
        RealmResults<RealmUser> USERS = AuthDB.getDB().where(RealmUser.class)
                .equalTo("isBlocked",         false)
                .equalTo("isLocalBlocked",    false)
                .findAllSorted("endMessageId", io.realm.Sort.DESCENDING);

        ArrayList<User> users = new ArrayList<>();

        for(RealmUser USER: USERS)
            users.add(new User(USER));

        return users;
    }

    public static User getUserByPhoneNumber(String phoneNumber) {
        RealmResults<RealmUser> USERS = AuthDB.getDB().where(RealmUser.class).equalTo("phone", phoneNumber).findAll();

        // Returns null when no record has the phone; since the phone is the primary key, at most
        // one can match.
        return USERS.size() == 0 ? null: new User(USERS.first());
    }
}
