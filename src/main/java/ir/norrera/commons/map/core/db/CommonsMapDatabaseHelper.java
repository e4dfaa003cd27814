/*
 * Holds the one database helper the map code shares; getInstance returns null until setInstance
 * stores one.
 */
package ir.norrera.commons.map.core.db;

public class CommonsMapDatabaseHelper {

    private static ICommonsMapDatabaseHelper instance;

    public static ICommonsMapDatabaseHelper getInstance() {
        return instance;
    }

    public static void setInstance(ICommonsMapDatabaseHelper cmdh) {
        // A later call replaces the stored helper.
        instance = cmdh;
    }

}
