/*
 * Returns every HolyCity row from the shared database helper's DAO in one list, with no filter and
 * no ordering applied; an empty table gives an empty list.
 */
package ir.norrera.zaaer.model.holyplace.holycity;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class HolyCityMgr {

	private static HolyCityMgr instance;

	public static HolyCityMgr getInstance() {
		if (instance == null) {
			instance = new HolyCityMgr();
		}
		return instance;
	}

	public List<HolyCity> getHolyCities() throws SQLException {
		return HolyPlacesDatabaseHelper.getInstance().getHolyCityDao()
				.queryForAll();
	}
}
