/*
 * Lazily opens the messenger's Realm and caches it, with a schema made of the messenger module
 * plus the authentication module. If opening fails, the database file is deleted and opened again.
 */
package ir.solvotro.messenger.model;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import ir.solvotro.authentication.model.AuthDB;

public class MessageDB {
    private static final String DB_NAME = "messenger.db";

    /**
     * Set on the first getDB call and returned by every later call.
     */
    private static Realm messengerDB;

    public static Realm getDB() {
        if (messengerDB != null){
            return messengerDB;
        }

        messengerDB = createRealmDB(DB_NAME);
        return messengerDB;
    }

    public static Realm createRealmDB(String db_name) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(db_name)
                .schemaVersion(2L)
                .modules(
                        new MessengerRealmModule(),
                        new AuthDB.AuthenticationRealmModule())
                .build();

        Realm db;
        try {
            db = Realm.getInstance(config);
        } catch (Exception e) {
            Realm.deleteRealm(config);
            db = Realm.getInstance(config);
        }

        return db;
    }

    @RealmModule
    public static class MessengerRealmModule {
    }
}
