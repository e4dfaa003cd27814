/*
 * Request body for a nearby place search: a centre point, a radius and a list of tag ids. One
 * constructor searches a single tag, and the other expands a known phrase into a fixed tag list.
 */
package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.nearby.api.poi.rahad.GeoLocationRahad;

import java.util.ArrayList;

public class POISearchDetailedRahadRequest {
    /**
     * Tag ids sent together when the phrase constructor receives "iran-gard".
     */
    private static int[] tagArray = {2031, 2032, 2033, 2034, 2035, 2098, 2099, 2100, 2104, 2105, 2106, 2107, 2115,
            2118, 2120, 2121, 2122, 2124, 2125, 2126, 2127, 2128, 1013, 2129, 2130, 2131, 2132, 2133, 2134, 2135, 2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143, 2144};

    GeoLocationRahad point;
    Double radius; //taken from distance
    String keyword;
    String name;
    ArrayList<Long> poi_tags;
    String page_token;
    boolean opennow;

    ConsumerInfo consumer_info;

    public POISearchDetailedRahadRequest() {

    }

    /**
     * Wraps the single tag id in a one-element list; a null id stays in the list as a null entry.
     */
    public POISearchDetailedRahadRequest(double latitude, double longitude, double dist, Long poiTagIds) {
        point = new GeoLocationRahad(latitude, longitude);
        radius = dist;
        poi_tags = new ArrayList<>();
        poi_tags.add(poiTagIds);
    }

    public POISearchDetailedRahadRequest(double latitude, double longitude, double dist, String keyPhras) {
        point = new GeoLocationRahad(latitude, longitude);
        radius = dist;
        poi_tags = new ArrayList<>();
        // keyPhras must be non-null, since equals is called on it. Any other phrase leaves
        // poi_tags empty, and neither constructor fills keyword or name.
        if (keyPhras.equals("iran-gard")) {
            for(int id:tagArray)
                poi_tags.add(Long.valueOf(id));
        }
    }

    public ArrayList<Long> getPoi_tags() {
        return poi_tags;
    }



}
