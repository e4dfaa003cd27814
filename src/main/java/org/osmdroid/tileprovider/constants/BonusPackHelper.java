/*
 * Empty public class with no members.
 */
package org.osmdroid.tileprovider.constants;

public class BonusPackHelper {
}
