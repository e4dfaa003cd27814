/*
 * Retrofit contract that POSTs a radar search request as the body and hands the parsed response to
 * a callback asynchronously.
 */
package ir.norrera.nearby.api.poi.rahad.searchradar;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

interface IPOISearchRadarRahadService {

	@POST("/rahad/api/place/nearby-radar")
	void getUndetailedPOIes(@Body POISearchRadarRahadRequest poi, Callback<POISearchRadarRahadResponse> cb);
	
}
