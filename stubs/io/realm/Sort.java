// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

/** Sort order of RealmQuery.findAllSorted. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
