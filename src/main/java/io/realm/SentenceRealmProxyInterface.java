/*
 * Getters that the Sentence copy code casts model objects to.
 */
package io.realm;

import ir.solvotro.dictionary.model.model.Content;

public interface SentenceRealmProxyInterface {
    public int realmGet$id();
    public RealmList<Content> realmGet$contentList();
}
