/*
 * Requests details for one place by its id from the Places details endpoint, in Persian, with the
 * key from GoogelAPIKeyGenerator. A fresh adapter with no logging is built on each call, and the
 * result goes to the callback.
 */
package ir.norrera.nearby.api.poi.google.getdetail;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.api.util.GoogelAPIKeyGenerator;
import ir.norrera.nearby.api.poi.google.POIGoogle;

import retrofit.Callback;
import retrofit.RestAdapter;

public class POIGetDetailGoogleService {

    private static final String GOOGLE_API_URL = ServerAddress.of("https://maps.googleapis.com");
    private static final String PERSIAN_LANGUAGE = "fa";

    public static void queryForPOIDetails(String id, Callback<POIGoogle> cb) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(GOOGLE_API_URL).build();
        IPOIGetDetailGoogleService baseSelectorService = restAdapter.create(IPOIGetDetailGoogleService.class);
        baseSelectorService.getPOIDetails(PERSIAN_LANGUAGE, GoogelAPIKeyGenerator.getAPIkey(), id, cb);
    }
}
