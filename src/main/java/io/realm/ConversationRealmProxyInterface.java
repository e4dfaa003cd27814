/*
 * Accessors that copy and update call on any Conversation; fa_name has only a getter, since it is
 * set when the row is created.
 */
package io.realm;

public interface ConversationRealmProxyInterface {
    public String realmGet$fa_name();
    public String realmGet$en_name();
    public void realmSet$en_name(String value);
    public String realmGet$ar_name();
    public void realmSet$ar_name(String value);
    public RealmList<ir.solvotro.dictionary.model.model.Monologue> realmGet$monologueList();
}
