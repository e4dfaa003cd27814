/*
 * Opens the Realm database for authentication data and keeps a single instance, created on the
 * first getDB call and reused after that.
 */
package ir.solvotro.authentication.model;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

public class AuthDB {
    private static final String DB_NAME = "authentication.db";
    private static Realm db;

    public static Realm getDB() {
        if (db != null)
            return db;

        db = createRealmDB(DB_NAME);

        return db;
    }

    public static Realm createRealmDB(String name) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(2)
                .modules(new AuthenticationRealmModule())
                .build();

        // Stored users are lost whenever the first open fails, because the retry starts from an
        // empty file; a second failure is not caught and reaches the caller.
        Realm realm;
        try {
            realm = Realm.getInstance(config);
        } catch (Exception e) {
            // the database can't be opened: drop it and open a fresh one
            Realm.deleteRealm(config);

            realm = Realm.getInstance(config);
        }

        return realm;
    }

    @RealmModule
    public static class AuthenticationRealmModule {
    }
}
