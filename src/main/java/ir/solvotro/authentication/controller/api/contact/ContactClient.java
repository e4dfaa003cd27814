/*
 * Keeps the server's view of the user's contacts in step with the phone. checkContactsChanged
 * compares today's date and the phone's formatted number list with the values saved after the last
 * good sync, and calls forceContactSync on any difference. forceContactSync is gated by a stored
 * permission flag and a one-minute throttle, then posts the app's user phones and the phone's
 * numbers in a background task. The reply's two arrays go through updateFromPhoneContacts and then
 * updateFromAppContacts. Only after both arrays are read are the date and list markers saved, so a
 * failed sync is retried on the next check.
 */
package ir.solvotro.authentication.controller.api.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.R;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.user.manage.ContactsList;
import ir.solvotro.authentication.view.user.manage.SelectContact;

import java.util.ArrayList;

import net.belnetro.helper.resource.ContactHelper;
import net.belnetro.helper.resource.PermissionHelper;
import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.Notice;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.TaskHelper;
import net.belnetro.helper.simple.helper.TimeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactClient {

    /**
     * The stored values default to "-" until a sync has succeeded, so the first check always
     * compares against "-". The list is compared by its toString form, the same form
     * forceContactSync saves, so an unchanged list on the same day matches and no sync starts.
     */
    public static void checkContactsChanged() {
        if(AuthDatabase.isLoggedIn()) {
            String date = DateHelper.todayHejri().toString();
            String contactIds = ContactHelper.getFormattedMobileNumbers(AuthDatabase.getCountryCode()).toString();
            String oldContactSyncTime = SimpleDB.getString2("end_contacts_sync_time", "-");
            String oldContactSyncList = SimpleDB.getString2("end_contacts_sync_list", "-");
            if(!oldContactSyncTime.equals(date) || !oldContactSyncList.equals(contactIds)) {
                Log.d("myLog", "!!!! FORCE FROM CONTACT");
                forceContactSync();
            }
        }
    }

    public static void forceContactSync() {
        Log.wtf("myLog", "FORCE SYNC");
        boolean canSync = SimpleDB.getBooleanOrDefault("sync_contact_permission", false);

        if(canSync) {
            // The time is saved before the request is sent, so a sync that fails still blocks
            // another attempt for a minute. Math.abs also makes a stored time more than a minute
            // in the future allow a new sync.
            long end = SimpleDB.getLong2("END_FORCE_SYNC_CONTACTS", 0L);
            long now = TimeHelper.getCurrentTimeMillis();
            // at most one forced sync per minute
            if (Math.abs(end - now) >= 60 * 1000) {
                SimpleDB.saveLong("END_FORCE_SYNC_CONTACTS", TimeHelper.getCurrentTimeMillis());

                ArrayList<User> users = User.getAllUsers();
                final String todayString = DateHelper.todayHejri().toString();
                // The list is kept as its toString text because checkContactsChanged and
                // saveContactPhone both read this exact text back.
                final String contactIds = ContactHelper.getFormattedMobileNumbers(AuthDatabase.getCountryCode()).toString();
                ArrayList<String> allContacts = ContactHelper.getFormattedMobileNumbers(AuthDatabase.getCountryCode());

                final JSONArray contactList = new JSONArray();
                // Users whose phone is "#" are left out of the app contact list.
                for (User user : users)
                    if(!user.getPhone().equals("#"))
                        contactList.put(user.getPhone());

                final JSONArray otherContactList = new JSONArray();
                for (String contact : allContacts)
                    otherContactList.put(contact);


                // doInBackground runs off the main thread and onPostExecute runs on it, so the
                // network call happens in the background and the database and UI updates happen on
                // the main thread. The task reads the final locals captured above.
                class SyncOperation extends AsyncTask<Void, Void, HTTPResponse> {

                    @Override
                    protected HTTPResponse doInBackground(Void... voids) {
                        return syncWithServer(voids);
                    }

                    @Override
                    protected void onPostExecute(HTTPResponse httpResponse) {
                        handleSyncResponse(httpResponse);
                    }

                    protected HTTPResponse syncWithServer(Void... voids) {
                        HTTPResponse response = null;
                        // Any exception while building or sending the request is swallowed, and
                        // the task returns null, which handleSyncResponse treats like a failed
                        // reply.
                        try {
                            JSONObject data = Json.createEmptyObject();
                            if (data != null) {
                                data.put("app_contacts", contactList);
                                data.put("phone_contacts", otherContactList);
                            }

                            response = HTTPHelper.postWithSecret(ServerAddress.of("https://api.app.example/api/v2/user/sync"), data);
                        } catch (Exception ignored) {
                        }
                        return response;
                    }

                    protected void handleSyncResponse(HTTPResponse httpResponse) {
                        // Only status 200 or 201 is handled, so a null reply, a failed request or
                        // any other status leaves the sync markers unchanged.
                        if (httpResponse != null && httpResponse.isSuccess()) {
                            try {
                                // Phone contacts are handled first, so friend status is set before
                                // the app contacts' details are updated. getJSONArray throws if
                                // either key is missing, and then the markers are not saved.
                                updateFromPhoneContacts(httpResponse.getBody().getJSONArray("phone_contacts"));
                                updateFromAppContacts(httpResponse.getBody().getJSONArray("app_contacts"));
                                SimpleDB.saveString("end_contacts_sync_time", todayString);
                                SimpleDB.saveString("end_contacts_sync_list", contactIds);
                            } catch (JSONException ex) {
                                MessageHelper.logDebug(ex.toString());
                            }
                            super.onPostExecute(httpResponse);
                            // These two calls still run on a successful status even when parsing
                            // the arrays threw.
                            ContactsList.markCreated();
                            SelectContact.markCreated();
                        }
                    }
                };

                TaskHelper.executeTask(new SyncOperation());
            }
        }
    }

    // Saves the phone; returns true only for a phone already in the last synced list that is stored as a friend
    public static boolean saveContactPhone(String phone) {
        // The saved text has the form of an ArrayList's toString, such as "[+1, +12]". The pattern
        // strips the leading "[" and a trailing "]" (with an optional "_START_SET" after it),
        // leaving "+1, +12". Wrapping that as ", +1, +12, " and searching for ", phone, " matches
        // only whole entries. For example "+1" matches ", +1, " but is not found inside "+12".
        String syncedList = SimpleDB.getString2("end_contacts_sync_list", "-").replaceAll("^\\[|\\](_START_SET)?$", "");
        if(!(", " + syncedList + ", ").contains(", " + phone + ", ")) {
            User.save(phone); // new user
            return false;
        }
        User selectedUser = User.getUserByPhoneNumber(phone);
        // True only for a stored user who is not yet a friend.
        boolean isUserAlreadyInList = (selectedUser != null && !selectedUser.isFriend());
        // The method returns false when User.save fails for a phone that is not a stored
        // non-friend. In that case short-circuiting means saveUserAsFriend is never called.
        // Otherwise the result depends on whether saveUserAsFriend succeeds.
        if((!User.save(phone) && !isUserAlreadyInList) ||
                (!User.saveUserAsFriend(phone)))
            return false;
        return true;
    }

    public static void updateFromPhoneContacts(JSONArray contacts) {
        try {
            ArrayList<User> newUsers = new ArrayList<>();
            // A JSON error on any entry jumps to the catch below. It stops the loop and also skips
            // notifyNewUsers for the entries already processed.
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                String phone = contact.getString("phone_number");
                boolean result = saveContactPhone(phone);
                if(result) {
                    User.updateUserInformation(contact);
                    User selectedUser = User.getUserByPhoneNumber(phone);
                    // Only users whose id is above the stored "activate_last_user_id" (default -1)
                    // count as new for the notification.
                    if (selectedUser != null
                            && SimpleDB.getIntOrDefault("activate_last_user_id", -1) < selectedUser.getId()) {
                        newUsers.add(new User(phone));
                    }
                }
            }
            notifyNewUsers(newUsers);
        } catch (Exception ex) {
            MessageHelper.logDebug(ex.toString());
        }
    }

    public static void updateFromAppContacts(JSONArray contacts) {
        try {
            // A bad entry stops processing of the remaining entries. Entries before it keep their
            // updates.
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                User.updateUserInformation(contact);
            }
        } catch (Exception ex) {
            MessageHelper.logDebug(ex.toString());
        }
    }

    private static void notifyNewUsers(ArrayList<User> newUsers) {
        // Notifies only when there are new users, the user is logged in, the contacts screen is
        // not active and user notifications are on (default on).
        if(!newUsers.isEmpty() && AuthDatabase.isLoggedIn() && !ContactsList.isActive &&
                SimpleDB.getBooleanOrDefault("user_notification", true)) {
            String message;
            // One new user is named in the message. Two or more are reported by count, for example
            // "3" followed by the new-user text.
            if (newUsers.size() == 1)
                message = newUsers.get(0).getName() + " " + Helper.getString(R.string.new_user_text_by_contact);
            else
                message = newUsers.size() + " " + Helper.getString(R.string.new_user_text);
            // Notification id 3 is cancelled and then reused, so each batch replaces the previous
            // new-user notice rather than stacking.
            Notice.cancelNotification(3);
            Notice.showNotificationWithTitleRes(
                    3,
                    new Intent(Helper.getContext(), ContactsList.class),
                    false,
                    R.string.new_user_title,
                    message,
                    R.string.app_name,
                    R.drawable.icon_small_person,
                    0,
                    new Notice.Alarm(true, true, false)
            );
        }
    }


    public static void requestContactPermission(Activity activity) {
        // The READ_CONTACTS permission is requested only when the stored sync flag is already
        // true.
        if(SimpleDB.getBooleanOrDefault("sync_contact_permission", false))
            PermissionHelper.requestPermission(activity, "android.permission.READ_CONTACTS");
    }
}
