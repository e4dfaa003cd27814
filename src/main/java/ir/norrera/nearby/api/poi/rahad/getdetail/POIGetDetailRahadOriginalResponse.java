/*
 * Place record inside a detail response; it converts to a Poi through toPOIAndPersist.
 */
package ir.norrera.nearby.api.poi.rahad.getdetail;

import ir.norrera.nearby.api.poi.rahad.POIRahad;

public class POIGetDetailRahadOriginalResponse extends POIRahad {
}
