/*
 * Finds nodes whose names start with the given text through a LIKE text% query.
 */
package ir.norrera.zaaer.model.routing;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class NodeMgr {

	public static List<Node> getSearchNodes(String text) throws SQLException {
		// A % or _ inside text also acts as a wildcard.
		List<Node> nodeList = ZaaerDatabaseHelper.getInstance().getNodeDao().queryBuilder()
						.where().like(Node.NAME_COLUMN, text+"%").query();
			return nodeList;
	}

}
