// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a RealmQuery found, in the query's order. The objects are the stored ones. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty())
            throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }
}
