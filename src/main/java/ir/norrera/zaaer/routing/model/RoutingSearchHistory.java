/*
 * ORMLite entity recording one node chosen in a search, with a random id, the time in
 * milliseconds, a sent flag and the node itself. RoutingSearchHistoryMgr creates these rows and
 * reads them back newest first.
 */
package ir.norrera.zaaer.routing.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable()
public class RoutingSearchHistory {

    public static final String EXTUID_COLUMN = "extuid";

    public static final String TIME_COLUMN = "time";

    public static final String IS_SENT_COLUMN = "isSent";

    public static final String NODE_HISTORY_COLUMN = "nodeHistory";

    @DatabaseField(id = true, columnName = EXTUID_COLUMN)
    private String extuid;

    @DatabaseField(canBeNull = false, columnName = TIME_COLUMN)
    private long time;

    /**
     * Stored as a SHORT holding 0 or 1; isSent treats any non-zero value as sent.
     */
    @DatabaseField(canBeNull = false, columnName = IS_SENT_COLUMN, dataType = DataType.SHORT)
    private short isSent;

    /**
     * foreignAutoRefresh loads the whole node when a history row is read, so getNodeHistory
     * returns full fields rather than only the uid; foreignAutoCreate inserts the node when its id
     * is unset.
     */
    @DatabaseField(columnName = NODE_HISTORY_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    Node nodeHistory;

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
        return isSent != 0;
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
