/*
 * Envelope of the nearby search call: the GeneralResponse fields plus the result object, read from
 * the JSON key original_response and left null when that key is absent.
 */
package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.api.GeneralResponse;

public class POISearchDetailedRahadResponse extends GeneralResponse {
    @SerializedName("original_response")
    POISearchDetailedRahadOriginalResponse originalResponse;

    public POISearchDetailedRahadOriginalResponse getOriginalResponse() {
        return originalResponse;
    }

}
