/*
 * Uploads a Navigation to the routing server. Each call builds a new Retrofit RestAdapter for the
 * fixed endpoint, creates the interface proxy and issues the asynchronous PUT. Success or failure
 * reaches the caller only through the callback.
 */
package ir.norrera.routing.api.navigation;

import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.RestAdapter;

public class NavigationServiceRahad {

    private static final String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

    public static void sendNavigation(Navigation navigation, Callback<GeneralResponse> generalResponseCallback) {

        RestAdapter.Builder builder = new RestAdapter.Builder();
        RestAdapter restAdapter = builder
                .setEndpoint(RAHAD_API_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Log.i("navigation", msg);
                    }
                })
                .build();
        INavigationServiceRahad navigationService = restAdapter.create(INavigationServiceRahad.class);
        navigationService.createPoint(navigation, generalResponseCallback);

    }


}
