/*
 * Shared intent extra keys and a request code; MapPickLocationActivity reads its starting latitude
 * and longitude with KEY_LAT and KEY_LON.
 */
package ir.norrera.zaaer.commons.ui;

public class IntentKeys {
	public static String KEY_LAT = "lat";
	public static String KEY_LON = "lon";
	public static String KEY_CHANNEL_ENTRY = "channelEntry";
	public static String KEY_START_POINT = "startPoint";
	public static String KEY_END_POINT = "endPoint";
	public static int REQUEST_LOCATION = 911;

}
