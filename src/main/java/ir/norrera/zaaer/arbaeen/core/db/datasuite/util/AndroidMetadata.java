package ir.norrera.zaaer.arbaeen.core.db.datasuite.util;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Binds this class to the android_metadata table; ORMLite builds entities through the public
 * no-argument constructor.
 */
@DatabaseTable(tableName = "android_metadata")
public class AndroidMetadata {

	/**
	 * The database locale Android reads, such as "en_US".
	 */
	@DatabaseField
	private String locale;

	public AndroidMetadata() {

	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

}
