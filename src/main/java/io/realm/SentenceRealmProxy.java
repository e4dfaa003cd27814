/*
 * Backs the Sentence model with a table row that holds an integer key "id" and a list of links to
 * Content rows. Static methods handle storage setup: one adds "Sentence" to a RealmSchema, one
 * creates the "class_Sentence" table, and one checks an existing table against the two expected
 * columns before building its column info. The copy methods take a plain Sentence and either reuse
 * the row found by its id or create a new row. They copy each Content through ContentRealmProxy
 * and share one cache, so an object met twice maps to one managed copy. Instance methods first
 * fill their state from the context given by BaseRealm.h.get() when that state is still null.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentenceRealmProxy extends Sentence
        implements RealmObjectProxy, SentenceRealmProxyInterface {

    /**
     * Holds the values looked up for the "id" and "contentList" columns of "Sentence" and also
     * hands them over by name to the inherited a(Map).
     */
    static final class SentenceColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Set from the lookup of "id" and stored in the map under that name.
         */
        public long a;
        /**
         * Set from the lookup of "contentList" and stored in the map under that name.
         */
        public long b;

        /**
         * Both b() and clone() go through a(), which casts the superclass b() result back to this
         * type, so callers get a SentenceColumnInfo.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        SentenceColumnInfo(String path, Table table) {
            // The map is sized for exactly the two entries put in below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = a(path, table, "Sentence", "id");
            indicesMap.put("id", this.a);
            this.b = a(path, table, "Sentence", "contentList");
            indicesMap.put("contentList", this.b);

            // The map is handed over only after both lookups have filled it.
            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo rawSrc) {
            // Passing a ColumnInfo of any other type fails here with ClassCastException.
            final SentenceColumnInfo src = (SentenceColumnInfo) rawSrc;
            this.a = src.a;
            this.b = src.b;

            // After both column values are copied, the source's c() result is passed on, so this
            // object matches src in full.
            a(src.c());
        }

        public final SentenceColumnInfo a() {
            return (SentenceColumnInfo) super.b();
        }
    }

    /**
     * Column info taken from the context in c().
     */
    private SentenceColumnInfo a;
    /**
     * Stays null until c() runs, which is why every accessor checks it first.
     */
    private ProxyState b;
    /**
     * Wrapper for contentList that is built on the first read and then reused.
     */
    private RealmList<Content> c;
    /**
     * The model's two field names in declaration order, made read-only once the class is loaded.
     */
    private static final List<String> d;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("contentList");
        d = Collections.unmodifiableList(fieldNames);
    }

    SentenceRealmProxy() {
        if (b == null) {
            c();
        }

        b.l();
    }

    /**
     * Reads the context once and copies its values: c() becomes the column info, and a(), b(), d()
     * and e() go into a new ProxyState in that order. The context must be filled before a proxy is
     * built, as the copy code and the mediator do around each constructor call.
     */
    private void c() {
        BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (SentenceColumnInfo) context.c();
        this.b = new ProxyState<Sentence>(Sentence.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    @Override
    public int realmGet$id() {
        if (b == null) {
            c();
        }
        b.a().e();
        // Reads the column named by a.a from the row and narrows the result to int.
        return (int) b.b().f(a.a);
    }

    /**
     * The id is the key, so when b.k() is false any set throws. When b.k() is true the call
     * returns without writing.
     */
    @Override
    public void realmSet$id(int value) {
        if (b == null) {
            c();
        }
        if (!b.k()) {
            b.a().e();
            // Primary Key
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public RealmList<Content> realmGet$contentList() {
        if (b == null) {
            c();
        }
        b.a().e();
        // use the cached value if available
        if (c != null) {
            return c;
        } else {
            LinkView linkView = b.b().n(a.b);
            c = new RealmList<Content>(Content.class, linkView, b.a());
            return c;
        }
    }

    @Override
    public void realmSet$contentList(RealmList<Content> value) {
        if (b == null) {
            c();
        }
        // When b.k() is true, the call returns early if b.c() is false or b.d() contains
        // "contentList". Otherwise a non-null list for which value.a() is false is rebuilt: null
        // and managed items are kept as they are, and each other item is first copied in through
        // realm.a.
        if (b.k()) {
            if (!b.c() || b.d().contains("contentList")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) b.a();
                RealmList<Content> original = value;
                value = new RealmList<Content>();
                for (Object anOriginal : original) {
                    Content item = (Content) anOriginal;
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a((Content) item));
                    }
                }
            }
        }

        b.a().e();
        LinkView links = b.b().n(a.b);
        // links.a() runs before the null check, so a null value still reaches it and then adds
        // nothing.
        links.a();
        if (value == null) {
            return;
        }
        // Each element must be managed, valid and from the same realm instance as this object.
        // Otherwise IllegalArgumentException is thrown partway, after links.b has already run for
        // the earlier elements.
        for (Object i : value) {
            RealmModel linkedObject = (RealmModel) i;
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).b().a() != b.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).b().b().c());
        }
    }

    /**
     * Returns the existing "Sentence" entry or creates one with an INTEGER id and a LIST
     * contentList. The "Content" entry is created first through ContentRealmProxy when absent,
     * because the list property takes it as its target.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Sentence")) {
            realmObjectSchema = realmSchema.b("Sentence");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, Property.a, Property.c, Property.b));
            if (!realmSchema.c("Content")) {
                ContentRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("contentList", RealmFieldType.LIST, realmSchema.a("Content")));
        } else {
            realmObjectSchema = realmSchema.a("Sentence");
        }
        return realmObjectSchema;
    }

    /**
     * Creates "class_Sentence" when absent: the id column comes first, then contentList linked to
     * "class_Content" (which is created first if missing), then table.i and table.b on id. An
     * existing table is returned untouched.
     */
    public static Table a(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_Sentence")) {
            table = sharedRealm.b("class_Sentence");
            table.a(RealmFieldType.INTEGER, "id", false);
            if (!sharedRealm.a("class_Content")) {
                ContentRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "contentList", sharedRealm.b("class_Content"));
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_Sentence");
        }
        return table;
    }

    /**
     * Checks the existing table and returns its column info. Fewer than 2 columns always throws.
     * With more than 2, for example 3, the method only logs when allowExtraColumns is true and
     * throws otherwise. After that, id must be INTEGER, pass the key and index checks named in the
     * messages, and contentList must be a LIST whose target matches "class_Content". A missing
     * "class_Sentence" table throws in the else branch.
     */
    public static SentenceColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.a("class_Sentence")) {
            Table table = sharedRealm.b("class_Sentence");
            final long columnCount = table.c();
            if (columnCount != 2L) {
                if (columnCount < 2L) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 2 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.b("Field count is more than expected - expected 2 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 2 but was " + columnCount);
                }
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Every column is read, so "id" and "contentList" are found at any index.
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }
            // Built before the name checks, and those checks read its column values a and b.
            final SentenceColumnInfo columnInfo = new SentenceColumnInfo(sharedRealm.i(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            // This case throws IllegalStateException, not a migration exception like the other
            // checks.
            if (table.a(columnInfo.a) && table.l(columnInfo.a) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
            }
            if (table.e() != table.a("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.j(table.a("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("contentList")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'contentList'");
            }
            if (columnTypes.get("contentList") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Content' for field 'contentList'");
            }
            if (!sharedRealm.a("class_Content")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Content' for field 'contentList'");
            }
            Table contentTable = sharedRealm.b("class_Content");
            // Compares the link target table of contentList with the table fetched as
            // "class_Content".
            if (!table.e(columnInfo.b).a(contentTable)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'contentList': '" + table.e(columnInfo.b).j() + "' expected - was '" + contentTable.j() + "'");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Sentence' class is missing from the schema for this Realm.");
        }
    }

    /**
     * The same table name that the other static methods create and check.
     */
    public static String a() {
        return "class_Sentence";
    }

    /**
     * Returns a managed Sentence for object. A proxy whose realm c differs from this realm's c is
     * rejected, and a proxy whose realm f() equals this realm's f() is returned as it is. A cache
     * hit returns the earlier copy. With update, the id is looked up in the table: a hit (not -1)
     * gets a new proxy whose list is then overwritten, and a miss falls back to making a new row
     * through b(...).
     */
    public static Sentence a(Realm realm, Sentence object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmModel cachedRealmObject = (RealmModel) cache.get(object);
        if (cachedRealmObject != null) {
            return (Sentence) cachedRealmObject;
        } else {
            Sentence realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(Sentence.class);
                long pkColumnIndex = table.e();
                long rowIndex = table.b(pkColumnIndex, ((SentenceRealmProxyInterface) object).realmGet$id());
                if (rowIndex != -1L) {
                    try {
                        // The context is filled only around the constructor call, and f() runs in
                        // finally even if construction throws.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(Sentence.class), false, Collections.<String>emptyList());
                        realmObject = new SentenceRealmProxy();
                        // Caching before the list copy means any nested copy that meets the same
                        // object gets this proxy.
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
    }

    /**
     * Creates a row through realm.a keyed by the object's id and caches it at once. It then adds
     * each Content, reusing a cached copy or else copying the item through ContentRealmProxy.a
     * with the same update flag. A null contentList adds nothing.
     */
    public static Sentence b(Realm realm, Sentence newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = (RealmModel) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Sentence) cachedRealmObject;
        } else {
            Sentence realmObject = realm.a(Sentence.class, ((SentenceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            RealmList<Content> contentListList = ((SentenceRealmProxyInterface) newObject).realmGet$contentList();
            if (contentListList != null) {
                RealmList<Content> contentListRealmList = ((SentenceRealmProxyInterface) realmObject).realmGet$contentList();
                for (int i = 0; i < contentListList.size(); i++) {
                    Content contentListItem = contentListList.b(i);
                    Content cachecontentList = (Content) cache.get(contentListItem);
                    if (cachecontentList != null) {
                        contentListRealmList.a(cachecontentList);
                    } else {
                        contentListRealmList.a(ContentRealmProxy.a(realm, contentListList.b(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Overwrites the list of an existing row. clear() runs first, so a null source list leaves the
     * row's list empty. Items are then added as in the create path, but nested copies always get
     * update set to true.
     */
    static Sentence a(Realm realm, Sentence realmObject, Sentence newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmList<Content> contentListList = ((SentenceRealmProxyInterface) newObject).realmGet$contentList();
        RealmList<Content> contentListRealmList = ((SentenceRealmProxyInterface) realmObject).realmGet$contentList();
        contentListRealmList.clear();
        if (contentListList != null) {
            for (int i = 0; i < contentListList.size(); i++) {
                Content contentListItem = contentListList.b(i);
                Content cachecontentList = (Content) cache.get(contentListItem);
                if (cachecontentList != null) {
                    contentListRealmList.a(cachecontentList);
                } else {
                    contentListRealmList.a(ContentRealmProxy.a(realm, contentListList.b(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * An invalid proxy gives "Invalid object". Otherwise id 5 with three contents gives "Sentence
     * = [{id:5},{contentList:RealmList<Content>[3]}]", which shows only the list size.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Sentence = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentList:");
        stringBuilder.append("RealmList<Content>[").append(realmGet$contentList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return b;
    }

    /**
     * Mixes realm path, table name and row index with 17 and 31, counting a null string as 0 and
     * folding the 64-bit index by XOR of its halves. It uses the same three values as equals.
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
     * True only for two SentenceRealmProxy objects with the same realm path, table name and row
     * index; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SentenceRealmProxy aSentence = (SentenceRealmProxy)o;

        String path = b.a().f();
        String otherPath = aSentence.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aSentence.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aSentence.b.b().c()) return false;

        return true;
    }

}
