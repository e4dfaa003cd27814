/*
 * Holds one lazily opened Realm for the social data, kept in the file post.db at schema version 2
 * and covering both the social module and the authentication module. getDB opens it on the first
 * call and returns the same instance afterwards. Memory and SelectedPost run all their queries and
 * transactions through it.
 */
package ir.solvotro.social.model;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import ir.solvotro.authentication.model.AuthDB;

public class SocialDB {

    private static final String DB_NAME = "post.db";
    private static Realm db = null;

    public static Realm createRealmDB(String name) {

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(2)
                .modules(new SocialRealmModule(), new AuthDB.AuthenticationRealmModule())
                .build();

        Realm realm = null;

        // Reset the database when it cannot be opened with this configuration
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (Exception e) {
            // Deleting the file wipes every stored memory and post. The second getInstance is
            // outside the try, so if it fails too the exception reaches the caller.
            Realm.deleteRealm(realmConfiguration);
            realm = Realm.getInstance(realmConfiguration);
        }

        return realm;
    }

    @RealmModule
    public static class SocialRealmModule {

    }

    public static Realm getDB() {
        if (db != null) {
            return db;
        } else {
            db = createRealmDB(DB_NAME);
            return db;
        }
    }
}
