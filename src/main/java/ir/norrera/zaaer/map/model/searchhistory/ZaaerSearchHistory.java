/*
 * Maps one search-history row to a database table through ORMLite annotations, holding a search
 * expression and the time it was recorded; the column-name constants let queries refer to the same
 * columns.
 */
package ir.norrera.zaaer.map.model.searchhistory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ZaaerSearchHistory {
	

	public static final String EXTUID_COLUMN = "extuid";
	public static final String SEARCH_EXP_COLUMN = "searchExp";
	public static final String TIME_COLUMN = "time";
	
	/**
	 * Primary key, so saving a row with an existing extuid replaces that row.
	 */
	@DatabaseField(columnName = EXTUID_COLUMN, id = true)
	private String extuid;
	
	@DatabaseField(columnName = SEARCH_EXP_COLUMN, canBeNull = true)
	private String searchExp;
	
	@DatabaseField(columnName = TIME_COLUMN, canBeNull = false)
	private long time;
	
	public String getExtuid () {
		return extuid;
	}
	
	public void setExtuid (String extuid) {
		this.extuid = extuid;
	}
	
	public String getSearchExp () {
		return searchExp;
	}
	
	public void setSearchExp (String searchExp) {
		this.searchExp = searchExp;
	}
	
	public long getTime() {
		return time;
	}
	
	public void setTime (long time) {
		this.time = time;
	}
	
}
