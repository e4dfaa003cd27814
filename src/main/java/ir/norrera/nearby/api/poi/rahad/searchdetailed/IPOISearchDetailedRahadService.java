/*
 * Retrofit interface for the nearby search: it POSTs the search request as a JSON body and passes
 * the parsed response to the callback.
 */
package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

interface IPOISearchDetailedRahadService {

    @POST("/rahad/api/place/nearby")
    void getDetailedPOIes(@Body POISearchDetailedRahadRequest detailedRequest, Callback<POISearchDetailedRahadResponse> callback);

}
