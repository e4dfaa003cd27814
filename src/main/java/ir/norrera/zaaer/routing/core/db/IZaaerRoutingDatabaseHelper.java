/*
 * Supplies the ORMLite DAOs for Node and RoutingSearchHistory rows, both keyed by String ids;
 * either getter may throw SQLException.
 */
package ir.norrera.zaaer.routing.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.zaaer.routing.model.Node;
import ir.norrera.zaaer.routing.model.RoutingSearchHistory;

import java.sql.SQLException;

public interface IZaaerRoutingDatabaseHelper {
    Dao<Node, String> getNodeDao() throws SQLException;

    Dao<RoutingSearchHistory, String> getRoutingSearchHistoryDao() throws SQLException;
}
