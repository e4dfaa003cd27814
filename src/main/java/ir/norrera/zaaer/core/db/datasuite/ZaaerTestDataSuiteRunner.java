/*
 * Builds a fresh SQLite test database. main opens a connection to a new file, then createDb
 * creates the metadata table and one table per model class. provide then fills those tables by
 * running two data suites and two JSON data managers in a fixed order. createDb must run before
 * provide so the tables exist when rows are inserted.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.core.db.databaseconfigutil.ZaaerDatabaseConfigUtil;
import ir.norrera.zaaer.core.db.datasuite.util.AndroidMetadata;
import ir.norrera.zaaer.core.db.jsonreader.prejourney.PrejourneyJsonDataMgr;
import ir.norrera.zaaer.core.db.jsonreader.treasure.TreasureJsonDataMgr;

import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;

public class ZaaerTestDataSuiteRunner extends BaseDataSuite {

	public static String BASE_DIR = "D:\\Android-Programming\\workspace_android-studio\\ZaaerAS\\zaaer\\data";

	private static ZaaerTestDataSuiteRunner dataSuite ;

	public static void main(String[] args) throws ClassNotFoundException, SQLException, IOException, JSONException {
		dataSuite = new ZaaerTestDataSuiteRunner();
		// The file name embeds the value returned by getDateTime, so runs whose values differ
		// write separate database files under data/.
		String DATABASE_URL = "jdbc:sqlite:data/Zaaer_Test_Internal_" + dataSuite.getDateTime() + ".db";	
		JdbcConnectionSource connectionSource = new JdbcConnectionSource(DATABASE_URL);
		dataSuite.createDb(connectionSource);
		dataSuite.provide(connectionSource);
	}

	@Override
	protected void createDb(JdbcConnectionSource connectionSource) throws SQLException {
		// The metadata table is created ahead of the model tables. createTable issues a plain
		// CREATE TABLE, so it throws SQLException if the table already exists in this file.
		TableUtils.createTable(connectionSource, AndroidMetadata.class);
		// create a table for each model class
		for (Class<?> modelClass : ZaaerDatabaseConfigUtil.MODEL_CLASSES) {
			TableUtils.createTable(connectionSource, modelClass);
		}
	}
	
	@Override
	public void provide(JdbcConnectionSource connectionSource) throws ClassNotFoundException, SQLException, IOException, JSONException {
		new AndroidMetadataDataSuite().provide(connectionSource);
		new AppPropertyInitialDataSuite().provide(connectionSource);
		// The managers are constructed for their effect and not kept; prejourney data is handled
		// before treasure data.
		new PrejourneyJsonDataMgr(2, connectionSource, true);
		new TreasureJsonDataMgr(2, connectionSource, true);

	}

}
