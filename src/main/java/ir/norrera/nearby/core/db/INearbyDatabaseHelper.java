/*
 * Gives access to the ORMLite DAOs for tags, places, tag-place links and place editions. Places
 * and editions are keyed by strings and tags and links by longs. The model managers reach the
 * database through an implementation registered with NearbyDataBaseHelper.
 */
package ir.norrera.nearby.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.nearby.model.poi.POIEdition;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;

import java.sql.SQLException;

public interface INearbyDatabaseHelper {
	Dao<PoiTag, Long> getPOITagDao() throws SQLException;

	Dao<Poi, String> getPOIDao() throws SQLException;

	Dao<POITagPOI,Long> getPOITagPOIDao() throws SQLException;

	Dao<POIEdition, String> getPOIEditionDao() throws SQLException;
}
