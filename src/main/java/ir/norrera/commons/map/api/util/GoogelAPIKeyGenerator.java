package ir.norrera.commons.map.api.util;

/**
 * The key sent with Google Maps web service calls. No key ships with the app: it is read from the
 * system property google.api.key, and is empty when that is not set.
 */
public class GoogelAPIKeyGenerator {

	public static String getAPIkey() {
		return System.getProperty("google.api.key", "");
	}
}
