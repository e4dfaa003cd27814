/*
 * Declares an empty public class with no members.
 */
package ir.norrera.commons.map.kml;

public class Placemark {
}
