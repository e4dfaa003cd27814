/*
 * Inserts one AndroidMetadata row with locale en_US. Both runners in this document call it first
 * in their provide, before any other seeding.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.arbaeen.core.db.datasuite.util.AndroidMetadata;

import java.sql.SQLException;

public class AndroidMetadataDataSuite {

	public void provide(JdbcConnectionSource connection) throws SQLException {
		Dao<AndroidMetadata, Void> androidMetadataDao = DaoManager.createDao(connection, AndroidMetadata.class);
		AndroidMetadata metadata = new AndroidMetadata();
		metadata.setLocale("en_US");
		androidMetadataDao.create(metadata);
	}
}
