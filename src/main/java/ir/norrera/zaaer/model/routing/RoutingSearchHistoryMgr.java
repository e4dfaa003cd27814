/*
 * Records searched nodes as RoutingSearchHistory rows and returns the nodes of the latest rows,
 * newest first.
 */
package ir.norrera.zaaer.model.routing;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RoutingSearchHistoryMgr {

	public static List<Node> getSearchNodes(String string) {
		// Not implemented; always returns null
		return null;
	}
	
	public static void  addSearchNodeHistory(Node history) throws SQLException {
		
		RoutingSearchHistory search= new RoutingSearchHistory();
		search.setNodeHistory(history);
		// extuid is a primary key that is not generated, so each row gets a random UUID; searching
		// the same node twice adds two rows.
		search.setExtuid(UUID.randomUUID().toString());
		search.setSent(false);
		search.setTime(System.currentTimeMillis());
		
		ZaaerDatabaseHelper.getInstance().getRoutingSearchHistoryDao().create(search);
		
	}
	
	public static List<Node> getLastNodeHistories(long limitation) throws SQLException {
		
		List<RoutingSearchHistory> routingSearchHistories = ZaaerDatabaseHelper.getInstance().getRoutingSearchHistoryDao().queryBuilder()
				.orderBy(RoutingSearchHistory.TIME_COLUMN, false)
				.limit(limitation).query();
		List<Node> nodeHistories = new ArrayList<Node>();
		for (RoutingSearchHistory routingSearchHistory : routingSearchHistories) {
			nodeHistories.add(routingSearchHistory.getNodeHistory());
		}
		return nodeHistories;
	}
}
