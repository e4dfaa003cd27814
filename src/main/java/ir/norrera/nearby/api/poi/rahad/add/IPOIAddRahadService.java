/*
 * Retrofit interface for adding a place: it PUTs the request as a JSON body and reports the
 * outcome asynchronously through the callback.
 */
package ir.norrera.nearby.api.poi.rahad.add;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IPOIAddRahadService {

    @PUT("/rahad/api/place/add")
    void createPoint(@Body POIAddRahadRequest poiAddRahadRequest, Callback<POIAddRahadResponse> callback);

}
