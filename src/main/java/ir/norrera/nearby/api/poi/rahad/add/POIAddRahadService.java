/*
 * Sends an add-place request to the Rahad server with Retrofit. It builds a fresh adapter on every
 * call and logs the full exchange.
 */
package ir.norrera.nearby.api.poi.rahad.add;

import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;

import retrofit.Callback;
import retrofit.RestAdapter;

public class POIAddRahadService {
    private final static String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

    /**
     * Returns at once, because the PUT runs asynchronously and its outcome reaches the callback.
     * FULL logging writes headers and bodies to Log.i under the tag poi.
     */
    public static void sendPOI(POIAddRahadRequest request, Callback<POIAddRahadResponse> callback){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RAHAD_API_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL).setLog(new RestAdapter.Log(){
                    @Override
                    public void log(String msg) {
                        Log.i("poi", msg);
                    }
                }).build();
        IPOIAddRahadService service = restAdapter.create(IPOIAddRahadService.class);

        service.createPoint(request, callback);
    }

}
