/*
 * Opens and caches one Realm instance for dictionary data, and the helper classes reach it through
 * getDB. On the first open, when the shared-preference flag is unset, the bundled database is
 * copied into the Realm directory before the Realm is opened, so that copy is the file that gets
 * opened. The flag is set only when the copy reports success.
 */
package ir.solvotro.dictionary.model.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import ir.solvotro.dictionary.controller.client.SharedPreferenceHandler;

import net.belnetro.helper.simple.helper.MessageHelper;

public class DictDB {

    /**
     * Filled by getDB while the class initialises, so the first use of DictDB opens the database.
     */
    private static Realm dictionaryDB = getDB();

    private static final String DB_NAME = "dictionary.db";
    /**
     * the RealmModule containing all Dictionary-related classes which need to be stored persistently
     */
    @RealmModule
    public static class DictionaryRealmModule {
    }


    public static Realm getDB() {
        if (dictionaryDB != null)
            return dictionaryDB;

        // Must run before createRealmDB so the copied file is the one Realm opens.
        if (!SharedPreferenceHandler.isDictionaryRealm())
            initialFillDatabase();

        dictionaryDB = createRealmDB(DB_NAME);

        return dictionaryDB;
    }

    public static Realm createRealmDB(String realmFileName) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(realmFileName)
                .modules(new DictionaryRealmModule())
                .build(); // configure to fit the classes inside the package

        Realm realm;
        // If opening fails for any reason, the file is deleted and a new, empty Realm is created
        // under the same configuration, so the stored dictionary data is lost in that case.
        try {
            realm = Realm.getInstance(config);
        } catch (Exception e) {
            Realm.deleteRealm(config);
            realm = Realm.getInstance(config);
        }
        return realm;
    }

    /**
     * Each getDB call returns the cached instance, so all three steps act on one Realm.
     */
    public static void clearAll() {
        getDB().beginTransaction();
        getDB().deleteAll();
        getDB().commitTransaction();

    }

    private static void initialFillDatabase() {
        if (DictDbBackupRestore.restoreFromAssets()) {
            SharedPreferenceHandler.setDictionaryRealm(true);
            MessageHelper.logDebug("The dictionary database has been filled for the first time");
        }
    }
}
