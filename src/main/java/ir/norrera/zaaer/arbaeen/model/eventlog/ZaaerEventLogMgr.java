/*
 * Names the event types and details the app logs, as string constants on top of EventLogMgr, with
 * no logic of its own. Type constants fall into screen openings (TYPE_ACTIVITY_), button presses
 * (TYPE_BUTTON_), media playback and a POI detail method call, and DETAIL_ constants record how a
 * POI detail was reached.
 */
package ir.norrera.zaaer.arbaeen.model.eventlog;

import ir.norrera.commons.model.eventlog.EventLogMgr;

public class ZaaerEventLogMgr extends EventLogMgr {
	
	/**
	 * Each TYPE_ value is the constant's name after the TYPE_ prefix, in lower case, so the value
	 * alone tells which group an event belongs to.
	 */
	public static final String TYPE_ACTIVITY_EDIT_POI = "activity_edit_poi";
	public static final String TYPE_ACTIVITY_ADD_POI = "activity_add_poi";
	public static final String TYPE_ACTIVITY_ADD_POI_DETAIL = "activity_add_poi_detail";
	public static final String TYPE_ACTIVITY_PLACES = "activity_places";
	public static final String TYPE_ACTIVITY_SEARCH = "activity_search";
	public static final String TYPE_ACTIVITY_DOWNLOAD_OFFLINE_MAP = "activity_download_offline_map";
	public static final String TYPE_ACTIVITY_MY_MAPS = "activity_my_maps";
	public static final String TYPE_ACTIVITY_MY_BOOKMARKS = "activity_my_bookmarks";
	public static final String TYPE_ACTIVITY_EDIT_BOOKMARK = "activity_edit_bookmark";
	public static final String TYPE_ACTIVITY_ADD_BOOKMARK = "activity_add_bookmark";
	public static final String TYPE_ACTIVITY_HTML_DISPLAY = "activity_html_display";
	public static final String TYPE_ACTIVITY_INBOX = "activity_inbox";
	public static final String TYPE_ACTIVITY_OUTBOX = "activity_outbox";
	public static final String TYPE_ACTIVITY_IAM_HERE_SEND = "activity_iam_here_send";
	public static final String TYPE_ACTIVITY_IAM_HERE_RECEIVE = "activity_iam_here_receive";
	public static final String TYPE_ACTIVITY_MEETING_SEND = "activity_meeting_send";
	public static final String TYPE_ACTIVITY_WHERE_ARE_YOU_SEND = "activity_where_are_you_send";
	public static final String TYPE_ACTIVITY_BACKPACK = "activity_backpack";
	public static final String TYPE_ACTIVITY_BACKPACK_ADD = "activity_backpack_add";
	public static final String TYPE_ACTIVITY_TREASURE_VOICE = "activity_treasure_voice";
	public static final String TYPE_ACTIVITY_TREASURE_TEXT = "activity_treasure_text";
	public static final String TYPE_ACTIVITY_TREASURE_VIDEO = "activity_treasure_video";
	public static final String TYPE_ACTIVITY_FRIENDS_TRACKING = "activity_friends_tracking";
	public static final String TYPE_ACTIVITY_FRIENDS_TRACKING_MAP = "activity_friends_tracking_map";
	/**
	 * Holy-place screens, including a separate type for the screen shown when a place has no data.
	 */
	public static final String TYPE_ACTIVITY_HOLYPLACE_EXTRACT = "activity_holyplace_extract";
	public static final String TYPE_ACTIVITY_HOLYPLACE_ITEM = "activity_holyplace_item";
	public static final String TYPE_ACTIVITY_HOLYPLACE_ITEM_DOA = "activity_holyplace_item_doa";
	public static final String TYPE_ACTIVITY_HOLYPLACE_PICTURE = "activity_holyplace_picture";
	public static final String TYPE_ACTIVITY_HOLYPLACE_NO_DATA = "activity_holyplace_no_data";
	/**
	 * Button types name only the action; the screen the press came from is not part of the value.
	 */
	public static final String TYPE_BUTTON_SAVE = "button_save";
	public static final String TYPE_BUTTON_SMS = "button_sms";
	public static final String TYPE_BUTTON_SEND = "button_send";
	public static final String TYPE_BUTTON_CAMERA = "button_camera";
	public static final String TYPE_BUTTON_GALLERY = "button_gallery";
	public static final String TYPE_BUTTON_POI_BOOKMARK = "button_poi_bookmark";
	public static final String TYPE_BUTTON_POI_EDIT_SEND = "button_poi_edit_send";

	/**
	 * One type covers any media playback; which media played is not encoded in the value.
	 */
	public static final String TYPE_MEDIA_PLAYED = "media_played";

	public static final String TYPE_METHOD_POI_DETAIL = "method_poi_detail";

	/**
	 * These values name where a POI detail was opened from: map tap, map long press, receiver,
	 * search, menu or button. The first four start with access_ and the last two with from_, so
	 * matching on one prefix finds only part of the set.
	 */
	public static final String DETAIL_ACCESS_FROM_MAP_CLICK = "access_from_map_click";
	public static final String DETAIL_ACCESS_FROM_MAP_LONG_PRESS = "access_from_map_long_press";
	public static final String DETAIL_ACCESS_FROM_RECEIVER = "access_from_receiver";
	public static final String DETAIL_ACCESS_FROM_SEARCH = "access_from_search";
	public static final String DETAIL_ACCESS_FROM_MENU = "from_menu";
	public static final String DETAIL_ACCESS_FROM_BUTTON = "from_button";
}
