/*
 * Holds one IMapDatabaseHelper in a static field; getInstance returns null until setInstance is
 * called.
 */
package ir.norrera.zaaer.map.core.db;

public class MapDatabaseHelper {
	private static IMapDatabaseHelper instance;

	public static IMapDatabaseHelper getInstance() {
		return instance;
	}

	public static void setInstance(IMapDatabaseHelper instance) {
		MapDatabaseHelper.instance = instance;
	}

	
}
