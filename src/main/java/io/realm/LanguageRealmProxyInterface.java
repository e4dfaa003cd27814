/*
 * Accessors the Language proxy implements; id has a getter only, name both.
 */
package io.realm;

public interface LanguageRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$name(String value);
}
