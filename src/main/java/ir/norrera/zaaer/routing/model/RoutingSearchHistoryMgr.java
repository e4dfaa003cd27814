/*
 * Writes and reads RoutingSearchHistory rows through the registered helper. Each
 * addSearchNodeHistory call adds a new row keyed by a random UUID, so searching one node twice
 * stores it twice. getLastNodeHistories returns the node of each of the newest rows, duplicates
 * included.
 */
package ir.norrera.zaaer.routing.model;

import ir.norrera.zaaer.routing.core.db.ZaaerRoutingDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RoutingSearchHistoryMgr {

    public static List<Node> getSearchNodes(String query) {
        return null;
    }


    public static void addSearchNodeHistory(Node node) throws SQLException {
        RoutingSearchHistory searchHistory = new RoutingSearchHistory();
        searchHistory.setNodeHistory(node);
        searchHistory.setExtuid(UUID.randomUUID().toString());
        searchHistory.setSent(false);
        searchHistory.setTime(System.currentTimeMillis());
        ZaaerRoutingDatabaseHelper.getInstance().getRoutingSearchHistoryDao().create(searchHistory);
    }

    public static List<Node> getLastNodeHistories(long count) throws SQLException {
        // false orders by time descending; with count 3 and rows at times 10, 30 and 20, the nodes
        // come back in the order 30, 20, 10.
        List<RoutingSearchHistory> list = ZaaerRoutingDatabaseHelper.getInstance().getRoutingSearchHistoryDao().queryBuilder().orderBy(RoutingSearchHistory.TIME_COLUMN, false).limit(count).query();
        List<Node> nodeHistoryList = new ArrayList<>();
        for (RoutingSearchHistory history : list) {
            nodeHistoryList.add(history.getNodeHistory());
        }
        return nodeHistoryList;
    }
}
