/*
 * Accessor contract for the two int fields, who and sentenceId, which MonologueRealmProxy
 * implements.
 */
package io.realm;

public interface MonologueRealmProxyInterface {
    public int realmGet$who();
    public void realmSet$who(int who);
    public int realmGet$sentenceId();
    public void realmSet$sentenceId(int sentenceId);
}
