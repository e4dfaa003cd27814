// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions on the objects of one model class. Conditions in a row must all hold; or() starts
 * another alternative, and beginGroup/endGroup bracket conditions as one. A field name may follow
 * links ("sender.phone"); through a RealmList ("monologueList.sentenceId") any element may match.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm.Store store;
    private final Class<E> clazz;
    /** Open groups, innermost first. A group is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return condition(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matching());
    }

    public E findFirst() {
        List<E> found = matching();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    /** Nulls come first in ascending order; objects with equal values keep their stored order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> order = (a, b) -> compare(Realm.get(field, a), Realm.get(field, b));
        List<E> found = matching();
        found.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return new RealmResults<>(found);
    }

    /** The largest value among the matching objects (a Long for whole-number fields, else a Double), null if none. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Number max = null;
        for (E row : matching()) {
            Number value = (Number) Realm.get(field, row);
            if (value != null && (max == null || compare(value, max) > 0))
                max = value;
        }
        if (max == null)
            return null;
        if (max instanceof Double || max instanceof Float)
            return max.doubleValue();
        return max.longValue();
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        return group.stream().anyMatch(conditions -> conditions.stream().allMatch(condition -> condition.test(row)));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    /** Adds the condition that some value at the end of the field path passes the test. */
    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            path[i] = Realm.field(type, names[i]);
            type = Realm.elementType(path[i]);
        }
        return add(row -> values(row, path).stream().anyMatch(test));
    }

    /** The values at the end of the path: one per element of a RealmList on the way, none past a null link. */
    private static List<Object> values(Object row, Field[] path) {
        List<Object> values = Collections.singletonList(row);
        for (Field field : path) {
            List<Object> next = new ArrayList<>();
            for (Object object : values) {
                if (object == null)
                    continue;
                Object value = Realm.get(field, object);
                if (value instanceof RealmList)
                    next.addAll((RealmList<?>) value);
                else
                    next.add(value);
            }
            values = next;
        }
        return values;
    }

    private List<E> matching() {
        List<List<Predicate<Object>>> root = groups.getLast();
        List<E> found = new ArrayList<>();
        for (RealmModel row : store.table(clazz))
            if (matches(root, row))
                found.add(clazz.cast(row));
        return found;
    }

    /** Orders nulls first, numbers by value, anything else by its natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }
}
