/*
 * Maps a table of time tags with a database-generated integer id and three int columns; it has no
 * accessors, so only code in this package can reach the fields.
 */
package ir.norrera.zaaer.model.treasure;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TimeTag {

	public static final String ID_COLUMN = "id";
	public static final String ARABIC_CHARACTER_COLUMN = "arabicCharacter";
	public static final String PERSIAN_CHARACTER_COLUMN = "persianCharacter";
	public static final String TIME_COLUMN = "time";

	/**
	 * generatedId lets the database assign the id on insert.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	int id;

	@DatabaseField(columnName = ARABIC_CHARACTER_COLUMN)
	int arabicCharacter;

	@DatabaseField(columnName = PERSIAN_CHARACTER_COLUMN)
	int persianCharacter;

	@DatabaseField(columnName = TIME_COLUMN)
	int time;
	

}
