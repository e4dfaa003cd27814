/*
 * Keeps the local user table in step with the server's view of the device address book.
 * syncContacts gathers the stored app users and the phone-book numbers. Only when the sync time
 * text or the number list differs from the last recorded attempt does it post both lists in a
 * background task. A 200 reply goes first to saveContactsInDB, which marks matched numbers as
 * friends and collects newly activated ones for a single notification. It then goes to
 * updateContactsData, which refreshes name, identifier and block state for every returned user.
 * The list text recorded in SimpleDB is also read by addUserToContacts to decide friendship.
 */
package ir.norrera.zaaer.social.api.client.contact;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.resource.ContactHelper;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.Json;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Notice;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;
import ir.norrera.zaaer.social.view.user.manage.ContactsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronize Contacts Class
 */
public class ContactClient {
    // Class Definitions
    public static final String SYNC_CONTACTS_URL = "https://dispatch.app.example:8000/user/sync";
    /**
     * Notification slot for new-contact alerts; message alerts use slot 1, so cancelling this slot
     * leaves message notifications in place.
     */
    public static final int USER_NOTIFICATION_ID = 3;

    /*----------- sync Contacts ----------*/
    public static void syncContacts() {
        // Nothing runs unless a user is logged in and the stored contact permission flag is set;
        // the flag defaults to false, so without it being saved the sync never starts.
        if (AuthClient.isUserAuthenticated() && SimpleDB.getBoolean("sync_contact_permission", false)) {
            ArrayList<User> appContacts = User.getAllUsers();
            ArrayList<String> phoneContacts = ContactHelper.getAllContactPhoneNumbers();

            // check change contacts and sync time with previous success sync
            String syncList = phoneContacts.toString();
            // Both values are compared as plain text: a request goes out if either the time string
            // or the list text differs from the one stored after the previous attempt.
            String syncTime = DateHelper.getHejriShamsiTime().toString();
            if (!SimpleDB.getString("end_contacts_sync_time", "-").equals(syncTime) || !SimpleDB.getString("end_contacts_sync_list", "-").equals(syncList)) {
                // The markers are stored before the request is sent, so a failed or non-200 reply
                // is not repeated until the time string or the phone list changes again.
                SimpleDB.putString("end_contacts_sync_time", syncTime);
                SimpleDB.putString("end_contacts_sync_list", syncList);

                // app_contacts json list
                JSONArray appContactsArray = new JSONArray();
                for (User user : appContacts) {
                    appContactsArray.put(user.getPhone());
                }

                // phone_contacts json list
                JSONArray phoneContactsArray = new JSONArray();
                for (String phone : phoneContacts) {
                    phoneContactsArray.put(phone);
                }

                // exec
                class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {
                    @Override
                    protected Pair<Integer, JSONObject> doInBackground(Void... params) {
                        Pair<Integer, JSONObject> response;
                        try {
                            // If cleanJson returns null the lists are not attached and the null
                            // body is passed on as is; any exception, including one from the post,
                            // turns into a null response.
                            JSONObject send = Json.cleanJson();
                            if (send != null) {
                                send.put("app_contacts", appContactsArray);
                                send.put("phone_contacts", phoneContactsArray);
                            }
                            response = HTTPHelper.postByToken(SYNC_CONTACTS_URL, send);
                        } catch (Exception e) {
                            response = null;
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(Pair<Integer, JSONObject> response) {
                        // Only a 200 reply is applied. phone_contacts is handled first; if that
                        // key is missing, the JSONException also skips app_contacts.
                        if (response != null && response.first == 200) {
                            try {
                                saveContactsInDB(response.second.getJSONArray("phone_contacts"));
                                updateContactsData(response.second.getJSONArray("app_contacts"));
                            } catch (JSONException e) {
                                MessageHelper.Log(e.toString());
                            }
                            super.onPostExecute(response);
                        }
                    }

                }
                TaskHelper.execute(new Operation());
            }
        }
    }

    // add to official contact list ( do not added to phone book )
    public static boolean addUserToContacts(String phone) {
        // numbers from the synced phone book are also marked as friends
        boolean result;
        // The test is a text search in the list string stored by the last sync. A number not found
        // there is still saved as a user, but the method returns false, so callers treat it as not
        // a friend.
        if (!(SimpleDB.getString("end_contacts_sync_list", "-").contains(phone))) {
            User.save(phone);
            result = false;
        } else {
            User user = User.getUserByPhoneNumber(phone);
            // True when the user already exists and is not yet marked as a friend, that is, when
            // marking would change something.
            boolean isFriend = user != null && !user.isFriend();
            // Short-circuit: if save reports true, the friend flag is written without looking at
            // isFriend; if neither save nor isFriend is true, saveUserIsFriend is never called and
            // the result is false.
            result = (User.save(phone) || isFriend) && User.saveUserIsFriend(phone);
        }
        return result;
    }

    /**
     * One catch covers the whole loop, so the first entry that fails to parse ends processing, and
     * the notification for entries already collected is skipped too.
     */
    public static void saveContactsInDB(JSONArray contactsPack) {
        try {
            ArrayList<User> newUsers = new ArrayList<>();
            // parse all new contacts
            JSONObject user;
            for (int i = 0; i < contactsPack.length(); i++) {
                user = contactsPack.getJSONObject(i);
                String phone = user.getString("phone_number");
                if (addUserToContacts(phone)) {
                    updateUserInfoByJsonObject(user);

                    User newUser = User.getUserByPhoneNumber(phone);
                    // A contact counts as new only if its stored identifier is above the
                    // activate_last_user_id marker (default -1): with marker 40, a user with id 41
                    // is announced and one with id 12 is not. A fresh User built from the phone is
                    // queued, not the looked-up instance.
                    if (newUser != null && SimpleDB.getInteger("activate_last_user_id", -1) < newUser.getIdentifier())
                        newUsers.add(new User(phone));
                }
            }
            checkContactNotification(newUsers);

        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    /**
     * Unlike saveContactsInDB, this refreshes every entry whether or not it is a friend; a
     * malformed entry stops processing of the remaining ones.
     */
    public static void updateContactsData(JSONArray contactsPack) {
        try {
            // sync all contact data
            for (int i = 0; i < contactsPack.length(); i++) {
                JSONObject user = contactsPack.getJSONObject(i);
                updateUserInfoByJsonObject(user);
            }

        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    /**
     * All four keys are required; if any is missing, the exception is logged and nothing is saved
     * for that user.
     */
    public static void updateUserInfoByJsonObject(JSONObject user) {
        try {
            String phone = user.getString("phone_number");

            // update name
            String name = user.getString("name");

            // update identifier
            int id = user.getInt("identifier");

            // update is blocked
            boolean isBlocked = user.getBoolean("is_blocked");

            User.saveUserInformation(phone, name, id, isBlocked);

        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    private static void checkContactNotification(ArrayList<User> newUsers) {
        // No alert while the contacts screen is open, when logged out, or when nothing new was
        // found; the user_notification setting defaults to on.
        if (!newUsers.isEmpty() && AuthClient.isUserAuthenticated() && !ContactsList.oneInstanceIsOpen) {
            // show notification
            if (SimpleDB.getBoolean("user_notification", true)) {
                // choose title and text
                String newUserText;
                // One new user gets a text with their name; otherwise the count is used, e.g.
                // three users give "3 " followed by the new_user_text string.
                if (newUsers.size() == 1) {
                    newUserText = newUsers.get(0).getName() + " " + Helper.getString(R.string.new_user_text_by_contact);
                } else {
                    newUserText = newUsers.size() + " " + Helper.getString(R.string.new_user_text);
                }
                // create notification
                Notice.cancelNotification(USER_NOTIFICATION_ID);
                // Replaces whatever alert was in this slot; tapping it opens the contacts list
                // screen.
                Notice.createNotification(USER_NOTIFICATION_ID,
                        new Intent(Helper.getContext(), ContactsList.class),
                        false,
                        R.string.new_user_title,
                        newUserText,
                        R.string.app_name,
                        R.drawable.icon_small_person,
                        0,
                        new Notice.Alarm(true, true, false));
            }
        }
    }
}
