/*
 * Copies a signed-in session from the "social.app" store into the default SimpleDB store, once per
 * install. The copied values are the phone number, both tokens and the five sync counters.
 */
package ir.solvotro.authentication;

import android.text.TextUtils;
import android.util.Log;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;

import net.belnetro.helper.simple.helper.SimpleDB;

public class AuthMigrate {

    // One-time copy of the login state kept in the old "social.app" store.
    public static void migrateLegacyPreferences() {
        // The boolean flag is the only thing that stops the copy from running again; a missing
        // flag reads as false.
        if (!SimpleDB.getBooleanOrDefault("phone_migrate_tag_0.9.0", false)) {
            // With no legacy secret key the flag stays unset, so every later call checks again.
            if (!TextUtils.isEmpty(SimpleDB.getStringIn("social.app", "secret_key", ""))) {
                // The first character is dropped and "+98-" is added in front, so a stored "0123"
                // becomes "+98-123". saveUser then reads the country code from the part before the
                // "-".
                String phoneNumber = "+98" + "-" + SimpleDB.getStringIn("social.app", "phone_number", "").substring(1);

                AuthDatabase.saveUser(phoneNumber, "");
                Log.d("myLog", phoneNumber);

                SimpleDB.saveString("secret_key", SimpleDB.getStringIn("social.app", "secret_key", ""));
                SimpleDB.saveString("refresh_key", SimpleDB.getStringIn("social.app", "refresh_key", ""));
                SimpleDB.saveInt("activate_last_user_id", SimpleDB.getIntFrom("social.app", "activate_last_user_id", 0));
                SimpleDB.saveInt("activate_last_news_id", SimpleDB.getIntFrom("social.app", "activate_last_news_id", 0));
                SimpleDB.saveInt("activate_last_post_id", SimpleDB.getIntFrom("social.app", "activate_last_post_id", 0));
                SimpleDB.saveInt("activate_last_message_id", SimpleDB.getIntFrom("social.app", "activate_last_message_id", 0));
                SimpleDB.saveInt("activate_last_news_update_id", SimpleDB.getIntFrom("social.app", "activate_last_news_update_id", 0));

                // The flag is written last, so an exception thrown earlier leaves it unset and the
                // copy is tried again on the next call.
                SimpleDB.saveBoolean("phone_migrate_tag_0.9.0", true);
            }
        }
    }

}
