package ir.norrera.commons.model.appproperty;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One named application setting, stored as text under its name, which is the row id.
 */
@DatabaseTable
public class AppProperty {
	public static final String NAME_COLUMN = "name";
	public static final String VALUE_COLUMN = "value";

	@DatabaseField(columnName = NAME_COLUMN, id = true)
	private String name;

	@DatabaseField(columnName = VALUE_COLUMN)
	private String value;

	AppProperty() {
	}

	public AppProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
