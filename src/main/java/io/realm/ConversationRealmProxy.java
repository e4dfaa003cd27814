/*
 * Maps a Conversation onto a Realm table with three string columns and a list of links to
 * Monologue rows, keyed by fa_name. Static methods build the schema and the table, check an
 * existing table against the expected four columns and return their indices, and copy unmanaged
 * objects into a Realm or update the row whose fa_name matches. Each instance is bound to one row:
 * every accessor first fills proxyState and columnInfo from the context in BaseRealm.h if they are
 * still null, then reads or writes by stored column index. The Monologue list wrapper is built on
 * first read and reused for the life of the proxy.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import ir.solvotro.dictionary.model.model.Conversation;
import ir.solvotro.dictionary.model.model.Monologue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationRealmProxy extends Conversation
        implements RealmObjectProxy, ConversationRealmProxyInterface {

    /**
     * Holds the column index of each of the four fields, found by name through the inherited
     * a(path, table, class, field) helper; the same indices also go into a name-to-index map
     * passed to a(Map).
     */
    static final class ConversationColumnInfo extends ColumnInfo
            implements Cloneable {

        public long faNameIndex;
        public long enNameIndex;
        public long arNameIndex;
        public long monologueListIndex;

        ConversationColumnInfo(String path, Table table) {
            // Sized 4, one entry per field.
            Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.faNameIndex = a(path, table, "Conversation", "fa_name");
            indicesMap.put("fa_name", this.faNameIndex);
            this.enNameIndex = a(path, table, "Conversation", "en_name");
            indicesMap.put("en_name", this.enNameIndex);
            this.arNameIndex = a(path, table, "Conversation", "ar_name");
            indicesMap.put("ar_name", this.arNameIndex);
            this.monologueListIndex = a(path, table, "Conversation", "monologueList");
            indicesMap.put("monologueList", this.monologueListIndex);

            a(indicesMap);
        }

        /**
         * Copies all four indices from another instance. The cast means other must be a
         * ConversationColumnInfo, or a ClassCastException is thrown.
         */
        @Override
        public final void a(ColumnInfo other) {
            final ConversationColumnInfo otherInfo = (ConversationColumnInfo) other;
            this.faNameIndex = otherInfo.faNameIndex;
            this.enNameIndex = otherInfo.enNameIndex;
            this.arNameIndex = otherInfo.arNameIndex;
            this.monologueListIndex = otherInfo.monologueListIndex;

            a(otherInfo.c());
        }

        @Override
        public ColumnInfo b() {
            return clone();
        }

        @Override
        public final ConversationColumnInfo clone() {
            return (ConversationColumnInfo) super.b();
        }

    }
    /**
     * columnInfo and proxyState stay null until injectObjectContext runs, from the constructor or
     * from the first accessor call.
     */
    private ConversationColumnInfo columnInfo;
    private ProxyState proxyState;
    /**
     * Set on the first realmGet$monologueList call; later calls return this same object.
     */
    private RealmList<Monologue> monologueListCache;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fa_name");
        fieldNames.add("en_name");
        fieldNames.add("ar_name");
        fieldNames.add("monologueList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The superclass constructor may already have called an overridden accessor, which injects the
     * context first; the null check keeps it from being injected twice.
     */
    ConversationRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    /**
     * Works only while BaseRealm.h holds a filled context, as copyOrUpdate arranges before it
     * constructs a proxy. columnInfo comes from context.c() and must be a ConversationColumnInfo;
     * four more context values are copied into a new ProxyState.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (ConversationColumnInfo) context.c();
        this.proxyState = new ProxyState<Conversation>(Conversation.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public String realmGet$fa_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Every accessor calls proxyState.a().e() before it touches the row.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.faNameIndex);
    }

    /**
     * fa_name gets its value only when the row is created, through realm.a in copy, so this setter
     * never stores anything.
     */
    public void realmSet$fa_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // When proxyState.k() holds, the call is ignored silently instead of throwing.
        if (proxyState.k()) {
            return;
        }
        // Primary Key. Field is not accessible after object creation.
        proxyState.a().e();
        throw new RealmException("Primary key field 'fa_name' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$en_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.enNameIndex);
    }

    public void realmSet$en_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // On the k() path the value is dropped when c() is false; otherwise it is written through
        // the row's table at the row's position, with null going through the three-argument
        // overload.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.enNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.enNameIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        // A null value is cleared with c(index) rather than being passed to the String setter.
        if (value == null) {
            proxyState.b().c(columnInfo.enNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.enNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ar_name() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.arNameIndex);
    }

    public void realmSet$ar_name(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two paths as realmSet$en_name, applied to arNameIndex.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.arNameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.arNameIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.arNameIndex);
            return;
        }
        proxyState.b().a(columnInfo.arNameIndex, value);
    }

    public RealmList<ir.solvotro.dictionary.model.model.Monologue> realmGet$monologueList() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        // use the cached value if available
        if (monologueListCache != null) {
            return monologueListCache;
        } else {
            LinkView linkView = proxyState.b().n(columnInfo.monologueListIndex);
            monologueListCache = new RealmList<ir.solvotro.dictionary.model.model.Monologue>(ir.solvotro.dictionary.model.model.Monologue.class, linkView, proxyState.a());
            return monologueListCache;
        }
    }

    public void realmSet$monologueList(RealmList<ir.solvotro.dictionary.model.model.Monologue> value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            // On the k() path nothing is written when c() is false or when d() lists
            // "monologueList".
            if (!proxyState.c() || proxyState.d().contains("monologueList")) {
                return;
            }
            // If value.a() is false, a new list replaces it: null and managed items are kept as
            // they are, and every other item is swapped for realm.a(item).
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<ir.solvotro.dictionary.model.model.Monologue> original = value;
                value = new RealmList<ir.solvotro.dictionary.model.model.Monologue>();
                for (ir.solvotro.dictionary.model.model.Monologue item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().e();
        LinkView links = proxyState.b().n(columnInfo.monologueListIndex);
        // The existing links are cleared before the checks, so a null value leaves the list empty.
        // If an element fails a check partway through, the elements before it stay linked; for
        // example, with [m1, m2, bad] the list ends as [m1, m2].
        links.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The element's Realm must be the very same instance as this proxy's, not just one
            // opened on the same file.
            if (((RealmObjectProxy)linkedObject).b().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each link is added by the element's proxyState.b().c() value, the same value that
            // equals and hashCode compare.
            links.b(((RealmObjectProxy)linkedObject).b().b().c());
        }
    }

    /**
     * Returns the existing schema if "Conversation" is already present. Monologue is created first
     * when it is missing, because the list property needs realmSchema.a("Monologue") to return it.
     * Only fa_name has the Property.a and Property.c flags set.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Conversation")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Conversation");
            realmObjectSchema.a(new Property("fa_name", RealmFieldType.STRING, Property.a, Property.c, !Property.b));
            realmObjectSchema.a(new Property("en_name", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("ar_name", RealmFieldType.STRING, !Property.a, !Property.c, !Property.b));
            if (!realmSchema.c("Monologue")) {
                MonologueRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("monologueList", RealmFieldType.LIST, realmSchema.a("Monologue")));
            return realmObjectSchema;
        }
        return realmSchema.a("Conversation");
    }

    /**
     * Returns the existing table if present. Otherwise it adds columns in the order fa_name,
     * en_name, ar_name, monologueList, and creates class_Monologue first so that the list column
     * has a target table.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Conversation")) {
            Table table = sharedRealm.b("class_Conversation");
            table.a(RealmFieldType.STRING, "fa_name", true);
            table.a(RealmFieldType.STRING, "en_name", true);
            table.a(RealmFieldType.STRING, "ar_name", true);
            if (!sharedRealm.a("class_Monologue")) {
                MonologueRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "monologueList", sharedRealm.b("class_Monologue"));
            // These two calls on fa_name set what validateTable later checks with table.e() and
            // table.j().
            table.i(table.a("fa_name"));
            table.b("fa_name");
            return table;
        }
        return sharedRealm.b("class_Conversation");
    }

    /**
     * Checks run in a fixed order and the first failure throws. With 3 columns it always throws.
     * With 5 columns it only logs when allowExtraColumns is true and throws when it is false. On
     * success, the returned column info carries the indices that the proxies use.
     */
    public static ConversationColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Conversation")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Conversation' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Conversation");
        final long columnCount = table.c();
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Every column is read, so the four fields may sit anywhere among the columns
        // when extra columns are allowed.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks because the checks use its indices. It looks each
        // field up by name, so the columns may be in any order.
        final ConversationColumnInfo columnInfo = new ConversationColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("fa_name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'fa_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fa_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'fa_name' in existing Realm file.");
        }
        // table.a(index) must hold for each of the three string columns.
        if (!table.a(columnInfo.faNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(),  "@PrimaryKey field 'fa_name' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The table's key column, e(), must be the fa_name column.
        if (table.e() != table.a("fa_name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'fa_name' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("fa_name"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'fa_name' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("en_name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'en_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("en_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'en_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.enNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'en_name' is required. Either set @Required to field 'en_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ar_name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'ar_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ar_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'ar_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.arNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'ar_name' is required. Either set @Required to field 'ar_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("monologueList")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'monologueList'");
        }
        if (columnTypes.get("monologueList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Monologue' for field 'monologueList'");
        }
        // The list column's target table must exist and must be the same table as class_Monologue.
        if (!sharedRealm.a("class_Monologue")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Monologue' for field 'monologueList'");
        }
        Table monologueTable = sharedRealm.b("class_Monologue");
        if (!table.e(columnInfo.monologueListIndex).a(monologueTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'monologueList': '" + table.e(columnInfo.monologueListIndex).j() + "' expected - was '" + monologueTable.j() + "'");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_Conversation";
    }

    /**
     * The checks run in order: an object from a Realm with a different c field throws; an object
     * from a Realm with the same path f() is returned unchanged; a cached copy is returned;
     * otherwise it updates or copies.
     */
    public static Conversation copyOrUpdate(Realm realm, Conversation object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // Maps each source object to the proxy already made for it, so an object reached twice in
        // one graph becomes one row and reference cycles stop.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Conversation) cachedRealmObject;
        } else {
            Conversation realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(Conversation.class);
                long pkColumnIndex = table.e();
                String value = ((ConversationRealmProxyInterface) object).realmGet$fa_name();
                long rowIndex;
                // A null fa_name is looked up with table.l; any other value is looked up with
                // table.a. A result of -1 means there is no matching row.
                if (value == null) {
                    rowIndex = table.l(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                if (rowIndex != -1L) {
                    try {
                        // The context has to be filled before the constructor reads it, and the
                        // finally block clears it with f() even if construction throws, so it
                        // cannot carry over into the next proxy.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(Conversation.class), false, Collections.<String> emptyList());
                        realmObject = new ConversationRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No matching row, so the object is copied instead. For example, update=true
                    // with fa_name "x" absent from the table goes to copy, still passing
                    // update=true so nested Monologues can be updated.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            }
            else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with its fa_name already set, then copies en_name, ar_name and the list. A
     * null source list leaves the new list empty.
     */
    public static Conversation copy(Realm realm, Conversation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Conversation) cachedRealmObject;
        } else {
            Conversation realmObject = realm.a(Conversation.class, ((ConversationRealmProxyInterface) newObject).realmGet$fa_name(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, so a Monologue that refers back to this object
            // finds it instead of copying it again.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((ConversationRealmProxyInterface) realmObject).realmSet$en_name(((ConversationRealmProxyInterface) newObject).realmGet$en_name());
            ((ConversationRealmProxyInterface) realmObject).realmSet$ar_name(((ConversationRealmProxyInterface) newObject).realmGet$ar_name());

            RealmList<ir.solvotro.dictionary.model.model.Monologue> monologueListList = ((ConversationRealmProxyInterface) newObject).realmGet$monologueList();
            if (monologueListList != null) {
                RealmList<ir.solvotro.dictionary.model.model.Monologue> monologueListRealmList = ((ConversationRealmProxyInterface) realmObject).realmGet$monologueList();
                for (int i = 0; i < monologueListList.size(); i++) {
                    ir.solvotro.dictionary.model.model.Monologue monologueListItem = monologueListList.b(i);
                    ir.solvotro.dictionary.model.model.Monologue cachemonologueList = (ir.solvotro.dictionary.model.model.Monologue) cache.get(monologueListItem);
                    if (cachemonologueList != null) {
                        monologueListRealmList.a(cachemonologueList);
                    } else {
                        // Items not yet in the cache are copied or updated using the same update
                        // flag.
                        monologueListRealmList.a(MonologueRealmProxy.copyOrUpdate(realm, monologueListList.b(i), update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Overwrites en_name, ar_name and the whole list of an existing row, keeping its fa_name.
     * Nested Monologues are always passed update=true.
     */
    static Conversation update(Realm realm, Conversation realmObject, Conversation newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ConversationRealmProxyInterface) realmObject).realmSet$en_name(((ConversationRealmProxyInterface) newObject).realmGet$en_name());
        ((ConversationRealmProxyInterface) realmObject).realmSet$ar_name(((ConversationRealmProxyInterface) newObject).realmGet$ar_name());
        RealmList<ir.solvotro.dictionary.model.model.Monologue> monologueListList = ((ConversationRealmProxyInterface) newObject).realmGet$monologueList();
        RealmList<ir.solvotro.dictionary.model.model.Monologue> monologueListRealmList = ((ConversationRealmProxyInterface) realmObject).realmGet$monologueList();
        // Cleared before the refill so that old links do not remain. For example, [m1, m2]
        // followed by a source list of [m3] gives [m3], and a null source list gives [].
        monologueListRealmList.clear();
        if (monologueListList != null) {
            for (int i = 0; i < monologueListList.size(); i++) {
                ir.solvotro.dictionary.model.model.Monologue monologueListItem = monologueListList.b(i);
                ir.solvotro.dictionary.model.model.Monologue cachemonologueList = (ir.solvotro.dictionary.model.model.Monologue) cache.get(monologueListItem);
                if (cachemonologueList != null) {
                    monologueListRealmList.a(cachemonologueList);
                } else {
                    monologueListRealmList.a(MonologueRealmProxy.copyOrUpdate(realm, monologueListList.b(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Checks validity before any accessor reads the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Conversation = [");
        stringBuilder.append("{fa_name:");
        stringBuilder.append(realmGet$fa_name() != null ? realmGet$fa_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{en_name:");
        stringBuilder.append(realmGet$en_name() != null ? realmGet$en_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ar_name:");
        stringBuilder.append(realmGet$ar_name() != null ? realmGet$ar_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monologueList:");
        // Only the list size is shown. For example, fa_name "a", en_name null and two monologues
        // give "Conversation =
        // [{fa_name:a},{en_name:null},{ar_name:...},{monologueList:RealmList<Monologue>[2]}]".
        stringBuilder.append("RealmList<Monologue>[").append(realmGet$monologueList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares (path, table name and row value), so equal
     * proxies get equal hashes. The long row value is folded into an int by XOR of its high and
     * low halves.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Both objects must be exactly this class. Two separate proxies on the same row of the
        // same file are equal.
        if (o == null || getClass() != o.getClass()) return false;

        ConversationRealmProxy aConversation = (ConversationRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aConversation.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aConversation.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aConversation.proxyState.b().c()) return false;

        return true;
    }

}
