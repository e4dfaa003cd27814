/*
 * Lists the entity classes of the POI database. PoiTestDataSuiteRunner creates one table per
 * class, in this order, after the AndroidMetadata table, to build the POI file.
 */
package ir.norrera.zaaer.arbaeen.core.db.configutil;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.POIEdition;
import ir.norrera.nearby.model.poi.PoiTag;
import ir.norrera.nearby.model.poi.POITagPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITagZaaerPoi;

public class PoiDatabaseConfigUtil extends OrmLiteConfigUtil {

	public static final Class[] MODEL_CLASSES = {
			GeoLocation.class,
			POITagPOI.class,
			Poi.class,
			PoiTag.class,
			POIEdition.class,

			ZaaerPOITag.class, ZaaerPOI.class, ZaaerPOITagZaaerPoi.class };

}
