// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A Realm keeps model objects in memory, one store per file path: every getInstance of the same
 * configuration sees the same objects, and the objects handed out are the stored ones, so their
 * setters change the store. A model's data is its declared fields (static and transient ones aside).
 * writeCopyTo writes the store as JSON; such a file found at the configuration's path is read when
 * the store is first opened. The JSON holds, for each model class name, an array of its objects;
 * a link is the index of the linked object in its class's array, a RealmList an array of indexes.
 */
public class Realm {
    static Context applicationContext;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();
    private static final Gson gson = new Gson();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Opens the store of the configuration's file; a file that is not in the stand-in's JSON form throws. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File file = configuration.getFile();
        // Every instance of one file shares this store, and nothing ties it to the opening thread,
        // unlike Realm, which throws when an instance is used from a thread other than the one
        // that opened it.
        Store store = stores.get(file.getAbsolutePath());
        if (store == null) {
            store = new Store();
            if (file.exists())
                store.read(file);
            stores.put(file.getAbsolutePath(), store);
        }
        return new Realm(store);
    }

    /** Drops the configuration's objects and file. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        File file = configuration.getFile();
        stores.remove(file.getAbsolutePath());
        // The store is dropped even while instances of it are still in use, unlike Realm, which
        // throws IllegalStateException when the file of an open Realm is deleted.
        return !file.exists() || file.delete();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        // The flag belongs to the shared store, so a transaction begun from another thread throws
        // here, whereas Realm makes that thread wait until the open transaction ends.
        if (store.inTransaction)
            throw new IllegalStateException("The Realm is already in a write transaction.");
        store.inTransaction = true;
    }

    public void commitTransaction() {
        if (!store.inTransaction)
            throw new IllegalStateException("Not in a write transaction.");
        // Commit only clears the flag: each change already took effect when it was made, and
        // setters on stored objects are never checked. Realm, by contrast, throws when a managed
        // object is changed outside a write transaction.
        store.inTransaction = false;
    }

    /** Stores a copy of the object and of the objects it links to; a primary key already stored throws. */
    public <E extends RealmModel> E copyToRealm(E object) {
        store.checkInTransaction();
        return store.copy(object, false, new IdentityHashMap<>());
    }

    /** As copyToRealm, but an object whose primary key is stored already gets the new field values. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        return store.copy(object, true, new IdentityHashMap<>());
    }

    public void deleteAll() {
        store.checkInTransaction();
        for (List<RealmModel> table : store.tables.values())
            for (RealmModel row : table)
                if (row instanceof RealmObject)
                    ((RealmObject) row).store = null;
        store.tables.clear();
    }

    public void writeCopyTo(File destination) {
        try {
            // The copy is this stub's JSON form rather than Realm's file format, so only this stub
            // can open it again.
            store.write(destination);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + destination, e);
        }
    }

    /** The objects of one Realm file, per model class, in the order they were added. */
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        boolean inTransaction;

        List<RealmModel> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        void checkInTransaction() {
            if (!inTransaction)
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }

        private RealmModel add(Class<?> clazz) {
            RealmModel row;
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                row = (RealmModel) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
            }
            if (row instanceof RealmObject)
                ((RealmObject) row).store = this;
            table(clazz).add(row);
            return row;
        }

        @SuppressWarnings("unchecked")
        <E extends RealmModel> E copy(E object, boolean update, Map<Object, RealmModel> copies) {
            if (object == null || object instanceof RealmObject && ((RealmObject) object).store == this)
                return object;
            if (copies.containsKey(object))
                return (E) copies.get(object);
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            if (key == null && update)
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            RealmModel target = null;
            if (key != null)
                for (RealmModel row : table(clazz))
                    if (Objects.equals(get(key, row), get(key, object)))
                        target = row;
            if (target != null && !update)
                throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
            if (target == null)
                target = add(clazz);
            copies.put(object, target);
            for (Field field : fields(clazz)) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = copy((RealmModel) value, update, copies);
                } else if (RealmList.class.isAssignableFrom(field.getType())) {
                    RealmList<RealmModel> list = new RealmList<>();
                    if (value != null)
                        for (RealmModel item : (RealmList<?>) value)
                            list.add(copy(item, update, copies));
                    value = list;
                }
                set(field, target, value);
            }
            return (E) target;
        }

        void delete(RealmObject object) {
            checkInTransaction();
            table(object.getClass()).removeIf(row -> row == object);
            object.store = null;
            for (List<RealmModel> table : tables.values())
                for (RealmModel row : table)
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value == object)
                            set(field, row, null);
                        else if (value instanceof RealmList)
                            ((RealmList<?>) value).removeIf(item -> item == object);
                    }
        }

        private int index(Object row) {
            List<RealmModel> table = table(row.getClass());
            for (int i = 0; i < table.size(); i++)
                if (table.get(i) == row)
                    return i;
            throw new IllegalStateException("Links to an object that is not stored: " + row);
        }

        void write(File file) throws IOException {
            JsonObject root = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (RealmModel row : entry.getValue()) {
                    JsonObject json = new JsonObject();
                    for (Field field : fields(entry.getKey())) {
                        Object value = get(field, row);
                        if (value instanceof RealmList) {
                            JsonArray indexes = new JsonArray();
                            for (Object item : (RealmList<?>) value)
                                indexes.add(index(item));
                            json.add(field.getName(), indexes);
                        } else if (value instanceof RealmModel) {
                            json.add(field.getName(), new JsonPrimitive(index(value)));
                        } else {
                            json.add(field.getName(), gson.toJsonTree(value));
                        }
                    }
                    rows.add(json);
                }
                root.add(entry.getKey().getName(), rows);
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                gson.toJson(root, out);
            }
        }

        /** A field missing from the file keeps its default; a missing RealmList is empty. */
        void read(File file) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
                for (String name : root.keySet())
                    for (int i = 0; i < root.getAsJsonArray(name).size(); i++)
                        add(Class.forName(name));
                for (String name : root.keySet()) {
                    Class<?> clazz = Class.forName(name);
                    JsonArray rows = root.getAsJsonArray(name);
                    for (int i = 0; i < rows.size(); i++) {
                        JsonObject json = rows.get(i).getAsJsonObject();
                        RealmModel row = table(clazz).get(i);
                        for (Field field : fields(clazz)) {
                            JsonElement value = json.get(field.getName());
                            if (RealmList.class.isAssignableFrom(field.getType())) {
                                RealmList<RealmModel> list = new RealmList<>();
                                if (value != null && value.isJsonArray())
                                    for (JsonElement index : value.getAsJsonArray())
                                        list.add(table(elementType(field)).get(index.getAsInt()));
                                set(field, row, list);
                            } else if (value != null && !value.isJsonNull()) {
                                set(field, row, RealmModel.class.isAssignableFrom(field.getType())
                                        ? table(field.getType()).get(value.getAsInt())
                                        : gson.fromJson(value, field.getGenericType()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                tables.clear();
                throw new IllegalStateException("Not a Realm file this stand-in can read: " + file, e);
            }
        }
    }

    /** The stored fields of a model class: its declared fields and its superclasses' up to RealmObject. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass())
                for (Field field : c.getDeclaredFields())
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz))
            if (field.getName().equals(name))
                return field;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz))
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        return null;
    }

    /** The class a field links to: a RealmList's element class, else the field's own type. */
    static Class<?> elementType(Field field) {
        if (RealmList.class.isAssignableFrom(field.getType()))
            return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return field.getType();
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
