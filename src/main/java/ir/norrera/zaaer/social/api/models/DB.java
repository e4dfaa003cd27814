/*
 * Hands out shared Realm instances, each cached in a static field. getDB gives one database per
 * stored phone number, or social.db when there is none. getNewsDB gives a single news.db. getDB
 * closes and replaces its cached instance when the phone number changes. Both open through
 * createRealmDB, which makes the storage folder first and, when opening fails, deletes the
 * database and tries once more.
 */
package ir.norrera.zaaer.social.api.models;

import android.os.Environment;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import ir.norrera.zaaer.social.helper.simple.helper.FileHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;

public class DB {
    private static final String PATH = "/Arbaeen/databases/social/";
    private static String databaseName;
    private static Realm db, newsDB;

    public static Realm getDB() {
        String dbName = "social.db";
        if (!TextUtils.isEmpty(SimpleDB.getString("phone_number")))
            dbName = SimpleDB.getString("phone_number") + ".db";
        // The cache is reused only when the name matches. A changed or newly set phone number
        // closes the old instance and opens the new one.
        if (db != null && dbName.equals(databaseName))
            return db;
        if (db != null && !db.isClosed())
            db.close();
        databaseName = dbName;
        db = createRealmDB(databaseName);
        return db;
    }

    public static Realm getNewsDB() {
        if (newsDB != null)
            return newsDB;
        newsDB = createRealmDB("news.db");
        return newsDB;
    }

    public static Realm createRealmDB(String db){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH;
        FileHelper.mkdir(path);
        return createRealmDBFile(path, db);
    }

    public static Realm createRealmDBFile(String path, String db) {
        RealmConfiguration config = new RealmConfiguration.Builder(Helper.getContext())
                .name(db)
                .build();
        Realm realm;
        try {
            realm = Realm.getInstance(config);
        } catch (Exception e) {
            FileHelper.delete(path + "/" + db);
            Realm.deleteRealm(config);
            realm = Realm.getInstance(config);
        }
        return realm;
    }
}
