/*
 * Declares the ORMLite DAO accessors for search history, paths, regions and their geo-location
 * rows. Callers reach an implementation only through the static slot in MapDatabaseHelper, so one
 * must be registered there before any DAO is requested.
 */
package ir.norrera.zaaer.map.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;

import java.sql.SQLException;

public interface IMapDatabaseHelper {
	public Dao<ZaaerSearchHistory, String> getZaaerSearchHistoryDao() throws SQLException;
	public Dao<GeoLocationPath, Long> getGeoLocationPathDao() throws SQLException;
	public Dao<Path, String> getPathDao() throws SQLException;
	public Dao<GeoLocationRegion, Long> getGeoLocationRegionDao() throws SQLException;
	public Dao<Region, String> getRegionDao() throws SQLException;

}
