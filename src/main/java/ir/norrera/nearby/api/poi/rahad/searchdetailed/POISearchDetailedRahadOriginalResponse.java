package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import ir.norrera.nearby.api.poi.rahad.searchradar.POISearchRadarRahadOriginalResponse;

/**
 * Same shape as the radar answer: the found places under place_list.
 */
public class POISearchDetailedRahadOriginalResponse extends POISearchRadarRahadOriginalResponse {
}
