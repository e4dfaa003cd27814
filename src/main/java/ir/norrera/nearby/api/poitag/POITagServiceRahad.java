/*
 * Sends a single tag to the server. Every call builds a new RestAdapter on the configured
 * endpoint, creates the proxy and queues the PUT, and the result arrives only through the
 * callback.
 */
package ir.norrera.nearby.api.poitag;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.RestAdapter;

public class POITagServiceRahad {

	private static final String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

	public static void sendPOITag(POITagRahad poiTag, Callback<GeneralResponse> cb) {
		
		RestAdapter restAdapter = new RestAdapter.Builder()
			.setEndpoint(RAHAD_API_URL)
			.build();
		IPOITagServiceRahad service = restAdapter.create(IPOITagServiceRahad.class);
		service.sendPOITag(poiTag, cb);
		
	}

}
