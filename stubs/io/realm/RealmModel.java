// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}
