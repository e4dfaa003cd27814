/*
 * Gives access to the ORMLite DAO for backpack items with Long keys, which BackPackItemMgr uses
 * for every database call.
 */
package ir.norrera.zaaer.prejourney.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;

import java.sql.SQLException;

public interface IPreJourneyDatabaseHelper {

	public Dao<BackPackItem, Long> getBackpackDao() throws SQLException;

}
