/*
 * One entry of routing search history: a random string key, a time, a sent flag stored as a SHORT
 * of 0 or 1, and the searched Node.
 */
package ir.norrera.zaaer.model.routing;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class RoutingSearchHistory {
	
		
	public static final String EXTUID_COLUMN = "extuid";
	public static final String TIME_COLUMN = "time";
	public static final String IS_SENT_COLUMN = "isSent";
	public static final String NODE_HISTORY_COLUMN = "nodeHistory";
	
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;
	
	/**
	 * Milliseconds since the epoch, as written by RoutingSearchHistoryMgr; newest-first reads sort
	 * on this column.
	 */
	@DatabaseField(columnName = TIME_COLUMN, canBeNull = false)
	private long time;
	
	/**
	 * Auto-refreshed, so reading a history row also loads the full node, which
	 * getLastNodeHistories returns directly. Because it is also auto-created, creating a history
	 * inserts its node if the node's id is unset.
	 */
	@DatabaseField(columnName = NODE_HISTORY_COLUMN, foreign = true, foreignAutoRefresh=true , foreignAutoCreate= true)
	Node nodeHistory;
	
	@DatabaseField(columnName = IS_SENT_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isSent;
	
	
	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public boolean isSent() {
		return this.isSent != 0;
	}
	
	public void setSent(boolean isSent) {
		this.isSent = (short) (isSent ? 1 : 0);
	}
	
	public Node getNodeHistory() {
		return nodeHistory;
	}
	
	
	public void setNodeHistory(Node nodeHistory) {
		this.nodeHistory = nodeHistory;
	}
}
