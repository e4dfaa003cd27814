package ir.norrera.zaaer.arbaeen.core.db.datasuite;

/**
 * Declares no members; nothing here holds data or runs.
 */
public class AppPropertyInitialDataSuite {

}
