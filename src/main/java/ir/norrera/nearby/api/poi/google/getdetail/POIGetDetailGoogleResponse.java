/*
 * Subtype of POIGoogle that adds nothing; it inherits all fields and toPOIAndPersist.
 */
package ir.norrera.nearby.api.poi.google.getdetail;

import ir.norrera.nearby.api.poi.google.POIGoogle;

public class POIGetDetailGoogleResponse extends POIGoogle {
}
