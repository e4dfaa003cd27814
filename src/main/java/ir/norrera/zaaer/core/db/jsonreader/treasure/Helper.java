/*
 * Inserts Doa, Nava, Rowze, Sokhanrani and Momenane records into the database, each type by two
 * routes. The Mobile methods take the matching DAO from the shared ZaaerDatabaseHelper instance.
 * The Java methods build an Integer-keyed DAO with DaoManager from the JDBC connection source
 * given to the constructor. Each method inserts one row and passes any SQLException to its caller,
 * which chooses the route and handles failures.
 */
package ir.norrera.zaaer.core.db.jsonreader.treasure;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.model.treasure.json.Momenane;

import java.sql.SQLException;

public class Helper {
    /**
     * Only the Java methods read this. TreasureJsonDataMgr's Context constructor passes null and
     * then uses only the Mobile route.
     */
    private JdbcConnectionSource connectionSource;

    public Helper(JdbcConnectionSource connectionSource) {
	this.connectionSource = connectionSource;
    }

    public void createDoaMobile(Doa item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getDoaDao().create(item);
    }

    public void createNavaMobile(Nava item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getNavaDao().create(item);
    }

    public void createRowzeMobile(Rowze item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getRowzeDao().create(item);
    }

    public void createSokhanraniMobile(Sokhanrani item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getSokhanraniDao().create(item);
    }

    /**
     * Momenane comes from the model's json package, unlike the other four types, but it is stored
     * the same way.
     */
    public void createMomenaneMobile(Momenane item) throws SQLException {
	ZaaerDatabaseHelper.getInstance().getMomemaneDao().create(item);
    }
    
    /**
     * DaoManager caches DAOs per connection source and class, so creating one on every insert
     * reuses the cached DAO after the first call.
     */
    public void createDoaJava(Doa item) throws SQLException {
	Dao<Doa, Integer> doaDao = DaoManager.createDao(connectionSource, Doa.class);
	doaDao.create(item);
    }
    
    public void createNavaJava(Nava item) throws SQLException {
	Dao<Nava, Integer> navaDao = DaoManager.createDao(connectionSource, Nava.class);
	navaDao.create(item);
    }
    
    public void createRowzeJava(Rowze item) throws SQLException {
	Dao<Rowze, Integer> rowzeDao = DaoManager.createDao(connectionSource, Rowze.class);
	rowzeDao.create(item);
    }
    
    public void createSokhanraniJava(Sokhanrani item) throws SQLException {
	Dao<Sokhanrani, Integer> sokhanraniDao = DaoManager.createDao(connectionSource, Sokhanrani.class);
	sokhanraniDao.create(item);
    }
    
    public void createMomenaneJava(Momenane item) throws SQLException {
	Dao<Momenane, Integer> momenaneDao = DaoManager.createDao(connectionSource, Momenane.class);
	momenaneDao.create(item);
    }
}
