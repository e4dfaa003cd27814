/*
 * Binds Language objects to rows of the "class_Language" table, which holds an integer primary key
 * id and a string name. Static methods create or open the table and schema entry, check an
 * existing table against that two-column layout, and copy plain Language objects into a realm,
 * updating the row found by id or creating a new one. Instances are built through the shared
 * object context, whose values setup method c moves into a ProxyState, and the accessors reach the
 * row through that state using the column indices in LanguageColumnInfo.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import ir.solvotro.dictionary.model.model.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageRealmProxy extends Language
        implements RealmObjectProxy, LanguageRealmProxyInterface {

    /**
     * Holds the column indices of id and name for one table; they are resolved when it is built
     * and can be copied from another instance.
     */
    static final class LanguageColumnInfo extends ColumnInfo
            implements Cloneable {

        public long a;
        public long b;

        /**
         * Looks up both columns by name in the given table and registers them in a two-entry map
         * keyed by field name.
         */
        LanguageColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = a(path, table, "Language", "id");
            indicesMap.put("id", this.a);

            this.b = a(path, table, "Language", "name");
            indicesMap.put("name", this.b);

            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo src) {
            final LanguageColumnInfo srcInfo = (LanguageColumnInfo) src;
            this.a = srcInfo.a;
            this.b = srcInfo.b;

            a(srcInfo.c());
        }

        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Both b and clone return this result, so the cast needs the inherited b to produce a
         * LanguageColumnInfo.
         */
        public final LanguageColumnInfo a() {
            return (LanguageColumnInfo) super.b();
        }
    }

    /**
     * Column indices used by every accessor; assigned only in c.
     */
    private LanguageColumnInfo a;
    /**
     * Per-instance state holding the row and realm; null until c runs.
     */
    private ProxyState<Language> b;
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The null check covers accessors already called before this body runs, such as from the
     * superclass constructor, so c runs at most once per instance.
     */
    LanguageRealmProxy() {
        if (b == null) {
            c();
        }
        b.l();
    }

    /**
     * Must run while the object context holds values, which is inside the window a caller opens
     * before calling f on it; it copies the column info and four more context values into a new
     * ProxyState.
     */
    private void c() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (LanguageColumnInfo) context.c();
        this.b = new ProxyState<Language>(Language.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        if (b == null) {
            c();
        }
        b.a().e();
        return (int) b.b().f(a.a);
    }

    /**
     * id is the primary key: when b.k() is true this setter changes nothing, and otherwise it
     * always throws RealmException, so an id is given only when the realm creates the row.
     */
    public void realmSet$id(int value) {
        if (b == null) {
            c();
        }
        if (b.k()) {
            // the primary key is left unchanged here
        } else {
            b.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public String realmGet$name() {
        if (b == null) {
            c();
        }
        b.a().e();
        return b.b().k(a.b);
    }

    public void realmSet$name(String value) {
        if (b == null) {
            c();
        }
        // When b.k() is true the write goes through the row's table and happens only if b.c() also
        // holds; otherwise it writes through the row itself. On both paths null goes through a
        // separate call from non-null values.
        if (b.k()) {
            if (b.c()) {
                final Row row = b.b();
                if (value == null) {
                    row.b().a(a.b, row.c(), true);
                } else {
                    row.b().a(a.b, row.c(), value, true);
                }
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().c(a.b);
            } else {
                b.b().a(a.b, value);
            }
        }
    }

    /**
     * Adds the "Language" schema entry with id and name when absent, giving name the negated flags
     * of id; an existing entry is returned unchanged.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Language")) {
            realmObjectSchema = realmSchema.b("Language");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, Property.a, Property.c, Property.b));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
        } else {
            realmObjectSchema = realmSchema.a("Language");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the table with id before name, then indexes id and makes it the primary key; an
     * existing table is opened without any column checks, which are left to the validation method
     * below.
     */
    public static Table a(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_Language")) {
            table = sharedRealm.b("class_Language");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.STRING, "name", true);
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_Language");
        }
        return table;
    }

    /**
     * Checks an existing table against the Language layout and returns its column info; every
     * mismatch throws RealmMigrationNeededException except the null-id case, which throws
     * IllegalStateException.
     */
    public static LanguageColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Language")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Language' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_Language");
        final long expectedColumnCount = 2;
        // Fewer than two columns always throws; more than two is logged and accepted only when
        // allowExtraColumns is true. Example: three columns pass with a log line when true and
        // throw when false, while one column throws either way.
        if (expectedColumnCount != table.c()) {
            if (table.c() < expectedColumnCount) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected " + expectedColumnCount + " but was " + table.c());
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected " + expectedColumnCount + " but was %1$d", table.c());
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected " + expectedColumnCount + " but was " + table.c());
            }
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // All columns go into the map, whatever position "id" and "name" hold.
        for (long i = 0; i < table.c(); i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the presence and type checks below, so its lookups run on the table as
        // found.
        final LanguageColumnInfo columnInfo = new LanguageColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // If the check on the id column holds and table.l returns anything but -1, the null-value
        // error is thrown and validation stops.
        if (table.a(columnInfo.a)) {
            if (table.l(columnInfo.a) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
            }
        }

        // Check primary key
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }

        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // Unlike id, name must pass the table.a check, or the message asking for @Required or
        // setNullable is thrown.
        if (!table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    public static String a() {
        return "class_Language";
    }

    /**
     * A proxy from a realm whose c differs from this realm's c is rejected, a proxy whose realm
     * has the same path is returned as is, and a cached source returns its cached copy. With
     * update true the id is looked up in the primary key column: id 7 found at some row fills that
     * row's proxy with the new name, while id 7 not found turns canUpdate false and a new row is
     * created.
     */
    public static Language a(Realm realm, Language object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Language) cachedRealmObject;
        }

        Language realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(Language.class);
            long pkColumnIndex = table.e();
            long rowIndex = table.b(pkColumnIndex, ((LanguageRealmProxyInterface) object).realmGet$id());
            if (rowIndex != -1L) {
                try {
                    // Filled so the new proxy's constructor can read the found row; the finally
                    // block runs f even if construction fails.
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(Language.class), false, Collections.<String> emptyList());
                    realmObject = new LanguageRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return a(realm, realmObject, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    public static Language b(Realm realm, Language newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Language) cachedRealmObject;
        }

        Language realmObject = realm.a(Language.class, ((LanguageRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before name is copied, so a lookup of the same source during the copy returns
        // this object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        LanguageRealmProxyInterface realmObjectSource = (LanguageRealmProxyInterface) newObject;
        LanguageRealmProxyInterface realmObjectCopy = (LanguageRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        return realmObject;
    }

    /**
     * Overwrites only name; id stays as is because it is the key that found realmObject.
     */
    static Language a(Realm realm, Language realmObject, Language newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LanguageRealmProxyInterface realmObjectCopy = (LanguageRealmProxyInterface) realmObject;
        LanguageRealmProxyInterface realmObjectSource = (LanguageRealmProxyInterface) newObject;
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        return realmObject;
    }

    /**
     * Example output: "Language = [{id:7},{name:English}]"; a null name prints "null", and an
     * object failing RealmObject.isValid prints "Invalid object" without reading the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Language = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Hashes the realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash equally; the index folds its high 32 bits into the low ones, so row 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanguageRealmProxy aLanguage = (LanguageRealmProxy)o;

        String path = b.a().f();
        String otherPath = aLanguage.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aLanguage.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aLanguage.b.b().c()) return false;

        return true;
    }
}
