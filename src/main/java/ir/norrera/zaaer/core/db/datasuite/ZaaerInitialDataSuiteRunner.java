/*
 * Builds a new SQLite database file under data/ whose name includes the value of getDateTime(). It
 * creates a table for each listed model class and then runs two data suites against the file. main
 * is the entry point, and createDb must finish before provide so the inserts find their tables.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.BaseDataSuite;
import ir.norrera.zaaer.core.db.databaseconfigutil.ZaaerDatabaseConfigUtil;

import java.sql.SQLException;

public class ZaaerInitialDataSuiteRunner extends BaseDataSuite {

    private static ZaaerInitialDataSuiteRunner dataSuite;

    public static void main(String args[]) throws ClassNotFoundException, SQLException {
        dataSuite = new ZaaerInitialDataSuiteRunner();
        String DATABASE_URL = "jdbc:sqlite:data/Zaaer_" +
                dataSuite.getDateTime() + ".db";
        JdbcConnectionSource connectionSource = new JdbcConnectionSource(
                DATABASE_URL);
        dataSuite.createDb(connectionSource);
        dataSuite.provide(connectionSource);
    }

    @Override
    protected void createDb(JdbcConnectionSource conn) throws SQLException {
        // Tables are created in the order MODEL_CLASSES lists them.
        for (Class p : ZaaerDatabaseConfigUtil.MODEL_CLASSES) {
            TableUtils.createTable(conn, p);
        }
    }

    @Override
    public void provide(JdbcConnectionSource conn) throws SQLException {
        // The metadata suite runs before the app property suite.
        new AndroidMetadataDataSuite().provide(conn);
        new AppPropertyInitialDataSuite().provide(conn);
    }
}
