/*
 * Empty holder class for intent extra key names; it defines no members.
 */
package ir.norrera.zaaer.treasure.ui;

public class IntentKeys {
}
