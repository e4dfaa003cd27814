/*
 * Empty class whose only member is an empty inner class.
 */
package ir.norrera.commons.map.kml;

public class Polygon {

    public class LinearRing {
    }

}
