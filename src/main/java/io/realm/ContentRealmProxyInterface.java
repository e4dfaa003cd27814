/*
 * Accessor pairs for Content's three fields, implemented by ContentRealmProxy and called across
 * objects while copying.
 */
package io.realm;

import ir.solvotro.dictionary.model.model.Language;

public interface ContentRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$tags();
    public void realmSet$tags(String value);
    public Language realmGet$language();
    public void realmSet$language(Language value);
}
