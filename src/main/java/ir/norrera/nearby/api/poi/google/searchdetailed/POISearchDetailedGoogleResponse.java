package ir.norrera.nearby.api.poi.google.searchdetailed;

import com.google.gson.annotations.SerializedName;

import ir.norrera.nearby.api.poi.google.POIGoogle;

import java.util.List;

/**
 * A page of Google nearby-search results; next_page_token asks for the following page.
 */
public class POISearchDetailedGoogleResponse {
    String status;
    List<POIGoogle> results;
    @SerializedName("next_page_token")
    String nextPageToken;

    public List<POIGoogle> getResults() {
        return results;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
