/*
 * Finds nodes whose name starts with query through a SQL LIKE on query + "%" using the registered
 * helper's node DAO; "ab" matches "abc".
 */
package ir.norrera.zaaer.routing.model;

import ir.norrera.zaaer.routing.core.db.ZaaerRoutingDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class NodeMgr {
    public static List<Node> getSearchNodes(String query) throws SQLException {
        return ZaaerRoutingDatabaseHelper.getInstance().getNodeDao().queryBuilder().where()
                .like(Node.NAME_COLUMN, query + "%").query();
    }
}
