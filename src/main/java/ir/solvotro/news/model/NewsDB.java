/*
 * Keeps one lazily opened Realm for news, named "news.db" at schema version 2, and gives it to
 * every caller of getDB. If opening fails, the stored file is deleted and opened again empty, so
 * local news is lost rather than the caller failing.
 */
package ir.solvotro.news.model;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

public class NewsDB {
    private static final String DB_NAME = "news.db";

    /**
     * Set on the first getDB call and reused afterwards; a Realm instance belongs to the thread
     * that opened it.
     */
    private static Realm newsDB;

    public static Realm getDB() {
        if (newsDB != null){
            return newsDB;
        }else {
            newsDB = createRealmDB(DB_NAME);
            return newsDB;
        }
    }

    public static Realm createRealmDB(String dbPath) {
        RealmConfiguration newsDBConf = new RealmConfiguration.Builder()
                .name(dbPath)
                .schemaVersion(2L)
                .modules(new NewsRealmModule())
                .build();
        Realm db;
        try {
            db = Realm.getInstance(newsDBConf);
        } catch (Exception error) {
            // Deleting the file discards every stored row, so the second getInstance starts from
            // an empty database.
            Realm.deleteRealm(newsDBConf);
            db = Realm.getInstance(newsDBConf);
        }
        return db;
    }

    @RealmModule
    public static class NewsRealmModule {
    }
}
