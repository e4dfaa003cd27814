/*
 * Empty class; it declares no fields or methods.
 */
package ir.norrera.commons.map.util;

public class AddressOption {
}
