/*
 * Retrofit interface for the Places details endpoint. The language, key and placeid arguments
 * become query parameters, and the parsed body is delivered to the callback as a POIGoogle.
 */
package ir.norrera.nearby.api.poi.google.getdetail;

import ir.norrera.nearby.api.poi.google.POIGoogle;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

interface IPOIGetDetailGoogleService {
    @GET(("/maps/api/place/details/json"))
    void getPOIDetails(@Query("language") String language, @Query("key") String key, @Query("placeid") String placeId, Callback<POIGoogle> callback);
}
