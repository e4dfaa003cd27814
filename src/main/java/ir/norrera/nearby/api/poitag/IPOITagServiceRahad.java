/*
 * Retrofit contract that sends one tag as a PUT body and reports the common response to a
 * callback.
 */
package ir.norrera.nearby.api.poitag;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IPOITagServiceRahad {
	
	@PUT("/rahad/api/poi/add")
	void sendPOITag(@Body POITagRahad poiTag, Callback<GeneralResponse> cb);
	


}
