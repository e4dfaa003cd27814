/*
 * Empty class; it declares no fields or methods.
 */
package ir.norrera.commons.util;

public class Profiler {

}
