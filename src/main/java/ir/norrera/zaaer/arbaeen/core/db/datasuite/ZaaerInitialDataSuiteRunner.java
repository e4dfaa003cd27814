/*
 * Builds the main app database's schema and initial rows. createDb adds the AndroidMetadata table
 * and then one table per class in ZaaerDatabaseConfigUtil.MODEL_CLASSES. provide then fills the
 * metadata, the app properties and the backpack items, in that order.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.arbaeen.core.db.configutil.ZaaerDatabaseConfigUtil;
import ir.norrera.zaaer.arbaeen.core.db.datasuite.util.AndroidMetadata;

import java.sql.SQLException;

/**
 * Command-line entry that creates the Zaaer SQLite file (data/Zaaer_DATE.db under the working
 * directory), builds its tables and seeds it; gzipped, it is the app's res/raw/zaaer.
 */
public class ZaaerInitialDataSuiteRunner extends BaseDataSuite {

	public static void main(String[] args) throws Exception {
		ZaaerInitialDataSuiteRunner dataSuite = new ZaaerInitialDataSuiteRunner();
		// A first argument, when given, replaces the default dated path completely.
		dataSuite.run(args.length > 0 ? args[0] : "data/Zaaer_" + dataSuite.getDateTime() + ".db");
	}

	@Override
	protected void createDb(JdbcConnectionSource connectionSource) throws SQLException {
		// AndroidMetadata is not in MODEL_CLASSES, so its table is created here on its own, before
		// the others.
		TableUtils.createTable(connectionSource, AndroidMetadata.class);
		for (Class<?> modelClass : ZaaerDatabaseConfigUtil.MODEL_CLASSES) {
			TableUtils.createTable(connectionSource, modelClass);
		}
	}

	@Override
	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		new AndroidMetadataDataSuite().provide(connectionSource);
		new AppPropertyInitialDataSuite().provide(connectionSource);
		new BackPackInitialDataSuite().provide(connectionSource);
	}
}
