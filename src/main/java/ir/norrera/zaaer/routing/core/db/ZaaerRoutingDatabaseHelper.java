/*
 * Global slot for the IZaaerRoutingDatabaseHelper that NodeMgr and RoutingSearchHistoryMgr use;
 * setInstance must run first, since getInstance returns null until then.
 */
package ir.norrera.zaaer.routing.core.db;

public class ZaaerRoutingDatabaseHelper {

    private static IZaaerRoutingDatabaseHelper instance;

    public static IZaaerRoutingDatabaseHelper getInstance() {
        return instance;
    }

    public static void setInstance(IZaaerRoutingDatabaseHelper instance) {
        ZaaerRoutingDatabaseHelper.instance = instance;
    }
}
