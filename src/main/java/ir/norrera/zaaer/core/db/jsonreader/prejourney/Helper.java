/*
 * Inserts backpack and pre-journey rows by one of two routes. The Mobile methods use the DAOs held
 * by the shared ZaaerDatabaseHelper instance. The Java methods build a DAO with DaoManager from
 * the JDBC connection source given to the constructor. The caller chooses the route for each
 * insert.
 */
package ir.norrera.zaaer.core.db.jsonreader.prejourney;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;

import java.sql.SQLException;

public class Helper {
    /**
     * Read only by the Java methods, so it may be null when a caller uses only the Mobile ones.
     */
    private JdbcConnectionSource connectionSource;

    public Helper(JdbcConnectionSource connectionSource) {
	this.connectionSource = connectionSource;
    }

    public void createPrejourneyMobile(PreJourneyItem item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getPreJourneyDao().create(item);
    }

    public void createPrejourneyJava(PreJourneyItem item) throws SQLException {
	// DaoManager caches DAOs per connection source and class, so after the first insert this call
	// reuses the cached DAO.
	Dao<PreJourneyItem, Long> preJourneyItemDao = DaoManager.createDao(connectionSource, PreJourneyItem.class);
	preJourneyItemDao.create(item);
    }

    public void createBackPackMobile(BackPackItem item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getBackpackDao().create(item);
    }

    public void createBAckPackJava(BackPackItem item) throws SQLException {
	Dao<BackPackItem, Long> backPackItemDao = DaoManager.createDao(connectionSource, BackPackItem.class);
	backPackItemDao.create(item);
    }
}
