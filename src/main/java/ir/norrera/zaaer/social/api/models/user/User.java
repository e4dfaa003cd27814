/*
 * Wraps one Realm user row to give reads and display names that cope with a missing row, and
 * groups the static reads and writes of those rows in the Realm from DB.getDB(). Each instance
 * read returns false, 0 or an empty string when the wrapped row is null, and a phone of "#" stands
 * for the system administrator. Each static save method opens a write transaction, looks the row
 * up with getUserByPhoneNumber, changes it and commits. Only save creates rows, so the others do
 * nothing for a number that was never saved. The list methods filter on the flag fields and wrap
 * each row in a new User.
 */
package ir.norrera.zaaer.social.api.models.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.helper.resource.ContactHelper;
import ir.norrera.zaaer.social.helper.resource.ImageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;

/**
 * Wrapper around a {@link RealmUser} with database access helpers.
 *
 * @see DB
 * @see RealmUser
 *
 */
public class User implements Comparable<User>{

    //----------------------------------------------------------------------------
    // Instance Variables:

    private RealmUser user;

    //----------------------------------------------------------------------------
    // Constructor:

    public User(RealmUser user){
        this.user = user;
    }

    public User(String phone){
        // The row is created in memory only and is not stored in the database by this constructor.
        this.user = new RealmUser(phone);
    }

    //----------------------------------------------------------------------------
    // Getter:

    public RealmUser getBaseUser() {
        return user;
    }

    /**
     * <h1><b>Is User Blocked ?</b></h1>
     *
     * @return
     *      <p><code>boolean</code></p>
     *      <p><strong>true</strong> : user is blocked (is block by Server).</p>
     *      <p><strong>false</strong> : otherwise.</p>
     *
     */
    public boolean isBlocked(){
        return getBaseUser() != null && getBaseUser().isBlocked();
    }

    /**
     * <h1><b>Has User Blocked Locally ?</b></h1>
     *
     * @return
     *      <p><code>boolean</code></p>
     *      <p><strong>true</strong> : user locally blocked.</p>
     *      <p><strong>false</strong> : otherwise.</p>
     *
     */
    public boolean isLocalBlocked(){
        return getBaseUser() != null && getBaseUser().isLocalBlocked();
    }

    /**
     * <h1><b>Is User Blocked In Any Way ?</b></h1>
     *
     * @return
     *      <p><code>boolean</code></p>
     *      <p><strong>true</strong> : user is blocked by server or locally.</p>
     *      <p><strong>false</strong> : otherwise.</p>
     *
     */
    public boolean isBlockedUser(){
        return isBlocked() || isLocalBlocked();
    }

    /**
     * <h1><b>Is Friend</b></h1>
     *
     * @return
     *      <p><code>boolean</code></p>
     *      <p><strong>true</strong> : is Contact.</p>
     *      <p><strong>false</strong> : is not Contact.</p>
     *
     */
    public boolean isFriend(){
        return getBaseUser() != null && getBaseUser().isFriend();
    }

    public int getIdentifier() {
        // 0 is returned when there is no row, and it is also the stored value until
        // saveUserInformation sets an identifier.
        return getBaseUser() == null ? 0 : getBaseUser().getIdentifier();
    }

    public String getName() {
        // Uses only the device contact name for the phone and never the server name; getServerName
        // and getSocialName choose differently.
        if (getBaseUser() == null)
            return "";
        else if (getBaseUser().getPhone().equals("#"))
            return Helper.getString(R.string.system_admin);
        else
            return ContactHelper.getContactNameFromPhoneNumber(getPhone());
    }

    public String getPhone() {
        return getBaseUser() == null ? "" : getBaseUser().getPhone();
    }

    /**
     * <h1><b>Get Name Offered By Server</b></h1>
     *
     * <p>
     * Messages from the system administration come from a user with the '#' phone number.
     * </p>
     * @return
     *      <p><code>String</code></p>
     *      <p><b>empty</b> : there is no base user.</p>
     *      <p><b>#</b> : a custom system admin name is shown instead of #.</p>
     *      <p><b>others</b> : the name stored from the server.</p>
     *
     */
    public String getServerName() {
        if (getBaseUser() == null)
            return "";
        else if (getBaseUser().getPhone().equals("#"))
            return Helper.getString(R.string.system_admin);
        else
            return getBaseUser().getName();
    }

    public String getSocialName() {
        if (getBaseUser() == null)
            return "";
        else if (getBaseUser().getPhone().equals("#"))
            return Helper.getString(R.string.system_admin);
        else if (!TextUtils.isEmpty(getBaseUser().getName())) {
            // The server name wins when it is non-empty; otherwise it falls back to the device
            // contact name, as getName does.
            return getBaseUser().getName();
        } else {
            return ContactHelper.getContactNameFromPhoneNumber(getPhone());
        }
    }

    /**
     * <h1><b>Get Name with Care</b></h1>
     *
     * <p>
     * Messages from the system administration come from a user with the '#' phone number.
     * </p>
     * @return
     *      <p><code>String</code></p>
     *      <p><b>empty</b> : there is no base user.</p>
     *      <p><b>#</b> : a custom system admin name is shown instead of #.</p>
     *      <p><b>others</b> : the contact name, or the phone number if it is empty, with Persian digits.</p>
     *
     */
    public String getNonEmptyName() {
        if (getBaseUser() == null)
            return "";
        else if (getBaseUser().getPhone().equals("#"))
            return Helper.getString(R.string.system_admin);
        else
            return StringHelper.convertNumberEnToFa(TextUtils.isEmpty(getName()) ? getBaseUser().getPhone() : getName());
    }

    public Bitmap getAvatar(int size) {
        Bitmap bmp = null;
        if(getBaseUser() == null)
            return bmp;

        // Try the phone number with each known prefix form until a contact photo is found
        for (String phoneFormat : new String[]{"09", "+989", "009", ""}) {
            // Only a leading 09 is rewritten, so 09123456789 is tried as 09123456789,
            // +989123456789, 009123456789 and 123456789 in turn; a number not starting with 09 is
            // looked up four times unchanged.
            Long id = ContactHelper.getContactIdFromPhoneNumber(getBaseUser().getPhone().replaceFirst("^09", phoneFormat));
            // -1 means no contact matched this form, so the next form is tried.
            if (id == -1)
                continue;
            Uri uri = ContactHelper.getPhotoUri(id);
            bmp = ImageHelper.getBitmapFromUri(uri, size);
            // A contact can exist without a usable photo, so a null bitmap keeps the loop going;
            // the result stays null if no form gives one.
            if (bmp != null)
                break;
        }
        return bmp;
    }

    public boolean equals(User user) {
        // Matches on phone alone, the primary key; two wrappers without a row both give an empty
        // phone and so compare equal.
        return (getPhone().equals(user.getPhone()));
    }

    //----------------------------------------------------------------------------
    // Activities:

    public static boolean save(String phone) {
        boolean isNewUser = false;
        // Creating or changing rows needs an open Realm write transaction, so it is begun before
        // the lookup and committed at the end.
        DB.getDB().beginTransaction();
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            if (tmpUser == null || tmpUser.getBaseUser() == null) {
                // isNewUser is set only after the copy, so a copy that throws leaves it false; the
                // exception is logged and the transaction is still committed.
                DB.getDB().copyToRealm(new RealmUser(phone));
                isNewUser = true;
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        // Runs after any logged exception too, so each begin is paired with this commit.
        DB.getDB().commitTransaction();
        return isNewUser;
    }

    public static boolean saveUserIsFriend(String phone) {

        DB.getDB().beginTransaction();
        boolean isCreate = false;
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            // Returns true when the row existed and was marked a friend, and false when no row
            // exists for the phone.
            if (tmpUser != null && tmpUser.getBaseUser() != null) {
                tmpUser.getBaseUser().setIsFriend(true);
                isCreate = true;
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        DB.getDB().commitTransaction();
        return isCreate;
    }

    public static void saveUserName(String phone, String name) {
        // A null name is ignored, so a missing name never clears a stored one; an empty string is
        // still written.
        if (name == null)
            return;

        DB.getDB().beginTransaction();
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            if (tmpUser != null && tmpUser.getBaseUser() != null) {
                tmpUser.getBaseUser().setName(name);
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static void saveUserEndMessageId(String phone, int id) {

        DB.getDB().beginTransaction();
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            // Only raises the value: with 10 stored, id 7 leaves 10 and id 12 stores 12; a fresh
            // row holds -1, so its first id of 0 or more is taken.
            if (tmpUser != null && tmpUser.getBaseUser() != null && tmpUser.getBaseUser().getEndMessageId() < id) {
                tmpUser.getBaseUser().setEndMessageId(id);
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static void saveUserLocalBlockState(String phone, boolean isBlock) {

        DB.getDB().beginTransaction();
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            if (tmpUser != null && tmpUser.getBaseUser() != null) {
                // Only the local flag changes; the server flag set by saveUserInformation stays as
                // it is.
                tmpUser.getBaseUser().setIsLocalBlocked(isBlock);
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static void saveUserInformation(String phone, String name, int identifier, boolean isBlock) {

        DB.getDB().beginTransaction();
        try {
            User tmpUser = getUserByPhoneNumber(phone);
            if (tmpUser != null && tmpUser.getBaseUser() != null) {
                // Name, server block flag and identifier are overwritten together from one set of
                // values; the name is written even when null, unlike in saveUserName.
                tmpUser.getBaseUser().setName(name);
                tmpUser.getBaseUser().setIsBlocked(isBlock);
                tmpUser.getBaseUser().setIdentifier(identifier);
            }
        } catch (Exception E) {
            MessageHelper.Log(E.toString());
        }
        DB.getDB().commitTransaction();
    }

    public static ArrayList<User> getAllUsers() {
        RealmQuery<RealmUser> real_m_usersQ = DB.getDB().where(RealmUser.class);
        RealmResults<RealmUser> real_m_users = real_m_usersQ.findAll();
        // false asks for descending order, so users with the newest endMessageId come first and
        // rows still at -1 come last.
        real_m_users.sort("endMessageId", false);
        ArrayList<User> out = new ArrayList<>();
        for (RealmUser realmUser : real_m_users) {
            out.add(new User(realmUser));
        }
        return out;
    }

    public static ArrayList<User> getContacts() {
        RealmQuery<RealmUser> real_m_usersQ = DB.getDB().where(RealmUser.class);
        // Friends only, and only if neither the server nor the local block flag is set; the
        // results are then sorted by phone ascending.
        real_m_usersQ.equalTo("isFriend", true);
        real_m_usersQ.equalTo("isBlocked", false);
        real_m_usersQ.equalTo("isLocalBlocked", false);
        RealmResults<RealmUser> real_m_users = real_m_usersQ.findAll();
        real_m_users.sort("phone", true);
        ArrayList<User> out = new ArrayList<>();
        for (RealmUser realmUser : real_m_users) {
            out.add(new User(realmUser));
        }
        return out;
    }

    public static ArrayList<User> getAllUsersWithoutBlock() {
        RealmQuery<RealmUser> real_m_usersQ = DB.getDB().where(RealmUser.class);
        // Drops users blocked either way, then orders them like getAllUsers.
        real_m_usersQ.equalTo("isBlocked", false);
        real_m_usersQ.equalTo("isLocalBlocked", false);
        RealmResults<RealmUser> real_m_users = real_m_usersQ.findAll();
        real_m_users.sort("endMessageId", false);
        ArrayList<User> out = new ArrayList<>();
        for (RealmUser realmUser : real_m_users) {
            out.add(new User(realmUser));
        }
        return out;
    }

    public static ArrayList<User> getAllUsersWithoutLocalBlock() {
        RealmQuery<RealmUser> real_m_usersQ = DB.getDB().where(RealmUser.class);
        // Filters only on the server flag, so locally blocked users stay in this list.
        real_m_usersQ.equalTo("isBlocked", false);
        RealmResults<RealmUser> real_m_users = real_m_usersQ.findAll();
        real_m_users.sort("endMessageId", false);
        ArrayList<User> out = new ArrayList<>();
        for (RealmUser realmUser : real_m_users) {
            out.add(new User(realmUser));
        }
        return out;
    }

    public static User getUserByPhoneNumber(String phone) {
        RealmQuery<RealmUser> tempQ = DB.getDB().where(RealmUser.class);
        // phone is the primary key, so this finds at most one row; null is returned when there is
        // none, which each save method checks.
        tempQ.equalTo("phone", phone);
        RealmResults<RealmUser> temp = tempQ.findAll();
        if (temp == null || temp.size() == 0)
            return null;
        else
            return new User(temp.first());
    }

    //----------------------------------------------------------------------------
    // Default Methods:

    @Override
    public int compareTo(@NonNull User another) {
        // Sorts by the displayed name, so the system admin sorts under its resource string and
        // contacts without a name sort under their phone digits.
        return getNonEmptyName().compareTo(another.getNonEmptyName());
    }
}
