/*
 * Standalone entry point that builds a fresh SQLite file of holy-place test data. main opens a
 * JDBC connection, createDb creates the tables, and provide then fills them. The order matters
 * because the inserts in provide need the tables that createDb makes.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.core.db.databaseconfigutil.HolyPlacesDatabaseConfigUtil;
import ir.norrera.zaaer.core.db.datasuite.util.AndroidMetadata;
import ir.norrera.zaaer.core.db.jsonreader.holyplace.HolyPlaceJsonDataMgr;

import java.sql.SQLException;

public class HolyPlaceTestDataSuiteRunner extends BaseDataSuite{

	private static HolyPlaceTestDataSuiteRunner dataSuite;

	public static void main(String[] args) throws Exception {
		dataSuite		= new HolyPlaceTestDataSuiteRunner();
		// The name embeds getDateTime, e.g.
		// jdbc:sqlite:data/Holyplace_Test_Internal_<dateTime>.db, so each run writes to its own
		// file under data/.
		String DATABASE_URL	= "jdbc:sqlite:data/"+"Holyplace"+"_Test_"+"Internal"+"_"+dataSuite.getDateTime()+".db";
		
		JdbcConnectionSource	connection	= new JdbcConnectionSource(DATABASE_URL);
		dataSuite.createDb(connection);
		dataSuite.provide(connection);
	}

	
	@Override
	protected void createDb(JdbcConnectionSource connection) throws SQLException {
		TableUtils.createTable(connection, AndroidMetadata.class);
		// Creates one table per class listed in HolyPlacesDatabaseConfigUtil.MODEL_CLASSES, after
		// the metadata table.
		for (Class<?> model : HolyPlacesDatabaseConfigUtil.MODEL_CLASSES) {
			TableUtils.createTable(connection, model);
		}
	}

	@Override
	public void provide(JdbcConnectionSource connection) throws Exception {
		// The metadata row goes in first. Constructing HolyPlaceJsonDataMgr with the open
		// connection is the whole second step, and the object is not kept.
		new AndroidMetadataDataSuite().provide(connection);
		new HolyPlaceJsonDataMgr(2, connection, false);
	}
	
}
