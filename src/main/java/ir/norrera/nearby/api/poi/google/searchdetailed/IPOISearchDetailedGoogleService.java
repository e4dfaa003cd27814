/*
 * Two asynchronous nearbysearch calls: the first filters by radius, a "lat,lng" location string
 * and a pipe-joined types list; the second fetches a further result page by its page token alone.
 */
package ir.norrera.nearby.api.poi.google.searchdetailed;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

interface IPOISearchDetailedGoogleService {
    @GET(("/maps/api/place/nearbysearch/json"))
    void getPOIes(@Query("language") String language, @Query("key") String key, @Query("radius") Double radius, @Query("location") String location, @Query("types") String types, Callback<POISearchDetailedGoogleResponse> callback);

    @GET(("/maps/api/place/nearbysearch/json"))
    void getNextPagePOIes(@Query("language") String language, @Query("key") String key, @Query("pagetoken") String pageToken, Callback<POISearchDetailedGoogleResponse> callback);

}
