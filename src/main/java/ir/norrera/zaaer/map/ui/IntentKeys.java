/*
 * Holds the string keys for intent extras and the integer request codes passed to
 * startActivityForResult; the add-place screens read coordinates, entry channel, place type and
 * extuid under these keys.
 */
package ir.norrera.zaaer.map.ui;

public class IntentKeys {
	
	public static String KEY_TIME ="time";
	public static String KEY_TITLE ="title";
	public static String KEY_IMAGE ="image";
	public static String KEY_LAT ="lat";
	public static String KEY_LON ="lon";
	/**
	 * KEY_MESSAE_TEXT below has the same value, so both names address the same extra.
	 */
	public static String KEY_MESSAGE_TEXT ="messageText";
	public static String KEY_INBOX ="inbox";
	public static String KEY_OUTBOX ="outbox";
	public static String KEY_CHANNEL_ENTRY ="channelEntry";
	public static String KEY_ENTRY_MAP ="entryMap";
	public static String KEY_PLACE_TYPE ="placeType";
	public static String KEY_ENTRY_ADD_EDIT_POI ="addEditPOI";
	public static String KEY_ENTRY_SEARCH_POI ="searchPOI";
	public static String KEY_LOCATION_TYPE ="locationType";
	public static String KEY_EXTUID ="extuid";
	public static String KEY_MESSAGE_TYPE ="messageType";
	public static String KEY_SENDER ="sender";
	public static String KEY_MESSAE_TEXT="messageText";
	public static String KEY_WHERE_ARE_YOU="whereAreYou";
	public static String KEY_IM_HERE="ImHere";
	public static String KEY_COME_HERE="comeHere";
	public static String KEY_EXTRACT_MAP="extractMap";



	
	/**
	 * Request codes matched in onActivityResult; they differ from each other and from the literal
	 * 10 used for the discard confirmation.
	 */
	public static int REQUEST_LOCATION = 911;
	public static int REQUEST_TYPE = 912;

}
