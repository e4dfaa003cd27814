/*
 * Maps one search to an ORMLite table row, keyed by the extuid string, with the search expression,
 * the search time and a sent flag. The sent flag is stored in a short column and exposed as a
 * boolean through isSent and setSent.
 */
package ir.norrera.nearby.model.search;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Holds entities of search history
 */
@DatabaseTable
public class SearchHistory {

	/**
	 * These column names are used by the field annotations below, so a query that names a column
	 * matches the mapped table.
	 */
	public static final String EXTUID_COLUMN = "extuid";
	public static final String TIME_COLUMN = "time";
	public static final String SEARCH_EXP_COLUMN = "searchExp";
	public static final String IS_SENT_COLUMN = "isSent";

	/** the primary key of search history */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;

	/** searched word */
	@DatabaseField(columnName = SEARCH_EXP_COLUMN, canBeNull = true)
	private String searchExp;

	/** search time */
	@DatabaseField(columnName = TIME_COLUMN, canBeNull = false)
	private long time;

	/** whether this entry is sent to server (stored as 0 or 1) */
	@DatabaseField(columnName = IS_SENT_COLUMN, canBeNull = false, dataType = DataType.SHORT)
	private short isSent;

	public String getExtuid() {
		return extuid;
	}

	public void setExtuid(String extuid) {
		this.extuid = extuid;
	}

	public String getSearchExp() {
		return searchExp;
	}

	public void setSearchExp(String searchExp) {
		this.searchExp = searchExp;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isSent() {
		// Any nonzero stored value counts as sent, so a stored 2 also returns true.
		return (isSent == 0) ? false : true;
	}

	public void setSent(boolean isSent) {
		// Only 0 or 1 is ever written, which keeps the stored column within the range described by
		// the field comment.
		this.isSent = (short) (isSent ? 1 : 0);
	}
}
