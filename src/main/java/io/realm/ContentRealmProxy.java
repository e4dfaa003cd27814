/*
 * Backs a Content object with a table row, so each getter and setter reads or writes a column
 * whose index is held in ContentColumnInfo. The static a methods create the "Content" schema or
 * the "class_Content" table, creating Language first when it is missing. They also check an
 * existing table and return its column indices, throwing RealmMigrationNeededException on any
 * mismatch. a(Realm, ...) and b(...) copy an unmanaged Content into a Realm and use the cache map
 * to reuse objects already copied. Each accessor builds its state lazily through c(), which reads
 * the shared object context, so that context must be filled before the first access.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentRealmProxy extends Content
        implements RealmObjectProxy, ContentRealmProxyInterface {

    /**
     * Keeps the column indices of text, tags and language in a, b and c. Each index is looked up
     * by name and also registered by field name through a(indicesMap).
     */
    static final class ContentColumnInfo extends ColumnInfo
            implements Cloneable {

        public long a;
        public long b;
        public long c;

        ContentColumnInfo(String path, Table table) {
            // Sized for exactly the three fields put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.a = a(path, table, "Content", "text");
            indicesMap.put("text", this.a);
            this.b = a(path, table, "Content", "tags");
            indicesMap.put("tags", this.b);
            this.c = a(path, table, "Content", "language");
            indicesMap.put("language", this.c);

            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo src) {
            final ContentColumnInfo srcInfo = (ContentColumnInfo) src;
            this.a = srcInfo.a;
            this.b = srcInfo.b;
            this.c = srcInfo.c;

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

        public final ContentColumnInfo a() {
            return (ContentColumnInfo) super.b();
        }

    }
    private ContentColumnInfo a;
    private ProxyState b;
    /**
     * Field names in declaration order, fixed for the life of the class.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("text");
        fieldNames.add("tags");
        fieldNames.add("language");
        c = Collections.unmodifiableList(fieldNames);
    }

    ContentRealmProxy() {
        // If the Content constructor calls an overridden accessor, that accessor has already run
        // c() before this body, so the check avoids building the state twice.
        if (b == null) {
            c();
        }
        b.l();
    }

    /**
     * Takes the column info and four values from the current object context into a new ProxyState,
     * so it gives correct results only while that context is populated, as inside the mediator's
     * construction block.
     */
    private void c() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (ContentColumnInfo) context.c();
        this.b = new ProxyState<Content>(Content.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        if (b == null) {
            c();
        }
        b.a().e();
        // Reads column a.a of the backing row after b.a().e() has run.
        return (java.lang.String) b.b().k(a.a);
    }

    @Override
    public void realmSet$text(String value) {
        if (b == null) {
            c();
        }
        // Two write paths: when b.k() is true, the write goes through the row's table with the row
        // index and a trailing true, and only if b.c() also holds. Otherwise e() runs first and
        // the row is written directly.
        if (b.k()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    // A null value uses the overload without a value argument instead of passing
                    // null as a string.
                    row.b().a(a.a, row.c(), true);
                } else {
                    row.b().a(a.a, row.c(), value, true);
                }
            }
            return;
        }
        b.a().e();
        if (value == null) {
            // Null is written through c(column) rather than the string setter.
            b.b().c(a.a);
        } else {
            b.b().a(a.a, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tags() {
        if (b == null) {
            c();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.b);
    }

    @Override
    public void realmSet$tags(String value) {
        if (b == null) {
            c();
        }
        // Same two write paths as realmSet$text, applied to column a.b.
        if (b.k()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    row.b().a(a.b, row.c(), true);
                } else {
                    row.b().a(a.b, row.c(), value, true);
                }
            }
            return;
        }
        b.a().e();
        if (value == null) {
            b.b().c(a.b);
        } else {
            b.b().a(a.b, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Language realmGet$language() {
        if (b == null) {
            c();
        }
        b.a().e();
        // When a(a.c) on the row is true, the getter returns null without building a Language
        // object.
        if (b.b().a(a.c)) {
            return null;
        }
        // The linked Language is built from the row index returned by m(a.c), with no excluded
        // fields.
        return (Language) b.a().a(Language.class, b.b().m(a.c),
                false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$language(Language value) {
        if (b == null) {
            c();
        }
        if (b.k()) {
            if (b.c()) {
                // In the k() branch, the write is skipped entirely when "language" is in the list
                // from b.d().
                if (b.d().contains("language")) {
                    return;
                }
                // An unmanaged Language is first copied in through realm.a(value), so the link can
                // point at a real row.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) b.a()).a(value);
                }

                final Row row = b.b();
                if (value == null) {
                    row.o(a.c);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // Compares Realm instances by reference, so a target from another instance of
                    // the same file is rejected as well.
                    if (((RealmObjectProxy) value).b().a() != b.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // The link is stored as the target's row index.
                    row.b().b(a.c, row.c(), ((RealmObjectProxy) value).b().b().c(), true);
                }
            }
            return;
        }
        b.a().e();
        if (value == null) {
            b.b().o(a.c);
            return;
        }
        // Unlike the k() branch, this path rejects an unmanaged value instead of copying it.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).b().a() != b.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        b.b().b(a.c, ((RealmObjectProxy) value).b().b().c());
    }

    @SuppressWarnings("SameParameterValue")
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("Content")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Content");
            realmObjectSchema.a(new Property("text", RealmFieldType.STRING,
                !Property.a, !Property.c, !Property.b));
            realmObjectSchema.a(new Property("tags", RealmFieldType.STRING,
                !Property.a, !Property.c, !Property.b));
            if (!realmSchema.c("Language")) {
                LanguageRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("language", RealmFieldType.OBJECT,
                realmSchema.a("Language")));
            return realmObjectSchema;
        }
        return realmSchema.a("Content");
    }

    /**
     * Same shape as the schema method: Language's table is made first so the link column has a
     * target. An existing table is returned unchecked, because checking is left to the next
     * method.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Content")) {
            Table table = sharedRealm.b("class_Content");
            table.a(RealmFieldType.STRING, "text", true);
            table.a(RealmFieldType.STRING, "tags", true);
            if (!sharedRealm.a("class_Language")) {
                LanguageRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "language", sharedRealm.b("class_Language"));
            table.b("");
            return table;
        }
        return sharedRealm.b("class_Content");
    }

    public static ContentColumnInfo a(SharedRealm sharedRealm,
            boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Content")) {
            throw new RealmMigrationNeededException(sharedRealm.i(),
                "The 'Content' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Content");
        final long columnCount = table.c();
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.i(),
                    "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(),
                    "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Every position is read, so with extra columns a field stored at a later position is
        // still found.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks; its constructor resolves each index by name.
        final ContentColumnInfo columnInfo = new ContentColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'text' is required. Either set @Required to field 'text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tags")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'tags' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tags") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'tags' in existing Realm file.");
        }
        if (!table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'tags' is required. Either set @Required to field 'tags' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("language")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'language' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("language") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Language' for field 'language'");
        }
        if (!sharedRealm.a("class_Language")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Language' for field 'language'");
        }
        Table table_2 = sharedRealm.b("class_Language");
        // The link column's target table, from e(index), must pass a(table_2).
        if (!table.e(columnInfo.c).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'language': '" + table.e(columnInfo.c).j() + "' expected - was '" + table_2.j() + "'");
        }
        return columnInfo;
    }

    public static String a() {
        return "class_Content";
    }

    public static Content a(Realm realm, Content newObject, boolean update,
                                       Map<RealmModel,RealmObjectProxy> cache) {
        // Throws when the object's Realm has a c different from realm.c. If its Realm has the same
        // f() as realm, the object is returned unchanged instead of being copied.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).b().a() != null && ((RealmObjectProxy)newObject).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).b().a() != null && ((RealmObjectProxy)newObject).b().a().f().equals(realm.f())) {
            return newObject;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Content) cachedRealmObject;
        } else {
            return b(realm, newObject, update, cache);
        }
    }

    /**
     * Creates a new row object and puts it in the cache before copying fields, so a reference back
     * to newObject met during the copy resolves to the new object. Language is taken from the
     * cache or copied through LanguageRealmProxy.a; the update flag is passed on only to that
     * copy.
     */
    public static Content b(Realm realm, Content newObject, boolean update,
                               Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Content) cachedRealmObject;
        } else {
            Content realmObject = realm.a(Content.class, false, Collections.emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ContentRealmProxyInterface) realmObject).realmSet$text(((ContentRealmProxyInterface) newObject).realmGet$text());
            ((ContentRealmProxyInterface) realmObject).realmSet$tags(((ContentRealmProxyInterface) newObject).realmGet$tags());

            Language languageObj = ((ContentRealmProxyInterface) newObject).realmGet$language();
            if (languageObj != null) {
                Language cachelanguage = (Language) cache.get(languageObj);
                if (cachelanguage != null) {
                    ((ContentRealmProxyInterface) realmObject).realmSet$language(cachelanguage);
                } else {
                    ((ContentRealmProxyInterface) realmObject).realmSet$language(LanguageRealmProxy.a(realm, languageObj, update, cache));
                }
            } else {
                ((ContentRealmProxyInterface) realmObject).realmSet$language(null);
            }
            return realmObject;
        }
    }

    @Override
    public String toString() {
        // Prints "Invalid object" for an invalid proxy. Otherwise the output looks like Content =
        // [{text:hi},{tags:null},{language:Language}], since the link shows only the word
        // Language, not its fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Content = [");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tags:");
        stringBuilder.append(realmGet$tags() != null ? realmGet$tags() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        stringBuilder.append(realmGet$language() != null ? "Language" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState b() {
        return b;
    }

    @Override
    public int hashCode() {
        // Combines the same three values equals compares: f() of the Realm, the table name and the
        // row index. This keeps equal proxies at equal hashes.
        String realmName = b.a().f();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so two different proxy objects for one row are equal, but
        // a plain Content never is.
        if (o == null || getClass() != o.getClass()) return false;

        ContentRealmProxy aContent = (ContentRealmProxy)o;

        String path = b.a().f();
        String otherPath = aContent.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aContent.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().c() != aContent.b.b().c()) return false;

        return true;
    }

}
