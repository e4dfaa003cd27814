/*
 * Entry point for the radar search. Each call builds a new RestAdapter on the configured server,
 * creates the Retrofit proxy and queues the request, then returns before the callback runs.
 */
package ir.norrera.nearby.api.poi.rahad.searchradar;

import ir.norrera.commons.environment.ServerAddress;
import retrofit.Callback;
import retrofit.RestAdapter;

public class POISearchRadarRahadService {

	private static final String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");
	
	public static void getUndetailedPOIes(POISearchRadarRahadRequest poi, Callback<POISearchRadarRahadResponse> cb) {

		RestAdapter restAdapter = new RestAdapter.Builder()
			.setEndpoint(RAHAD_API_URL)
			.build();
		IPOISearchRadarRahadService service = restAdapter.create(IPOISearchRadarRahadService.class);
		service.getUndetailedPOIes(poi, cb);
		
	}
	
}
