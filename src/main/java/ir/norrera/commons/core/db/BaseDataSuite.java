/*
 * Base for jobs that build a SQLite database file through ORMLite's JDBC connection. run opens the
 * file at the given path, lets the subclass create tables with createDb and then fill them with
 * provide, and closes the connection whether or not either step throws. getDateTime gives
 * subclasses the current time as text.
 */
package ir.norrera.commons.core.db;

import com.j256.ormlite.jdbc.JdbcConnectionSource;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseDataSuite
{
    public abstract void provide(JdbcConnectionSource connection) throws Exception;
    protected abstract void createDb(JdbcConnectionSource connection) throws SQLException;

    /**
     * Creates the SQLite file at the path, builds its tables and fills it.
     */
    protected void run(String path) throws Exception {
        JdbcConnectionSource connectionSource = new JdbcConnectionSource("jdbc:sqlite:" + path);
        try {
            // createDb has to run before provide so the tables exist when rows are written, and
            // the finally block closes the file even if either step fails.
            createDb(connectionSource);
            provide(connectionSource);
        } finally {
            connectionSource.close();
        }
    }

    /**
     * Formats the current moment in the default time zone, using hyphens and an underscore in
     * place of colons and spaces.
     */
    protected String getDateTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd_HH-mm");
        return dateFormat.format(date);
    }
}
