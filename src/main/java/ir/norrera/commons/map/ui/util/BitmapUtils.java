/*
 * Empty utility class; it declares no fields or methods.
 */
package ir.norrera.commons.map.ui.util;

public class BitmapUtils {

}
