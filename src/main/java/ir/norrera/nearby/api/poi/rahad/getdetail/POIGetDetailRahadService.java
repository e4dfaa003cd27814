/*
 * Fetches a single place's details from the Rahad server by its id.
 */
package ir.norrera.nearby.api.poi.rahad.getdetail;

import ir.norrera.commons.environment.ServerAddress;
import retrofit.Callback;
import retrofit.RestAdapter;

public class POIGetDetailRahadService {
    private final static String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

    /**
     * Builds a new adapter on every call and, unlike the add and search services, sets no logging.
     * It then starts the asynchronous GET and returns before the result reaches the callback.
     */
    public static void getPOIDetails(String poiUid, Callback<POIGetDetailRahadResponse> callback){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RAHAD_API_URL)
                .build();
        IPOIGetDetailRahadService service = restAdapter.create(IPOIGetDetailRahadService.class);

        service.getPOIDetails(poiUid, callback);
    }
}
