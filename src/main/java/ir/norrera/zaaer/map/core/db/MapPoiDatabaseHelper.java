/*
 * Holds one IMapPoiDatabaseHelper in a static field; getInstance returns null until setInstance is
 * called.
 */
package ir.norrera.zaaer.map.core.db;

public class MapPoiDatabaseHelper {
	private static IMapPoiDatabaseHelper instance;

	public static IMapPoiDatabaseHelper getInstance() {
		return instance;
	}

	public static void setInstance(IMapPoiDatabaseHelper instance) {
		MapPoiDatabaseHelper.instance = instance;
	}

	
}
