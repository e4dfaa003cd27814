package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.arbaeen.core.db.configutil.PoiDatabaseConfigUtil;
import ir.norrera.zaaer.arbaeen.core.db.datasuite.util.AndroidMetadata;

import java.sql.SQLException;

/**
 * Command-line entry that creates the POI SQLite file (data/Poi_Test_Internal_DATE.db under the
 * working directory) with the POI tags and the sample POIs; gzipped, it is the app's res/raw/poi.
 */
public class PoiTestDataSuiteRunner extends BaseDataSuite {

	/**
	 * Static but not final, so any code may reassign this shared value.
	 */
	public static String BASE_DIR = "D:\\Android-Programming\\workspace_android-studio\\ZaaerAS\\zaaer\\data";

	public static void main(String[] args) throws Exception {
		PoiTestDataSuiteRunner dataSuite = new PoiTestDataSuiteRunner();
		dataSuite.run(args.length > 0 ? args[0] : "data/Poi_Test_Internal_" + dataSuite.getDateTime() + ".db");
	}

	@Override
	protected void createDb(JdbcConnectionSource connectionSource) throws SQLException {
		TableUtils.createTable(connectionSource, AndroidMetadata.class);
		for (Class<?> modelClass : PoiDatabaseConfigUtil.MODEL_CLASSES) {
			TableUtils.createTable(connectionSource, modelClass);
		}
	}

	@Override
	public void provide(JdbcConnectionSource connectionSource) throws SQLException {
		// Tags go first: PoiTestDataSuite links every sample POI to tag 3001.
		new AndroidMetadataDataSuite().provide(connectionSource);
		new POITagInitialDataSuite().provide(connectionSource);
		new PoiTestDataSuite().provide(connectionSource);
	}
}
