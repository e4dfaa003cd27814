package ir.norrera.zaaer.arbaeen.core.db.datasuite.util;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Binds this class to the android_metadata table; ORMLite builds entities through the public
 * no-argument constructor.
 */
@DatabaseTable(tableName = "android_metadata")
public class AndroidMetadata {

	public AndroidMetadata() {

	}

}
