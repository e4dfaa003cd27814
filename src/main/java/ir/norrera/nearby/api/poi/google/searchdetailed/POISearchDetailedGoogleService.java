/*
 * Builds and sends nearby-place searches. The tag-list overload maps each tag to its Google name
 * and hands off to the string overload. That overload joins the names, records the joined string
 * in totals and calls the first-page endpoint through a fully logging adapter. The next-page
 * method sends only a page token through a plain adapter. Results arrive asynchronously at the
 * callback.
 */
package ir.norrera.nearby.api.poi.google.searchdetailed;

import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.api.util.GoogelAPIKeyGenerator;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.nearby.model.poi.PoiTag;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;

public class POISearchDetailedGoogleService {

    private static final String GOOGLE_API_URL = ServerAddress.of("https://maps.googleapis.com");
    private static final String PERSIAN_LANGUAGE = "fa";
    /**
     * Holds the types string of the most recent first-page search; each call overwrites it.
     */
    public static String totals="";

    public static void queryForPOIes(double radius, GeoLocation location, ArrayList<String> tagNames, Callback<POISearchDetailedGoogleResponse> cb) {

        // FULL logging prints request and response lines, and the custom log sends them to the poi
        // tag.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        // hide the API key sent in the request URL
                        Log.i("poi", msg.replaceAll("key=[^&\\s]*", "key=<hidden>"));
                    }
                }).setEndpoint(GOOGLE_API_URL).build();
        // Joins the doubles with a comma, so 35.7 and 51.4 give "35.7,51.4".
        String locationString = location.getLatitude() + "," + location.getLongitude();
        // join the non-empty tag names with '|'
        String typesString = "";
        for (String name : tagNames) {
            // Empty names are skipped, so no leading, trailing or doubled separator appears;
            // ["cafe", "", "bank"] yields "cafe|bank" and an all-empty list yields "".
            if (name.length() > 0) {
                if (typesString.length() > 0)
                    typesString += "|";
                typesString += name;
            }
        }
        totals=typesString;
        IPOISearchDetailedGoogleService baseSelectorService = restAdapter.create(IPOISearchDetailedGoogleService.class);
        baseSelectorService.getPOIes(PERSIAN_LANGUAGE, GoogelAPIKeyGenerator.getAPIkey(), radius, locationString, typesString, cb);
    }

    /**
     * Each tag's getNameGoogle value must not be null, since the joining loop calls length on it.
     */
    public static void queryForPOIes(double radius, GeoLocation location, List<PoiTag> tags, Callback<POISearchDetailedGoogleResponse> cb) {
        ArrayList<String> tagNames = new ArrayList<String>();
        for (PoiTag poiTag : tags) {
            tagNames.add(poiTag.getNameGoogle());
        }
        queryForPOIes(radius, location, tagNames, cb);
    }

    public static void queryForNextPagePOIes(String nextPageToken, Callback<POISearchDetailedGoogleResponse> cb) {
        // This adapter has no logging, unlike the first-page adapter.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(GOOGLE_API_URL).build();
        IPOISearchDetailedGoogleService baseSelectorService = restAdapter.create(IPOISearchDetailedGoogleService.class);
        baseSelectorService.getNextPagePOIes(PERSIAN_LANGUAGE, GoogelAPIKeyGenerator.getAPIkey(), nextPageToken, cb);
    }
}
