/*
 * Backs a Monologue model object with a stored row that holds two int fields, who and sentenceId.
 * Each accessor first makes sure proxy state b and column info a exist, taking them from the
 * context in BaseRealm.h. It then reads or writes the row through the column indices in a. Static
 * methods create or look up the "Monologue" schema entry and the "class_Monologue" table, check an
 * existing table's columns, and copy a plain Monologue into a Realm, using a cache so each source
 * maps to one copy. equals and hashCode both use the realm's f(), the table's j() and the row
 * index, so the two agree.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import ir.solvotro.dictionary.model.model.Monologue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonologueRealmProxy extends Monologue
        implements RealmObjectProxy, MonologueRealmProxyInterface {

    /**
     * Names of the two persisted fields, in declaration order; the list cannot be changed once the
     * static block finishes.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("who");
        fieldNames.add("sentenceId");
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this class; its a and b fields hold what the MonologueColumnInfo
     * constructor resolves for "who" and "sentenceId".
     */
    private MonologueColumnInfo a;
    /**
     * Per-object proxy state, set by c(); every accessor reaches the realm and the row through it.
     */
    private ProxyState<Monologue> b;

    /**
     * The null check covers the case where an accessor already ran c() before this body, for
     * example from the Monologue constructor, so c() is not repeated and b is never null when
     * b.l() runs.
     */
    MonologueRealmProxy() {
        if (b == null) {
            c();
        }
        b.l();
    }

    /**
     * Reads the context object held in BaseRealm.h and copies its column info and four further
     * values into a fresh ProxyState. It must run before any row access, which is why every
     * accessor calls it when b is null.
     */
    private void c() {
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        a = (MonologueColumnInfo) context.c();
        b = new ProxyState<Monologue>(Monologue.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Calls b.a().e() before every read, then reads column a.a from the row and casts the result
     * to int to match the field.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$who() {
        if (b == null) {
            c();
        }
        b.a().e();
        return (int) b.b().f(a.a);
    }

    @Override
    public void realmSet$who(int value) {
        if (b == null) {
            c();
        }
        // Two write paths. When b.k() holds, the value goes through the row's table at the row's
        // index, and only if b.c() also holds. Otherwise b.a().e() runs first and the row is
        // written directly.
        if (b.k()) {
            if (b.c()) {
                Row row = b.b();
                row.b().a(a.a, row.c(), value, true);
            }
        } else {
            b.a().e();
            b.b().a(a.a, value);
        }
    }

    /**
     * Same read sequence as realmGet$who, against column a.b.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sentenceId() {
        if (b == null) {
            c();
        }
        b.a().e();
        return (int) b.b().f(a.b);
    }

    @Override
    public void realmSet$sentenceId(int value) {
        if (b == null) {
            c();
        }
        // Same two-path write as realmSet$who, against column a.b instead of a.a.
        if (b.k()) {
            if (b.c()) {
                Row row = b.b();
                row.b().a(a.b, row.c(), value, true);
            }
        } else {
            b.a().e();
            b.b().a(a.b, value);
        }
    }

    /**
     * Adds the "Monologue" class with two INTEGER properties when the schema lacks it; otherwise
     * it returns the existing entry unchanged, so a second call adds no duplicate properties.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Monologue")) {
            realmObjectSchema = realmSchema.b("Monologue");
            realmObjectSchema.a(new Property("who", RealmFieldType.INTEGER, !Property.a, !Property.c, Property.b));
            realmObjectSchema.a(new Property("sentenceId", RealmFieldType.INTEGER, !Property.a, !Property.c, Property.b));
        } else {
            realmObjectSchema = realmSchema.a("Monologue");
        }
        return realmObjectSchema;
    }

    /**
     * Creates table "class_Monologue" with the two integer columns on the first call. Later calls
     * return the existing table and add no columns; both branches get the table through
     * sharedRealm.b with the same name.
     */
    public static Table a(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_Monologue")) {
            table = sharedRealm.b("class_Monologue");
            table.a(RealmFieldType.INTEGER, "who", false);
            table.a(RealmFieldType.INTEGER, "sentenceId", false);
            table.b("");
        } else {
            table = sharedRealm.b("class_Monologue");
        }
        return table;
    }

    /**
     * Checks an existing table against the model and returns its column indices, throwing
     * RealmMigrationNeededException at the first mismatch; a missing table also throws.
     */
    public static MonologueColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.a("class_Monologue")) {
            Table table = sharedRealm.b("class_Monologue");
            final long columnCount = table.c();
            // Column count rules: fewer than 2 always throws, and more than 2 throws unless
            // allowExtraColumns is set, in which case it is only logged. For example, 3 columns
            // with allowExtraColumns true logs a message and goes on to the field checks.
            if (columnCount != 2) {
                if (columnCount < 2) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 2 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.b("Field count is more than expected - expected 2 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 2 but was " + columnCount);
                }
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Every column is read, so with extra columns allowed "who" and "sentenceId" may sit
            // at any index.
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            final MonologueColumnInfo columnInfo = new MonologueColumnInfo(sharedRealm.i(), table);

            // Each field is checked in turn for presence, then INTEGER type, then table.a on its
            // index being false. The getters return a primitive int, so a true result throws.
            if (!columnTypes.containsKey("who")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'who' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("who") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'who' in existing Realm file.");
            }
            if (table.a(columnInfo.a)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'who' does support null values in the existing Realm file. Use corresponding boxed type for field 'who' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("sentenceId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sentenceId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("sentenceId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'sentenceId' in existing Realm file.");
            }
            if (table.a(columnInfo.b)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sentenceId' does support null values in the existing Realm file. Use corresponding boxed type for field 'sentenceId' or migrate using RealmObjectSchema.setNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Monologue' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Table name for this class, the same string that a(SharedRealm) and the validator use.
     */
    public static String a() {
        return "class_Monologue";
    }

    /**
     * Order matters. It throws if the object's realm c differs from realm.c, returns the object
     * itself when its realm's f() equals realm.f(), returns a cached copy if one exists, and
     * otherwise makes a new copy through b.
     */
    public static Monologue a(Realm realm, Monologue object, boolean update,
                              Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).b().a() != null
                && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).b().a() != null
                && ((RealmObjectProxy) object).b().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        Monologue realmObject = (Monologue) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed object and copies both int fields from newObject. The object goes into
     * the cache before the fields are copied, so a later lookup of the same source in this copy
     * pass returns it.
     */
    public static Monologue b(Realm realm, Monologue newObject, boolean update,
                              Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (Monologue) realmObjectProxy;
        }
        Monologue realmObject = realm.a(Monologue.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((MonologueRealmProxyInterface) realmObject).realmSet$who(((MonologueRealmProxyInterface) newObject).realmGet$who());
        ((MonologueRealmProxyInterface) realmObject).realmSet$sentenceId(((MonologueRealmProxyInterface) newObject).realmGet$sentenceId());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints only "Invalid object"; otherwise who=3 and sentenceId=7 give
        // "Monologue = [{who:3},{sentenceId:7}]".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Monologue = [");
        stringBuilder.append("{who:");
        stringBuilder.append(realmGet$who());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceId:");
        stringBuilder.append(realmGet$sentenceId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Mixes realm f(), table j() and the row index with the 17/31 scheme, and a null name adds 0.
     * The row index is folded by XOR of its high and low halves, so index 5 contributes 5.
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

    /**
     * Equal only to another MonologueRealmProxy with the same realm f(), table j() and row index,
     * the three values hashCode uses; the getClass check rules out a plain Monologue.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        MonologueRealmProxy aMonologue = (MonologueRealmProxy)o;

        String path = b.a().f();
        String otherPath = aMonologue.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aMonologue.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aMonologue.b.b().c()) return false;

        return true;
    }

    /**
     * Column index holder for the two fields: a holds the index for "who" and b the index for
     * "sentenceId".
     */
    static final class MonologueColumnInfo extends ColumnInfo
            implements Cloneable {

        public long a;
        public long b;

        /**
         * b() and clone() both return a(), which casts the result of ColumnInfo's own b() back to
         * this type, so copies keep the subclass.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Resolves both indices by field name in the table and passes the name-to-index map, sized
         * for its two entries, to the inherited a(Map).
         */
        MonologueColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(2);
            this.a = a(path, table, "Monologue", "who");
            indicesMap.put("who", this.a);
            this.b = a(path, table, "Monologue", "sentenceId");
            indicesMap.put("sentenceId", this.b);

            a(indicesMap);
        }

        /**
         * Overwrites both indices from otherInfo, which must be a MonologueColumnInfo or the cast
         * throws ClassCastException, then passes other.c() to a(...).
         */
        @Override
        public final void a(ColumnInfo otherInfo) {
            final MonologueColumnInfo other = (MonologueColumnInfo) otherInfo;
            this.a = other.a;
            this.b = other.b;

            a(other.c());
        }

        public final MonologueColumnInfo a() {
            return (MonologueColumnInfo) super.b();
        }

    }
}
