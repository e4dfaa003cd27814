/*
 * Envelope of the place-detail call: the GeneralResponse fields plus the place record.
 */
package ir.norrera.nearby.api.poi.rahad.getdetail;

import com.google.gson.annotations.SerializedName;

import ir.norrera.commons.api.GeneralResponse;

public class POIGetDetailRahadResponse extends GeneralResponse {
    /**
     * Filled from the JSON key original_response and left null when that key is absent.
     */
    @SerializedName("original_response")
    POIGetDetailRahadOriginalResponse originalResponse;

    public POIGetDetailRahadOriginalResponse getOriginalResponse() {
        return originalResponse;
    }

}
