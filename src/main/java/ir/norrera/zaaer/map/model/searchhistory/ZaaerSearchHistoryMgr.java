/*
 * Reads and writes search-history rows through the DAO held by the database helper: inserting
 * upserts by primary key, and reading returns the newest rows first, capped at a count.
 */
package ir.norrera.zaaer.map.model.searchhistory;

import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.zaaer.map.core.db.MapDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class ZaaerSearchHistoryMgr {
	
	private static ZaaerSearchHistoryMgr instance;
	
	/**
	 * Creates the single shared instance lazily on first call.
	 */
	public static ZaaerSearchHistoryMgr getInstance () {
		if (instance == null)
			instance = new ZaaerSearchHistoryMgr();
		return instance;
	}
	
	
	public void insertSearchHistory (ZaaerSearchHistory history) throws SQLException {
		MapDatabaseHelper.getInstance().getZaaerSearchHistoryDao().createOrUpdate(history);
	}
	
	public List<ZaaerSearchHistory> getLastSearchHistories (long count) throws SQLException {
		QueryBuilder <ZaaerSearchHistory, String> qb = MapDatabaseHelper.getInstance().getZaaerSearchHistoryDao().queryBuilder();
		// Descending time, so the newest entry comes first.
		qb.orderBy(ZaaerSearchHistory.TIME_COLUMN, false);
		qb.limit(Long.valueOf(count));
		return MapDatabaseHelper.getInstance().getZaaerSearchHistoryDao().query(qb.prepare());
	}	
	
	
	public List<ZaaerSearchHistory> getLastSearchHistories () throws SQLException {
		// Default cap of three rows.
		return getLastSearchHistories (3L);
	}	
}
