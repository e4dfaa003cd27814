/*
 * A lazily created singleton over the backpack DAO, where each method gets the DAO from
 * PreJourneyDatabaseHelper and runs one create, update, delete or query. The helper instance must
 * be set first, or each call fails with the NullPointerException its signature declares.
 * getBackPackList returns only rows whose deleted column equals 0.
 */
package ir.norrera.zaaer.prejourney.model.prejourney;

import ir.norrera.zaaer.prejourney.core.db.PreJourneyDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class 		BackPackItemMgr {

	public BackPackItemMgr()
	{

	}
	
	private static BackPackItemMgr instance;
	public static BackPackItemMgr getInstance()
	{
		if (instance == null)
			instance = new BackPackItemMgr();
		return instance;
	}
	
	public void create(BackPackItem item) throws SQLException, java.lang.NullPointerException {
		PreJourneyDatabaseHelper.getInstance().getBackpackDao().create(item);
	}

	public void update(BackPackItem item) throws SQLException, java.lang.NullPointerException {
		PreJourneyDatabaseHelper.getInstance().getBackpackDao().update(item);
	}
	
	public void delete(BackPackItem item) throws SQLException, java.lang.NullPointerException {
		PreJourneyDatabaseHelper.getInstance().getBackpackDao().delete(item);
	}
	
	public List<BackPackItem> getBackPackList() throws SQLException, java.lang.NullPointerException {		
		return PreJourneyDatabaseHelper.getInstance().getBackpackDao().queryBuilder().where().eq(BackPackItem.IS_DELETED_COLUMN, 0).query();
	}
	
	public BackPackItem queryForId(long itemId) throws SQLException, java.lang.NullPointerException {
		return PreJourneyDatabaseHelper.getInstance().getBackpackDao().queryForId(itemId);
	}
	
}
