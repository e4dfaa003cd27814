// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

/** Base class of stored models. An object is managed once a Realm holds it (copyToRealm or a query). */
public abstract class RealmObject implements RealmModel {
    /** The store holding this object; null while unmanaged or after deletion. */
    transient Realm.Store store;

    /** Removes this object from its Realm; links to it become null and lists drop it. */
    public final void deleteFromRealm() {
        if (store == null)
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        store.delete(this);
    }
}
