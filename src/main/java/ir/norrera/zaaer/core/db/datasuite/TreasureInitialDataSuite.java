/*
 * Declares an empty data suite class with no fields or methods.
 */
package ir.norrera.zaaer.core.db.datasuite;

public class TreasureInitialDataSuite {
}
