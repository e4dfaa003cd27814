/*
 * Builds a new SQLite test database when run from the command line. main opens a connection to a
 * file under data/ whose name carries a timestamp suffix. createDb then makes the tables, and
 * provide fills them by running three data suites in a fixed order. The sample points come last
 * because they need the tags inserted before them.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.core.db.databaseconfigutil.PoiDatabaseConfigUtil;
import ir.norrera.zaaer.core.db.datasuite.util.AndroidMetadata;

import java.sql.SQLException;

public class PoiTestDataSuiteRunner extends  BaseDataSuite{

    private static PoiTestDataSuiteRunner dataSuite;

    public static  String BASE_DIR =
            "D:\\Android-Programming\\workspace_android-studio\\ZaaerAS\\zaaer\\data"
            ;

    public static void main(String[] args)
            throws ClassNotFoundException, SQLException {

        dataSuite = new  PoiTestDataSuiteRunner();

        // The path is relative to the working directory. The getDateTime suffix means runs at
        // different times write to different files.
        String DATABASE_URL = "jdbc:sqlite:data/Poi_Test_Internal" + "_" + dataSuite.getDateTime() + ".db";

        JdbcConnectionSource connectionSource =new JdbcConnectionSource(DATABASE_URL);

        dataSuite.createDb(connectionSource);

        dataSuite. provide(connectionSource);
    }

    @Override
    protected void createDb(JdbcConnectionSource cs)
            throws SQLException {

        TableUtils.createTable(cs, AndroidMetadata.class);

        // Tables come from PoiDatabaseConfigUtil.MODEL_CLASSES, so adding a model class there
        // gives it a table here.
        for(Class clazz : PoiDatabaseConfigUtil.MODEL_CLASSES){

            TableUtils.createTable(cs, clazz);
        }
    }

    @Override
    public void provide(JdbcConnectionSource connectionSource)
            throws SQLException {

        AndroidMetadataDataSuite amds = new AndroidMetadataDataSuite();
        amds.provide(connectionSource);

        // Must run before PoiTestDataSuite, which reads the tag with id 3001.
        PoiTagInitialDataSuite ids = new PoiTagInitialDataSuite();
        ids.provide(connectionSource);


        PoiTestDataSuite poiTestDataSuite=new PoiTestDataSuite();
        poiTestDataSuite.provide(connectionSource);
    }

}
