/*
 * Declares a class body with no members, so only Java's implicit default constructor exists.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite.util;

public class PolylineEncoder {
}
