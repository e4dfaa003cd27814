/*
 * Maps the RealmSelectedPost model onto rows of the "class_RealmSelectedPost" table, so its nine
 * fields are read from and written to a table row. Each accessor first fills columnInfo and
 * proxyState from the context returned by BaseRealm.h.get() if they are still null, then addresses
 * the row column by the index stored in columnInfo. Static methods build the schema and the table,
 * creating the RealmUser class first because the owner column links to it, and check an existing
 * table against the nine expected columns. Other static methods copy an object into a Realm,
 * either as a new row or, when update is requested and the id already exists, over that row.
 * Equality and hashing use the Realm name, table name and row index, never field values.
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

import ir.solvotro.authentication.model.user.RealmUser;
import ir.solvotro.social.model.post.selected.RealmSelectedPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmSelectedPostRealmProxy extends RealmSelectedPost
    implements RealmObjectProxy, RealmSelectedPostRealmProxyInterface {

    /**
     * Holds one column index per model field, looked up by column name once in the constructor, so
     * the accessors can address columns by a stored number.
     */
    static final class RealmSelectedPostColumnInfo extends ColumnInfo implements Cloneable {

        /**
         * Each of these nine indices comes from the matching name lookup in the constructor and is
         * copied by a(ColumnInfo). Adding a field means changing the constructor, a(ColumnInfo),
         * FIELD_NAMES, both schema builders and the checks in a(SharedRealm, boolean) together.
         */
        public long idIndex;
        public long ownerIndex;
        public long ownerNameIndex;
        public long updateIdIndex;
        public long isSelectedIndex;
        public long titleIndex;
        public long textIndex;
        public long timeIndex;
        public long imageUrlIndex;

        /**
         * Both b() and clone() go through a(), which casts super.b() to this class, so the
         * superclass must return an object of this runtime type or a ClassCastException follows.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Every lookup passes the same class name "RealmSelectedPost". Each index is kept both in
         * its field and in a map keyed by field name, and the map is handed to a(indicesMap) at
         * the end. An initial capacity of 9 gives HashMap a 16-slot table with a resize threshold
         * of 12, so the nine puts never resize it.
         */
        RealmSelectedPostColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(9);
            this.idIndex = a(path, table, "RealmSelectedPost", "id");
            indicesMap.put("id", this.idIndex);
            this.ownerIndex = a(path, table, "RealmSelectedPost", "owner");
            indicesMap.put("owner", this.ownerIndex);
            this.ownerNameIndex = a(path, table, "RealmSelectedPost", "ownerName");
            indicesMap.put("ownerName", this.ownerNameIndex);
            this.updateIdIndex = a(path, table, "RealmSelectedPost", "updateId");
            indicesMap.put("updateId", this.updateIdIndex);
            this.isSelectedIndex = a(path, table, "RealmSelectedPost", "isSelected");
            indicesMap.put("isSelected", this.isSelectedIndex);
            this.titleIndex = a(path, table, "RealmSelectedPost", "title");
            indicesMap.put("title", this.titleIndex);
            this.textIndex = a(path, table, "RealmSelectedPost", "text");
            indicesMap.put("text", this.textIndex);
            this.timeIndex = a(path, table, "RealmSelectedPost", "time");
            indicesMap.put("time", this.timeIndex);
            this.imageUrlIndex = a(path, table, "RealmSelectedPost", "imageUrl");
            indicesMap.put("imageUrl", this.imageUrlIndex);

            a(indicesMap);
        }

        /**
         * The cast means src must be a RealmSelectedPostColumnInfo, otherwise a ClassCastException
         * is thrown. All nine indices are copied before src1.c() is forwarded, so afterwards this
         * object addresses exactly the columns src does.
         */
        @Override
        public final void a(ColumnInfo src) {
            final RealmSelectedPostColumnInfo src1 = (RealmSelectedPostColumnInfo) src;
            this.idIndex = src1.idIndex;
            this.ownerIndex = src1.ownerIndex;
            this.ownerNameIndex = src1.ownerNameIndex;
            this.updateIdIndex = src1.updateIdIndex;
            this.isSelectedIndex = src1.isSelectedIndex;
            this.titleIndex = src1.titleIndex;
            this.textIndex = src1.textIndex;
            this.timeIndex = src1.timeIndex;
            this.imageUrlIndex = src1.imageUrlIndex;

            a(src1.c());
        }

        /**
         * Shared target of b() and clone(); it returns the superclass copy typed as this class.
         */
        public final RealmSelectedPostColumnInfo a() {
            return (RealmSelectedPostColumnInfo) super.b();
        }

    }
    /**
     * Both stay null until injectObjectContext runs, which is why every accessor checks proxyState
     * first.
     */
    private RealmSelectedPostColumnInfo columnInfo;
    private ProxyState<RealmSelectedPost> proxyState;
    /**
     * The nine names appear in the same order in which both schema builders add the columns; the
     * unmodifiable wrapper makes add or remove on the list throw.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("owner");
        fieldNames.add("ownerName");
        fieldNames.add("updateId");
        fieldNames.add("isSelected");
        fieldNames.add("title");
        fieldNames.add("text");
        fieldNames.add("time");
        fieldNames.add("imageUrl");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The superclass constructor runs before this body. If it calls an overridden accessor,
     * injectObjectContext has already run at that point, so the null check avoids building the
     * state twice. The fields have no initializers, so nothing resets them afterwards.
     */
    RealmSelectedPostRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * The context must hold a RealmSelectedPostColumnInfo in c(), or the cast fails. Four values
     * from the context are handed to the new ProxyState. The copy path calls objectContext.a(...)
     * just before new RealmSelectedPostRealmProxy() and objectContext.f() in a finally block, so
     * the constructor reads the values supplied there.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (RealmSelectedPostColumnInfo) context.c();
        this.proxyState = new ProxyState<RealmSelectedPost>(RealmSelectedPost.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * The stored value is narrowed with an (int) cast. The copy path widens it back to long for
     * its primary-key lookup.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * When proxyState.k() is true the call does nothing, because b(Realm, ...) passes the id to
     * realm.a(...) when it creates the row and never sets it afterwards. Otherwise any call
     * throws, whatever the value, so an existing object's id cannot change.
     */
    public void realmSet$id(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            // Primary Key.
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when the row's check on the owner column is true. Otherwise the RealmUser is
     * obtained through the Realm from the value that column holds, not from a Java field, on every
     * call.
     */
    public RealmUser realmGet$owner() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.ownerIndex)) {
            return null;
        }
        return proxyState.a().a(RealmUser.class, proxyState.b().m(columnInfo.ownerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths with different input rules. When k() is true, the write happens only if c() is
     * true and "owner" is not listed by d(); an unmanaged user is first passed through ((Realm)
     * proxyState.a()).a(value) and then checked. In the other path a null value clears the link,
     * and a non-null value must already be managed and valid or an IllegalArgumentException is
     * thrown; it is never converted.
     */
    public void realmSet$owner(RealmUser value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c() && !proxyState.d().contains("owner")) {
                RealmUser obj = value;
                if (value != null && !RealmObject.isManaged(value)) {
                    obj = ((Realm) proxyState.a()).a(value);
                }
                final Row row = proxyState.b();
                if (obj == null) {
                    row.o(columnInfo.ownerIndex);
                } else {
                    if (!RealmObject.isValid(obj)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // The Realms are compared by reference with !=, so only the very same instance
                    // as this object's Realm passes.
                    if (((RealmObjectProxy) obj).b().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // The link is written through the row's table, using this row's c() as
                    // position and the linked proxy's row c() as target.
                    row.b().b(columnInfo.ownerIndex, row.c(), ((RealmObjectProxy) obj).b().b().c(), true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.ownerIndex);
            } else {
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).b().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.ownerIndex, ((RealmObjectProxy) value).b().b().c());
            }
        }
    }

    /**
     * The string getters for ownerName, title, text, time and imageUrl all follow this shape and
     * return the row's k(index) value directly, including null.
     */
    public String realmGet$ownerName() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().k(columnInfo.ownerNameIndex);
    }

    /**
     * In both branches null goes through a separate call from a non-null string, because these
     * STRING columns are created with true in a(SharedRealm), while updateId and isSelected get
     * false. The k() branch writes through the row's table with row.c() and a trailing true; the
     * other branch writes on the row itself.
     */
    public void realmSet$ownerName(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.ownerNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.ownerNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.ownerNameIndex);
            } else {
                proxyState.b().a(columnInfo.ownerNameIndex, value);
            }
        }
    }

    /**
     * Read the same way as id, including the (int) narrowing.
     */
    @SuppressWarnings("cast")
    public int realmGet$updateId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.updateIdIndex);
    }

    /**
     * No null branch because the parameter is a primitive int; a(SharedRealm, boolean) also
     * rejects a stored updateId column that passes the table's a(index) check.
     */
    public void realmSet$updateId(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.updateIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.updateIdIndex, value);
        }
    }

    /**
     * Primitive boolean, read with g(index); like updateId it has no null case.
     */
    public boolean realmGet$isSelected() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().g(columnInfo.isSelectedIndex);
    }

    /**
     * Same two-path write as updateId; when k() is true, nothing is written unless c() is also
     * true.
     */
    public void realmSet$isSelected(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.isSelectedIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isSelectedIndex, value);
        }
    }

    public String realmGet$title() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().k(columnInfo.titleIndex);
    }

    public void realmSet$title(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.titleIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.titleIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.titleIndex);
            } else {
                proxyState.b().a(columnInfo.titleIndex, value);
            }
        }
    }

    public String realmGet$text() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().k(columnInfo.textIndex);
    }

    public void realmSet$text(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.textIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.textIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.textIndex);
            } else {
                proxyState.b().a(columnInfo.textIndex, value);
            }
        }
    }

    public String realmGet$time() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().k(columnInfo.timeIndex);
    }

    public void realmSet$time(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.timeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.timeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.timeIndex);
            } else {
                proxyState.b().a(columnInfo.timeIndex, value);
            }
        }
    }

    public String realmGet$imageUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().k(columnInfo.imageUrlIndex);
    }

    public void realmSet$imageUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.imageUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.imageUrlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.imageUrlIndex);
            } else {
                proxyState.b().a(columnInfo.imageUrlIndex, value);
            }
        }
    }

    /**
     * Returns the existing "RealmSelectedPost" schema unchanged when present. Otherwise it adds
     * the nine properties in FIELD_NAMES order. The RealmUser schema is created first when
     * missing, because the owner property is built from realmSchema.a("RealmUser"). id is the only
     * property with all three Property flags set. The five strings have all three negated, and
     * updateId and isSelected negate a and c but keep b.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("RealmSelectedPost")) {
            realmObjectSchema = realmSchema.b("RealmSelectedPost");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, Property.a, Property.c, Property.b));
            if (!realmSchema.c("RealmUser")) {
                RealmUserRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("owner", RealmFieldType.OBJECT, realmSchema.a("RealmUser")));
            realmObjectSchema.a(new Property("ownerName", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("updateId", RealmFieldType.INTEGER, !Property.a, !Property.c, Property.b));
            realmObjectSchema.a(new Property("isSelected", RealmFieldType.BOOLEAN, !Property.a, !Property.c, Property.b));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("text", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("time", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("imageUrl", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
        } else {
            realmObjectSchema = realmSchema.a("RealmSelectedPost");
        }
        return realmObjectSchema;
    }

    /**
     * Builds the table with the same column order as FIELD_NAMES. class_RealmUser is created first
     * when absent, so the owner column has a table to link to. If the table already exists it is
     * fetched as is, with no columns added or checked.
     */
    public static Table a(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_RealmSelectedPost")) {
            table = sharedRealm.b("class_RealmSelectedPost");
            table.a(RealmFieldType.INTEGER, "id", false);
            if (!sharedRealm.a("class_RealmUser")) {
                RealmUserRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "owner", sharedRealm.b("class_RealmUser"));
            table.a(RealmFieldType.STRING, "ownerName", true);
            table.a(RealmFieldType.INTEGER, "updateId", false);
            table.a(RealmFieldType.BOOLEAN, "isSelected", false);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "text", true);
            table.a(RealmFieldType.STRING, "time", true);
            table.a(RealmFieldType.STRING, "imageUrl", true);
            // Both calls use the id column. a(SharedRealm, boolean) later requires that column to
            // be the primary key and to carry an index, and throws if either is missing.
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_RealmSelectedPost");
        }
        return table;
    }

    /**
     * Checks the stored table against this model before use and returns the resolved column
     * indices. Only the null-id case throws IllegalStateException; every other mismatch throws
     * RealmMigrationNeededException. The checks run field by field in declaration order: presence
     * in the name map, then type, then the nullability rule for that field.
     */
    public static RealmSelectedPostColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_RealmSelectedPost")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'RealmSelectedPost' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_RealmSelectedPost");
        final long columnCount = table.c();
        // With 8 columns this throws. With 10 it logs "expected 9 but was 10" and continues when
        // allowExtraColumns is true, and throws when it is false.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Every column goes into the map, so when allowExtraColumns lets a tenth or later column
        // through, a field stored past index 8 is still found.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The column info is built, looking up all nine names, before the "Missing field" checks
        // below run, so those lookups happen even for a name the map lacks.
        final RealmSelectedPostColumnInfo columnInfo = new RealmSelectedPostColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // When the id column passes the table's a(index) check and l(index) is not -1, this throws
        // IllegalStateException rather than a migration exception, per its message about a row
        // holding null in id.
        if (table.a(columnInfo.idIndex) && table.l(columnInfo.idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // The table's e() must equal the index of the id column; any other value means id is not
        // the primary key.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("owner")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'owner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'RealmUser' for field 'owner'");
        }
        // owner also needs the class_RealmUser table to exist, and the owner column's target table
        // must match it. The error text names the column's target table first and
        // class_RealmUser's second.
        if (!sharedRealm.a("class_RealmUser")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_RealmUser' for field 'owner'");
        }
        Table table_2 = sharedRealm.b("class_RealmUser");
        if (!table.e(columnInfo.ownerIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'owner': '" + table.e(columnInfo.ownerIndex).j() + "' expected - was '" + table_2.j() + "'");
        }
        if (!columnTypes.containsKey("ownerName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'ownerName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ownerName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'ownerName' in existing Realm file.");
        }
        // For ownerName, title, text, time and imageUrl the exception fires when table.a(index) is
        // false. For updateId and isSelected it fires when that call is true, so the string
        // columns must pass this check and the primitive columns must fail it.
        if (!table.a(columnInfo.ownerNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'ownerName' is required. Either set @Required to field 'ownerName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updateId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'updateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updateId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'updateId' in existing Realm file.");
        }
        if (table.a(columnInfo.updateIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'updateId' does support null values in the existing Realm file. Use corresponding boxed type for field 'updateId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isSelected' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSelected") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isSelected' in existing Realm file.");
        }
        if (table.a(columnInfo.isSelectedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isSelected' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSelected' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.a(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        if (!table.a(columnInfo.textIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'text' is required. Either set @Required to field 'text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'time' in existing Realm file.");
        }
        if (!table.a(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'time' is required. Either set @Required to field 'time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageUrl' is required. Either set @Required to field 'imageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The table name used throughout this class: "class_" followed by the model name.
     */
    public static String a() {
        return "class_RealmSelectedPost";
    }

    /**
     * An object whose Realm field c differs from this Realm's is rejected. An object whose Realm
     * f() equals realm.f() is returned unchanged. A cache hit returns the copy already made, so an
     * object reached twice in one copy yields one row. With update true and an existing id, the
     * row is reused and overwritten; otherwise b(...) creates a row. For example, with update true
     * and id 7 present, row 7's fields are replaced; with id 7 absent, a new row with id 7 is
     * made.
     */
    @SuppressWarnings("cast")
    public static RealmSelectedPost a(Realm realm, RealmSelectedPost object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).b().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b().a() != null && ((RealmObjectProxy)object).b().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmSelectedPost) cachedRealmObject;
        } else {
            RealmSelectedPost realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(RealmSelectedPost.class);
                // The int id is widened to long for the lookup. Despite its name, pkColumnIndex
                // holds the lookup result, later passed to table.f(...) to get the row; -1 means
                // no match.
                long primaryKeyValue = ((RealmSelectedPostRealmProxyInterface) object).realmGet$id();
                long pkColumnIndex = table.b(table.e(), primaryKeyValue);
                if (pkColumnIndex != -1L) {
                    // The finally block makes objectContext.f() run whether or not the constructor
                    // throws. The proxy is cached right away, before its fields are overwritten.
                    try {
                        objectContext.a(realm, table.f(pkColumnIndex), realm.f.a(RealmSelectedPost.class), false, Collections.<String> emptyList());
                        realmObject = new RealmSelectedPostRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No matching id, so the update request falls through to creating a new row.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return a(realm, realmObject, object, cache);
            } else {
                return b(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the id already set, because realmSet$id does nothing on this path. The
     * new proxy is cached before the owner is copied, so any nested copy that reaches newObject
     * again gets this row from the cache instead of creating another one.
     */
    public static RealmSelectedPost b(Realm realm, RealmSelectedPost newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmSelectedPost) cachedRealmObject;
        } else {
            RealmSelectedPost realmObject = realm.a(RealmSelectedPost.class, ((RealmSelectedPostRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            // A cached owner copy is reused; otherwise RealmUserRealmProxy.a copies the owner with
            // the caller's update flag. A null owner clears the link. The remaining seven fields
            // are then copied one getter and setter pair at a time.
            RealmUser realmGet$owner = ((RealmSelectedPostRealmProxyInterface) newObject).realmGet$owner();
            if (realmGet$owner != null) {
                RealmUser cacherealmGet$owner = (RealmUser) cache.get(realmGet$owner);
                if (cacherealmGet$owner != null) {
                    ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(cacherealmGet$owner);
                } else {
                    ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(RealmUserRealmProxy.a(realm, realmGet$owner, update, cache));
                }
            } else {
                ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(null);
            }
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$ownerName(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$ownerName());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$updateId(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$updateId());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$isSelected(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$isSelected());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$title(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$title());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$text(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$text());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$time(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$time());
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$imageUrl(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$imageUrl());
            // Returns the managed copy; the cache now maps newObject to it.
            return realmObject;
        }
    }

    /**
     * Overwrites every field except id on a row that already exists; the id matched during lookup
     * and cannot change. The owner is copied with update forced to true. Nothing is added to the
     * cache here because the caller already cached realmObject.
     */
    static RealmSelectedPost a(Realm realm, RealmSelectedPost realmObject, RealmSelectedPost newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmUser realmGet$owner = ((RealmSelectedPostRealmProxyInterface) newObject).realmGet$owner();
        if (realmGet$owner != null) {
            RealmUser cacherealmGet$owner = (RealmUser) cache.get(realmGet$owner);
            if (cacherealmGet$owner != null) {
                ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(cacherealmGet$owner);
            } else {
                ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(RealmUserRealmProxy.a(realm, realmGet$owner, true, cache));
            }
        } else {
            ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$owner(null);
        }
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$ownerName(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$ownerName());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$updateId(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$updateId());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$isSelected(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$isSelected());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$title(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$title());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$text(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$text());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$time(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$time());
        ((RealmSelectedPostRealmProxyInterface) realmObject).realmSet$imageUrl(((RealmSelectedPostRealmProxyInterface) newObject).realmGet$imageUrl());
        return realmObject;
    }

    /**
     * An object that fails RealmObject.isValid prints only "Invalid object". For owner only the
     * word "RealmUser" or "null" is printed, so the linked object's fields are never read. Output
     * looks like RealmSelectedPost = [{id:7},{owner:null},{ownerName:null},...]. Each non-null
     * string getter is called twice.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSelectedPost = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner:");
        stringBuilder.append(realmGet$owner() != null ? "RealmUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerName:");
        stringBuilder.append(realmGet$ownerName() != null ? realmGet$ownerName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateId:");
        stringBuilder.append(realmGet$updateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(realmGet$isSelected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state. The copy path and the owner setter call it on other proxies to
     * compare their Realm and reach their row.
     */
    @Override
    public ProxyState b() {
        return proxyState;
    }

    /**
     * Uses the same three values equals compares, so equal proxies hash alike. The row index is
     * folded to 32 bits by xor-ing its high half. With both names null and row index 5: 17 becomes
     * 527, then 16337, then 31 * 16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * The getClass() check means a plain RealmSelectedPost never equals a proxy. Two proxies are
     * equal when Realm name, table name and row index all match, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmSelectedPostRealmProxy aRealmSelectedPost = (RealmSelectedPostRealmProxy)o;

        String realmName = proxyState.a().f();
        String otherRealmName = aRealmSelectedPost.proxyState.a().f();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aRealmSelectedPost.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aRealmSelectedPost.proxyState.b().c()) return false;

        return true;
    }

}
