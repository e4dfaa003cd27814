/*
 * Declares an empty public class with no fields or methods.
 */
package ir.norrera.commons.map.util.map;

public class AddressOption {

}
