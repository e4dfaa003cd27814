/*
 * Static holder for the database helper; setInstance must run before any manager call, or
 * getInstance returns null.
 */
package ir.norrera.nearby.core.db;

public class NearbyDataBaseHelper {

	private static INearbyDatabaseHelper instance;

	public static INearbyDatabaseHelper getInstance() {
		return instance;
	}

	public static void setInstance(INearbyDatabaseHelper instance) {
		NearbyDataBaseHelper.instance = instance;
	}

}
