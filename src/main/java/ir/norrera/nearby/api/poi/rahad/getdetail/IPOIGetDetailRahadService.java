/*
 * Retrofit interface that GETs one place by id, putting poiUid into the URL path and passing the
 * parsed response to the callback.
 */
package ir.norrera.nearby.api.poi.rahad.getdetail;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

interface IPOIGetDetailRahadService {

    @GET("/rahad/api/place/{uid}")
    void getPOIDetails(@Path("uid")  String poiUid, Callback<POIGetDetailRahadResponse> callback);
}
