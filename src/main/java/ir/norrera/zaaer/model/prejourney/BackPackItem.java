/*
 * A backpack checklist entity with a database-generated id, a title and three flags. The flags are
 * stored as SHORT columns and exposed as booleans by the accessors.
 */
package ir.norrera.zaaer.model.prejourney;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BackPackItem {
	/**
	 * The annotations reference column constants declared at the bottom of the class; compile-time
	 * constants may be used before their declaration.
	 */
	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;
	@DatabaseField(columnName = TITLE_COLUMN)
	String title;
	/**
	 * Not nullable, so each flag is written as 0 or 1; a flag never set keeps the Java default 0,
	 * which reads as false.
	 */
	@DatabaseField(columnName = IS_DELETED_COLUMN, canBeNull = false, dataType = DataType.SHORT )
	short isDeleted;
	@DatabaseField(columnName = IS_CHECKED_COLUMN, canBeNull = false, dataType = DataType.SHORT )
	short isChecked;
	@DatabaseField(columnName = CAN_BE_DELETED_COLUMN, canBeNull = false, dataType = DataType.SHORT )
	short canBeDeleted;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	// Boolean flags are stored as shorts
	public boolean isDeleted() {
		// Any non-zero stored value reads as true, so a row holding 2 or -1 still counts as set.
		return isDeleted != 0;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = (short) (isDeleted ? 1 : 0);
	}
	public boolean isChecked() {
		return isChecked != 0;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = (short) (isChecked ? 1 : 0);
	}

	public boolean canBeDeleted() {
		return canBeDeleted != 0;
	}
	public void setCanBeDeleted(boolean canBeDeleted) {
		this.canBeDeleted = (short) (canBeDeleted ? 1 : 0);
	}
	
	public static final String ID_COLUMN = "id";
	public static final String TITLE_COLUMN = "title";
	public static final String IS_DELETED_COLUMN = "isDeleted";
	public static final String IS_CHECKED_COLUMN = "isChecked";
	public static final String CAN_BE_DELETED_COLUMN = "canBeDeleted";
	
}
