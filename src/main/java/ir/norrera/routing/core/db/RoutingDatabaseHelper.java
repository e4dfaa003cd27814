/*
 * Holds one process-wide IRoutingDatabaseHelper; getInstance returns null until setInstance has
 * been called.
 */
package ir.norrera.routing.core.db;

public class RoutingDatabaseHelper {
	private static IRoutingDatabaseHelper instance;

	public static IRoutingDatabaseHelper getInstance() {
		return instance;
	}

	public static void setInstance(IRoutingDatabaseHelper instance) {
		RoutingDatabaseHelper.instance = instance;
	}

}
