/*
 * Runs the nearby place search against the Rahad server through Retrofit and logs the full request
 * and response.
 */
package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;

import retrofit.Callback;
import retrofit.RestAdapter;

public class POISearchDetailedRahadService {
    private final static String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

    /**
     * Builds a new adapter on every call, with FULL logging to Log.i under the tag poi, and then
     * starts the asynchronous POST. The method returns before the response arrives, and the
     * response then reaches the callback.
     */
    public static void getDetailedPOIes(POISearchDetailedRahadRequest searchDetailedRequest, Callback<POISearchDetailedRahadResponse> poiDetailedResponseCallback){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RAHAD_API_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL).setLog(new RestAdapter.Log(){
                   @Override
                   public void log(String msg) {
                       Log.i("poi", msg);
                   }
                }).build();
        IPOISearchDetailedRahadService service = restAdapter.create(IPOISearchDetailedRahadService.class);

        service.getDetailedPOIes(searchDetailedRequest, poiDetailedResponseCallback);
    }

    public static void queryForNextPagePOIes(String next_page_token, Callback<POISearchDetailedRahadResponse> poiDetailedResponseCallback) {

    }
}
