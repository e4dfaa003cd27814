/*
 * Maps one search-history row for ORMLite, keyed by a caller-supplied extuid string, with an
 * optional search expression and a required long time that readers sort on.
 */
package ir.norrera.zaaer.model.searchhistory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ZaaerSearchHistory {
	public static final String EXTUID_COLUMN = "extuid";
	
	public static final String SEARCH_EXP_COLUMN = "searchExp";
    public static final String TIME_COLUMN = "time";

    /**
     * id = true makes extuid the primary key, so saving another entry with the same extuid
     * overwrites that row instead of adding one.
     */
    @DatabaseField(columnName = EXTUID_COLUMN, id = true)
     private String extuid; 
    
	@DatabaseField(columnName = SEARCH_EXP_COLUMN, canBeNull = true)
     private String searchExp;
	
    @DatabaseField(columnName = TIME_COLUMN, canBeNull = false)
     private long time;

    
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
	
    
}
