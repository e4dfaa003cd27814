/*
 * Declares the ORMLite DAO accessors for POIs, POI tags and the link rows between them.
 * ZaaerPoiMgr and ZaaerPOI reach these through MapPoiDatabaseHelper's static instance.
 */
package ir.norrera.zaaer.map.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITagZaaerPoi;

import java.sql.SQLException;

public interface IMapPoiDatabaseHelper {
	public abstract Dao<ZaaerPOITag, Long> getZaaerPOITagDao() throws SQLException;
	public abstract Dao<ZaaerPOITagZaaerPoi, Long> getZaaerPOITagZaaerPoiDao() throws SQLException;
	public abstract Dao<ZaaerPOI, String> getZaaerPoiDao() throws SQLException;
}
