/*
 * Add-place request body: the POIRahad fields built from a Poi, plus the caller's consumer details
 * serialized under the key consumer_info.
 */
package ir.norrera.nearby.api.poi.rahad.add;

import ir.norrera.commons.api.ConsumerInfo;
import ir.norrera.nearby.api.poi.rahad.POIRahad;
import ir.norrera.nearby.model.poi.Poi;

public class POIAddRahadRequest extends POIRahad {

    ConsumerInfo consumer_info;

    public POIAddRahadRequest(){

    }

    public POIAddRahadRequest(Poi poi, ConsumerInfo consInfo){
        super(poi);
        consumer_info = consInfo;
    }
}
