// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list field of a model: the ordered links to other stored objects. */
public class RealmList<E extends RealmModel> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }
}
