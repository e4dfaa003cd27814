/*
 * Reloads a HolyPlace from the database using only the id of the passed object, returning a fresh
 * copy with its foreign city refreshed, or null when no row has that id.
 */
package ir.norrera.zaaer.model.holyplace.holyplace;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;

import java.sql.SQLException;

public class HolyPlaceMgr {

	private static HolyPlaceMgr instance;

	public static HolyPlaceMgr getInstance() {
		if (instance == null) {
			instance = new HolyPlaceMgr();
		}
		return instance;
	}

	public HolyPlace getHolyPlace(HolyPlace holyPlace) throws SQLException {
		return HolyPlacesDatabaseHelper.getInstance().getHolyPlaceDao()
				.queryForSameId(holyPlace);
	}

}
