/*
 * Lists the POI model classes and, run as its own program, has ORMLite write their table
 * configuration to poi_ormlite_config.txt, which PoiDatabaseHelper loads as the raw resource
 * poi_ormlite_config.
 */
package ir.norrera.zaaer.core.db.databaseconfigutil;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.nearby.model.poi.POIEdition;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.zaaer.model.poi.ZaaerPoi;
import ir.norrera.zaaer.model.poi.ZaaerPoiTag;
import ir.norrera.zaaer.model.poi.ZaaerPoiTagZaaerPoi;

import java.io.IOException;
import java.sql.SQLException;

public class PoiDatabaseConfigUtil extends OrmLiteConfigUtil{

	
	public static final Class<?>[] MODEL_CLASSES = new Class[] {
		GeoLocation.class,
		POITagPOI.class,
		Poi.class,
		PoiTag.class,
		POIEdition.class,
		ZaaerPoiTag.class,
		ZaaerPoi.class,
		ZaaerPoiTagZaaerPoi.class,
	};
	
	/**
	 * Any SQLException or IOException from generating the file escapes main, so a failed run ends
	 * with that exception.
	 */
	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("poi_ormlite_config.txt", MODEL_CLASSES);
	}
	
}
