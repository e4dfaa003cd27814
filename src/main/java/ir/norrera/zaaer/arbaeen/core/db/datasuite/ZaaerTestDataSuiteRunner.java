package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.arbaeen.core.db.configutil.ZaaerDatabaseConfigUtil;
import ir.norrera.zaaer.arbaeen.core.db.datasuite.util.AndroidMetadata;

import java.sql.SQLException;

/**
 * Command-line entry that creates a Zaaer test database (data/Zaaer_Test_Internal_DATE.db under
 * the working directory) with the tables and the initial rows of the app's database.
 */
public class ZaaerTestDataSuiteRunner extends BaseDataSuite {

	public static void main(String[] args) throws Exception {
		ZaaerTestDataSuiteRunner dataSuite = new ZaaerTestDataSuiteRunner();
		dataSuite.run(args.length > 0 ? args[0] : "data/Zaaer_Test_Internal_" + dataSuite.getDateTime() + ".db");
	}

	@Override
	protected void createDb(JdbcConnectionSource connectionSource) throws SQLException {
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
