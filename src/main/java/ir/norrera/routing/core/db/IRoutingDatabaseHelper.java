/*
 * Declares the single data-access entry point the routing code needs: a DAO for Navigation rows.
 */
package ir.norrera.routing.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.routing.model.navigation.Navigation;

import java.sql.SQLException;

public interface IRoutingDatabaseHelper {
	public Dao<Navigation, String> getNavigationDao() throws SQLException;

}
