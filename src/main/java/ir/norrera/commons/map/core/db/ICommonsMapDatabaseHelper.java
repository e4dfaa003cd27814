package ir.norrera.commons.map.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.model.map.Map;

import java.sql.SQLException;

/**
 * One ORMLite DAO per commons-map table: maps and bookmarks are keyed by their String extuid,
 * bookmark locations and map download tasks by Long ids. Every getter may throw SQLException.
 */
public interface ICommonsMapDatabaseHelper {
    Dao<Map, String> getMapDao() throws SQLException;
    Dao<Bookmark, String> getBookmarkDao() throws SQLException;
    Dao<GeoLocationBookmark, Long> getGeoLocationBookmarkDao() throws SQLException;
    Dao<MapDownloadTask, Long> getMapDownloadTaskDao() throws SQLException;
}
