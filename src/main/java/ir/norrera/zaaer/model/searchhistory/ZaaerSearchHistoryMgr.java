/*
 * Reads and writes search-history rows through the DAO handed out by the shared database helper.
 * Writes go through createOrUpdate, and reads return the newest rows first, capped at a count.
 */
package ir.norrera.zaaer.model.searchhistory;

import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class ZaaerSearchHistoryMgr {

	private static ZaaerSearchHistoryMgr instance;

	public static ZaaerSearchHistoryMgr getInstance() {
		if (instance == null) {
			instance = new ZaaerSearchHistoryMgr();
		}
		return instance;
	}

	
	public void insertSearchHistory(ZaaerSearchHistory searchHistory)
			throws SQLException {
		ZaaerDatabaseHelper.getInstance().getZaaerSearchHistoryDao()
				.createOrUpdate(searchHistory);
	}

	/**
	 * Sorts by the time column in descending order and limits the row count, so stored times 10,
	 * 40, 20, 30 with maxNumber 3 come back as 40, 30, 20.
	 */
	public List<ZaaerSearchHistory> getLastSearchHistories(long maxNumber)
			throws SQLException {
		QueryBuilder<ZaaerSearchHistory, String> searchHistoryQB = 
				ZaaerDatabaseHelper.getInstance().getZaaerSearchHistoryDao()
						.queryBuilder();

		searchHistoryQB.orderBy(ZaaerSearchHistory.TIME_COLUMN, false);
		searchHistoryQB.limit(maxNumber);
		
		return (List<ZaaerSearchHistory>) ZaaerDatabaseHelper.getInstance()
				.getZaaerSearchHistoryDao().query(searchHistoryQB.prepare());
	}
	
	
	public List<ZaaerSearchHistory> getLastSearchHistories()
	 			throws SQLException {
	 		// With no argument, the three newest entries are returned.
	 		long maxNumber = 3;
	 		return getLastSearchHistories(maxNumber);
	 	}

}
