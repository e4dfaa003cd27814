/*
 * Checks that a login kept in the old "social.app" shared preferences is moved into the module's
 * own storage by AuthMigrate.migrateLegacyPreferences. The test writes the legacy keys first, runs
 * the migration, and then checks the keys, the rewritten phone number, the country code taken from
 * it, the carried message id, a saved User row and the migration flag.
 */
package ir.solvotro.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.authentication.model.user.User;
import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthMigrateTest {

    @Test
    public void legacyLoginIsCarriedOver() {
        AuthTestSupport.initApp();
        // commit() writes synchronously, unlike apply(), so the values are on disk before the
        // migration reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("social.app", Context.MODE_PRIVATE).edit()
                .putString("secret_key", "old-secret").putString("refresh_key", "old-refresh")
                .putString("phone_number", "09123334444").putInt("activate_last_message_id", 41).commit();

        AuthMigrate.migrateLegacyPreferences();

        assertTrue(AuthDatabase.isLoggedIn());
        assertEquals("old-secret", AuthDatabase.getSecretKey());
        assertEquals("old-refresh", AuthDatabase.getRefreshKey());
        // The local form "09123334444" comes back as "+98-9123334444": the leading zero is dropped
        // and the number is prefixed with code 98 and a dash, and getCountryCode returns that 98.
        assertEquals("+98-9123334444", AuthDatabase.getPhoneNumber());
        assertEquals(98, AuthDatabase.getCountryCode());
        assertEquals(41, (int) SimpleDB.getIntOrDefault("activate_last_message_id", 0));
        assertNotNull(User.getUserByPhoneNumber("+98-9123334444"));
        // The migration records that it has run in this boolean flag.
        assertTrue(SimpleDB.getBooleanOrDefault("phone_migrate_tag_0.9.0", false));
    }
}
