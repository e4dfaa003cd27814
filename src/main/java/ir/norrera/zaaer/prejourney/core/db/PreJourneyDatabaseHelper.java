/*
 * Holds one shared database helper that stays null until setInstance is called, and
 * BackPackItemMgr dereferences it directly.
 */
package ir.norrera.zaaer.prejourney.core.db;

public class PreJourneyDatabaseHelper {
	
	private static IPreJourneyDatabaseHelper instance;
	
	public static IPreJourneyDatabaseHelper getInstance() {
		return instance;
	}
	
	public static void setInstance(IPreJourneyDatabaseHelper instance) {
		PreJourneyDatabaseHelper.instance = instance;
	}
}
