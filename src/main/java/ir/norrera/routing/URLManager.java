package ir.norrera.routing;

import ir.norrera.commons.environment.ServerAddress;

/**
 * This is the routing Module URL manager, just contains two base urls, one for
 * version 1 of the routing api and one for any other version.
 * <p>
 * to get a instance of this UrlManager use <code> URLManager.getInstance()</code>
 */

public class URLManager {

	private String baseUrl = ServerAddress.of("http://203.0.113.10:8052/RoutingService/RoutingAPI");
	private String secondBaseUrl = ServerAddress.of("http://203.0.113.10:8052/RoutingService/RoutingAPI");

	/**
	 * Public and writable, so other code can replace the instance. Setting it to null makes
	 * getInstance build a new one.
	 */
	public static URLManager instance = null;

	/**
	 * default constructor for singleton
	 */
	URLManager() {

	}

	/**
	 * returns singleton instance of this class
	 * 
	 * @return a {@link URLManager} instance
	 */
	public static URLManager getInstance() {

		if (instance == null) {
			instance = new URLManager();
		}

		return instance;
	}

	/**
	 * get base url for given version number
	 * 
	 * @param version
	 *            version number of Routing api
	 * 
	 * @return the <code>String</code> instance appropriate for given version
	 *         number
	 * 
	 */
	public String getBaseURL(int version) {

		// Only version 1 selects baseUrl. 0, negative numbers and 2 or more all get secondBaseUrl.
		if (1 == version) {

			return baseUrl;
		} else {

			return secondBaseUrl;
		}
	}
}
