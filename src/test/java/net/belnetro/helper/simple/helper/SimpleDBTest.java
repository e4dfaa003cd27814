/*
 * Robolectric tests of SimpleDB's key-value store. Typed getters return the given default until a
 * value is saved, saved values read back with their type, and named stores keep their keys apart
 * from the default store.
 */
package net.belnetro.helper.simple.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleDBTest {

    @Before
    public void initHelper() {
        // SimpleDB is only used after Helper.init has been given the application.
        Helper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesAreKeptAndMissingOnesGiveTheDefault() {
        // Nothing has been saved yet, so both getters return the defaults passed in.
        assertTrue(SimpleDB.getBooleanOrDefault("news_notification", true));
        assertEquals(-1, (int) SimpleDB.getIntOrDefault("message_ids_head", -1));

        SimpleDB.saveBoolean("news_notification", false);
        SimpleDB.saveInt("message_ids_head", 42);
        SimpleDB.saveString("phone_number", "+98-9121234567");
        SimpleDB.saveLong("register_time", 1500000000000L);

        assertFalse(SimpleDB.getBooleanOrDefault("news_notification", true));
        assertEquals(42, (int) SimpleDB.getIntOrDefault("message_ids_head", -1));
        assertEquals("+98-9121234567", SimpleDB.getString("phone_number", ""));
        // The value is above the largest int, 2147483647, so reading it back intact shows that
        // longs are not cut down to int.
        assertEquals(1500000000000L, (long) SimpleDB.getLong("register_time", 0L));
    }

    @Test
    public void namedStoresAreKeptApartFromTheDefaultOne() {
        // the old "social.app" store is read by the login migration
        SimpleDB.saveStringIn("social.app", "secret_key", "old-key");

        assertTrue(SimpleDB.hasKey("social.app", "secret_key"));
        assertEquals("old-key", SimpleDB.getStringIn("social.app", "secret_key", ""));
        // The same key in the default store is still missing, so the default "" comes back.
        assertEquals("", SimpleDB.getString("secret_key", ""));
        // A third store does not see the key either, so hasKey checks only the store it is given.
        assertFalse(SimpleDB.hasKey("fcm.pref", "secret_key"));
    }
}
