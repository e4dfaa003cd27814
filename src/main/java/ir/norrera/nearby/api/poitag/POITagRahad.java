/*
 * Converts a local PoiTag into the flat form sent to the server, with the tag and parent ids
 * turned into strings.
 */
package ir.norrera.nearby.api.poitag;

import ir.norrera.commons.util.StringUtil;
import ir.norrera.nearby.model.poi.PoiTag;

public class POITagRahad {

	String code;
	String name_fa;
	String name_en;

	String par_code;
	
	String google_name;
	String osm_name;

	// for Gson
	public POITagRahad() {
	}
	
	public POITagRahad(PoiTag poiTag) {

		this.code = poiTag.getId() + "";
		
		String name = poiTag.getName();
		
		// The name goes into exactly one of the two language fields: to name_fa if isPersianString
		// accepts it, otherwise to name_en.
		if (!StringUtil.isPersianString(name))
			name_en = name;
		else
			name_fa = name;
		
		google_name = poiTag.getNameGoogle();
		osm_name = poiTag.getNameOsm();
		
		// A tag without a parent leaves par_code null.
		if (poiTag.getPoiTagParent() != null)
			par_code = poiTag.getPoiTagParent().getId() + "";
		
	}

}
