/*
 * String keys for logging map-related events through EventLogMgr. The TYPE_ constants name event
 * kinds: tracking switched on or off, a long press on the map, opening several screens, and an
 * address search result. The DETAIL_ constants name detail entries attached to those events. The
 * class adds only constants.
 */
package ir.norrera.commons.map.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class MapEventLogMgr extends EventLogMgr {
	
	public static final String TYPE_ACTIVATE_TRACKING ="activate_tracking";
	public static final String TYPE_DEACTIVATE_TRACKING ="deactivate_tracking";
	public static final String TYPE_MAP_LONG_PRESS ="map_long_press";
	public static final String TYPE_ACTIVITY_MY_MAPS ="activity_my_maps";
	public static final String TYPE_ACTIVITY_OFFLINE_MAP ="activity_offline_map";
	public static final String TYPE_ACTIVITY_FIND_ADDRESS ="activity_find_address";
	public static final String TYPE_FIND_ADDRESS_RESULT ="find_address_result";
	
	public static final String DETAIL_ACCESS_FROM_LONGCLICK = "acces_from_longclick_popup";

	/**
	 * Detail keys for an address search: the query text and the result's name, latitude and
	 * longitude.
	 */
	public static final String DETAIL_FIND_ADDRESS_QUERY = "find_address_query";
	public static final String DETAIL_FIND_ADDRESS_NAME = "find_address_result";
	public static final String DETAIL_FIND_ADDRESS_LAT = "find_address_lat";
	public static final String DETAIL_FIND_ADDRESS_LON= "find_address_lon";
	

}
