/*
 * Supplies fixed string keys for EventLogMgr entries, in three groups: activity and method types,
 * button types, and detail values that record how a screen was reached. Only the string values are
 * recorded, so renaming a constant leaves logs unchanged, but editing a value splits new entries
 * from older ones that carry the old text.
 */
package ir.norrera.zaaer.map.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class MapEventLogMgr extends EventLogMgr{
	/**
	 * Type keys for screens; each value is the constant name lowercased without the TYPE_ prefix.
	 */
	public static final String TYPE_ACTIVITY_INBOX = "activity_inbox";
	public static final String TYPE_ACTIVITY_OUTBOX = "activity_outbox";
	public static final String TYPE_ACTIVITY_SEARCH = "activity_search";
	public static final String TYPE_ACTIVITY_PLACES = "activity_places";
	public static final String TYPE_ACTIVITY_MY_MAPS = "activity_my_maps";
	public static final String TYPE_ACTIVITY_MY_BOOKMARKS = "activity_my_bookmarks";
	public static final String TYPE_ACTIVITY_DOWNLOAD_OFFLINE_MAP = "activity_download_offline_map";
	public static final String TYPE_ACTIVITY_ADD_POI = "activity_add_poi";
	public static final String TYPE_ACTIVITY_ADD_POI_DETAIL = "activity_add_poi_detail";
	public static final String TYPE_ACTIVITY_ADD_BOOKMARK = "activity_add_bookmark";
	public static final String TYPE_ACTIVITY_EDIT_POI = "activity_edit_poi";
	public static final String TYPE_ACTIVITY_EDIT_BOOKMARK = "activity_edit_bookmark";
	public static final String TYPE_ACTIVITY_WHERE_ARE_YOU_SEND = "activity_where_are_you_send";
	public static final String TYPE_ACTIVITY_IAM_HERE_SEND = "activity_iam_here_send";
	public static final String TYPE_ACTIVITY_IAM_HERE_RECEIVE = "activity_iam_here_receive";
	public static final String TYPE_ACTIVITY_MEETING_SEND = "activity_meeting_send";
	public static final String TYPE_ACTIVITY_FRIENDS_TRACKING = "activity_friends_tracking";
	public static final String TYPE_ACTIVITY_FRIENDS_TRACKING_MAP = "activity_friends_tracking_map";

	/**
	 * Type key for a method-level event rather than a screen.
	 */
	public static final String TYPE_METHOD_POI_DETAIL = "method_poi_detail";
	
	/**
	 * Type keys for button presses, prefixed "button_".
	 */
	public static final String TYPE_BUTTON_SEND = "button_send";
	public static final String TYPE_BUTTON_SAVE = "button_save";
	public static final String TYPE_BUTTON_POI_EDIT_SEND = "button_poi_edit_send";
	public static final String TYPE_BUTTON_POI_BOOKMARK = "button_poi_bookmark";
	public static final String TYPE_BUTTON_CAMERA = "button_camera";
	public static final String TYPE_BUTTON_GALLERY = "button_gallery";
	public static final String TYPE_BUTTON_SMS = "button_sms";
	
	//-------------details
	public static final String DETAIL_ACCESS_FROM_MAP_LONG_PRESS = "access_from_map_long_press";
	/**
	 * Detail values that say how a screen was opened. FROM_BUTTON and FROM_MENU store values
	 * without the "access_" prefix the other four carry, so any matching must use the exact
	 * strings.
	 */
	public static final String DETAIL_ACCESS_FROM_MAP_CLICK = "access_from_map_click";
	public static final String DETAIL_ACCESS_FROM_BUTTON = "from_button";
	public static final String DETAIL_ACCESS_FROM_SEARCH = "access_from_search";
	public static final String DETAIL_ACCESS_FROM_RECEIVER = "access_from_receiver";
	public static final String DETAIL_ACCESS_FROM_MENU = "from_menu";

}
