/*
 * Holds the shared Intent extra key that carries a backpack item title between activities.
 */
package ir.norrera.zaaer.prejourney.ui;

public class IntentKeys {

	public static String KEY_TITLE = "title";

}
