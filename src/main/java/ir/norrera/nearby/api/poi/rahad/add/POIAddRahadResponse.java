/*
 * Response type of the add-place call; it adds nothing to GeneralResponse.
 */
package ir.norrera.nearby.api.poi.rahad.add;

import ir.norrera.commons.api.GeneralResponse;

public class POIAddRahadResponse extends GeneralResponse {
}
